/*
 * Acts as one stage in a chain of config sources, reading config from the shared in-memory cache
 * OmgConfigCenter.adCache. start() needs the config interface and its config center and returns
 * quietly if either is null. It looks up the cache under appid + adType + countryCode. On a hit it
 * adds that config to the center's list and ends the chain; on a miss it starts nextStage.
 */
package com.android.omg.controller.adsmogoconfigsource.refresh;

import com.android.omg.controller.adsmogoconfigsource.ConfigSource;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.L;

// 配置刷新  RAM源
public final class RamConfigSource extends ConfigSource {

	public RamConfigSource(OmgConfigInterface mOmgConfigInterface) {
		super(mOmgConfigInterface);
	}

	@Override
	public final void start() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK",
					"OmgConfigRamSourceNormal refreshConfig adsMogoLayout is null");
			return;
		}
		OmgConfigCenter omgConfigCenter = configInterface.getOmgConfigCenter();
		if (omgConfigCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}

		OmgConfigData configData = null;
		// The size check skips building the key when the cache is empty. The key joins the three
		// values with no separator: appid "a1", adType 2 and country "CN" give "a12CN".
		if (OmgConfigCenter.adCache.size() > 0) {
			String appid = omgConfigCenter.getAppid();
			int adType = omgConfigCenter.getAdType();
			String countryCode = omgConfigCenter.getCountryCode();
			configData = OmgConfigCenter.adCache.get(appid + adType
					+ countryCode);
		}
		if (configData == null) {
			L.i("AdsMOGO SDK", "ram is null");

			if (nextStage != null)
				nextStage.start();
		} else {
			L.i("AdsMOGO SDK", "ram is no null");
			if (omgConfigCenter.adsMogoConfigDataList != null) {
				omgConfigCenter.adsMogoConfigDataList.addConfigData(configData);
			}
		}
	}
}
