/* Stand-in for the WeChat SDK's WXTextObject (see IWXAPI). */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
