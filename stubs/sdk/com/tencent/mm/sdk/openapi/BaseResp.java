/* Stand-in for the WeChat SDK's answer (see IWXAPI): 0 is done. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
}
