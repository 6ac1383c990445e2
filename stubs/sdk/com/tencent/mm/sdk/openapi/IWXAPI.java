/*
 * Stand-in for the WeChat SDK (no registry serves these packages): the members the share SDK
 * calls. It acts as the WeChat app: installed when the device has the package com.tencent.mm; it
 * keeps every message it is asked to send (WXAPIFactory.requests) and answers it as WeChat does, by
 * starting the app's <package>.wxapi.WXEntryActivity, whose handleIntent hands the answer on.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
