/*
 * A background looper thread for tracking: each message's what is an event code, which the
 * controller sends first to the SDK server and then to third-party trackers.
 */
package com.android.omg.ycm.android.ads.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.omg.ycm.android.ads.util.LogUtil;

/**
 * 监测发送线程
 */
final class TrackHandlerThread extends HandlerThread implements Handler.Callback
{
    /**
     * 广告控制器.
     */
    private AdBaseController controller = null;

    /**
     * 线程构造器
     * 
     * @param controller 广告控制器
     * @param threadName 线程名字
     */
    public TrackHandlerThread(AdBaseController controller, String threadName)
    {
        super(threadName);
        this.controller = controller;
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        int type = msg.what;
        LogUtil.addLog("AdBaseController sendTrack type=" + type);
        // 发送SDK服务器监测
        controller.sendTrack(type);
        // 发送展示第三方监测
        controller.sendThirdPartyTrack(type);
        // Returning true marks the message as handled, so a Handler using this callback does not
        // also run its own handleMessage.
        return true;
    }

}
