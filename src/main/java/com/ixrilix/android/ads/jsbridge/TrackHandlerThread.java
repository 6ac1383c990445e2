/*
 * A HandlerThread whose callback treats each message's what value as a track type. It sends the
 * third-party track before the controller's own track, and it always reports the message as
 * handled.
 */
package com.ixrilix.android.ads.jsbridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixrilix.android.ads.util.LogUtil;

final class TrackHandlerThread extends HandlerThread implements Handler.Callback {
    
    AdBase controller;

    public TrackHandlerThread(AdBase c, String name) {
	super(name);
	controller=c;
    }

    @Override
    public final boolean handleMessage(Message msg) {
	
	int type = msg.what;
	LogUtil.addLog("AdBaseController sendTrack type=" + type);

	controller.sendThirdPartyTrack(type);
	controller.sendTrack(type);
	return true;
    }
}
