/*
 * Acts as one stage in a chain of config sources, fetching config from the server. start() takes
 * the timestamp from the Extra of the config already in the center's list and hands it to
 * ConfigCallService.fetchConfig(). A returned config is cached in OmgConfigCenter.adCache under
 * appid + adType + countryCode and added through addServiceConfigData. When the server returns
 * nothing, the next stage runs only if the list is still empty, so a config loaded by an earlier
 * stage stays in use.
 */
package com.android.omg.controller.adsmogoconfigsource.refresh;

import com.android.omg.controller.adsmogoconfigsource.ConfigCallService;
import com.android.omg.controller.adsmogoconfigsource.ConfigSource;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Extra;
import com.android.omg.util.L;

/*
 * 服务器 配置源 重新运行刷新配置
 */
public final class ServiceConfigSource extends ConfigSource {

	public ServiceConfigSource(OmgConfigInterface mOmgConfigInterface) {
		super(mOmgConfigInterface);
	}

	@Override
	public final void start() {
		if (configInterface == null) {
			L
					.i("AdsMOGO SDK",
							"OmgConfigServiceSource refreshConfig adsMogoConfigInterface is null");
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
							"OmgConfigServiceSource refreshConfig configList is null");
			return;
		}

		// Stays empty when the list holds no config or the config has no Extra, so the request
		// then carries an empty timestamp.
		String timeStamp = "";

		// 当前取出的是缓存中的配置信息
		if (omgConfigCenter.adsMogoConfigDataList.size() > 0) {
			// This is the config loaded earlier in the chain; only its timestamp is used, as the
			// marker sent with the server request.
			OmgConfigData configData = omgConfigCenter.adsMogoConfigDataList.getConfigData(false);
			Extra extra = configData.getExtra();
			if (extra != null) {
				timeStamp = extra.timestamp;
			}
		}
		L.i("AdsMOGO SDK", "Config timeStamp is :" + timeStamp);

		// 根据标识服务器请求配置信息,
		OmgConfigData configData = new ConfigCallService(
				configInterface,
				timeStamp).fetchConfig();

		if (configData != null) {

			L.i("AdsMOGO SDK", "OmgConfigCallService configData is not null");

			String appid = omgConfigCenter.getAppid();
			int adType = omgConfigCenter.getAdType();
			String countryCode = omgConfigCenter.getCountryCode();
			// Same key layout as the other stages, so the next in-memory lookup for this appid,
			// type and country finds the fetched config.
			OmgConfigCenter.adCache.put(
					appid + adType + countryCode,
					configData);

			omgConfigCenter.adsMogoConfigDataList.addServiceConfigData(configData);
		} else {
			L.i("AdsMOGO SDK", "OmgConfigCallService configData is null");

			// 如果服务器配置数据为空，并且配置库中的数据为空，则继续调用下一个配置源
			if (omgConfigCenter.adsMogoConfigDataList.size() <= 0) {
				nextStage.start();
			}
		}
	}
}
