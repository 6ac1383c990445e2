/*
 * Builds a WeChat music message from snsInfoMap and sends it to the adapter's timeline scene.
 * clickurl becomes musicUrl, url becomes musicDataUrl, and title and text fill the message. An
 * optional thumbnail converted by getBitmapBytes is added. No exception handling or result
 * reporting happens in this thread.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;

final class WxShareMusicThread extends Thread {


    final WXFriendSdkAdapter adapter;
    private final Bitmap thumb;

    WxShareMusicThread(WXFriendSdkAdapter wxFriendSdkAdapter, Bitmap thumb) {
        this.adapter = wxFriendSdkAdapter;
        this.thumb = thumb;
    }

    @Override
    public final void run() {


        WXMusicObject music = new WXMusicObject();
        music.musicUrl = adapter.snsInfoMap.get("clickurl");
        music.musicDataUrl = adapter.snsInfoMap.get("url");

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = adapter.snsInfoMap.get("title");
        // checkSnsText runs before the text entry is read, so the description takes whatever value
        // it leaves in snsInfoMap.
        adapter.checkSnsText();
        msg.description = adapter.snsInfoMap.get("text");

        if (thumb != null) {

            // The second flag is false here, as in the webpage sender, whereas image shares pass
            // true.
            msg.thumbData = adapter.getBitmapBytes(thumb, true, false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "music" tag handed to buildTransaction differs per sender: text, img, music, video
        // and webpage.
        req.transaction = adapter.buildTransaction("music"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = adapter.timeline;
        adapter.api.sendReq(req);

    }
}
