/*
 * Registers the AppKey, then sends a plain text WeChat message built from the title, text and url
 * entries of snsInfoMap to the adapter's timeline scene. The title is also used as the message
 * description.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

final class WxShareTextThread extends Thread {


    final WXFriendSdkAdapter adapter;

    WxShareTextThread(WXFriendSdkAdapter wxFriendSdkAdapter) {

        this.adapter = wxFriendSdkAdapter;
    }

    @Override
    public final void run() {
        adapter.api.registerApp(adapter.snsInfoMap.get("AppKey"));
        WXTextObject textObj = new WXTextObject();
        // checkSnsText is called before the text entry is concatenated, so any change it makes to
        // snsInfoMap is included.
        adapter.checkSnsText();
        // Example: title "A", text "B" and url "C" produce "A,B C". A missing key shows up as the
        // word null through string concatenation.
        textObj.text = adapter.snsInfoMap.get("title")
                + "," + adapter.snsInfoMap.get("text") + " "
                + adapter.snsInfoMap.get("url");
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = adapter.snsInfoMap.get("title");
        // 构造一个Req

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = adapter.buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = adapter.timeline;
        // 调用api接口发送数据到微信
        adapter.api.sendReq(req);
    }

}
