/* Stand-in for the WeChat SDK's WXWebpageObject (see IWXAPI). */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
