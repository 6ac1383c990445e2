/*
 * Serves a config from the shared static cache keyed by appid + adType + countryCode. On a hit it
 * adds the entry to the config center's list and clears nextStage so later stages are skipped. On
 * a miss it starts nextStage, if any.
 */
package com.android.omg.controller.adsmogoconfigsource.sources;

import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;
import com.android.omg.controller.adsmogoconfigsource.ConfigSource;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.L;

public final class OmgConfigRamSource extends ConfigSource {
	
	public OmgConfigRamSource(OmgConfigInterface omgConfigInterface) {
		super(omgConfigInterface);
	
	}

	@Override
	public final void start() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "OmgConfigRamSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		OmgConfigCenter configCenter = configInterface
				.getOmgConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		
		OmgConfigData configData = null ;
		// An empty cache skips building the key and leaves configData null, so control falls
		// through to the next stage.
		if (OmgConfigCenter.adCache.size()>0) {
			L.i("AdsMOGO SDK", "ramConfig size > 0");
			String appid = configCenter.getAppid();
			int adType = configCenter.getAdType() ;
			String countryCode = configCenter.getCountryCode() ;
			String key =appid + adType + countryCode;
			configData = OmgConfigCenter.adCache.get(key);
		}
		
		if (configData == null) {
			//transit to next stage
			L.i("AdsMOGO SDK", "ram is null");
			
			if (nextStage != null) {
				nextStage.start();		
			}
			
		} else {
			L.i("AdsMOGO SDK", "ram is not null");
			if (configCenter.adsMogoConfigDataList != null) {
				configCenter.adsMogoConfigDataList.addConfigData(configData);
				// nextStage is cleared only when the list exists, so a hit with a null list adds
				// nothing and still keeps the chain intact.
				nextStage = null;
			}
						
		}
	}
}
