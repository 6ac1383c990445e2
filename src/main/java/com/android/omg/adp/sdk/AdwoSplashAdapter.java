/*
 * Runs a splash ad through the adwoad library and reports its outcome to the inherited core
 * listener. handle() resolves the activity and config center, starts the splash timer and builds
 * the library object with mode byte 1. The load-complete, failure, dismiss and timeout callbacks
 * then end in requestAdSuccess, ErrorPlayEnd or playEnd. The failure, dismiss and timeout paths
 * clear adsMogoCoreListener after their call, so later callbacks on those paths reach no listener.
 * The success path keeps the listener, so playEnd can still follow on dismissal, and a null
 * display field marks a request already ended by a timeout or finish().
 */
package com.android.omg.adp.sdk;

import android.app.Activity;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.model.obj.Ration;
import com.android.omg.util.L;
import com.five.adwoad.j;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdwoSplashAdapter extends OmgAdapter implements
		com.five.adwoad.l {
	private OmgConfigInterface adsMogoConfigInterface;
	private com.five.adwoad.b display;
	private OmgConfigCenter configCenter;
	private Activity activity;
	boolean isSucces = false;

	public AdwoSplashAdapter(OmgConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	/**
	 * Deletes depth-first: a directory's children are deleted recursively before the directory
	 * itself, and an empty or unlistable directory is deleted directly. For a/b/c.txt, c.txt goes
	 * first, then b, then a. A path that does not exist is left alone.
	 */
	public void DeleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();

			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if (files == null || files.length == 0) {
					file.delete();
				} else {
					for (int i = 0; i < files.length; ++i) {
						DeleteFile(files[i]);
					}
					file.delete();// 如要保留文件夹，只删除文件，请注释这行
				}
			}
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("Kestrel SDK", "adwoSplash finish");
		// Calls d() and drops the reference, which also makes a late onLoadAdComplete return
		// early.
		if (display != null) {
			display.d();
			display = null;
		}
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void handle() {
		L.d("Kestrel SDK", "adwo splash handle");
		try {
			// Reset at the start of every request.
			isSucces = false;
			adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
			if (adsMogoConfigInterface == null) {
				return;
			}
			WeakReference<Activity> adViewActivityReference = adsMogoConfigInterface
					.getActivityReference();
			if (adViewActivityReference == null) {
				return;
			}
			activity = adViewActivityReference.get();
			if (activity == null) {
				return;
			}
			configCenter = adsMogoConfigInterface.getOmgConfigCenter();
			if (configCenter == null) {
				return;
			}

			// The timer starts before any library call is made.
			startSplashTimer();
			com.five.adwoad.d.c();
			display = new com.five.adwoad.b(
					activity, getRation().key, getRation().testmodel, this);

			display.a((byte) 1);
			display.a();
			display.b();
		} catch (Exception e) {
			L.e("Kestrel SDK", "adwo splash err" + e);
			// A setup exception stops the timer and calls requestAdFail directly, not ErrorPlayEnd
			// as the callback failure path does.
			shoutdownTimer();
			if (null != adsMogoCoreListener) {
				adsMogoCoreListener.requestAdFail(null);
			}
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void onAdDismiss() {
		L.d("Kestrel SDK", "adwo splash onSplashDismiss");
		sendPlayEnd();
	}

	@Override
	public void onFailedToReceiveAd(j error) {
		L.e("Kestrel SDK", "adwo splash onFailedToReceiveAd: " + error);
		sendResult(false);
	}

	@Override
	public void onLoadAdComplete() {
		L.d_developer("Kestrel SDK", "adwo splash onLoadAdComplete");
		// The timer is stopped first, even when the request has already ended.
		shoutdownTimer();
		// A prior timeout or finish sets display to null and has already ended the request.
		if (display == null) {
			return;
		}
		display.c();
		sendResult(true);
	}

	@Override
	public void onReceiveAd() {
		L.i("Kestrel SDK", "adwo splash onReceiveAd");
	}

	@Override
	public void requestTimeOut() {
		// The base timeout handling runs first; then the library object is released and
		// ErrorPlayEnd is sent, which leaves the listener null.
		super.requestTimeOut();
		L.e("Kestrel SDK", "AdWo splash Time out");
		if (display != null) {
			display.d();
			display = null;
		}
		sendErrorPlayEnd();
	}

	public void sendErrorPlayEnd() {
		try {
			if (adsMogoCoreListener != null)
				adsMogoCoreListener.ErrorPlayEnd();
		} catch (Exception e) {
			L.e("Kestrel SDK", "aduu splash " + e.getMessage());
		}
		// Cleared whether or not the call threw, so no further listener call follows this error.
		adsMogoCoreListener = null;
	}

	public void sendPlayEnd() {
		shoutdownTimer();
		if (null != adsMogoCoreListener) {
			adsMogoCoreListener.playEnd();
			adsMogoCoreListener = null;
		}
	}

	public void sendResult(boolean requestState) {
		shoutdownTimer();
		// With no listener, neither branch runs, but the timer is still stopped.
		if (null != adsMogoCoreListener) {
			if (requestState) {
				// Success passes null and 33 and keeps the listener, so onAdDismiss can still
				// deliver playEnd later.
				adsMogoCoreListener.requestAdSuccess(
						null,
						33);
			} else {
				// Failure goes through sendErrorPlayEnd, which also clears the listener.
				sendErrorPlayEnd();
			}
		}
	}
}
