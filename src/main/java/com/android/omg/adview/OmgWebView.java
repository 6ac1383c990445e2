package com.android.omg.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.omg.adp.OmgAdapter;
import com.android.omg.controller.AdapterRegistry;
import com.android.omg.encryption.MD5;
import com.android.omg.itl.ItlRegistry;
import com.android.omg.model.obj.S2sVideoInfo;
import com.android.omg.splash.OmgSplash;
import com.android.omg.util.L;
import com.android.omg.util.OmgScreenCalc;
import com.android.omg.util.OmgUtilTool;
import com.android.omg.ycm.android.ads.base.AdEntity;
import com.android.omg.ycm.android.ads.base.RecordThread;
import com.android.omg.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdFsLaunchListener;
import com.android.omg.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.android.omg.ycm.android.ads.controller.AdBaseController;
import com.android.omg.ycm.android.ads.listener.OnLandingPageListener;
import com.android.omg.ycm.android.ads.util.EncryptUtil;
import com.android.omg.ycm.android.ads.util.LogUtil;
import com.android.omg.ycm.android.ads.util.Utils;
import com.android.omg.ycm.android.ads.views.AdWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as its own DownloadListener so that browser-mode downloads from adWebView reach
 * onDownloadStart below.
 */
public class OmgWebView extends Activity implements DownloadListener {
    /**
     * Shared by every instance. It is replaced only through setAdEntity with a non-null value and
     * reset to null by closeWebView in browser mode.
     */
    static AdEntity adEntity;
	
	 /**
     * 在线广告接口的横幅点击监听对象
     */
	private static AdBannerLaunchListener bannerLandingListener;
	
    /**
     * 设置横幅AdEntity对象
     */
	public static void setAdEntity(AdEntity adEntity){
		// A null argument is ignored rather than clearing the field, so the previous entity stays
		// until closeWebView resets it.
		if(adEntity!= null)
			OmgWebView.adEntity = adEntity;
	}

	
    /**
     * 在线广告接口的横幅点击监听对象
     * @param listener       监听对象
     */
	public static final void setBannerLandingListener(AdBannerLaunchListener listener){
		// Static, so the listener outlives the activity. Browser-mode onCreate calls
		// bannerLandingPageParse on it, and closeWebView calls bannerLandingPageResume and then
		// nulls it, so it must be set again before each launch.
		bannerLandingListener = listener;
	}
	
	/**
	 * Full-screen counterpart of bannerLandingListener, with the same parse-on-create,
	 * resume-on-close and clear-on-close cycle.
	 */
	private static AdFsLaunchListener fsLandingListener;
	
	public static final void setFsLandingListener(AdFsLaunchListener listener){
		// Overwrites any earlier listener; only one full-screen listener is held at a time across
		// all instances.
		fsLandingListener = listener;
	}
	

    /**
     * 视频弹出落地页监听
     */
	private static AdVideoLaunchListener videoLandingListener;
	
    /**
     * 视频弹出落地页监听
     * @param listener 
     */
	public static final void setVideoLandingListener(AdVideoLaunchListener listener){
		// Same lifecycle as the other two listeners: videoLandingPageParse runs in browser-mode
		// onCreate, and videoLandingPageResume runs in closeWebView just before the field is
		// nulled.
		videoLandingListener = listener;
	}

	static OnLandingPageListener landingPageListener;
	
	
    
    /**
     * Static and reassigned only when browser-mode onCreate sees a non-null extras bundle, so a
     * value from an earlier launch can carry over. When true, AdBaseController.browserView points
     * at this activity until closeWebView clears it.
     */
    private static boolean openInBrowser = false;
	/**
	 * The "adsMogoInterstitialSendCount" extra in interstitial mode; onDestroy uses it as the key
	 * to remove from ItlRegistry's send-count map.
	 */
	String sendCount;
    
	public static void setLandingPageListener(OnLandingPageListener listener){
    	landingPageListener = listener;
    }
	
	/**
	 * Blocking HTTP GET that streams the body into filename in 1 KB chunks, with 30-second connect
	 * and read timeouts. It returns true once the stream ends and false on any IOException, so
	 * call it from a background thread.
	 */
	public static boolean downloadFile(String _url, String filename) {
		try {
			HttpURLConnection httpConnection = (HttpURLConnection) (new URL(_url)).openConnection();
			httpConnection.setConnectTimeout(30000);
			httpConnection.setReadTimeout(30000);
			httpConnection.setDoInput(true);
			httpConnection.connect();
			InputStream is = httpConnection.getInputStream();

			FileOutputStream fos = new FileOutputStream(filename);

			byte[] buffer = new byte[1024];
			int actual = 0;
			// read returns -1 at end of stream, which ends the loop; with a 1024-byte buffer it
			// does not return 0 before that.
			while ((actual = is.read(buffer)) > 0) {
				fos.write(buffer, 0, actual);
			}
			fos.close();
			is.close();
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
	}
    
    int tryOpenExternal(String urlStr) {
        int retValue = 0;

        /* some URL doesn't handled by webView */
        if (urlStr.startsWith("tel:")) {
            try {
                Intent tel = new Intent("android.intent.action.DIAL", Uri.parse(urlStr));
                startActivity(tel);
            } catch (Exception e) {
                L.w("AdsMOGO SDK", "open tel err:"+e);
               
            }
        } else if (urlStr.contains("market://")) { 
            Uri uri = Uri.parse(urlStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Checks that some app can handle the market URI before starting it. If none can, a
            // toast is shown instead, but 0 is still returned, so the page closes either way.
            if(getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                startActivity(intent);
            } else {
            	Toast.makeText(OmgWebView.this, "无可用市场" , 200).show();
            }
        } else if (((urlStr.startsWith("http:") && urlStr.toLowerCase().endsWith(".mp3"))) 
        		|| (urlStr.startsWith("http:") && urlStr.toLowerCase().endsWith(".mp4"))) {
            
            if (urlStr.toLowerCase().endsWith(".mp3")) {
            	try {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(urlStr);
                    intent.setDataAndType(uri,"audio/*");
                    startActivity(intent);
            	} catch(Exception e){
            		 L.e("AdsMOGO SDK", "splash startActivity err(mp3):"+e);
            	}
            } else if (urlStr.toLowerCase().endsWith(".mp4")) {
                 try {
                     Intent intent = new Intent();
                     intent.setAction(android.content.Intent.ACTION_VIEW);
                     Uri uri = Uri.parse(urlStr);
                     intent.setDataAndType(uri,"video/*");
                     startActivity(intent);
             	} catch(Exception e){
             		 L.e("AdsMOGO SDK", "splash startActivity err(mp4):"+e);
             	}
            }
        } else {
        	// Covers every other scheme, including https and plain http pages, which the caller
        	// then loads in its WebView.
        	retValue = -1;
        }
        return retValue;
    }
    /**
     * These four fields and promptInstall are filled from the "durl", "iurl", "rurl", "pkg" and
     * "promptInstall" extras, but only in plain mode when isSplash is false.
     */
    String downloadUrl;
    String installUrl;
    String redirectUrl;
    String title;
    String packageName;
    /**
     * The key, taken from the "sendClickSingleton" extra, of the adapter in AdapterRegistry to
     * notify. An empty value disables both the 2-second timer and the completion report.
     */
    private String clickSingleton;
    int promptInstall = 0;
    
    /**
     * Synchronized on the activity. Each call starts a new DownloadThread for u, and nothing stops
     * the same URL from being downloaded twice.
     */
    final synchronized void startDownloadThread(String u) {
     	DownloadThread th = new DownloadThread(this,u);
     	th.start();
    }
    
    /**
     * 分享当前链接
     */
    void shareLink() {
        // Shares the current value of link as plain text through a system chooser. The NEW_TASK
        // flag lets the target start outside this activity's task.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "选择分享方式"));
    }
    
    /**
     * Tracks which image the refresh button shows: true after showPauseButton, false after either
     * update*Buttons method.
     */
    boolean paused = false;

    /**
     * Ensures finishPage notifies the adapter at most once per activity, however many times it is
     * called.
     */
    private boolean pageCompleted = false;
    
    boolean isSplash = false;
    
    /**
     * Scheduled in plain-mode onCreate, 2 seconds out, only when clickSingleton is non-empty.
     * stopTimer cancels it from finishPage and onDestroy.
     */
    private Timer timer = null;
    
    private void stopTimer() {
    	if(timer != null) {
    		timer.cancel();
    		timer = null;
    	}
    }
    
    /**
     * The first call sets pageCompleted, removes the adapter from the shared registry map and
     * calls its onPageComplete. Because the adapter is removed, a later onDestroy or a second call
     * finds nothing to report. Every call stops the timer, even after completion.
     */
    final void finishPage() {
    	stopTimer();
    	if(!pageCompleted) {
    		pageCompleted = true;
    		if(!TextUtils.isEmpty(clickSingleton)) {
            	AdapterRegistry.getInstance();
            	HashMap<String,OmgAdapter> map = AdapterRegistry.getAdapters();
            	// If the key is already gone, for example after another instance reported it, no
            	// callback runs, but pageCompleted stays true.
            	if(map.containsKey(clickSingleton)) {
            		OmgAdapter adapter = map.remove(clickSingleton);
            		adapter.onPageComplete();
            	}
        	}
    	}
    }

    /**
     * 根据webView的前进后退状态更新按钮
     */
    void updateWebViewButtons() {
        try {
            paused = false;
            InputStream in;
            if (webView.canGoBack()) {
                in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_back.png");
                if(in == null) {
                    in = OmgUtilTool.openAssetStream(this,"webview_bar_back.png");
                }
                backButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                backButton.setOnTouchListener(new ButtonTouchListener(this));
            } else {
                in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_back_grey.png");
                if(in == null) {
                    in = OmgUtilTool.openAssetStream(this,"webview_bar_back_grey.png");
                }
                backButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                backButton.setOnTouchListener(null);
            }
            if (webView.canGoForward()) {
                in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_next.png");
                if(in == null) {
                    in = OmgUtilTool.openAssetStream(this,"webview_bar_next.png");
                }
                nextButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                nextButton.setOnTouchListener(new ButtonTouchListener(this));
            } else {
                in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_next_grey.png");
                if(in == null) {
                    in = OmgUtilTool.openAssetStream(this,"webview_bar_next_grey.png");
                }
                nextButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                nextButton.setOnTouchListener(null);
            }
            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_refresh.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_refresh.png");
            }
            refreshButton.setImageDrawable(new BitmapDrawable(in));
            in.close();
            // Id 3 marks the refresh state, and showPauseButton switches it to 6. The same
            // ButtonTouchListener type is used in both states, so the id and image change
            // together.
            refreshButton.setId(3);
            refreshButton.setOnTouchListener(new ButtonTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据adWebView的前进后退状态更新按钮
     */
    void updateAdWebViewButtons() {
        try {
            paused = false;
            InputStream in;
            if (adWebView.canGoBack()) {
                in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_back.png");
                if(in == null) {
                    in = OmgUtilTool.openAssetStream(this,"webview_bar_back.png");
                }
                backButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                backButton.setOnTouchListener(new ButtonTouchListener(this));
            } else {
                in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_back_grey.png");
                if(in == null) {
                    in = OmgUtilTool.openAssetStream(this,"webview_bar_back_grey.png");
                }
                backButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                backButton.setOnTouchListener(null);
            }
            if (adWebView.canGoForward()) {
                in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_next.png");
                if(in == null) {
                    in = OmgUtilTool.openAssetStream(this,"webview_bar_next.png");
                }
                nextButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                nextButton.setOnTouchListener(new ButtonTouchListener(this));
            } else {
                in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_next_grey.png");
                if(in == null) {
                    in = OmgUtilTool.openAssetStream(this,"webview_bar_next_grey.png");
                }
                nextButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                nextButton.setOnTouchListener(null);
            }
            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_refresh.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_refresh.png");
            }
            refreshButton.setImageDrawable(new BitmapDrawable(in));
            in.close();
            refreshButton.setId(3);
            refreshButton.setOnTouchListener(new ButtonTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将刷新按钮切换为暂停按钮
     */
    void showPauseButton() {
        try {
            paused = true;
            InputStream in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_pause.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_pause.png");
            }
            refreshButton.setImageDrawable(new BitmapDrawable(in));
            in.close();
            refreshButton.setId(6);
            refreshButton.setOnTouchListener(new ButtonTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Needs s2sInfo to be set, so onCreate calls it only after a successful deserialization and a
     * non-empty sendCount. It builds a RelativeLayout holding the video, an optional close button
     * and a hidden title, then makes it the whole content view.
     */
    private void setupVideoPlayer() {
        String unicode = s2sInfo.getVideoUrl();

		// chineseRegex matches one CJK ideograph in the range 4E00 to 9FA5. Each match is replaced
		// throughout the URL by its UTF-8 percent-encoding; for example "中" becomes "%E4%B8%AD".
		// The matcher keeps scanning the original string while unicode is rewritten, and
		// groupCount is 0, so only group 0 is used.
		Pattern pattern = Pattern.compile(chineseRegex);

		Matcher matcher = pattern.matcher(unicode);
		while(matcher.find()){
			for(int i=0; i<=matcher.groupCount(); i++){
				try{
					unicode = unicode.replaceAll(matcher.group(i), URLEncoder.encode(matcher.group(i), "utf-8"));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
        }
        
        Uri uri = Uri.parse(unicode);
        // The title starts GONE and becomes visible only in startVideo or when focus returns, so
        // it never shows over an unprepared player.
        OmgWebView.this.videoTitleView = new TextView(OmgWebView.this);
        videoTitleView.setVisibility(View.GONE);
        videoTitleView.setBackgroundColor(Color.argb(100, 128, 155, 173));
        videoTitleView.setTextColor(Color.WHITE);
        
        // A close button is created only when getVideoClosable() returns 1. Otherwise closeButton
        // stays null, and every later use of it checks for null.
        if(s2sInfo.getVideoClosable() == 1) {
	        closeButton = new ImageView(OmgWebView.this);
	        closeButton.setVisibility(View.GONE);
	        
	        try {
	   		 
	    		InputStream in = this.getClass().getResourceAsStream("/com/android/omg/assets/adsmogo_fullad_close.png");
	    		if(in == null) {
	        	in = OmgUtilTool.openAssetStream(this,"adsmogo_fullad_close.png");
	    		}
	    		BitmapDrawable drawable = new BitmapDrawable(in);
	    		in.close();
	    		closeButton.setBackgroundDrawable(drawable);
	   		 
	   	 } catch (Exception ex) {
	   			ex.printStackTrace();
	   	 }
	        
	        closeButton.setOnClickListener(new VideoCloseListener(this));
        }
        
        // videoLayout and videoCloseButton alias the container and close button so code outside
        // this method can reach them after setup.
        OmgWebView.this.videoView = new MeasuredVideoView(OmgWebView.this);
        RelativeLayout videoViewParent = new RelativeLayout(OmgWebView.this);
        videoLayout = videoViewParent;
        videoCloseButton = closeButton;
        
        MediaController mediaController = new MediaController(OmgWebView.this);
        mediaController.hide();
        // A non-empty extension enables caching. The path is /sdcard/MOGO_VIDEO/ plus MD5Encode of
        // the encoded URL plus "." plus the extension, so the same URL always maps to the same
        // file. If the file exists it is played locally; otherwise the URI is streamed while
        // VideoDownloadTask writes the file on a separate thread.
        if(!TextUtils.isEmpty(s2sInfo.getVideoExt())) {
        	File fDir = new File("/sdcard/MOGO_VIDEO");
        	if(!fDir.exists())
        		fDir.mkdir();
        	
        	videoPath = "/sdcard/MOGO_VIDEO/" + MD5.MD5Encode(unicode) + "." + s2sInfo.getVideoExt();
        	File video = new File(videoPath);
        	
        	if (!video.exists()) {
        		videoView.setVideoURI(uri);
        		//视频下载缓存
        		Thread thread = new Thread(new VideoDownloadTask(this, unicode, videoPath));
        		thread.start();
        	} else {
        		videoView.setVideoPath(videoPath);
        	}	
        } else {
        	videoView.setVideoURI(uri);
        }
        
        // Error, prepare, completion and touch handling all go to helper listeners that receive
        // this activity, and playback itself begins later in startVideo.
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnTouchListener(new VideoTouchListener(OmgWebView.this));
        
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        // -1 is RelativeLayout.TRUE, the value that turns the alignment rule on.
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        textLayoutParams.setMargins(0, 2, 2, 0);
        
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,  -1);
        closeButtonParams.setMargins(0, 0, 0, 0);
        
        // The video is added first so the close button and title, added after it, are drawn on top
        // of it.
        videoViewParent.addView(videoView);
        if(closeButton != null)
        	videoViewParent.addView(closeButton, closeButtonParams);
        videoViewParent.addView(videoTitleView, textLayoutParams);
        OmgWebView.this.setContentView(videoViewParent);
    }
    
    /**
     * Set from the "isItl" extra when not in browser mode; it decides the back-key and onDestroy
     * behaviour.
     */
    private boolean isInterstitial = false;
    private boolean isBrowserMode = false;
    /**
     * Defaults to true, but browser-mode onCreate overwrites it with
     * bundle.getBoolean("istransparent"), which is false when that key is missing.
     */
    private boolean transparent = true;
    /**
     * WebView
     */
    private FrameLayout webContainer;
    /**
     * 显示图片，视频WebView
     */
    FrameLayout customViewContainer;
    /**
     * 图片，视频WebView
     */
    View customView;
    /**
     * closeWebView calls onCustomViewHidden on it whenever customView is non-null, so it must be
     * set whenever customView is.
     */
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * 广告容器
     */
    private RelativeLayout adContainer;
    /**
     * Multiplied by the display density in browser mode and truncated to int; for example 48 at
     * density 1.5 becomes 72 pixels.
     */
    private int iconWidth = 48;
    private int iconHeight = 48;
    /**
     * Stopped with stopBlow and released in closeWebView.
     */
    RecordThread recordThread;
    
    /**
     * Taken from the "downloadtrack" extra. When non-empty, onDownloadStart writes it encrypted to
     * a private file named after the download id.
     */
    private String downloadTrack;
    /**
     * Created only in browser mode, before StatusThread starts, so that thread can use it.
     */
    Handler handler;
    
    /**
     * 顶层容器
     */
    private FrameLayout rootLayout;
    /**
     * adWebView exists only in browser mode and webView only in plain mode. onDownloadStart and
     * onKeyDown read adWebView.
     */
    AdWebView adWebView;
    WebView webView;
    /**
     * A CountdownView that starts GONE. It sits at the top of the root FrameLayout with a height
     * of 10 density-scaled units and is added after the page so it draws over it.
     */
    CountdownView bottomBar;
    ImageView backButton;
    ImageView nextButton;
    ImageView refreshButton;
    /**
     * Normal and pressed toolbar backgrounds, loaded in addToolbarButtons or addBottomBar and kept
     * in fields so touch handling can swap them.
     */
    BitmapDrawable bgDrawable;
    BitmapDrawable bgPressedDrawable;
    
    /**
     * Only browser mode reacts. Because adContainer and adWebView already exist, setupWebView
     * rebuilds nothing and the loaded page is kept.
     */
    @Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);

		if (isBrowserMode) {
			setupWebView();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The "isIxriLix" extra picks browser mode; otherwise "isItl" picks between the video
        // interstitial and the plain WebView page.
        isBrowserMode = intent.getBooleanExtra("isIxriLix", false);
        L.e("AdsMOGO SDK", "adsmogowebview isIxriLix: " + isBrowserMode);
        if (isBrowserMode) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Compound assignment scales by the float density and truncates back to int.
            iconWidth *= dm.density;
            iconHeight *= dm.density;
            LogUtil.addLog("OmgWebView onCreate");

            String browserUrl = "";
            Bundle bundle = OmgWebView.this.getIntent().getExtras();
            if (bundle != null) {
                // When extras are missing, browserUrl stays "" and the other settings keep their
                // defaults. A missing "browserurl" key gives null instead.
                openInBrowser = bundle.getBoolean("isopenweb");
                transparent = bundle.getBoolean("istransparent");
                browserUrl = bundle.getString("browserurl");
				downloadTrack = bundle.getString("downloadtrack");
                if (openInBrowser) {
                    AdBaseController.browserView = this;
                }
            }

            // Each non-null static listener is told the landing page is being parsed, once per
            // browser-mode onCreate.
            if (bannerLandingListener != null) {
                bannerLandingListener.bannerLandingPageParse();
            }
            if (fsLandingListener != null) {
                fsLandingListener.fsLandingPageParse();
            }
            if (videoLandingListener != null) {
                videoLandingListener.videoLandingPageParse();
            }

            if (rootLayout == null) {
                rootLayout = new FrameLayout(this);
                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                rootLayout.setLayoutParams(params);
            }

            // The order matters: setupWebView creates adWebView and sets rootLayout as the content
            // view, addBottomBar then adds the toolbar to rootLayout, and only then is the URL
            // loaded into adWebView.
            handler = new WebViewHandler(this);
            new StatusThread(this).start();
            setupWebView();
            addBottomBar();

            adWebView.loadUrl(browserUrl);
            LogUtil.addLog(browserUrl);
        }else {
            isInterstitial = intent.getBooleanExtra("isItl",false);
            //1.为插屏2.s2s video 广告
            if(isInterstitial) {
            	L.d("AdsMOGO SDK", "adsmogowebview :　s2s video ");
            	requestWindowFeature(Window.FEATURE_NO_TITLE);
            	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            	// 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so the video interstitial always
            	// runs in landscape.
            	setRequestedOrientation(0);
            	// A bad or missing serialized extra ends the activity right away, before any
            	// layout exists.
            	try {
            		s2sInfo = (S2sVideoInfo) intent.getSerializableExtra("s2s");
            	} catch(Exception e) {
            		L.e("AdsMOGO SDK", "OmgInterstitialActivity getS2s err:"+e);
            		finish();
            		return;
            	}
            	
                sendCount = getIntent().getStringExtra("adsMogoInterstitialSendCount");
                // adapterKey holds the same send count and is the key used in ItlRegistry.
                adapterKey = sendCount;
            	// Both the video info and a non-empty send count are needed. Without either, the
            	// activity finishes and logs what was missing.
            	if(s2sInfo != null && !TextUtils.isEmpty(sendCount))
            		setupVideoPlayer();
            	else
            		{
            		finish();
            		L.e("AdsMOGO SDK", "OmgInterstitialActivity s2s:"+s2sInfo+" and adsMogoInterstitialSendCount:"+sendCount);
            		}
            	
            } else {
                // The toolbar height (43) and progress bar height (10) are density-independent
                // sizes converted to pixels with the screen density.
                double sDensity = OmgScreenCalc.getDensity(this);
                double height = OmgScreenCalc.convertToScreenPixels(43, sDensity);
                double progress_height = OmgScreenCalc.convertToScreenPixels(10, sDensity);
                FrameLayout root = new FrameLayout(this);
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
        						 LayoutParams.FILL_PARENT,
        					 LayoutParams.FILL_PARENT
                );
                
                FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
        						 LayoutParams.FILL_PARENT,
        						 (int)progress_height
                );
                
                bottomBar =  new CountdownView(this);
                bottomBar.setVisibility(View.GONE);
                
                RelativeLayout rl = new RelativeLayout(this);
                RelativeLayout.LayoutParams rlt = new RelativeLayout.LayoutParams(
                	 LayoutParams.FILL_PARENT,
                	 LayoutParams.FILL_PARENT
                );
                // Places the WebView above the toolbar LinearLayout. 51 must match the id given to
                // ll just below, or the WebView would cover the toolbar.
                rlt.addRule(RelativeLayout.ABOVE, 51);
                
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
             		LayoutParams.FILL_PARENT,
             		(int)height
                );
                layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                LinearLayout ll = new LinearLayout(this);
                ll.setId(51);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                // A weight of 1 with WRAP_CONTENT width makes the five toolbar buttons share the
                // row equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                		 LayoutParams.WRAP_CONTENT,
                		 (int)height,
                       1
                );
                params.gravity = Gravity.CENTER_VERTICAL;

                webView = new WebView(this);
                webView.setVerticalScrollBarEnabled(false);
                
                addToolbarButtons(ll, params);

                rl.addView(ll, layout);
                rl.addView(webView, rlt);
                root.addView(rl, rootParams);
                // bottomBar is added after the page, so in the FrameLayout it draws over the top
                // 10-unit strip.
                root.addView(bottomBar, progressParams);

                ViewGroup.LayoutParams mProgressParams = new ViewGroup.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT
                );
                // addContentView adds the tree on top of the window content rather than replacing
                // it as setContentView would.
                addContentView(root, mProgressParams);
                webView.setWebViewClient(new SimpleWebViewClient(this));

                // Plain mode assumes the extras bundle exists; open() always supplies it through
                // the "link" extra.
                Bundle bundle = OmgWebView.this.getIntent().getExtras();
                link = bundle.getString("link");

                clickSingleton = bundle.getString("sendClickSingleton");

                isSplash = bundle.getBoolean("isSplash",false);
                title = bundle.getString("mogo_title");
                // A missing or empty "mogo_title" falls back to "APK".
                if(TextUtils.isEmpty(title)) title = "APK";
                if(! isSplash) {
            		L.d("AdsMOGO SDK", "adsmogowebview :　mogo public webview ");
                    downloadUrl = bundle.getString("durl");
                    redirectUrl = bundle.getString("rurl");
                    installUrl = bundle.getString("iurl");
                    packageName = bundle.getString("pkg");
                    promptInstall = bundle.getInt("promptInstall",0);
                } else {
            		L.d("AdsMOGO SDK", "adsmogowebview :　mogo splash webview ");
                }

                // When a click key is present, a fresh 2-second timer is scheduled and any
                // previous one is cancelled first, so only one report timer is pending.
                if(!TextUtils.isEmpty(clickSingleton)) {
                	if(timer != null) {
            	        	  timer.cancel();
            	        	  timer = null;
                    }
        	        timer = new Timer();
        	        timer.schedule(new WebViewTimerTask(this), 2*1000);
                }
                
                // External hand-off is tried before the WebView is configured. If another app took
                // the link, the page is reported complete at once and the activity closes without
                // loading anything.
                int mCurrentExternal = tryOpenExternal(link);
                if(mCurrentExternal != -1) {
                	finishPage();
                    finish();
                }
                else {
                	webView.setDownloadListener(new DownloadStartListener(this));
                	webView.setWebChromeClient(new SimpleChromeClient(this));

                    WebSettings webSettings = webView.getSettings();
                    webSettings.setUseWideViewPort(true);
                    webSettings.setJavaScriptEnabled(true);
                    // Plugins are enabled through setPluginState on API 8 and above, and through
                    // the older setPluginsEnabled below that.
                    if (Build.VERSION.SDK_INT >= 8) {
                    	webSettings.setPluginState(PluginState.ON);
                    } else {
                    	webSettings.setPluginsEnabled(true);
                    }
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                    OmgUtilTool.disableZoomControls(webSettings, webView);
                    // Starts at 25% scale; together with setUseWideViewPort this shows wide pages
                    // zoomed out, and the user can zoom in with pinch gestures.
                    webView.setInitialScale(25);
                    webView.loadUrl(link);
                }
            }
        }
    }

    /**
	 * 添加操作按钮
	 */
	private void addToolbarButtons(LinearLayout parent, LinearLayout.LayoutParams params) {
		try {
            InputStream in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_bgimg.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_bgimg.png");
            }
            bgDrawable = new BitmapDrawable(in);
            in.close();

            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_bgimg_prs.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_bgimg_prs.png");
            }
            bgPressedDrawable = new BitmapDrawable(in);
            in.close();

            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_back_grey.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_back_grey.png");
            }
            BitmapDrawable backBitmapDrawable = new BitmapDrawable(in);
            in.close();

            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_next_grey.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_next_grey.png");
            }
            BitmapDrawable nextBitmapDrawable = new BitmapDrawable(in);
            in.close();

            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_pause.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_pause.png");
            }
            BitmapDrawable pauseBitmapDrawable = new BitmapDrawable(in);
            in.close();

            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_share.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_share.png");
            }
            BitmapDrawable shareBitmapDrawable = new BitmapDrawable(in);
            in.close();

            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_close.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_close.png");
            }
            BitmapDrawable closeBitmapDrawable = new BitmapDrawable(in);
            in.close();

            backButton = new ImageView(this);
			backButton.setId(1);
			backButton.setImageDrawable(backBitmapDrawable);
			backButton.setBackgroundDrawable(bgDrawable);
			backButton.setPadding(0, 12, 0, 12);

			nextButton = new ImageView(this);
			nextButton.setId(2);
			nextButton.setBackgroundDrawable(bgDrawable);
			nextButton.setImageDrawable(nextBitmapDrawable);
			nextButton.setPadding(0, 12, 0, 12);

			refreshButton = new ImageView(this);
			refreshButton.setId(6);
			refreshButton.setImageDrawable(pauseBitmapDrawable);
			refreshButton.setBackgroundDrawable(bgDrawable);
			refreshButton.setPadding(0, 12, 0, 12);

			// Although it is named forward, this button shows the share image and has id 4. Next
			// navigation is nextButton with id 2.
			ImageView forwardButton = new ImageView(this);
			forwardButton.setId(4);
			forwardButton.setImageDrawable(shareBitmapDrawable);
			forwardButton.setBackgroundDrawable(bgDrawable);
			forwardButton.setOnTouchListener(new ButtonTouchListener(this));
			forwardButton.setPadding(0, 12, 0, 12);

			ImageView closeButton = new ImageView(this);
			closeButton.setId(5);
			closeButton.setImageDrawable(closeBitmapDrawable);
			closeButton.setBackgroundDrawable(bgDrawable);
			closeButton.setOnTouchListener(new ButtonTouchListener(this));
			closeButton.setPadding(0, 12, 0, 12);

			// The buttons are added in a fixed order: back, next, refresh/pause, share, close.
			parent.addView(backButton, params);
			parent.addView(nextButton, params);
			parent.addView(refreshButton, params);
			parent.addView(forwardButton, params);
			parent.addView(closeButton, params);
        }catch (Exception e){
            e.printStackTrace();
        }
	}
	
	/**
	 * 设置WebView
	 */
	private void setupWebView() {
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		if (adContainer == null) {
			adContainer = new RelativeLayout(getApplicationContext());
			adContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
			rootLayout.addView(adContainer);
			setContentView(rootLayout);
		}
		if (adWebView == null) {
			adWebView = new AdWebView(this);
			jsBridge = adWebView;
			if (transparent) {
				// VERSION.SDK is parsed as an integer. On API 11 and above,
				// View.setLayerType(LAYER_TYPE_SOFTWARE, null) is called by reflection to switch
				// to software layers for the transparent background. Any reflection failure is
				// swallowed, leaving the default layer type.
				if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11) {
					try {
						String functionName = "setLayerType";
						Method viewSetMethod = adWebView.getClass().getMethod(functionName, int.class,Paint.class);
						viewSetMethod.invoke(adWebView, View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class), null);
					} catch (Exception e) {

					}
				}
				// A fully transparent background (ARGB 0), applied only when transparent is true.
				adWebView.setBackgroundColor(0x00000000);
			}
			WebSettings mWebSettings = adWebView.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			// setUseWideViewPort together with setLoadWithOverviewMode fits the page width to the
			// view.
			mWebSettings.setUseWideViewPort(true);// 调整到适合webview的大小
			mWebSettings.setLoadWithOverviewMode(true);// 调整到适合webview的大小
			mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

			adWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			webContainer = new FrameLayout(this);
			FrameLayout.LayoutParams webContainerParam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			webContainer.setLayoutParams(webContainerParam);

			customViewContainer = new FrameLayout(this);
			FrameLayout.LayoutParams customViewContainerParam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			customViewContainer.setLayoutParams(customViewContainerParam);
			customViewContainer.setVisibility(View.GONE);
			// The resulting tree is adContainer, then webContainer, holding customViewContainer
			// (hidden) and then a LinearLayout with webViewHolder and adWebView. The later child
			// draws on top in the FrameLayout.
			webContainer.addView(customViewContainer);

			LinearLayout ll = new LinearLayout(this);
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			ll.setLayoutParams(llp);

			webViewHolder = new FrameLayout(this);
			LinearLayout.LayoutParams adContainerParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			webViewHolder.setLayoutParams(adContainerParam);
			ll.addView(webViewHolder);

			webViewHolder.addView(adWebView);
			webContainer.addView(ll);
			adContainer.addView(webContainer);
			adWebView.setAdWebOldSdkListener(new OldSdkListener(this));
			adWebView.setOnActionListener(new WebActionListener());

			// Page events go to AdWebViewClient and WebChromeClientImpl, both given this activity,
			// and downloads come back to onDownloadStart here.
			adWebView.setWebViewClient(new AdWebViewClient(this));
			adWebView.setWebChromeClient(new WebChromeClientImpl(this));
			adWebView.setDownloadListener(this);
			adWebView.setOnTouchListener(new WebTouchListener(this));

		}
		int lbWidth = Utils.dip2px(this, 64);
		int lbHeight = Utils.dip2px(this, 64);
		RelativeLayout.LayoutParams lbParams = new RelativeLayout.LayoutParams(lbWidth, lbHeight);
		lbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	/**
	 * 关闭WebView
	 */
	final void closeWebView() {
		LogUtil.addLog("closeOmgWebView");
		if (!isBrowserMode) {
			finish();
			return;
		}
		if (adWebView != null) {
			adWebView.stopLoading();
			adWebView.clearCache(false);
			adContainer.removeView(adWebView);
			adWebView.clearHistory();
			adWebView.freeMemory();
			adWebView = null;
		}
		// A full-screen custom view, such as web video, is removed and its callback told it was
		// hidden, so the WebView can restore its own state.
		if (customView != null) {
			customView.setVisibility(View.GONE);
			customViewContainer.removeView(customView);
			customView = null;
			customViewContainer.setVisibility(View.GONE);
			customViewCallback.onCustomViewHidden();
		}
		try {
			if (recordThread != null) {
				recordThread.stopBlow();
				recordThread = null;
			}
			// Each listener is told the landing page is closing and then cleared, so a later
			// launch must register listeners again.
			if (bannerLandingListener != null)
				bannerLandingListener.bannerLandingPageResume();
			if (fsLandingListener != null)
				fsLandingListener.fsLandingPageResume();
			if (videoLandingListener != null)
				videoLandingListener.videoLandingPageResume();
			bannerLandingListener = null;
			fsLandingListener = null;
			videoLandingListener =null;
			if (openInBrowser) {
				AdBaseController.browserView = null;
			}
			adEntity = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}
	
	MeasuredVideoView videoView = null;
	TextView videoTitleView = null;
	ImageView closeButton = null;
	
	/**
	 * 开始播放视频
	 */
	public final void startVideo() {
		if(videoView != null && videoTitleView != null && !videoStarted) {
			videoStarted = true;
			new ProgressUpdater(this).start();
			videoView.start();
			videoTitleView.setVisibility(View.VISIBLE);
			if(closeButton != null)
				closeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 底部操作按钮
	 */
	public final void addBottomBar() {
		double sDensity = OmgScreenCalc.getDensity(this);
        double height = OmgScreenCalc.convertToScreenPixels(43, sDensity);
        double progress_height = OmgScreenCalc.convertToScreenPixels(10, sDensity);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
			LayoutParams.FILL_PARENT,
			(int)progress_height
        );
        
        bottomBar =  new CountdownView(this);
        bottomBar.setVisibility(View.GONE);
        
        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams rlt = new RelativeLayout.LayoutParams(
        	 LayoutParams.FILL_PARENT,
        	 LayoutParams.FILL_PARENT
        );
        // Id 51 on the toolbar row is what this ABOVE rule refers to, as in plain mode.
        rlt.addRule(RelativeLayout.ABOVE, 51);
        
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
     		LayoutParams.FILL_PARENT,
     		(int)height
        );
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout ll = new LinearLayout(this);
        ll.setId(51);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		 LayoutParams.WRAP_CONTENT,
        		 (int)height,
               1
        );
        params.gravity = Gravity.CENTER_VERTICAL;
        
        try {
            InputStream in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_bgimg.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_bgimg.png");
            }
            bgDrawable = new BitmapDrawable(in);
            in.close();
            
            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_bgimg_prs.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_bgimg_prs.png");
            }
            bgPressedDrawable = new BitmapDrawable(in);
            in.close();

            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_back_grey.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_back_grey.png");
            }
            BitmapDrawable backBitmapDrawable = new BitmapDrawable(in);
            in.close();
            
            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_next_grey.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_next_grey.png");
            }
            BitmapDrawable nextBitmapDrawable = new BitmapDrawable(in);
            in.close();
            
            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_pause.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_pause.png");
            }
            BitmapDrawable pauseBitmapDrawable = new BitmapDrawable(in);
            in.close();

            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_share.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_share.png");
            }
            BitmapDrawable shareBitmapDrawable = new BitmapDrawable(in);
            in.close();

            in = this.getClass().getResourceAsStream("/com/android/omg/assets/webview_bar_close.png");
            if(in == null) {
                in = OmgUtilTool.openAssetStream(this,"webview_bar_close.png");
            }
            BitmapDrawable closeBitmapDrawable = new BitmapDrawable(in);
            in.close();

            backButton = new ImageView(this);
            backButton.setId(1);
            backButton.setImageDrawable(backBitmapDrawable);
            backButton.setBackgroundDrawable(bgDrawable);
            backButton.setPadding(0, 12, 0, 12);

            nextButton = new ImageView(this);
            nextButton.setId(2);
            nextButton.setBackgroundDrawable(bgDrawable);
            nextButton.setImageDrawable(nextBitmapDrawable);
            nextButton.setPadding(0, 12, 0, 12);

            refreshButton = new ImageView(this);
            refreshButton.setId(6);
            refreshButton.setImageDrawable(pauseBitmapDrawable);
            refreshButton.setBackgroundDrawable(bgDrawable);
            refreshButton.setPadding(0, 12, 0, 12);

            ImageView forwardButton = new ImageView(this);
            forwardButton.setId(4);
            forwardButton.setImageDrawable(shareBitmapDrawable);
            forwardButton.setBackgroundDrawable(bgDrawable);
            forwardButton.setOnTouchListener(new ButtonTouchListener(this));
            forwardButton.setPadding(0, 12, 0, 12);

            ImageView closeButton = new ImageView(this);
            closeButton.setId(5);
            closeButton.setImageDrawable(closeBitmapDrawable);
            closeButton.setBackgroundDrawable(bgDrawable);
            closeButton.setOnTouchListener(new ButtonTouchListener(this));
            closeButton.setPadding(0, 12, 0, 12);

            ll.addView(backButton, params);
            ll.addView(nextButton, params);
            ll.addView(refreshButton, params);
            ll.addView(forwardButton, params);
            ll.addView(closeButton, params);

            rl.addView(ll, layout);
            // The toolbar is added after the web container, so it draws over the bottom 43-unit
            // strip of the page.
            rootLayout.addView(rl);
            rootLayout.addView(bottomBar, progressParams);
        }catch (Exception e){
            e.printStackTrace();
        }
		
	}
    

    /** s2s video vars starts */
    private S2sVideoInfo s2sInfo;
    boolean videoStarted = false;
    
    /**
     * -2 means playback has never been interrupted. Losing focus stores the current position, and
     * regaining focus seeks to it and sets -1. A value of -1 still resumes playback on focus, but
     * without seeking.
     */
    private int seekPosition = -2;
    boolean needResume = false;
    
    /**
     * Matches a single CJK unified ideograph; setupVideoPlayer uses it to percent-encode such
     * characters in the video URL.
     */
    private String chineseRegex = "[\\u4e00-\\u9fa5]";
    /** s2s video vars end */
    
    
	boolean urlCheckEnabled = true;
	
	/**
	 * The cache file for the current video, or "" when the video has no extension and is only
	 * streamed.
	 */
	public String videoPath = "";

	/**
	 * Created when the activity object is built, normally on the main thread, so posted tasks run
	 * on the UI thread.
	 */
	Handler uiHandler = new Handler();
	
	
	/**
	 * Interstitial mode removes this sendCount from ItlRegistry's send-count map. Plain mode stops
	 * the timer, destroys webView and removes the clicked adapter without calling onPageComplete,
	 * so a report is lost if it has not already fired. Browser mode does its cleanup in
	 * closeWebView.
	 */
	@Override
	protected void onDestroy() {
		
		if(!isBrowserMode) {
			if(isInterstitial) {
				ItlRegistry.getInstance();
	        	HashMap it = ItlRegistry.getSendCountMap();
	        	if(it != null) {
	        		if(it.containsKey(sendCount)) {
	        			it.remove(sendCount);
	        		}
	        	}
			} else {
				stopTimer();
	          if (webView != null) {
	              webView.stopLoading();
	              webView.destroy();
	              webView = null;
	          }
	          if(!TextUtils.isEmpty(clickSingleton)) {
	          	AdapterRegistry.getInstance();
	          	HashMap<String,OmgAdapter> map = AdapterRegistry.getAdapters();
	          	if(map.containsKey(clickSingleton)) {
	          		map.remove(clickSingleton);
	        	}
	          }
			}
		}
		
        super.onDestroy();
    }


    /**
     * DownloadManager is used, entirely through reflection, only when adWebView has no loaded
     * page, the API level is 9 or higher, the MIME type is an APK and external storage is mounted.
     * Anything else is handed to an ACTION_VIEW intent. In both cases, when no page was loaded the
     * activity then closes.
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        try {
            LogUtil.addLog("onDownloadStart");
            int version = Integer.valueOf(android.os.Build.VERSION.SDK);
            if(adWebView.getUrl()==null && version>=9
            		&& mimetype.equalsIgnoreCase("application/vnd.android.package-archive")
                    && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                try{
                    Class<?> downloadManagerClass =  getClass().getClassLoader().loadClass("android.app.DownloadManager");
                    Object objDownloadManager = Context.class.getField("DOWNLOAD_SERVICE").get(null);
                    objDownloadManager = getSystemService(objDownloadManager.toString());

                    Uri uri = Uri.parse(url);

                    Class<?> downloadRequestClass =  getClass().getClassLoader().loadClass("android.app.DownloadManager$Request");
                    Object objDownloadRequest = downloadRequestClass.getConstructor(Uri.class).newInstance(uri);

                    Method requestSetNetworkTypes = downloadRequestClass.getMethod("setAllowedNetworkTypes", int.class);
                    // The request is allowed on mobile data or Wi-Fi by OR-ing both flags, and
                    // roaming is turned off below.
                    int requestValue = downloadRequestClass.getField("NETWORK_MOBILE").getInt(null);
                    requestValue |= downloadRequestClass.getField("NETWORK_WIFI").getInt(null);
                    requestSetNetworkTypes.invoke(objDownloadRequest, requestValue);

                    Method requestSetAllowedOverRoaming = downloadRequestClass.getMethod("setAllowedOverRoaming", boolean.class);
                    requestSetAllowedOverRoaming.invoke(objDownloadRequest, false);

                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String aMimeType = mimeTypeMap.getMimeTypeFromExtension(extension);

                    Method requestSetMimeType = downloadRequestClass.getMethod("setMimeType", String.class);
                    requestSetMimeType.invoke(objDownloadRequest, aMimeType);

                    Method requestSetShowRunningNotification = downloadRequestClass.getMethod("setShowRunningNotification", boolean.class);
                    requestSetShowRunningNotification.invoke(objDownloadRequest, true);

                    Method requestSetVisibleInDownloadsUi = downloadRequestClass.getMethod("setVisibleInDownloadsUi", boolean.class);
                    requestSetVisibleInDownloadsUi.invoke(objDownloadRequest, true);

                    boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    Method requestSetDestinationInExternalPublicDir =  downloadRequestClass.getMethod("setDestinationInExternalPublicDir", String.class, String.class);

                    Date d = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String nowDateStr = format.format(d);
                    String fileName = nowDateStr + ".apk";
                    if(url != null && url.lastIndexOf("/") != -1){
                        fileName = url.substring((url.lastIndexOf("/") + 1));
                        if(fileName != null && fileName.length() > 0){
                            if(fileName.toLowerCase().contains(".apk")){
                                fileName = fileName.toLowerCase().replace(".apk", nowDateStr + ".apk");
                            }else{
                                fileName = fileName + nowDateStr + ".apk";
                            }
                        }else{
                            fileName = nowDateStr + ".apk";
                        }
                    }
                    if (externalStorageAvailable) {
                        // A Content-Disposition filename replaces the URL-derived name. For
                        // example, attachment; filename="dir/x.apk" gives "x.apk". If
                        // lastPathSegment returns null, the URL-derived name is kept.
                        if(contentDisposition!=null&&contentDisposition.toLowerCase().contains("filename=")){
                            String dispositionName = lastPathSegment(contentDisposition.replaceFirst("(?is)^.*filename=\"?([^\";]*)\"?.*$", "$1"));
                            if (dispositionName != null) {
                                fileName = dispositionName;
                            }
                        }
                        Field environmentDirectory = Environment.class.getField("DIRECTORY_DOWNLOADS");
                        String directory = environmentDirectory.get(null).toString();

                        // Falls back to "download" under the SD card path when the platform's
                        // downloads directory name is empty.
                        if(directory.length() == 0){
                            directory = Utils.getSDPath() + "/download";
                        }

                        requestSetDestinationInExternalPublicDir.invoke(objDownloadRequest, directory, fileName);
                    }

                    Method requestSetTitle = downloadRequestClass.getMethod("setTitle", CharSequence.class);
                    String appName = "下载应用";
                    requestSetTitle.invoke(objDownloadRequest, appName);


                    Method downloadManagerEnqueue = downloadManagerClass.getMethod("enqueue", downloadRequestClass);
                    // The id returned by enqueue ties the saved tracking file to this download.
                    long downloadId = (Long) downloadManagerEnqueue.invoke(objDownloadManager, objDownloadRequest);

                    // The tracking data is written encrypted by EncryptUtil to a private app file
                    // named "ad_download_" plus a timestamp, "_" and the download id, plus ".txt".
                    if (downloadTrack!= null && downloadTrack.length() > 0) {
	                    // 将下载URl存入私有文件中
	                    FileOutputStream out_s = openFileOutput(
	    						"ad_download_" + format.format(new Date()) + "_" + downloadId + ".txt",
	    						MODE_PRIVATE);
	                    byte[] downloadByte = downloadTrack.getBytes();
	                    out_s.write(EncryptUtil.encrypt(downloadByte));
	                    out_s.flush();
	    				out_s.close();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else{
                // The fallback asks the system to open the URL. For "video/mp4" the MIME type is
                // set explicitly so a video player is offered.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (mimetype.equalsIgnoreCase("video/mp4")) {
                    intent.setDataAndType(uri, mimetype);
                }
                startActivity(intent);
            }
            // No loaded page means this activity existed only to start the download, so it closes.
            // A failure anywhere in the method is logged through LogUtil.
            if(adWebView.getUrl()==null) {
            	closeWebView();
            }
        } catch(Exception ex){
            LogUtil.addErrorLog(ex.getMessage());
        }
    }
    
    
    /**
     * Strips directories and rejects names that are not usable: "a/b.apk" gives "b.apk", while "",
     * "." and ".." give null.
     */
    private static String lastPathSegment(String name) {
        String base = new File(name).getName();
        if (base.length() == 0 || base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }

    /**
     * In browser mode, back steps through adWebView history and closes the page when there is
     * none. In interstitial mode the key is consumed and ignored. In plain mode a splash page
     * first notifies OmgSplash's listener, then the activity finishes. Other keys go to the
     * superclass, and the method returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	if(isBrowserMode) {
        		// 判断webview是否可以后退
                if (adWebView != null && adWebView.canGoBack()) {
                	// 后退操作
                	adWebView.goBack();
                } else {
                	closeWebView();
                }
                return true;
        	}
        	
        	
        	if(isInterstitial) {
        		// ignore the back button
        		return true;
        	}
        	else {
        		// splash events
        		if (null != OmgSplash.splashListener && isSplash) {
        			OmgSplash.splashListener.onSplashClose();
        		}
                finish();
        	}
        }
        super.onKeyDown(keyCode,event);
        return false;
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    /**
     * Losing focus hides the title and close button, saves the playback position and pauses.
     * Regaining focus after a pause seeks to a saved position of 0 or more, shows the controls
     * again and resumes. For example, losing focus at 12000 ms stores 12000, and the next focus
     * seeks there and sets -1. It assumes videoTitleView exists whenever videoView does, which
     * setupVideoPlayer ensures.
     */
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus) {
			if (videoView != null && seekPosition != -2){
				if (seekPosition >= 0) {
					videoView.seekTo(seekPosition);
					seekPosition = -1;
				}
				videoTitleView.setVisibility(View.VISIBLE);
				if(closeButton != null)
					closeButton.setVisibility(View.VISIBLE);
				videoView.start();
				needResume = false;
			}
		} else {
			if (videoView != null ) {
				videoTitleView.setVisibility(View.GONE);
				if(closeButton != null)
					closeButton.setVisibility(View.GONE);
				seekPosition = videoView.getCurrentPosition();
				videoView.pause();
			}
		}
	}
	
	/**
	 * Holds adWebView inside the LinearLayout in webContainer; it is built once in setupWebView.
	 */
	private FrameLayout webViewHolder;
   
    /**
     * The page address loaded in plain mode, from the "link" extra; shareLink sends its current
     * value.
     */
    String link;

    /** 页面的JS接口所在的AdWebView */
    AdWebView jsBridge;
    /** 视频插屏的适配器在ItlRegistry中的键 */
    String adapterKey;
    /** 准备好后立即播放 */
    boolean autoPlay = true;
    /**
     * videoLayout is set in setupVideoPlayer to the RelativeLayout holding the video.
     * videoCloseButton aliases closeButton and is null when the video is not closable.
     */
    View videoLayout;
    View videoCloseButton;
    /**
     * These three are written only through the static setters below, which let helper classes
     * outside this activity update its private state.
     */
    private boolean videoShowing = true;
    private String videoFile;
    private boolean preparePending = true;

    /** 在落地页中打开链接 */
    public static void open(Context context, String link) {
        // Supplies only "link", so the new activity runs in plain mode: no "isIxriLix" or "isItl"
        // extra, and a non-splash page.
        Intent intent = new Intent(context, OmgWebView.class);
        intent.putExtra("link", link);
        context.startActivity(intent);
    }

    /**
     * Static accessors that take the activity explicitly, for helper classes that hold a reference
     * to it.
     */
    static void setVideoShowing(OmgWebView view, boolean showing) {
        view.videoShowing = showing;
    }

    static void setVideoFile(OmgWebView view, String file) {
        view.videoFile = file;
    }

    static void setPreparePending(OmgWebView view, boolean pending) {
        view.preparePending = pending;
    }

    /** 打开2秒后：页面即使还没加载完也报告点击 */
    void onTimerTick() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishPage();
            }
        });
    }

}
