/*
 * The banner container the app places in its layout. The core fills it with ads from the
 * configured platforms. Each platform view is first added hidden inside its own close-button
 * layer. showAd then reveals that layer and animates it over the previous one. Config fetches and
 * audience reports run on the scheduler. View work runs on the main-looper handler.
 */
package com.android.omg.adview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.omg.controller.OmgCore;
import com.android.omg.controller.adsmogoconfigsource.OmgConfigCenter;
import com.android.omg.flip.Flip3dAnimation;
import com.android.omg.itl.OmgConfigInterface;
import com.android.omg.util.ConfigScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * 横幅广告：应用放在界面上的布局。取配置后由OmgCore轮换各平台的广告，新广告以3D翻转或淡入替换旧广告，
 * 右侧(类型16为右上角)有关闭按钮
 */
public class OmgLayout extends RelativeLayout implements OmgConfigInterface {

	/** 在UI线程移除视图 */
	final class ViewHandler {
		/**
		 * Removal is posted to the main thread, so callers on scheduler or timer threads can use
		 * it.
		 */
		void handle(final ViewGroup group) {
			handler.post(new HideViewRunnable(OmgLayout.this, group));
		}
	}

	final Handler handler = new Handler(Looper.getMainLooper());
	OmgConfigCenter configCenter;
	final ConfigScheduler scheduler = new ConfigScheduler();
	BitmapDrawable closeDrawable;
	RelativeLayout.LayoutParams closeButtonParams;
	Button closeButton;
	final RelativeLayout adContainer;
	final WeakReference<Activity> activityReference;
	final WeakReference<OmgLayout> adsMogoLayoutReference;
	Animation pendingAnimation;
	/**
	 * Set when a flip starts, so the flip's callback removes the old layer.
	 */
	boolean removeOnFlip = false;
	final ViewHandler viewHandler = new ViewHandler();
	final View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeAd();
		}
	};

	private final OmgCore core;
	private ViewGroup oldView;
	private CloseButtonLayer currentLayer = null;
	private boolean flipping = false;
	private boolean audienceSent = false;
	private int transitions = 0;

	/** 横幅广告(类型2) */
	public OmgLayout(Activity activity, String appId) {
		this(activity, appId, 2, false, 0, 0, false, 0, false);
	}

	OmgLayout(Activity activity, String appId, int adType, boolean expressMode, int width, int height, boolean rotate,
			int adSize, boolean manualRefresh) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		adsMogoLayoutReference = new WeakReference<OmgLayout>(this);
		adContainer = new RelativeLayout(activity);
		// The inner ad container starts at 0×0 and centered. It mainly serves as the index point
		// for inserting platform layers.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
		params.addRule(CENTER_IN_PARENT);
		addView(adContainer, params);
		core = new OmgCore(this);
		// Bootstrap runs at once on the constructor's thread, after core exists, because it can
		// start rotation.
		new BootstrapRunnable(this, this, activity, appId, adType, expressMode, width, height, rotate, adSize, manualRefresh).run();
	}

	/** 调度器上的刷新：配置已有时开始轮换 */
	static void refreshAd(OmgLayout layout) {
		// Rotation starts only when at least one config has been loaded. Otherwise the refresh
		// does nothing.
		if (layout.configCenter.adsMogoConfigDataList.size() > 0) {
			layout.core.startRotate(true);
		}
	}

	static void setFlipping(OmgLayout layout, boolean flipping) {
		layout.flipping = flipping;
	}

	static void setOldView(OmgLayout layout, ViewGroup oldView) {
		layout.oldView = oldView;
	}

	/** 切换动画结束 */
	final void cleanupTransition() {
		pendingAnimation = null;
		oldView = null;
	}

	/** 切换后的晃动：1为晃动，0为没有 */
	final int getAnimationType() {
		return configCenter.isRotate_DEFINED_AD() ? 1 : 0;
	}

	/** 刷新：在调度器上重新取服务器的配置，然后onConfigLoaded */
	public final void refreshConfig() {
		scheduler.schedule(new ConfigFetchRunnable(this), 0, TimeUnit.SECONDS);
	}

	/** 重新取到服务器的配置 */
	final void onConfigLoaded() {
		core.startRotate(true);
	}

	/** 显示成功的广告，替换旧的广告 */
	public final void showAd(ViewGroup view) {
		// The layout is shown again only when no layer is current. For example, after closeAd has
		// cleared currentLayer and set it to GONE, the next ad makes the layout visible again.
		if (getVisibility() != VISIBLE && currentLayer == null) {
			setVisibility(VISIBLE);
		}
		// Views that came through addMogoView are already wrapped. Any other view is wrapped here
		// first, then its new parent layer is used.
		CloseButtonLayer layer = view.getParent() instanceof CloseButtonLayer ? (CloseButtonLayer) view.getParent() : null;
		if (layer == null) {
			addMogoView(view, null);
			layer = (CloseButtonLayer) view.getParent();
		}
		layer.setVisibility(VISIBLE);
		CloseButtonLayer old = currentLayer;
		currentLayer = layer;
		// The first ad, or the same layer shown again, needs no animation, and the transition
		// counter does not move.
		if (old == null || old == layer) {
			return;
		}
		transitions++;
		// Transitions alternate. The 1st, 3rd and later odd ones run an 800 ms 3D flip. The 2nd,
		// 4th and later even ones run a 500 ms fade-in of the new layer.
		if (transitions % 2 == 1) {
			Flip3dAnimation flip = new Flip3dAnimation(getWidth() / 2f, getHeight() / 2f, false, true);
			flip.setDuration(800);
			flip.setListener(new LayoutRemoveCallback(this, old));
			flip.setAnimationListener(new CloseAnimationListener(this, null));
			removeOnFlip = true;
			flipping = true;
			pendingAnimation = flip;
			layer.startAnimation(flip);
		} else {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(500);
			fade.setAnimationListener(new CloseAnimationListener(this, old));
			pendingAnimation = fade;
			layer.startAnimation(fade);
		}
	}

	/** 关闭按钮：停止轮换，移除广告 */
	final void closeAd() {
		core.stop();
		if (currentLayer != null) {
			// The old layer is handed to a timer task with no delay, so the hiding happens off
			// this call.
			new Timer().schedule(new HideTask(this, currentLayer), 0);
			currentLayer = null;
		}
		adContainer.removeAllViews();
		setVisibility(GONE);
	}

	/** 停止广告(应用退出界面时) */
	public final void stop() {
		core.stop();
		scheduler.shutdown();
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public OmgConfigCenter getOmgConfigCenter() {
		return configCenter;
	}

	@Override
	public ConfigScheduler getScheduler() {
		return scheduler;
	}

	/** 平台的广告视图：先隐藏地放入带关闭按钮的层中，请求成功后由showAd显示 */
	@Override
	public void addMogoView(View view, RelativeLayout.LayoutParams params) {
		Activity activity = activityReference.get();
		// The call is skipped once the activity is collected. It is also skipped for a view that
		// is already wrapped, so one view never gets two layers.
		if (activity == null || view.getParent() instanceof CloseButtonLayer) {
			return;
		}
		CloseButtonLayer layer = new CloseButtonLayer(this, activity, (ViewGroup) view, activity, this);
		if (params == null) {
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
		}
		layer.addView(view, params);
		layer.setVisibility(INVISIBLE);
		RelativeLayout.LayoutParams layerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layerParams.addRule(CENTER_IN_PARENT);
		// The layer goes in at the container's index, which pushes the container up one. New
		// layers therefore sit under the container in drawing order.
		addView(layer, indexOfChild(adContainer), layerParams);
	}

	@Override
	public boolean getIsOtherSizes() {
		// An ad size of 0 means the standard size. Any other value counts as another size.
		return configCenter.getAdSize() != 0;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public boolean isGetinfoRefresh() {
		return true;
	}

	/** 配置已就绪：开始轮换，第一次时报告受众 */
	@Override
	public void isReadyLoadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				core.startRotate(true);
			}
		});
		// Rotation restarts on every ready call, but the audience report goes out only on the
		// first.
		if (!audienceSent) {
			audienceSent = true;
			scheduler.schedule(new ControllerRunnable(this), 0, TimeUnit.SECONDS);
		}
	}

	@Override
	public void isSplashNotGetInfo() {
	}
}
