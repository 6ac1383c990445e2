/* Stand-in for the WeChat SDK's WXImageObject (see IWXAPI). */
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imageUrl;
}
