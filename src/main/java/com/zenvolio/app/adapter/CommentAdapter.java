/*
 * Binds SayCommentEntity objects to list rows showing an avatar, the comment text and a relative
 * time. Comments are appended in order through add, and each change refreshes the list. Rows reuse
 * their views through a SayCommentViewHolder stored in each view's tag. Each user id gets one
 * randomly chosen avatar, remembered for the life of the adapter.
 */
package com.zenvolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvolio.app.entity.SayCommentEntity;
import com.zenvolio.app.helper.ColorPicker;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.DateUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * @类说明	: 评论列表适配器
 *
 */
public final class CommentAdapter extends BaseAdapter {

	private LinkedList<SayCommentEntity> comments;
	/**
	 * Maps a user id to the avatar drawable resource chosen for it, so a user keeps the same
	 * avatar when rows are rebound; clear does not empty this map.
	 */
	private Map<Integer, Integer> avatarCache = new HashMap<Integer, Integer>();
	
	private Context context;
	private LayoutInflater  inflater;
	
	public CommentAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public final void clear() {
        if (comments != null) {
            comments.clear();
            this.notifyDataSetChanged();
        }
    }

    public final void add(SayCommentEntity comment) {
        // The list is created on the first add, so before then getCount reports 0 and getItem
        // returns null.
        if(comments == null){
            comments = new LinkedList<SayCommentEntity>();
        }
        comments.addLast(comment);
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return (null != comments) ? comments.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return (null != comments) ? comments.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is cleared and refilled.
        return position;
    }
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SayCommentViewHolder holder;
		SayCommentEntity data = comments.get(position);
        if (convertView== null) {
            holder = new SayCommentViewHolder();
            // Inflated without a parent; the holder is stored as the view's tag so a recycled view
            // skips the lookups.
            convertView = inflater.inflate(R.layout.layout_say_detail_list_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(holder);
        }else{
            holder = (SayCommentViewHolder) convertView.getTag();
        }
        
        // Comments without a user all share id 0 and therefore one avatar.
        int uid = data.user != null ? data.user.userid : 0;
        if(!avatarCache.containsKey(uid)){
            avatarCache.put(uid, ColorPicker.randomAvatar());
        }
        holder.avatarView.setImageDrawable( context.getResources().getDrawable(avatarCache.get(uid)) );
        
        holder.contentView.setText(data.content);
        holder.timeView.setText(DateUtil.timeAgo(data.getCreateDate()));
        
        return convertView;
	}

}
