/*
 * A ListView with a pull-to-refresh header and an optional load-more footer. The header is
 * measured once and hidden behind a negative top padding. Touch moves that start while the first
 * visible item is 0 stretch that padding and step the header through normal, pull, release and
 * loading states in setState. Releasing in the release state calls the refresh listener, and the
 * caller must call onRefreshComplete to collapse the header again. The footer is attached only
 * while a load-more listener is set; in auto-load mode an idle scroll at the last row switches it
 * to loading and calls onLoadMore, and onLoadMoreComplete returns it to normal.
 */
package com.zenvolio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvolio.android.UiUtil;
import com.zenvolio.biaobai.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshListWidget extends ListView implements
		AbsListView.OnScrollListener {

	/**
	 * Footer state, one of the STATE_* values, kept apart from the header's LVS_* state;
	 * onLoadMoreComplete and onScrollStateChanged both test it.
	 */
	int loadState = 0;
	private Context context;

	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private int startY = 0;
	/**
	 * Stays -1 until the first onScroll callback, and drag tracking only begins while it is 0,
	 * that is, while the header row is at the top.
	 */
	private int firstVisibleItem = -1;
	private int currentY = 0;
	private int headerWidth;

	/**
	 * Measured header height: a top padding of -headerHeight hides the header, and 0 shows it
	 * fully.
	 */
	private int headerHeight;

	private boolean isTouchStarted = false;

	/**
	 * Current header state, one of LVS_*; it starts at 0, which is LVS_NORMAL.
	 */
	private int state;
	private static final int LVS_NORMAL = 0x0000;
	private static final int LVS_PULL_REFRESH = 0x0001;
	private static final int LVS_RELEASE_REFRESH = 0x0002;
	private static final int LVS_LOADING = 0x0003;

	// footer load states
	private static final int STATE_NORMAL = 0;
	static final int STATE_LOADING = 1;
	private static final int STATE_COMPLETE = 2;
	private static final int STATE_ERROR = 3;

	// list mode in which more items load automatically when scrolled to the bottom
	private static final int MODE_AUTO_LOAD = 1;

	private RotateAnimation rotateDownAnimation;
	private RotateAnimation rotateUpAnimation;
	/**
	 * Set when a drag goes from release back to pull, so setState plays rotateDownAnimation to
	 * undo the flip from rotateUpAnimation.
	 */
	private boolean arrowFlipped = false;
	private View headerView;
	private RelativeLayout footerView;
	
	/**
	 * Records whether footerView is attached, so updateFooter neither adds it twice nor removes it
	 * when absent.
	 */
	private boolean footerAdded = false;
	TextView loadMoreTextView;
	private View loadingLayout;
	TextView retryTextView;

	/**
	 * Set once the complete state is shown; from then on onScrollStateChanged never starts another
	 * auto-load.
	 */
	private boolean noMoreData = false;

	RefreshListener refreshListener;
	
	LoadMoreListener loadMoreListener;
	private int listMode;

	public RefreshListWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RefreshListWidget(Context context) {
		super(context);
		this.initViews(context);
	}

	/**
	 * Each footer state first hides all three footer children, then shows only its own.
	 */
	private void hideLoadingViews() {
		loadMoreTextView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		retryTextView.setVisibility(View.GONE);
}
	/**
	 * Updates the header views for the given LVS_* value and then stores it; an unknown value
	 * returns before state changes. Entering the pull state from normal leaves the arrow
	 * unrotated, because arrowFlipped is false then.
	 */
	private void setState(int state) {
		switch (state) {
		case LVS_NORMAL:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_NORMAL");
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.refreshlistwidget_arrow);
			break;
		case LVS_PULL_REFRESH:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_PULL_REFRESH");
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText("下拉刷新");
			arrowImageView.clearAnimation();
			if (arrowFlipped) {
				arrowFlipped = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateDownAnimation);
			}
			break;
		case LVS_RELEASE_REFRESH:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_RELEASE_REFRESH");
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText("松开后刷新");
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateUpAnimation);
			break;
		case LVS_LOADING:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_LOADING");
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("加载中...");
			break;
		default:
			return;
		}
		this.state = state;
	}

	/**
	 * Builds the header and the footer; the header is attached here, but the footer only later
	 * through updateFooter.
	 */
	private void initViews(Context context) {
		this.context = context;
		
		headerView = LayoutInflater.from(context).inflate(
				R.layout.widget_refreshlist_header, null);

		arrowImageView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(60);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);
		
		// Hours, minutes and seconds are not zero-padded, so nine past five and three seconds
		// prints as 9:5:3 after the date.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd H:m:s");
		lastUpdatedTextView.setText(format.format(new Date()));
		ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();

		// 为getChildMeasureSpec提供一个默认的布局参数
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// 根据布局参数测量头部视图
		int mHeadWidthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0,
				layoutParams.width);
		// A positive fixed height is measured EXACTLY; otherwise UNSPECIFIED lets the header take
		// its natural height.
		int mHeadHeightMeasureSpec;
		int tempHeight = layoutParams.height;
		if (tempHeight > 0) {
		    mHeadHeightMeasureSpec = MeasureSpec.makeMeasureSpec(tempHeight,
		            MeasureSpec.EXACTLY);
		} else {
		    mHeadHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
		            MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(mHeadWidthMeasureSpec, mHeadHeightMeasureSpec);
		
		// The header has not been laid out yet, so this explicit measure is the only source of its
		// height before it is hidden.
		headerHeight = this.headerView.getMeasuredHeight();
		headerWidth = this.headerView.getMeasuredWidth();

		// A top padding equal to minus the height pushes the content out of view, e.g. a height of
		// 80 gives a padding of -80.
		this.headerView.setPadding(0, -1 * headerHeight, 0, 0);
		this.headerView.invalidate();
		addHeaderView(this.headerView, null, false);
		//设置ListView的头部视图，实现下拉刷新

		rotateUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);
		
		footerView = (RelativeLayout)LayoutInflater.from(context).inflate(
				R.layout.widget_refreshlist_footer, null);
		loadMoreTextView = (TextView)footerView.findViewById(R.id.load_more_tv);
		loadingLayout = footerView.findViewById(R.id.loading_layout);
		retryTextView = (TextView)footerView.findViewById(R.id.retry_tv);
		footerView.setOnClickListener(new FooterClickListener(this));
		// The list listens to its own scrolling, so firstVisibleItem stays current and auto-load
		// can fire.
		setOnScrollListener(this);
	}

	final void updateFooter(final int type) {
		loadState = type;
		switch (loadState) {
		// The normal state attaches the footer when a load-more listener exists and detaches it
		// when there is none. It then shows the "see more" text, except in auto-load mode, where
		// the footer stays blank.
		case STATE_NORMAL:
			if(loadMoreListener != null){
				if(footerAdded){
				}else{
				addFooterView(footerView);
				footerAdded = true;}
			}else{
				if(footerAdded){
					removeFooterView(footerView);
					footerAdded = false;
				}
			}
			hideLoadingViews();
			if(listMode == MODE_AUTO_LOAD){
				loadMoreTextView.setVisibility(View.GONE);
				loadMoreTextView.setText("");
			}else{
				loadMoreTextView.setVisibility(View.VISIBLE);
				loadMoreTextView.setText("查看更多");
			}
			break;
		case STATE_LOADING:
			hideLoadingViews();
			loadingLayout.setVisibility(View.VISIBLE);
			break;

		case STATE_COMPLETE:
			// Marks the end of the data, detaches the footer and shows a toast.
			noMoreData = true;
			removeFooterView(footerView);
			UiUtil.showToast(context,"(*^__^*) 已经木有数据了");
			break;

		case STATE_ERROR:
			hideLoadingViews();
			retryTextView.setVisibility(View.VISIBLE);
			retryTextView.setText("o(︶︿︶)o 暂无数据，点击重试！");
			break;
		}
	}

	/** 下拉刷新的监听，为null时不能下拉 */
	public final void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/** 加载更多的监听，为null时去掉底部 */
	public final void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
		// Calling updateFooter right away applies the add or remove of the footer for the new
		// listener.
		updateFooter(STATE_NORMAL);
	}

	/** 滚动到底部时自动加载更多 */
	public final void setAutoLoadMode() {
		listMode = MODE_AUTO_LOAD;
		updateFooter(STATE_NORMAL);
	}

	public final void setLastUpdated(String text) {
		lastUpdatedTextView.setText(text);
	}

	/** 显示头部的加载状态并开始刷新 */
	public final void startRefresh() {
		// Shows the header fully and enters loading without any drag.
		headerView.setPadding(0, 0, 0, 0);
		setState(LVS_LOADING);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/** 刷新完成，收起头部 */
	public final void onRefreshComplete() {
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		setState(LVS_NORMAL);
	}

	/** 加载更多完成 */
	public final void onLoadMoreComplete() {
		// Only a footer that is still loading returns to normal, so an error or complete state set
		// in the meantime is kept.
		if (loadState == STATE_LOADING) {
			updateFooter(STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a refresh listener, events go straight to the ListView and no pull is possible.
		if (this.refreshListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!isTouchStarted && this.firstVisibleItem == 0) {
					startY = (int) ev.getY();
					isTouchStarted = true;
				}

				break;
			case MotionEvent.ACTION_UP:
				// Clears tracking so the next gesture measures from a fresh startY.
				isTouchStarted = false;
				arrowFlipped = false;

				// While loading, releasing leaves the header fully shown until onRefreshComplete().
				if (state == LVS_LOADING) {

				} else if (state == LVS_PULL_REFRESH) {
					headerView.setPadding(0, -1 * headerHeight, 0, 0);
					setState(LVS_NORMAL);

				} else if (state == LVS_RELEASE_REFRESH) {
					headerView.setPadding(0, 0, 0, 0);
					setState(LVS_LOADING);
					refreshListener.onRefresh();
				}

				break;

			case MotionEvent.ACTION_MOVE:
				currentY = (int) ev.getY();

				// Tracking can also start mid-gesture when the list reaches the top while the
				// finger moves; startY is then the point where that happened.
				if (!isTouchStarted && this.firstVisibleItem == 0) {
					startY = (int) ev.getY();
					isTouchStarted = true;
				}

				if (isTouchStarted && state != LVS_LOADING) {
					// Finger travel is halved to give resistance. With headerHeight 80, a 200 px
					// pull gives offset 100 and padding 20, and since 100 > 80 the header switches
					// to the release state.
					int offsetY = (currentY - startY) / 2;
					switch (state) {
					case LVS_NORMAL:
						if (offsetY > 0) {
							headerView.setPadding(0, offsetY - headerHeight, 0,
									0);
							setState(LVS_PULL_REFRESH);
						}
						break;
					case LVS_PULL_REFRESH:
						// Keeps the list pinned at its top while the header stretches.
						setSelection(0);
						headerView.setPadding(0, offsetY - headerHeight, 0, 0);
						if (offsetY < 0) {
							setState(LVS_NORMAL);
						} else if (offsetY > headerHeight) {
							setState(LVS_RELEASE_REFRESH);
						}
						break;
					case LVS_RELEASE_REFRESH:
						setSelection(0);
						headerView.setPadding(0, offsetY - headerHeight, 0, 0);
						// Back within the header height: return to pull and set arrowFlipped so
						// the arrow rotates back down.
						if (offsetY >= 0 && offsetY <= headerHeight) {
							arrowFlipped = true;
							setState(LVS_PULL_REFRESH);
						} else if (offsetY < 0) {
							setState(LVS_NORMAL);
						}
						break;
					}
				}

				break;
			}
		}
		// Every event still reaches the ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Auto-loading applies only after setAutoLoadMode.
		if(listMode != MODE_AUTO_LOAD){
			return;
		}
		if(!noMoreData){
		// When scrolling settles with the last row visible, the footer is set to loading before
		// onLoadMore runs. Later idle events then fail the STATE_NORMAL check until
		// onLoadMoreComplete.
		if (loadState == STATE_NORMAL && scrollState == SCROLL_STATE_IDLE) {
			int lastVisiblePos = view.getLastVisiblePosition();
			if(lastVisiblePos == view.getCount()-1){
				if(loadMoreListener != null && loadState == STATE_NORMAL){
					updateFooter(STATE_LOADING);
					loadMoreListener.onLoadMore();
				}
			}
		}}

	}
}
