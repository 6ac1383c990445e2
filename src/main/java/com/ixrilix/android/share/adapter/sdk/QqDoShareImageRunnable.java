/*
 * Posted to the handler by QqLoadThumbRunnable after the thumbnail is saved, it continues the
 * share by calling the QQ adapter's doShareImage.
 */
package com.ixrilix.android.share.adapter.sdk;

final class QqDoShareImageRunnable implements Runnable {


    final QqLoadThumbRunnable loader;

    QqDoShareImageRunnable(QqLoadThumbRunnable loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.adapter.doShareImage();
    }
}
