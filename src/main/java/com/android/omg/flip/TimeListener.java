package com.android.omg.flip;

/**
 * Listener for the animation's time progress.
 * */
public interface TimeListener {

    /**
     *  Request the time animation progress.
     *  
     *  @param input time elapsed progress
     * */
	void onTimeChanged(float input);
}
