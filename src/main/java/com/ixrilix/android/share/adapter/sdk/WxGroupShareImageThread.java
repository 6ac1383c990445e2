/*
 * Sends an image message to WeChat for the group adapter on its own thread. It registers the
 * AppKey entry of snsInfoMap, wraps the adapter's imgurl in a WXImageObject, attaches optional
 * thumbnail bytes, and sends a SendMessageToWX request to the scene held in the adapter's timeline
 * field. Any exception along the way is caught and printed, and this thread reports no share
 * result.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

final class WxGroupShareImageThread extends Thread {


    final WXGroupSdkAdapter adapter;
    private final Bitmap thumb;

    WxGroupShareImageThread(WXGroupSdkAdapter wxGroupSdkAdapter, Bitmap thumb) {

        this.adapter = wxGroupSdkAdapter;
        this.thumb = thumb;
    }

    @Override
    public final void run() {
        try {
            // Registration runs before every send, so each request goes out under the current
            // AppKey value.
            adapter.api.registerApp(adapter.snsInfoMap.get("AppKey"));


            // 初始化一个WXImageObject对象
            WXImageObject imageObj = new WXImageObject();
            imageObj.imageUrl = adapter.imgurl;

            // 用WXImageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;


            // Without a thumbnail the message is sent with no thumbData. Image senders pass true
            // for both getBitmapBytes flags, while the music and webpage senders pass false as the
            // second.
            if (thumb != null) {
                msg.thumbData = adapter.getBitmapBytes(thumb, true, true);

            }

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // buildTransaction receives the type tag "img", which is the same tag the friend image
            // sender uses.
            req.transaction = adapter.buildTransaction("img"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            // The timeline field selects the WeChat scene the request targets.
            req.scene = adapter.timeline;

            // 调用api接口发送数据到微信
            adapter.api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
