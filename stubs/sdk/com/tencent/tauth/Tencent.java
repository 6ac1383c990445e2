/*
 * Stand-in for the QQ SDK (no registry serves this package): the members the share SDK calls. It
 * acts as the QQ app: it keeps every share it is given (shares) and answers through the listener on
 * the main thread: done, or an error when a local image it is asked to share does not exist.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Tencent {

    /** Every share given, with "to" set to "qq" or "qzone" and "appId". */
    public static final List<Bundle> shares = new CopyOnWriteArrayList<>();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    private void share(String to, Bundle params, IUiListener listener) {
        Bundle kept = new Bundle(params);
        kept.putString("to", to);
        kept.putString("appId", appId);
        shares.add(kept);
        String image = params.getString("imageLocalUrl");
        // onCancel is never called here, unlike the QQ app, where the user can back out of a
        // share.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (image != null && !new File(image).isFile()) {
                listener.onError("no image " + image);
            } else {
                listener.onComplete(kept);
            }
        });
    }
}
