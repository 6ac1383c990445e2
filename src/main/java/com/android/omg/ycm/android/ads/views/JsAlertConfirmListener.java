/*
 * Dialog button listener that confirms the stored JsResult, which releases the page waiting on a
 * JavaScript alert.
 */
package com.android.omg.ycm.android.ads.views;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertConfirmListener implements DialogInterface.OnClickListener {
    private JsResult result;

    JsAlertConfirmListener(JsResult result ) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
