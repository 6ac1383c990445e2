/*
 * Screen that shows the page given by the url extra in a WebView with JavaScript on. The action
 * bar shows the title extra or, once the page loads, the page title. WebProgressClient drives the
 * progress bar and the title, and WebUrlOverrideClient decides where clicked links open.
 * WebJavascript is exposed to page script under the name zenvolio to download a file or open a
 * link outside the app.
 */
package com.zenvolio.app.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvolio.android.DeviceInfo;
import com.zenvolio.android.UiUtil;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

public class WebActivity extends BaseActivity {
	View backBox = null;
	ImageButton backButton = null;
	TextView titleView = null;
	View rightView = null;
	ProgressBar progressBar;
	private WebView webView;
	/**
	 * Stays null when no title extra is given; WebProgressClient then uses the page title.
	 */
	String title = null;
	private String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// 关闭按钮的处理
		this.titleView = (TextView) this.findViewById(R.id.actionbar_title);
		this.backBox = findViewById(R.id.actionbar_back_box);
		this.backButton = (ImageButton) this.findViewById(R.id.actionbar_back);
		this.backBox.setOnClickListener(new WebBackListener(this));

		this.rightView = findViewById(R.id.actionbar_right);
		if (this.rightView != null) {
			this.rightView.setVisibility(View.GONE);
		}

		this.progressBar = (ProgressBar) this.findViewById(R.id.webview_progressbar);

		this.webView = (WebView) this.findViewById(R.id.webview_content);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.addJavascriptInterface(new WebJavascript(), "zenvolio");

		this.title = this.getIntent().getStringExtra("title");
		this.url = this.getIntent().getStringExtra("url");
		if (!StringUtil.isEmpty(this.title)) {
			this.titleView.setText(this.title);
		}

		// The check runs after the views are set up, but finish and return stop before loadUrl, so
		// no page is requested offline.
		if (!DeviceInfo.isNetworkAvailable(this)) {
			UiUtil.showToast(this, R.string.network_error);
			finish();
			return;
		}

		this.webView.loadUrl(this.url);
		// 覆盖WebView默认使用第三方或系统默认浏览器打开网页的方法，本站网页在WebView中打开，返回true
		this.webView.setWebViewClient(new WebUrlOverrideClient(this));
		// 覆盖WebView默认通知栏标题的方法
		this.webView.setWebChromeClient(new WebProgressClient(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	/**
	 * Page script calls these methods through the zenvolio name; on newer Android versions only
	 * methods with the JavascriptInterface annotation can be called.
	 */
	public class WebJavascript {
		@android.webkit.JavascriptInterface
		public void downapk(String title, String url) {
			try {
				// 利用系统自带的DownloadManager进行下载
				DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri uri = Uri.parse(url);
				DownloadManager.Request request = new DownloadManager.Request(uri);
				// The download may use mobile data or Wi-Fi, stays hidden from the system
				// downloads list, and is saved under one fixed file name in this app's external
				// files directory.
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
				request.setVisibleInDownloadsUi(false);
				// 指定下载路径和下载文件名
				request.setDestinationInExternalFilesDir(context, null, "qqinput.apk");
				downloadManager.enqueue(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@android.webkit.JavascriptInterface
		public void openurl(String url) {
			try {
				// Asks for the stock browser first; if no such activity exists, the component is
				// cleared so Android picks any app that can view the URL.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				if (getPackageManager().resolveActivity(intent, 0) == null) {
					intent.setComponent(null);
				}
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
