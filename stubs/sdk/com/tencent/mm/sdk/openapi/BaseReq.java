/* Stand-in for the WeChat SDK's request (see IWXAPI). */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
