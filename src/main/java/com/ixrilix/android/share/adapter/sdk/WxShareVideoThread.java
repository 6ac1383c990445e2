/*
 * Sends a WeChat video message whose videoUrl is the clickurl entry of snsInfoMap, with title and
 * text as caption and an optional thumbnail, to the adapter's timeline scene. Unlike the image and
 * webpage senders, it has no try/catch, so an exception ends the thread.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;

final class WxShareVideoThread extends Thread {


    final WXFriendSdkAdapter adapter;
    private final Bitmap thumb;

    WxShareVideoThread(WXFriendSdkAdapter wxFriendSdkAdapter, Bitmap thumb) {


        this.adapter = wxFriendSdkAdapter;
        this.thumb = thumb;

    }

    @Override
    public final void run() {
        Log.e("WXFriend:", "doShareVideoStarted");

        WXVideoObject video = new WXVideoObject();
        video.videoUrl = adapter.snsInfoMap.get("clickurl");

        // The video object is passed through WXMediaMessage's constructor instead of being
        // assigned to mediaObject afterwards.
        WXMediaMessage msg = new WXMediaMessage(video);

        msg.title = adapter.snsInfoMap.get("title");
        adapter.checkSnsText();
        msg.description = adapter.snsInfoMap.get("text");
        if (thumb != null) {

            // Thumbnail bytes come from the WeChat SDK's Util.bmpToByteArray with true, not from
            // the adapter's getBitmapBytes as in the other senders.
            msg.thumbData = com.tencent.mm.sdk.platformtools.Util.bmpToByteArray(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = adapter.buildTransaction("video"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = adapter.timeline;
        adapter.api.sendReq(req);

    }
}
