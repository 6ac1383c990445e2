/* Stand-in for the WeChat SDK's message (see IWXAPI). */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    /** What a message carries: text, image, music, video or a webpage. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
