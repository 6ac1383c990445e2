/*
 * Acts as one stage in a chain of config sources, loading config stored on the device for the
 * current appid, ad type and country code. start() needs a config interface, a config center, the
 * center's config data list and a live Activity; if any is missing it returns without starting the
 * next stage. A stored config is added to the list and put into the shared
 * OmgConfigCenter.adCache, so the in-memory stage can find it later. Whether or not a config is
 * found, nextStage is then started.
 */
package com.android.omg.controller.adsmogoconfigsource.refresh;

import android.app.Activity;

import com.android.omg.adp.OmgConfigStorage;
import com.android.omg.controller.adsmogoconfigsource.ConfigSource;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.L;

import java.lang.ref.WeakReference;

/*
 * ROM源
 */
public final class RomConfigSource extends ConfigSource {

	public RomConfigSource(OmgConfigInterface mOmgConfigInterface) {
		super(mOmgConfigInterface);
	}

	@Override
	public final void start() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK",
					"OmgConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
			return;
		}
		OmgConfigCenter omgConfigCenter = configInterface.getOmgConfigCenter();
		if (omgConfigCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}

		if (omgConfigCenter.adsMogoConfigDataList == null) {
			L
					.i("AdsMOGO SDK",
							"OmgConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
			return;
		}

		// The Activity is held weakly and may already be collected; it is needed as the context
		// passed to OmgConfigStorage.loadConfig.
		WeakReference<Activity> weakReference = configInterface.getActivityReference();
		if(weakReference == null){
			L.e("AdsMOGO SDK", "weakReference is null");
			return;
		}else {
			final Activity activity = weakReference.get();
			if (activity == null) {
				L
						.i("AdsMOGO SDK",
								"OmgConfigRomSourceFast refreshConfig adsMogoLayout is null");
				return;
			} else {
				String appid = omgConfigCenter.getAppid();
				int adType = omgConfigCenter.getAdType();
				String countryCode = omgConfigCenter.getCountryCode();
				// adType is passed as text here (type 2 becomes "2"), while the cache key below
				// joins it directly to appid and countryCode, matching the key the in-memory stage
				// builds.
				OmgConfigData configData = OmgConfigStorage.loadConfig(
						activity, appid, adType + "", countryCode);

				// 无论本地配置是否为空，都继续调用下一个配置源
				if (nextStage != null) {
                    if(configData == null){
						L.i("AdsMOGO SDK","rom is null");

						nextStage.start();
					}else{
						L.i("AdsMOGO SDK","rom is no null");
						omgConfigCenter.adsMogoConfigDataList.addConfigData(configData);
						OmgConfigCenter.adCache.put(
								appid + adType + countryCode,
								configData);

						nextStage.start();
					}
				}
			}
		}
	}
	
}
