/*
 * Saves a picture named in a JSON request to the device gallery on a background thread and reports
 * the outcome through the JavascriptInterface's handler. run reads the url field, URL-decodes it
 * as UTF-8, fetches a stream through getPicture, decodes it to a Bitmap and inserts it into
 * MediaStore. Every path sends message 1009 carrying a storePicture boolean. Caught exceptions
 * also send message 1010 with the error text and action name, and write an error log.
 */
package com.android.omg.ycm.android.ads.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;

import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

final class StorePictureThread extends Thread {	
		private JavascriptInterface jsInterface;
		private String jsonText;
		
		StorePictureThread(JavascriptInterface jsInterface, String jsonText) {
			this.jsInterface = jsInterface;
			this.jsonText = jsonText;
		}
		
		@Override
	    public final void run() {
			try {
				JSONObject jo = new JSONObject(this.jsonText);
				// Malformed JSON or an undecodable url throws here and ends in the catch block's
				// false result and error report.
				String location = URLDecoder.decode(JavascriptInterface.getJsonValue(jo, "url"), "utf-8");
				
				InputStream in =  this.jsInterface.getPicture(location);
				if (in != null) {
					Bitmap bm = Utils.convertStreamToBitmap(in);
					long timeInMilliseconds = System.currentTimeMillis();
					
					String description = "";
					// The current millisecond time keeps names distinct, for example
					// picture-123456789.jpg.
					String filename = "picture-" + timeInMilliseconds + ".jpg";
					String url = MediaStore.Images.Media.insertImage(this.jsInterface.context.getContentResolver(), bm, filename, description);		
				
				    if (url != null) {
				        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				        File file = new File(url);
				        Uri contentUri = Uri.fromFile(file);
				        mediaScanIntent.setData(contentUri);
				        this.jsInterface.context.sendBroadcast(mediaScanIntent);
				    } else {
				    	// A null result from insertImage is turned into an exception, so the catch
				    	// block sends both the false flag and the 1010 error.
				    	throw new Exception("storePicture error");
				    }
				    Message msg = this.jsInterface.mHandler.obtainMessage(1009);
					Bundle b = new Bundle();
					b.putBoolean("storePicture", true);
					msg.setData(b);
					this.jsInterface.mHandler.sendMessage(msg);
				} else {
					// A null stream only reports false; no error message or log entry is produced.
					Message msg = this.jsInterface.mHandler.obtainMessage(1009);
					Bundle b = new Bundle();
					b.putBoolean("storePicture", false);
					msg.setData(b);
					this.jsInterface.mHandler.sendMessage(msg);
				}
				
			} catch (Exception e) {
				Message msg = this.jsInterface.mHandler.obtainMessage(1009);
				Bundle b = new Bundle();
				b.putBoolean("storePicture", false);
				msg.setData(b);
				this.jsInterface.mHandler.sendMessage(msg);
				
				String err = "Exception storePicture event javascript: " + e.getMessage();
				
				Message errorMessage = this.jsInterface.mHandler.obtainMessage(1010);
				Bundle errorData = new Bundle();
				errorData.putString("error.Message", err);
				errorData.putString("error.Action", "storePicture");
				errorMessage.setData(errorData);
				this.jsInterface.mHandler.sendMessage(errorMessage);
				
				LogUtil.addErrorLog(err);
			}			
		}
	}
