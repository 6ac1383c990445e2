/* Stand-in for the WeChat SDK's handler of what the WeChat app sends back (see IWXAPI). */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
