/*
 * Share listener that reports share progress for its owner ad. OAuth completion stores the token,
 * secret and expiry. shareStart and shareFinish each start a ShareThread with the owner, the share
 * id or content, a user agent and those credentials, using status 1 for start, 2 for success and 3
 * for failure. Finish also reports an event code built from share type and status, except for
 * types 7 and 8.
 */
package com.ixrilix.android.ads.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.ixrilix.android.ads.util.ShareCodeUtil;
import com.ixrilix.android.share.listener.IxrilixSnsShareListener;

public class ShareCallback implements IxrilixSnsShareListener {
    final AdBase owner;
    public String oauthToken;
    public String oauthTokenSecret;
    public int expiresIn;
    public String userAgent;

    public ShareCallback(AdBase owner, int type) {
        this.owner = owner;
        this.oauthToken = "";
        this.oauthTokenSecret = "";
        this.expiresIn = -1;
        this.userAgent = "";

        this.shareType = type;
      }

    int shareType;

    @Override
    public void oAuthFinish(boolean authSuccess, String token, String tokenSecret, int expiresIn,
        String platformName) {
        // An empty token keeps the previous credentials, so without a login they stay empty
        // strings and -1.
        if (!TextUtils.isEmpty(token)) {
            this.oauthToken = token;
            this.oauthTokenSecret = tokenSecret;
            this.oauthTokenSecret = tokenSecret;
            this.expiresIn = expiresIn;
        }
    }

    @Override
    public void oAuthStart() {
    }

    @Override
    public void shareFinish(boolean shareSuccess, String content, String errorMessage) {

        if (shareType == 8 || shareType == 7) {
            return;
        }

        int shareStatus;

        if (shareSuccess) {
            shareStatus = 2;
        } else {
            shareStatus = 3;
        }

        this.owner.reportEvent(ShareCodeUtil.getEventCode(shareType, shareStatus));

        new ShareThread(this.owner, content, userAgent, shareStatus, oauthToken,
            oauthTokenSecret, expiresIn).start();
    }

    @Override
    public void shareStart(String shareId, boolean hasApp) {

        // Read once from a WebView built on the owner's context and then reused; creating a
        // WebView requires the main thread.
        if (TextUtils.isEmpty(userAgent)) {
            WebView webView = new WebView(this.owner.context);
            userAgent = webView.getSettings().getUserAgentString();
        }

        new ShareThread(this.owner, shareId, userAgent, 1, oauthToken, oauthTokenSecret, expiresIn)
            .start();
    }

}
