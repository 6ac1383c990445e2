/*
 * Ties the video dialog's playback to the lifetime of its drawing surface: playback starts when a
 * surface is created, and it stops when the surface is destroyed.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.SurfaceHolder;

/**
 * 映射surface
 */
final class VideoDialogSurfaceCallback implements SurfaceHolder.Callback {
  
	private VideoDialog dialog;
	
	VideoDialogSurfaceCallback(VideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override  
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {  
    }  
  
    @Override  
    public final void surfaceCreated(SurfaceHolder holder) {  
    	if(dialog.mediaPlayer != null && !dialog.mediaPlayer.isPlaying()) {
    		
    		dialog.play(holder);   
    	}
    }  
  
    @Override  
    public final void surfaceDestroyed(SurfaceHolder holder) {  
    	if(dialog.mediaPlayer != null && dialog.mediaPlayer.isPlaying()) {
    		
        	// The position is saved before stopping, so the prepared listener can seek back to it
        	// on the next play.
        	dialog.mSeek = dialog.mediaPlayer.getCurrentPosition();
        	dialog.mediaPlayer.stop();
    	}
    }  
}
