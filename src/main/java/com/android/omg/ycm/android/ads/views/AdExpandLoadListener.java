/*
 * Runs when the expanded ad's web page has finished loading. It checks that the host context is a
 * live Activity, then marks the expanded view's MRAID state as expanded and fires the state
 * change. Next it either shows a new expand dialog or gives the dialog already on screen the
 * current options, and finally it updates the orientation. Any failure is printed and swallowed,
 * so no dialog appears.
 */
package com.android.omg.ycm.android.ads.views;

import android.app.Activity;

import com.android.omg.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.android.omg.ycm.android.ads.util.EnumUtil;
import com.android.omg.ycm.android.ads.util.LogUtil;

/**
 * 展开时WEB页面加载完毕监听
 */
final class AdExpandLoadListener implements AdWebViewLoadedListener {
    private AdExpandOwner owner;


    AdExpandLoadListener(AdExpandOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onWebViewLoadFinished() {
        try {
            // Dialogs need an Activity context, so throwing here jumps to the catch, and no state
            // change or dialog happens.
            if (!(owner.holder.host.mContext instanceof Activity)) {
                String error1 = "context must instanceof Activity";
                LogUtil.addErrorLog(error1);
                throw new Exception(error1);
            }

            if (((Activity) owner.holder.host.mContext).isFinishing()) {
                String error2 = "mcontext instanceof Activity is finishing";
                LogUtil.addErrorLog(error2);
                throw new Exception(error2);
            }

            owner.holder.host.expandedAdView.getMraidInterface().setState(EnumUtil.STATES.expanded);
            owner.holder.host.expandedAdView.getMraidInterface().fireStateChangeEvent(EnumUtil.STATES.expanded);

            // A dialog that is already showing only has its options refreshed, so a second dialog
            // is never stacked on top of it.
            if (owner.holder.host.expandDialog == null || !owner.holder.host.expandDialog.isShowing()) {
                owner.holder.host.expandDialog = new ExpandWebDialog(owner.holder.host.mContext, owner.holder.host.expandedAdView, owner.holder.options);
                owner.holder.host.expandDialog.setDialogOptions(owner.holder.options);
                owner.holder.host.expandDialog.show();
            } else {
                owner.holder.host.expandDialog.setDialogOptions(owner.holder.options);
            }

            owner.holder.host.updateOrientation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
