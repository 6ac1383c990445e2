/*
 * Background thread that runs one AdWorkRunnable through a Handler on its own looper. start
 * launches the thread, creates the handler and runnable, then sends one message. handleMessage
 * answers that message by posting the runnable, so the work runs once on this thread right after
 * start. postRunable posts the runnable again, either at once or after a blocking sleep.
 */
package com.android.omg.ycm.android.ads.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class AdHandlerThread extends HandlerThread implements Handler.Callback {

    private AdWorkRunnable workThread;

    /**
     * Null until start runs, so calling postRunable before start throws a NullPointerException.
     */
    private Handler       mHandler;

    /**
     * Package-private and set through setRunContent. It is not read inside this class.
     */
    RunContent            runContent;

    public AdHandlerThread() {
        super("AdHandlerThread");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message posts the work runnable, whatever its what value. Returning false lets the
        // Handler's own handleMessage run too.
        mHandler.post(workThread);
        return false;
    }

    /** Posts the work runnable to this thread's handler. */
    public void postRunable() {
        mHandler.post(workThread);
    }

    /** Sleeps for the given number of seconds, then posts the work runnable. */
    public void postRunable(long time) {
        try {
            // The delay is given in seconds and sleeps the calling thread, not this handler
            // thread. For example, time 3 blocks the caller for 3000 ms before the post. If
            // interrupted, the sleep ends early and the runnable is still posted.
            Thread.sleep(time * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mHandler.post(workThread);
    }

    public void setRunContent(RunContent mRun) {
        runContent = mRun;
    }

    @Override
    public void start() {
        super.start();
        // getLooper waits until the thread started just above has prepared its looper. That is why
        // super.start must come first.
        mHandler = new Handler(getLooper(), this);
        // The runnable must exist before the message is sent, because handleMessage posts it.
        workThread = new AdWorkRunnable(this);
        Message msg = new Message();
        msg.what = 999;
        mHandler.sendMessage(msg);
    }

}
