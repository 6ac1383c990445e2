/*
 * Registers the AppKey and sends a WeChat webpage message to the adapter's timeline scene. The
 * message is built from the url, title and text entries of snsInfoMap, plus an optional thumbnail
 * from getBitmapBytes. The boolean returned by sendReq is only logged, as is any exception, so
 * this thread never reports a share result itself.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.Bitmap;

import com.ixrilix.android.ads.util.LogUtil;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

final class WxShareWebpageThread extends Thread {


    final WXFriendSdkAdapter adapter;
    private final Bitmap thumb;

    WxShareWebpageThread(WXFriendSdkAdapter wxFriendSdkAdapter, Bitmap thumb) {
        this.adapter = wxFriendSdkAdapter;
        this.thumb = thumb;
    }

    @Override
    public final void run() {
        try {
            adapter.api.registerApp(adapter.snsInfoMap.get("AppKey"));
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = adapter.snsInfoMap.get("url");
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = adapter.snsInfoMap.get("title");
            // checkSnsText runs right before the text entry is read for the description.
            adapter.checkSnsText();
            msg.description = adapter.snsInfoMap.get("text");
            if (thumb != null) {

                // The second flag is false, as in the music sender, whereas image shares pass
                // true.
                msg.thumbData = adapter.getBitmapBytes(thumb, true, false);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = adapter.buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = adapter.timeline;
            // sendReq's boolean is written to the log and not used to decide anything.
            boolean rs = adapter.api.sendReq(req);

            LogUtil.addLog("doShareStuff rs = " + rs);

        } catch (Exception e) {

            // The exception text goes to LogUtil and the stack trace is printed; no failure is
            // reported.
            LogUtil.addLog("doShareStuff exception = " + e.toString());
            e.printStackTrace();
        }
    }


}
