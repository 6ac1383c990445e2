/*
 * Detail screen for one say. A header with its text, counts, like and share buttons sits above a
 * paged comment list, with a comment box at the bottom. The say comes from the intent as JSON or,
 * failing that, from SayApi, and showSay fills the header in both cases. Comments load through
 * loadComments, which shows cached data while the list is empty and then asks the server through
 * SayCommentListCallback. Package-visible fields are shared with that callback and with the
 * listeners built in onCreate.
 */
package com.zenvolio.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvolio.android.CacheUtils;
import com.zenvolio.android.DeviceInfo;
import com.zenvolio.android.JsonUtil;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.adapter.CommentAdapter;
import com.zenvolio.app.api.SayApi;
import com.zenvolio.app.entity.SayCommentEntity;
import com.zenvolio.app.entity.SayCommentListEntity;
import com.zenvolio.app.entity.SayEntity;
import com.zenvolio.app.helper.ColorPicker;
import com.zenvolio.app.widget.DropDownListView;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.StringUtil;

public class SayDetailActivityOld extends BaseLoginActivity {

	View backBox = null;
	ImageButton backButton = null;
	TextView titleView = null;
	View rightView = null;

	ImageButton submitButton = null;
	EditText commentEdit = null;

	private View headerView = null;

	private TextView isFriendView = null;

	private TextView contentView = null;
	private TextView commentsView = null;

	TextView likesView = null;
	ImageButton likeButton = null;
	private ImageButton moreButton = null;

	/**
	 * Read from the sayid extra; any value of 0 or less makes onCreate close the screen.
	 */
	private int sayId = 0;// 标白的id
	/**
	 * Null until it is parsed from the entity extra or loaded by SayDetailLoadCallback2; the like
	 * and share listeners read it directly.
	 */
	SayEntity say = null;

	/**
	 * page starts at 1 and only loadComments changes it; totalComments takes the server's total
	 * through appendComments and is reset to 0 on each refresh.
	 */
	private int page = 1;
	int totalComments = 0;
	int pageSize = 20;
	DropDownListView listView;
	CommentAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_say_detail);
		this.titleView = (TextView) this.findViewById(R.id.actionbar_title);
		this.titleView.setText("内容详情");
		// 关闭按钮的实现
		this.backBox = findViewById(R.id.actionbar_back_box);
		this.backButton = (ImageButton) this.findViewById(R.id.actionbar_back);
		this.backBox.setOnClickListener(new SayDetailOldCloseClickListener(this));

		this.rightView = findViewById(R.id.actionbar_right);
		if (this.rightView != null) {
			this.rightView.setVisibility(View.GONE);
		}

		this.commentEdit = (EditText) this.findViewById(R.id.edit_comment_content);
		this.submitButton = (ImageButton) this.findViewById(R.id.btn_comment_submit);
		this.submitButton.setOnClickListener(new SayDetailOldCommentClickListener(this));

		this.listView = (DropDownListView) this.findViewById(R.id.list_saycommentlist);
		this.listView.setRefreshListener(new SayDetailOldRefreshListener(this));
		this.listView.setFooterClickListener(new SayDetailLoadMoreListener(this));
		this.listView.setOnItemClickListener(new SayDetailItemClickListener(this));

		// 头部view的处理
		this.headerView = View.inflate(this.context, R.layout.layout_say_detail, null);
		this.isFriendView = (TextView) this.headerView.findViewById(R.id.say_isfriend);
		this.contentView = (TextView) this.headerView.findViewById(R.id.say_content);
		this.commentsView = (TextView) this.headerView.findViewById(R.id.say_comments);
		this.likesView = (TextView) this.headerView.findViewById(R.id.say_likes);
		this.likeButton = (ImageButton) this.headerView.findViewById(R.id.img_likes);
		this.likeButton.setOnClickListener(new SayDetailLikeListener(this));
		this.moreButton = (ImageButton) this.headerView.findViewById(R.id.img_more);
		this.moreButton.setOnClickListener(new SayDetailShareListener(this));
		this.listView.addHeaderView(headerView);

		// 列表和适配器
		this.adapter = new CommentAdapter(context);
		this.listView.setAdapter(this.adapter);

		this.say = null;
		Intent intent = this.getIntent();
		this.sayId = intent.getIntExtra("sayid", 0);
		String sayObject = intent.getStringExtra("entity");
		// Without a positive id nothing can be loaded, so the screen closes, and return keeps
		// loadComments from running.
		if (this.sayId <= 0) {
			UiUtil.showToast(this.context, "哎呀，程序开了个小差");
			this.finish();
			return;
		}
		// The entity extra lets the header show at once with no request; if the extra is absent or
		// yields null, the detail is fetched instead.
		if (!StringUtil.isEmpty(sayObject)) {
			this.say = JsonUtil.fromJson(sayObject, SayEntity.class);
		}
		if (this.say == null) {
			// 载入数据
			SayApi.getSayDetail(context, sayId, new SayDetailLoadCallback2(this));
		} else {
			this.showSay();
		}
		this.loadComments(true);
	}

	/**
	 * A refresh clears the adapter first; totalComments takes the server's total, not the number
	 * of rows held.
	 */
	final protected void appendComments(boolean refresh, SayCommentListEntity data) {
		if (refresh) {
			this.adapter.clear();
		}
		this.totalComments = data.totals;
		for (SayCommentEntity item : data.list) {
			this.adapter.add(item);
		}
	}

	final public void loadComments(boolean refresh) {
		if (refresh) {
			page = 1;
			totalComments = 0;
		} else {
			// With pageSize 20 and totalComments 45: from page 2, 40 < 45, so page 3 is requested;
			// from page 3, 60 >= 45, so the method only reports that everything is loaded.
			if (page * pageSize >= totalComments) {
				// 已全部完成
				UiUtil.showToast(this.context, "已经加载完毕");
				listView.setRefreshing(false);
				listView.onLoadComplete();
				return;
			} else {
				page++;
			}
		}

		// One key per say, page and size: sayId 7, page 1 gives api_saycommentlist_7$1$20. The
		// callback writes the response under the same key.
		String cacheKey = "api_saycommentlist_" + sayId + "$" + page + "$" + pageSize;
		try {
			// Cached rows are used only while the list is empty, so on first open old data shows
			// before the network answer, which on refresh replaces it.
			if (adapter.getCount() == 0) {
				String lastResults = CacheUtils.readCache(context, cacheKey);
				if (lastResults != null) {
					SayCommentListEntity comments = JsonUtil.fromJson(lastResults, SayCommentListEntity.class);
					if (comments != null && comments.list != null) {
						appendComments(refresh, comments);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Offline, any cached page stays in place and no request is sent.
		if (!DeviceInfo.isNetworkAvailable(context)) {
			if (refresh)
				listView.setFooterText("加载完毕");
			else
				listView.onLoadComplete();
			UiUtil.showToast(context, R.string.network_error);
			return;
		}

		SayApi.getCommentList(context, sayId, page, pageSize, new SayCommentListCallback(this, refresh, cacheKey));
	}

	/**
	 * Tells other components that this say changed; SayLikeCallback2 passes type 1 after a like.
	 * It reads say.sayid, so say must be loaded.
	 */
	protected final void broadcastChange(int type) {
		Intent intent = new Intent();
		intent.setAction("com.zenvolio.receiver.say_change");
		intent.putExtra("sayid", this.say.sayid);
		intent.putExtra("type", type);
		this.sendBroadcast(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Does nothing while say is null. A missing background gets a random color that is stored back
	 * into say, so later calls keep the same color. A value ColorPicker rejects leaves the
	 * header's color unchanged.
	 */
	public final void showSay() {
		if (this.say != null) {
			this.contentView.setText(this.say.content);
			this.commentsView.setText(String.valueOf(this.say.comments));
			this.isFriendView.setText(this.say.user.getRelationText());
			this.likesView.setText(String.valueOf(this.say.likes));
			if (this.say.islike == 1) {
				this.likeButton.setBackgroundResource(R.drawable.ic_like_active);
			} else {
				this.likeButton.setBackgroundResource(R.drawable.ic_like);
			}
			if (StringUtil.isEmpty(this.say.background)) {
				this.say.background = ColorPicker.randomColor();
			}
			if (ColorPicker.isColor(this.say.background)) {
				this.headerView.setBackgroundColor(Color.parseColor(this.say.background));
			}
		}
	}

	/**
	 * The input is trimmed and an empty comment is refused; SayDetailOldCommentPostCallback
	 * handles the request's result.
	 */
	public final void submitComment() {
		String comment = this.commentEdit.getText().toString().trim();
		if (StringUtil.isEmpty(comment)) {
			UiUtil.showToast(this.context, "请输入内容");
			return;
		}
		SayApi.addComment(context, sayId, comment, new SayDetailOldCommentPostCallback(this));
	}
}
