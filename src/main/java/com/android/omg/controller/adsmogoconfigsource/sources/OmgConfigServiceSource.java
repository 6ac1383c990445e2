/*
 * Fetches a config from the remote service through ConfigCallService, passing a timestamp taken
 * from the config already in the list, or "0" for ad type 32. A result is stored in the shared
 * cache and then either handed to updateConfigData or added to the list. When the fetch yields
 * nothing and the list is empty, control passes to nextStage.
 */
package com.android.omg.controller.adsmogoconfigsource.sources;

import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;
import com.android.omg.controller.adsmogoconfigsource.ConfigCallService;
import com.android.omg.controller.adsmogoconfigsource.ConfigSource;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Extra;
import com.android.omg.util.L;
import com.android.omg.util.OmgUtil;

public final class OmgConfigServiceSource extends ConfigSource {

	public OmgConfigServiceSource(OmgConfigInterface omgConfigInterface) {
		super(omgConfigInterface);
	
	}
	/**
	 * Refresh the config from the service
	 */
	@Override
	public final void start() {
		
		if(null == configInterface ) {
			L.i("AdsMOGO SDK", "OmgConfigServiceSource refreshConfig adsMogoConfigInterface is null");
			
			return;
		}
		OmgConfigCenter configCenter = configInterface.getOmgConfigCenter();
		if (null == configCenter) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("AdsMOGO SDK", "OmgConfigServiceSource refreshConfig configList is null");
			return;
		}
		
		String oldTimeStamp = "";
		if (configCenter.adsMogoConfigDataList.size() > 0) {
			// The timestamp comes from whatever getConfigData(false) returns; an empty list or a
			// null Extra leaves it as "".
			Extra extra = configCenter.adsMogoConfigDataList.getConfigData(false).getExtra();
			if (extra != null) {
				oldTimeStamp = extra.timestamp;
			}
		} 
		
		// Ad type 32 always sends "0", overriding any timestamp found above.
		if(configCenter.getAdType() == 32){
			oldTimeStamp = "0";
		}
		
		L.i("AdsMOGO SDK", "Config timeStamp is :"+oldTimeStamp);
		//call service
		OmgConfigData configData = new ConfigCallService(configInterface, oldTimeStamp).fetchConfig();
		if (configData != null) {
			L.i("AdsMOGO SDK", "OmgConfigCallService configData is not null");
			String appid = configCenter.getAppid();
			
			int adType = configCenter.getAdType();
			
			String countryCode = configCenter.getCountryCode();
			
			OmgConfigCenter.adCache.put(appid+adType+countryCode, configData);
			
			
			// updateConfigData is used only for type 32 while splashWaiting is still true (the ROM
			// source's one-second task has not fired) and the list already holds an entry; every
			// other case adds.
			if(configCenter.getAdType() == 32 && OmgUtil.splashWaiting && configCenter.adsMogoConfigDataList.size() != 0){
				L.d("AdsMOGO SDK", "splash getinfo the service");
				configCenter.adsMogoConfigDataList.updateConfigData(configData);
			}else{
				L.d("AdsMOGO SDK", "splash getinfo the rom");
				configCenter.adsMogoConfigDataList.addConfigData(configData);
			}
		} else {
			L.i("AdsMOGO SDK", "OmgConfigCallService configData is null");
			// With at least one config already in the list, a failed fetch keeps that config and
			// the chain stops here.
			if (configCenter.adsMogoConfigDataList.size()<=0) {
				nextStage.start();
			}
		}
		
	}
}
