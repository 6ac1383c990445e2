/*
 * Sends an image message to WeChat for the friend adapter. It registers the AppKey, wraps the url
 * entry of snsInfoMap in a WXImageObject, adds optional thumbnail bytes, and sends the request to
 * the adapter's timeline scene. Exceptions are caught and printed, so a failure leaves no result
 * from this thread.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

final class WxShareImageThread extends Thread {


    final WXFriendSdkAdapter adapter;
    private final Bitmap thumb;

    WxShareImageThread(WXFriendSdkAdapter wxFriendSdkAdapter, Bitmap thumb) {
        this.adapter = wxFriendSdkAdapter;
        this.thumb = thumb;
    }

    @Override
    public final void run() {
        try {
            adapter.api.registerApp(adapter.snsInfoMap.get("AppKey"));

            // 初始化一个WXImageObject对象
            WXImageObject imageObj = new WXImageObject();
            // Unlike the group sender, the image URL comes from the url entry of snsInfoMap rather
            // than from an adapter field.
            imageObj.imageUrl = adapter.snsInfoMap.get("url");

            // 用WXImageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;

            if (thumb != null) {

                // Both flags are true, matching the group image sender. Music and webpage senders
                // pass false as the second flag.
                msg.thumbData = adapter.getBitmapBytes(thumb, true, true);
            }

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = adapter.buildTransaction("img"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = adapter.timeline;

            // 调用api接口发送数据到微信
            adapter.api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
