/* Stand-in for the WeChat SDK's WXMusicObject (see IWXAPI). */
package com.tencent.mm.sdk.openapi;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;
    public String musicDataUrl;
}
