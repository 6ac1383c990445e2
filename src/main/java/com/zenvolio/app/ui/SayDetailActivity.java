/*
 * Shows one post with its paged comments inside an XScrollView. onResume reads the post id and an
 * optional JSON copy from the intent, then binds the post directly or fetches it through
 * SayApi.getSay. Either way it reloads comments from page 1. loadComments shows cached comments
 * when the list is empty, checks the network and requests the page, passing a cache key built from
 * post id, page and size. Clicks post a comment, like the post once or share it, and
 * broadcastChange announces a change to the post by intent action.
 */
package com.zenvolio.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvolio.android.CacheUtils;
import com.zenvolio.android.DeviceInfo;
import com.zenvolio.android.ImageLoader;
import com.zenvolio.android.JsonUtil;
import com.zenvolio.android.ResourceUtil;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.adapter.CommentAdapter;
import com.zenvolio.app.api.SayApi;
import com.zenvolio.app.entity.SayCommentEntity;
import com.zenvolio.app.entity.SayCommentListEntity;
import com.zenvolio.app.entity.SayEntity;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.app.helper.ColorPicker;
import com.zenvolio.app.widget.OnScrollLoadListener;
import com.zenvolio.app.widget.XScrollView;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.DateUtil;
import com.zenvolio.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

public class SayDetailActivity extends BaseLoginActivity implements View.OnClickListener, OnScrollLoadListener 
{
	XScrollView scrollView;
	private ListView commentList = null;
	private View emptyView = null;
	ImageLoader imageLoader = new ImageLoader();

	View backBox = null;
	ImageButton backButton  = null;
	TextView titleView = null;
	View rightView = null;  
	ImageButton submitButton = null;
	EditText commentEdit = null;

	private View detailView = null;
	View areaWrap = null;
	private TextView isFriendView = null;
	private TextView contentView = null;
	private TextView commentsView = null;
	TextView likesView = null;
	ImageButton likeButton = null;
	private ImageButton moreButton = null;
	
	CommentAdapter commentAdapter = null;
	
	/**
	 * Read from the intent on every resume; a value of 0 or less ends the screen.
	 */
	private int sayId = 0;
	
	SayEntity say = null;
	
	/**
	 * Paging state for comments: loadComments advances page, and addComments sets total from the
	 * server count.
	 */
	int page = 1;
	int total = 0;
	int pageSize = 20;
	
	/**
	 * Sends the say_change action with the post id and a caller-chosen type. say must be non-null
	 * here, because its sayid is read.
	 */
	protected final void broadcastChange(int type)
	{
		Intent intent = new Intent();
		intent.setAction("com.zenvolio.receiver.say_change");
		intent.putExtra("sayid", say.sayid);
		intent.putExtra("type", type);
		this.sendBroadcast(intent);
	}
	
	/**
	 * With isReset the adapter is cleared first; otherwise rows are appended.
	 * commentListEntity.list must be non-null. The ListView height is recomputed through UiUtil
	 * after every batch.
	 */
	protected final void addComments(boolean isReset, SayCommentListEntity commentListEntity)
	{
		if(isReset)
		{
			commentAdapter.clear();
		}
		total = commentListEntity.totals;
		for(SayCommentEntity sayEntity: commentListEntity.list)
		{
			commentAdapter.add(sayEntity);	
		}
		UiUtil.fitListViewHeight(commentList);
	}
	
	public final void loadComments(boolean isReset)
	{
		if(isReset)
		{
			page = 1;
			total = 0;
		}
		else
		{
			// Example: on page 1 with pageSize 20, a total of 20 gives 20 >= 20, so loading ends
			// with a toast. A total of 45 moves to page 2, which asks for rows 21 to 40.
			if(page * pageSize >= total)
			{
				UiUtil.showToast(context, "已经加载完毕");
				scrollView.setLoadMoreEnabled(false);
				finishLoading();
				return;
			}
			else
			{
				page ++;
			}
		}
		
		// Example: post 12, page 2, size 20 gives the key "12$2$20".
		String cacheKey = sayId + "$" + page + "$" + pageSize;
		
		//获取缓存，直接显示
		try
		{
			// The cache is read only when no comments are shown yet, so cached rows never
			// duplicate rows already in the adapter. Any parse failure is printed and the network
			// path still runs.
			if(commentAdapter.getCount() == 0)
			{
				String cacheJson = CacheUtils.readCache(context, cacheKey);
				if(cacheJson != null)
				{
					SayCommentListEntity commentListEntity = JsonUtil.fromJson(cacheJson, SayCommentListEntity.class);
					if(commentListEntity != null && commentListEntity.list != null)
					{
						addComments(isReset, commentListEntity);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		//无网络环境，显示网络错误
		if (!DeviceInfo.isNetworkAvailable(context))
		{
			// Without a network, cached rows shown above stay, load-more is turned off and the
			// spinners stop.
			scrollView.setLoadMoreEnabled(false);
			finishLoading();
			UiUtil.showToast(context, R.string.network_error);
			return;
		}
		//调用接口
		SayApi.getComments(context, this.sayId, page, pageSize, new SayCommentsCallback(this, isReset, cacheKey));
	}

	@Override
	public final void onRefresh()
	{
		loadComments(true);
	}

	@Override
	public final void onLoadMore()
	{
		loadComments(false);
	}
	
	public final void bindData()
	{
		if(say == null)
		{
			return;
		}
		contentView.setText(say.content);
		commentsView.setText(String.valueOf(say.comments));
		// say.user must be non-null when bindData runs.
		isFriendView.setText(say.user.getRelationText());
		likesView.setText(String.valueOf(say.likes));
		
		// islike 1 shows the active icon; any other value shows the plain one.
		if(say.islike == 1)
		{
			likeButton.setBackgroundResource(R.drawable.ic_like_active);
		}
		else
		{
			likeButton.setBackgroundResource(R.drawable.ic_like);
		}
		
		// An empty background gets a random colour written back into say, so later calls to
		// bindData keep the same colour.
		if(StringUtil.isEmpty(say.background))
		{
			say.background = ColorPicker.randomColor();
		}
		// A background that is not a colour is treated as an image URL; the URL is stored as the
		// view's tag before loading starts.
		if(ColorPicker.isColor(say.background))
		{
			areaWrap.setBackgroundColor(Color.parseColor(say.background));
		}
		else
		{
			String imageUrl = say.background;
			areaWrap.setTag(imageUrl);
			Drawable drawable = imageLoader.loadDrawable(imageUrl, new SayImageCallback(this));
			// When loadDrawable returns null, a random colour is used instead of an image;
			// SayImageCallback receives this activity.
			if (drawable == null)
			{
				areaWrap.setBackgroundColor(Color.parseColor(ColorPicker.randomColor()));
			}
			else
			{
				UiUtil.setViewBackground(areaWrap, drawable);
			}
		}
	}
	
	protected final void finishLoading()
	{
		scrollView.stopRefresh();
		scrollView.stopLoadMore();
		scrollView.setRefreshTime(DateUtil.formatCurrentTime(""));
		// Run at the end of every load path; the empty view and the list are swapped according to
		// the current row count.
		if(commentList.getCount() <= 0)
		{
			emptyView.setVisibility(View.VISIBLE);
			commentList.setVisibility(View.GONE);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
			commentList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.actionbar_back_box:
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.btn_comment_submit:
			String content = commentEdit.getText().toString().trim();
			if(StringUtil.isEmpty(content))
			{
				UiUtil.showToast(context, "");
				break;
			}
			// A comment is sent only once the post is bound, even though the request itself only
			// uses sayId.
			if(say == null)
			{
				break;
			}
			SayApi.addComment(
				context,
				this.sayId,
				content,
				new SayCommentSubmitCallback(this)
			);
			break;
		case R.id.img_likes:
			if(say == null)
			{
				break;
			}
			// A second like is refused locally from islike, without a request.
			if(say.islike == 1)
			{
				UiUtil.showToast(context, R.string.repeat_click_likes);
			}
			else
			{
				SayApi.likeSay(context, say.sayid, new SayLikeCallback(this));
			}
			break;
		case R.id.img_more:
			if(say == null)
			{
				break;
			}
			AppActions.share(context, 
					ResourceUtil.getString(context, R.string.share_title),
					say.getShareContent()
			);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_say_detail);
		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setText(ResourceUtil.getString(context, R.string.say_detail_title));
		
		backBox = findViewById(R.id.actionbar_back_box);
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		backBox.setOnClickListener(this);
		
		// The right-hand action-bar view may be absent from this layout; it is hidden only when
		// found.
		rightView = findViewById(R.id.actionbar_right);
		if(rightView != null)
		{
			rightView.setVisibility(View.GONE);
		}
		// The post header and the comment list live in a separately inflated view, which is wired
		// up first and then handed to the scroll view through setContent.
		detailView = View.inflate(context, R.layout.layout_say_detail, null);
		areaWrap = detailView.findViewById(R.id.area_wrap);
		isFriendView = (TextView)detailView.findViewById(R.id.say_isfriend);
		contentView = (TextView)detailView.findViewById(R.id.say_content);
		commentsView = (TextView)detailView.findViewById(R.id.say_comments);
		likesView = (TextView)detailView.findViewById(R.id.say_likes);
		likeButton = (ImageButton)detailView.findViewById(R.id.img_likes);
		likeButton.setOnClickListener(this);
		moreButton = (ImageButton)detailView.findViewById(R.id.img_more);
		moreButton.setOnClickListener(this);

		scrollView = (XScrollView) findViewById(R.id.scroll_view);
		scrollView.enablePullRefresh();
		scrollView.setLoadMoreEnabled(true);
		scrollView.enableAutoLoadMore();
		scrollView.setListener(this);
		scrollView.setRefreshTime(DateUtil.formatCurrentTime(""));
		
		emptyView = detailView.findViewById(R.id.comment_list_empty);
		commentList = (ListView)detailView.findViewById(R.id.comment_list);
		// The comment list is made non-focusable, so focus is not taken by the list inside the
		// scroll view.
		commentList.setFocusable(false);
		commentList.setFocusableInTouchMode(false);
		
		commentAdapter = new CommentAdapter(context);
		commentList.setAdapter(commentAdapter);
		scrollView.setContent(detailView);
		
		commentEdit = (EditText)findViewById(R.id.edit_comment_content);
		submitButton  = (ImageButton)findViewById(R.id.btn_comment_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TCAgent.onResume(this);
		
		// say is cleared on every resume so that a post from an earlier resume is never bound when
		// the intent's JSON is missing or fails to parse.
		say = null;
		Intent intent = getIntent();
		sayId = intent.getIntExtra("sayid", 0);
		String sayString = intent.getStringExtra("entity");
		
		if(sayId <= 0)
		{
			UiUtil.showToast(context, "哎呀，程序开了个小差");
			finish();
			return;
		}
		if(!StringUtil.isEmpty(sayString))
		{
			say = JsonUtil.fromJson(sayString, SayEntity.class);
		}
		
		//如果say为空，直接调接口
		if(say == null)
		{
			// With no usable post in the intent, it is fetched by id, and SayDetailLoadCallback
			// receives this activity.
			SayApi.getSay(context, sayId, new SayDetailLoadCallback(this));
		}
		else
		{
			bindData();
		}
		// Comments always reload from page 1, whether the post came from the intent or is still
		// being fetched.
		loadComments(true);
	}
}
