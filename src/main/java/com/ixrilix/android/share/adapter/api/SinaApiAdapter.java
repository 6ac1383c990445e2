/*
 * Shares to a microblog web API over form POSTs. startShare checks for a token in static
 * per-AppKey maps that all instances share. Without a token it posts ShowOauthShareRunnable to
 * show the authorization page. getAccessToken then exchanges the code for a token, stores it with
 * its expiry, and opens the editor. The editor calls back onPicFinish, onFail and onClickShare.
 * onClickShare starts a worker thread chosen by type, whose share method ends in send, which adds
 * the token, posts the form and reports through sendShareFinish. picture and status are instance
 * fields written by these callbacks and threads.
 */
package com.ixrilix.android.share.adapter.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.android.omg.ycm.android.ads.util.Utils;
import com.ixrilix.android.share.ShareManager;
import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.listener.IxrilixSnsShareListener;
import com.ixrilix.android.share.ui.DialogEditListener;
import com.ixrilix.android.share.ui.LoadTimer;
import com.ixrilix.android.share.ui.UserEditDialog;
import com.ixrilix.android.share.util.BitmapUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 分享到微博API平台：没有令牌时先在授权页登录(OAuth2，授权码换令牌)，然后在编辑框中编辑文字，
 * 按类型发文字、文字和上传的图片、或文字和图片的地址
 */
public class SinaApiAdapter extends IxrilixBaseAdapter implements DialogEditListener {

	/**
	 * Filled with the AppKey first, then the encoded redirect URI.
	 */
	static String authorizeUrlFormat = "http://api.sns.example/oauth2/authorize?client_id=%s&redirect_uri=%s&response_type=code";
	static String tokenUrl = "http://api.sns.example/oauth2/access_token";
	static String updateUrl = "http://api.sns.example/2/statuses/update";
	static String uploadUrl = "http://api.sns.example/2/statuses/upload";
	static String uploadUrlTextUrl = "http://api.sns.example/2/statuses/upload_url_text";
	/** 取得的令牌，按AppKey */
	private static final HashMap<String, String> tokens = new HashMap<String, String>();
	/** 令牌过期的时间(毫秒)，按AppKey */
	private static final HashMap<String, Long> expiries = new HashMap<String, Long>();

	/**
	 * Sent with both the authorize request and the token exchange, so the two values must match.
	 */
	String redirect_uri = "http://api.sns.example/oauth2/default.html";
	WebView oauthWebView;
	OauthDialog oauthDialog;
	/**
	 * Set by onPicFinish once the editor has loaded the image. While it is null, shareTextAndImg
	 * downloads the thumbnail itself.
	 */
	private Bitmap picture;
	/** 上一次请求的HTTP状态码 */
	private int status;

	public SinaApiAdapter(Activity activity, HashMap snsInfoMap) {
		super(activity, snsInfoMap);
		// snsType takes the SNSID value, which is 6 when ShareManager creates this adapter.
		this.snsType = Integer.parseInt(this.snsInfoMap.get("SNSID"));
	}

	/** 令牌，过期的令牌丢弃 */
	private String token() {
		// One lock on tokens guards both maps, so the expiry check and removal are atomic with the
		// update in getAccessToken. dropToken takes the same lock again, which Java monitors
		// allow.
		synchronized (tokens) {
			Long expiry = expiries.get(snsInfoMap.get("AppKey"));
			// Example: a token saved at time T with expires_in 7200 expires at T + 7,200,000 ms;
			// from that instant on it is removed and null is returned. A token with no recorded
			// expiry never expires here.
			if (expiry != null && expiry <= System.currentTimeMillis()) {
				dropToken();
			}
			return tokens.get(snsInfoMap.get("AppKey"));
		}
	}

	/** 丢弃令牌，下次分享重新授权 */
	private void dropToken() {
		synchronized (tokens) {
			tokens.remove(snsInfoMap.get("AppKey"));
			expiries.remove(snsInfoMap.get("AppKey"));
		}
	}

	@Override
	public void startShare() {
		// Both branches post to handler, so the UI work runs on the main thread whatever thread
		// calls startShare.
		if (token() == null) {
			handler.post(new ShowOauthShareRunnable(this));
		} else {
			showEdit();
		}
	}

	private void showEdit() {
		// The editor's title is the share title, and its text joins title, text and url with
		// single spaces.
		handler.post(new ShowUserEditRunnable(this, snsInfoMap.get("title"),
				snsInfoMap.get("title") + " " + snsInfoMap.get("text") + " " + snsInfoMap.get("url")));
	}

	/** 授权页 */
	void showOauthShare() {
		IxrilixSnsShareListener listener = ShareManager.getInstance().getCallback();
		if (listener != null) {
			listener.oAuthStart();
		}
		oauthWebView = new WebView(activity);
		oauthWebView.getSettings().setJavaScriptEnabled(true);
		oauthWebView.setWebViewClient(new OauthWebViewClient(this));
		oauthDialog = new OauthDialog(activity, oauthWebView, new OauthCloseListener(this));
		oauthDialog.show();
		// Loading starts after the dialog is shown. OauthCloseListener is told if the dialog is
		// dismissed before setFinished(true).
		oauthWebView.loadUrl(String.format(authorizeUrlFormat, snsInfoMap.get("AppKey"), URLEncoder.encode(redirect_uri)));
	}

	/** 用授权码换令牌，成功后编辑分享的文字 */
	void getAccessToken(String code) {
		try {
			// The POST runs on the calling thread, and Android forbids network calls on the main
			// thread.
			JSONObject answer = new JSONObject(post(tokenUrl, "client_id=" + URLEncoder.encode(snsInfoMap.get("AppKey"), "UTF-8")
					+ "&grant_type=authorization_code&code=" + URLEncoder.encode(code, "UTF-8") + "&redirect_uri="
					+ URLEncoder.encode(redirect_uri, "UTF-8")));
			// A response without access_token throws and takes the catch path, which dismisses the
			// dialog and reports both authorization and share failure.
			String token = answer.getString("access_token");
			// -1 marks an unknown lifetime. Only a positive value records an expiry; otherwise the
			// token stays until a 401 drops it.
			int expiresIn = answer.optInt("expires_in", -1);
			synchronized (tokens) {
				tokens.put(snsInfoMap.get("AppKey"), token);
				if (expiresIn > 0) {
					// Multiplying by 1000L widens to long first, so large lifetimes do not
					// overflow an int.
					expiries.put(snsInfoMap.get("AppKey"), System.currentTimeMillis() + expiresIn * 1000L);
				}
			}
			IxrilixSnsShareListener listener = ShareManager.getInstance().getCallback();
			if (listener != null) {
				listener.oAuthFinish(true, token, "", expiresIn, answer.optString("name"));
			}
			// UI changes are posted to the main thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					LoadTimer.hide();
					oauthDialog.dismiss();
				}
			});
			// Posts the editor after the dismiss post, so the handler runs them in that order.
			showEdit();
		} catch (Exception e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					oauthDialog.dismiss();
				}
			});
			// The SNSID string is passed as the result code, the same value snsType holds
			// elsewhere.
			sendOAuthAndShareFinish(false, "", "", -1, snsInfoMap.get("SNSID"), "access token error: " + e);
		}
	}

	/** 授权结束；失败时分享也结束 */
	void sendOAuthAndShareFinish(boolean success, String token, String tokenSecret, int expiresIn, String snsId,
			String message) {
		IxrilixSnsShareListener listener = ShareManager.getInstance().getCallback();
		if (listener != null) {
			listener.oAuthFinish(success, token, tokenSecret, expiresIn, "");
		}
		// On success only the authorization is reported; the share goes on and reports its own
		// finish later.
		if (!success) {
			sendShareFinish(false, snsId, message);
		}
	}

	/** 编辑框：图片分享时加载图片 */
	void showUserEdit(String title, String content, boolean withPicture) {
		String type = snsInfoMap.get("type");
		// Without withPicture no image is loaded. For the img type the url itself is the image;
		// otherwise the thumbnail is shown.
		String pictureUrl = !withPicture ? "" : "img".equals(type) ? snsInfoMap.get("url") : snsInfoMap.get("thumbnail");
		UserEditDialog dialog = new UserEditDialog(activity, snsInfoMap, content, pictureUrl, this);
		// 关闭编辑框即取消分享
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// The cancel listener fires on a cancel, not on a plain dismiss.
				sendShareFinish(false, snsType + "", "cancel");
			}
		});
		dialog.show();
	}

	@Override
	public void onFail(String url, String snsId) {
		sendShareFinish(false, snsId, "load image fail: " + url);
	}

	@Override
	public void onPicFinish(Bitmap bitmap) {
		picture = bitmap;
	}

	/** 按类型分享编辑后的文字 */
	@Override
	public void onClickShare(boolean auto, HashMap<String, String> shareInfo) {
		String text = shareInfo.get("text");
		String type = shareInfo.get("type");
		// The type decides the endpoint. img uploads the picture, and audio and video have their
		// own threads. Any other type with a thumbnail posts the image URL, and the rest post text
		// only.
		if ("img".equals(type)) {
			new ShareTextAndImgThread(this, text).start();
		} else if ("audio".equals(type)) {
			new ShareAudioThread(this, text).start();
		} else if ("video".equals(type)) {
			new ShareVideoThread(this, text).start();
		} else if (!TextUtils.isEmpty(shareInfo.get("thumbnail"))) {
			new ShareTextAndImgUrlThread(this, text).start();
		} else {
			new ShareTextThread(this, text).start();
		}
	}

	void shareText(String text) {
		// The form field is URL-encoded, and send puts the token in front of it.
		send(updateUrl, "status=" + URLEncoder.encode(text));
	}

	/** 文字和上传的图片(编辑框加载的，没有时下载缩略图) */
	void shareTextAndImg(String text) {
		// Reads the field once into a local, so a later onPicFinish does not change the bitmap
		// during the upload.
		Bitmap bitmap = picture;
		try {
			if (bitmap == null) {
				// Download used when the editor supplied no bitmap. A missing thumbnail makes new
				// URL throw, which is reported as an image load failure.
				InputStream in = new URL(snsInfoMap.get("thumbnail")).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
			// The size limit passed is 2 * 1024 * 1024 = 2,097,152 bytes. The bytes are
			// Base64-encoded without line breaks and then URL-encoded for the pic field.
			ByteArrayOutputStream jpeg = BitmapUtil.compressToStream(activity, bitmap, 2 * 1024 * 1024);
			send(uploadUrl, "status=" + URLEncoder.encode(text) + "&pic="
					+ URLEncoder.encode(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)));
		} catch (Exception e) {
			sendShareFinish(false, snsType + "", "load image fail: " + e);
		}
	}

	/** 文字和图片的地址 */
	void shareTextAndImgUrl(String text) {
		// The image is chosen as in showUserEdit: the url for the img type, otherwise the
		// thumbnail.
		String image = "img".equals(snsInfoMap.get("type")) ? snsInfoMap.get("url") : snsInfoMap.get("thumbnail");
		send(uploadUrlTextUrl, "status=" + URLEncoder.encode(text) + "&url=" + URLEncoder.encode(image));
	}

	private void send(String url, String form) {
		try {
			// If token() has dropped an expired token, URLEncoder.encode gets null and throws, and
			// the share-error branch reports the failure.
			JSONObject answer = new JSONObject(post(url, "access_token=" + URLEncoder.encode(token()) + "&" + form));
			// 平台拒绝的令牌(401)丢弃
			if (status == 401) {
				dropToken();
			}
			// The share counts as successful only when the answer has an id. Otherwise the error
			// text, or an empty string, becomes the message.
			sendShareFinish(answer.has("id"), snsType + "", answer.optString("error"));
		} catch (Exception e) {
			sendShareFinish(false, snsType + "", "share error: " + e);
		}
	}

	/** 表单POST，返回回答(出错的回答也返回) */
	private String post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 15-second connect and read timeouts.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		// Codes of 400 and above read the error stream, so the JSON error body still reaches the
		// caller.
		status = connection.getResponseCode();
		return Utils.convertStreamToString(status < 400 ? connection.getInputStream() : connection.getErrorStream());
	}
}
