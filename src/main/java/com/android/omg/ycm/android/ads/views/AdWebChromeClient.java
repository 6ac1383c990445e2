/*
 * Chrome client for the ad web view that answers page geolocation requests and JavaScript alerts
 * with native dialogs that cannot be cancelled. The dialogs are built on the web view's context.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdWebChromeClient extends WebChromeClient{
    private AdWebView webView;

    AdWebChromeClient(AdWebView webView) {
        this.webView = webView;
    }

    /*
    当web里面有定位的h5的API时，android的webview需要重写
    WebChromeCLient类中的geolocation的方法接口
     */
    @Override
    public final void onGeolocationPermissionsShowPrompt(final String
                                                                 origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // The prompt names the requesting origin. Allow grants and deny refuses, and the final
        // false means the choice is not retained for later requests.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.webView.context)
        .setMessage(origin + " 请求获取您的位置信息")
        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, true, false);
            }
        })
        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, false);
            }
        });
        // Not cancelable, so back presses and outside touches cannot close the prompt without the
        // callback being answered.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * 通过覆盖如下方法来设置JS中的输出框
     */
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.webView.context)
        .setTitle(message)
        .setPositiveButton("确定", new JsAlertConfirmListener(result));
        builder.setCancelable(false);
        builder.create();
        builder.show();

        // Returning true tells WebView the alert is handled here. The page waits until the confirm
        // listener calls result.confirm().
        return true;
    }

}
