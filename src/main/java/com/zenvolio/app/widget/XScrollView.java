/*
 * ScrollView that wraps caller-supplied content between a pull-down refresh header and a load-more
 * footer, all in one vertical container. Downward pulls at the top are intercepted and move the
 * header, and a release past the header's height calls onRefresh. Scrolling to the bottom in auto
 * mode, or tapping the footer, calls onLoadMore. The refreshing and loadingMore flags block repeat
 * calls until the owner calls stopRefresh or stopLoadMore.
 */
package com.zenvolio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvolio.biaobai.R;

/**
 * 可下拉刷新、滚动到底部加载更多的ScrollView，内容由setContent设置
 */
public class XScrollView extends ScrollView implements View.OnClickListener {

	private final LinearLayout container;
	private final View headerView;
	private final View arrowImageView;
	private final View progressBar;
	private final TextView tipsTextView;
	private final TextView lastUpdatedTextView;
	private final View footerView;
	private final View loadMoreTextView;
	private final View loadingLayout;
	/**
	 * Natural height of the header, and a top padding of minus this hides the header above the
	 * content.
	 */
	private final int headerHeight;

	private OnScrollLoadListener listener = null;
	private boolean pullRefreshEnabled = false;
	private boolean autoLoadMore = false;
	private boolean loadMoreEnabled = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	/**
	 * -1 means no touch start is recorded, which makes the pull offset 0.
	 */
	private float startY = -1;

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);

		headerView = inflater.inflate(R.layout.widget_refreshlist_header, container, false);
		arrowImageView = headerView.findViewById(R.id.head_arrowImageView);
		progressBar = headerView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		// UNSPECIFIED specs measure the header at its own size before any layout, so headerHeight
		// is already known in the constructor.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		container.addView(headerView);

		footerView = inflater.inflate(R.layout.widget_refreshlist_footer, container, false);
		loadMoreTextView = footerView.findViewById(R.id.load_more_tv);
		((TextView) loadMoreTextView).setText("查看更多");
		loadingLayout = footerView.findViewById(R.id.loading_layout);
		footerView.setOnClickListener(this);
		footerView.setVisibility(GONE);
		container.addView(footerView);
		addView(container);
	}

	/** 设置头部和底部之间的内容 */
	public final void setContent(View content) {
		// Index 1 places the content between the header (0) and the footer, and a second call
		// inserts above the earlier content.
		container.addView(content, 1);
	}

	public final void enablePullRefresh() {
		pullRefreshEnabled = true;
	}

	public final void enableAutoLoadMore() {
		autoLoadMore = true;
	}

	public final void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		footerView.setVisibility(enabled ? VISIBLE : GONE);
	}

	public final void setListener(OnScrollLoadListener l) {
		listener = l;
	}

	public final void setRefreshTime(String time) {
		lastUpdatedTextView.setText(time);
	}

	public final void stopRefresh() {
		refreshing = false;
		headerView.setPadding(0, -headerHeight, 0, 0);
		tipsTextView.setText("下拉刷新");
		progressBar.setVisibility(GONE);
		arrowImageView.setVisibility(VISIBLE);
	}

	public final void stopLoadMore() {
		loadingMore = false;
		loadingLayout.setVisibility(GONE);
		loadMoreTextView.setVisibility(VISIBLE);
	}

	private void startRefresh() {
		refreshing = true;
		headerView.setPadding(0, 0, 0, 0);
		tipsTextView.setText("加载中...");
		arrowImageView.setVisibility(GONE);
		progressBar.setVisibility(VISIBLE);
		listener.onRefresh();
	}

	private void loadMore() {
		// The call is ignored without a listener, while loading is disabled or while a load runs,
		// and loadingMore stays true until stopLoadMore.
		if (listener != null && loadMoreEnabled && !loadingMore) {
			loadingMore = true;
			loadMoreTextView.setVisibility(GONE);
			loadingLayout.setVisibility(VISIBLE);
			listener.onLoadMore();
		}
	}

	@Override
	public final void onClick(View v) {
		loadMore();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// This fires only when scrolling down and the bottom of the viewport reaches the
		// container's end, e.g. an 800-pixel view at scroll 1200 in a 2000-pixel container gives
		// 2000 >= 2000.
		if (autoLoadMore && t > oldt && t + getHeight() >= container.getHeight()) {
			loadMore();
		}
	}

	/** 在顶部向下拉时由本视图处理，不交给内容 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (pullRefreshEnabled && listener != null && !refreshing) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				startY = ev.getY();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0 && ev.getY() > startY) {
				// Intercepting a downward move at the very top keeps the content from consuming
				// the pull, so onTouchEvent receives it.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullRefreshEnabled && listener != null && !refreshing) {
			// 在顶部向下拉时显示头部，拉过头部的高度后松开即刷新
			int offsetY = startY < 0 ? 0 : (int) (ev.getY() - startY) / 2;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// With no recorded start, or while scrolled below the top, the current point
				// becomes the new start instead of moving the header.
				if (startY < 0 || getScrollY() > 0) {
					startY = ev.getY();
				} else if (offsetY > 0) {
					// offsetY is half the finger travel, cast before dividing, so a start at 100
					// and a finger at 301 give 100. With headerHeight 80 the top padding becomes
					// 20, the whole header shows and the release-to-refresh tip appears, while an
					// offset of 50 gives -30 and the pull-to-refresh tip.
					headerView.setPadding(0, offsetY - headerHeight, 0, 0);
					tipsTextView.setText(offsetY > headerHeight ? "松开后刷新" : "下拉刷新");
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// offsetY was computed before this reset, so the release still sees how far the
				// header was pulled, and a pull of at most headerHeight hides the header again.
				startY = -1;
				if (offsetY > headerHeight) {
					startRefresh();
				} else {
					headerView.setPadding(0, -headerHeight, 0, 0);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
