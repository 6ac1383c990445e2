/*
 * Samples the microphone as 16-bit mono at 8000 Hz until stopBlow clears the volatile flag or an
 * exception ends the loop; the recorder is then released in finally.
 */
package com.android.omg.ycm.android.ads.base;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * 页面的"吹气"互动：读取麦克风的音量，每100毫秒把音量等级(0到9)作为消息的what发给handler
 */
public class RecordThread extends Thread {

	private static final int SAMPLE_RATE = 8000;

	private final Handler handler;
	private volatile boolean running = true;

	public RecordThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			short[] buffer = new short[size];
			while (running) {
				int read = record.read(buffer, 0, size);
				long sum = 0;
				for (int i = 0; i < read; i++) {
					sum += buffer[i] * buffer[i];
				}
				// The level is the RMS of the samples read, scaled as rms*10/32767*3 and capped at
				// 9. An RMS of 3277 gives about 3.0, so level 3, and about 10923 or more gives 9;
				// a read of 0 or an error code gives level 0.
				double amplitude = read > 0 ? Math.sqrt(sum / (double) read) : 0;
				handler.sendEmptyMessage((int) Math.min(9, amplitude * 10 / Short.MAX_VALUE * 3));
				// The 100 ms sleep sets the message rate; interrupting the thread throws here and
				// ends the loop through the catch.
				Thread.sleep(100);
			}
		} catch (Exception e) {
			running = false;
		} finally {
			if (record != null) {
				record.release();
			}
		}
	}

	public void stopBlow() {
		running = false;
	}
}
