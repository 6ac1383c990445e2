/*
 * Banner ad view that embeds itself in a layout and hands the ad work to an AdBannerController,
 * which receives this view. It can be built in code or inflated from XML, where the ad space ID,
 * auto-start and log flags are read as attributes. Window visibility changes pause and resume the
 * controller. Detaching from the window stops it. Controller events reach the AdBannerListener
 * through a BannerListenerAdapter.
 */
package com.android.omg.ycm.android.ads.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.omg.ycm.android.ads.common.AdManager;
import com.android.omg.ycm.android.ads.controller.AdBannerController;
import com.android.omg.ycm.android.ads.util.LogUtil;

/**
 * 描述Banner广告的类
 */
public class AdView extends LinearLayout {

    /**
     * Package-private so BannerListenerAdapter can read it. It may stay null, and then events are
     * dropped.
     */
    AdBannerListener mBannerListener;
    /**
     * Stays null when the XML constructor gets null attributes. For that reason every public
     * method checks it before use.
     */
    private AdBannerController mController;
    /**
     * Holds the view's own visibility from the last time the window went GONE, so it can be
     * restored when the window returns. It starts as GONE, so a VISIBLE window event that arrives
     * before any GONE event does not resume anything.
     */
    private int              mOriginVisibility = View.GONE;

    /**
     * 描述Banner广告的构造函数
     * 
     * @param activity 显示广告的Activity
     * @param adSpaceId 后台申请的广告位ID
     * @param needStart 是否需要立即初始化广告
     * @param logEnabled 是否开启日志模式
     */
    public AdView(Activity activity, String adSpaceId, boolean needStart, boolean logEnabled) {
        super(activity);
        init(activity, adSpaceId, needStart, logEnabled);
    }

    /**
     * 描述Banner广告通过xml布局创建的构造函数
     * <p>
     * <h3>parameters</h3>
     * <ul>
     * <li>adspace_id : 广告后台申请的广告位ID</li>
     * <li>autoStart : 是否需要立即初始化广告，默认为false</li>
     * <li>log : 是否开启日志模式，默认为false</li>
     * </ul>
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAdAttributes(context, attrs);
    }

    /**
     * Shared by both constructors. It creates the controller, wires the listener adapter, sets the
     * log mode, and starts only when needStart is true.
     */
    private void init(Context context, String adSpaceId, boolean needStart, boolean logEnabled) {
        mController = new AdBannerController(context, adSpaceId, this);
        initListener();
        AdManager.setLogMode(logEnabled);
        if (needStart) {
            start();
        }
    }

    private void initListener() {
        mController.setAdBannerControllerListener(new BannerListenerAdapter(this));
    }

    /*
     * 此处是通过在xml布局中设置各种参数属性时的初始化方法
     */
    private void loadAdAttributes(Context context, AttributeSet attrs) {
        // With null attributes, init is skipped and the view has no controller.
        if (attrs != null) {
            // Attributes are read without a namespace. A missing adspace_id gives null, and that
            // null is passed to the controller as is.
            String adSpaceId = attrs.getAttributeValue(null, "adspace_id");
            boolean needStart = attrs.getAttributeBooleanValue(null, "autoStart", false);
            boolean logEnabled = attrs.getAttributeBooleanValue(null, "log", false);
            init(context, adSpaceId, needStart, logEnabled);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach ends the controller's work once the view leaves the window.
        super.onDetachedFromWindow();
        LogUtil.addLog("AdView stop");
        stop();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // A window becoming VISIBLE restores the view only if it was visible when the window last
        // went GONE. For example, if the view was VISIBLE, the GONE event saved VISIBLE and hid
        // it, so now it is shown again and resumed.
        if (visibility == View.VISIBLE) {
            if (mOriginVisibility == View.VISIBLE) {
                setVisibility(View.VISIBLE);
                resume();
            }
        } else if (visibility == View.GONE) {
            // If the view was already hidden by the app, its state is remembered and nothing is
            // paused, so a later VISIBLE window event leaves it hidden.
            if (getVisibility() != View.VISIBLE) {
                mOriginVisibility = getVisibility();
            } else {
                // The view is made INVISIBLE while the window is gone and the controller is
                // paused. Window INVISIBLE events reach neither branch.
                mOriginVisibility = View.VISIBLE;
                setVisibility(View.INVISIBLE);
                parse();
            }
        }

        super.onWindowVisibilityChanged(visibility);
    }

    /** 从可见变为不可见时，暂停广告 */
    public void parse() {
        if (mController != null) {
            mController.visibileParse();
        }
    }

    /** 从不可见变为可见时，恢复广告 */
    public void resume() {
        if (mController != null) {
            mController.visibileResume();
        }
    }

    /** 设置Banner的回调对象 */
    public void setAdBannerListener(AdBannerListener l) {
        this.mBannerListener = l;
    }

    /**
     * 设置广告的参考大小
     * 
     * @param width 设置的广告宽度
     * @param height 设置的广告高度
     */
    public void setAdReferenceSize(int width, int height) {
        // Sizes of zero or less are ignored entirely. For example, (320, 0) leaves the controller
        // unchanged.
        if (width > 0 && height > 0) {
            if (mController != null) mController.setAdReferenceSize(width, height);
        }
    }

    /**
     * 设置AdView的刷新时间
     * 
     * @param refreshTime 刷新时间
     */
    public void setAdRefreshTime(int refreshTime) {
        if (mController != null) {
            mController.setRefreshTime(refreshTime);
        }
    }

    /** 启动AdView的广告初始化过程 */
    public void start() {
        if (mController != null) {
            mController.start();
        }
    }

    /** 停止广告初始化过程 */
    public void stop() {
        if (mController != null) {
            mController.stop();
        }
    }
}
