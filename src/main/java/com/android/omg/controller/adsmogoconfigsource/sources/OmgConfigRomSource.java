/*
 * Serves a config persisted by OmgConfigStorage for the current app id, ad type and country code.
 * On a miss it sets OmgUtil.romAvailable to false and starts nextStage. On a hit it sets
 * romAvailable to true, adds the config to the list and the shared cache, and schedules
 * RomRefreshRunnable with no delay, which starts nextStage so a fresh fetch follows the stored
 * one. For ad type 32 it also arms RomSplashResetTask on its own timer.
 */
package com.android.omg.controller.adsmogoconfigsource.sources;

import android.app.Activity;

import com.android.omg.adp.OmgConfigStorage;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigData;
import com.android.omg.controller.adsmogoconfigsource.ConfigSource;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.L;
import com.android.omg.util.ConfigScheduler;
import com.android.omg.util.OmgUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class OmgConfigRomSource extends ConfigSource {

	/**
	 * Shared with RomSplashResetTask, which cancels it; a cancelled Timer rejects any further
	 * schedule call with IllegalStateException.
	 */
	Timer timer = new Timer();  
	private TimerTask task = null ;
	
	public OmgConfigRomSource(OmgConfigInterface omgConfigInterface) {
		super(omgConfigInterface);
	
	}

	
	@Override
	public final void start() {
		
		if(null == configInterface ) {
			L.i("AdsMOGO SDK", "OmgConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
			return;
		}
		OmgConfigCenter configCenter = configInterface.getOmgConfigCenter();
		if (null == configCenter) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("AdsMOGO SDK", "OmgConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
			return;
		}
		
		WeakReference weakReference =  configInterface.getActivityReference();
		if (null == weakReference) {
			L.e("AdsMOGO SDK", "weakReference is null");
			return;
		}
		
		Activity activity = (Activity)weakReference.get();
		if (null ==activity) {
			L.i("AdsMOGO SDK", "OmgConfigRomSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
			String appid = configCenter.getAppid();
			int adType = configCenter.getAdType() ;
			String countryCode = configCenter.getCountryCode();
			String sourceId = "";
			OmgConfigData configData = OmgConfigStorage.loadConfig(activity, appid, adType+sourceId,countryCode);
			
			if (configData == null) {
				//transit to next stage
				L.i("AdsMOGO SDK", "rom is null");
				OmgUtil.romAvailable = false;
				if (nextStage != null) {
					nextStage.start();		
				}
			} else {
				//if splash
				OmgUtil.romAvailable = true;
				if(configCenter.getAdType() == 32){          //for the splash show time
					task = new RomSplashResetTask(this );  
					// After 1000 ms the task clears OmgUtil.splashWaiting, which
					// OmgConfigServiceSource checks when choosing between update and add.
					timer.schedule(task, 1000);
				}
				
				L.i("AdsMOGO SDK", "rom not is null");
				configCenter.adsMogoConfigDataList.addConfigData(configData);
				
				
				OmgConfigCenter.adCache.put(appid+adType+countryCode, configData);
				
				ConfigScheduler configScheduler = configInterface.getScheduler();
				if (configScheduler != null) {
					String timestamp = configData.getExtra().timestamp;
					

					// fetch a fresh config from the service right away
					configScheduler.schedule(new RomRefreshRunnable(this), 0, TimeUnit.SECONDS);
				}
			}
	}

	
}
