/* Stand-in for the WeChat SDK's WXVideoObject (see IWXAPI). */
package com.tencent.mm.sdk.openapi;

public class WXVideoObject implements WXMediaMessage.IMediaObject {

    public String videoUrl;
}
