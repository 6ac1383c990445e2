/*
 * Shows feedback entries as list rows with the text, a relative time, and a reply area that
 * appears only when the entry has a reply. Entries are appended through add, which creates the
 * list on first use and refreshes the view. Rows reuse their views through a FeedbackViewHolder
 * kept in each view's tag.
 */
package com.zenvolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvolio.app.entity.FeedbackEntity;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.DateUtil;

import java.util.LinkedList;

/**
 * @类说明	: 意见反馈列表适配器
 *
 */
public final class FeedbackAdapter extends BaseAdapter {

	private LinkedList<FeedbackEntity> feedbacks;
	private Context context;
	private LayoutInflater  inflater;
	
	public FeedbackAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public final void clear() {
        if (feedbacks != null) {
            feedbacks.clear();
            this.notifyDataSetChanged();
        }
    }

    public final void add(FeedbackEntity fb) {
        // Created on the first add; until then getCount returns 0 and getItem returns null.
        if(feedbacks == null){
            feedbacks = new LinkedList<FeedbackEntity>();
        }
        feedbacks.addLast(fb);
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return (null != feedbacks) ? feedbacks.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return (null != feedbacks) ? feedbacks.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The position is the id, so ids shift when the list is cleared and refilled.
        return position;
    }
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder holder;
		FeedbackEntity data = feedbacks.get(position);
        if (convertView== null) {
            holder = new FeedbackViewHolder();
            // Inflated with no parent; the holder set as the tag below lets a recycled view skip
            // the lookups.
            convertView = inflater.inflate(R.layout.layout_feedback_list_item, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            holder.replyArea = convertView.findViewById(R.id.area_reply);
            holder.replyContentView = (TextView) convertView.findViewById(R.id.txt_reply_content);
            convertView.setTag(holder); 
        }else{
            holder = (FeedbackViewHolder) convertView.getTag();
        }
        
        holder.contentView.setText(data.content);
        holder.timeView.setText(DateUtil.timeAgo(data.getCreateDate()));
        
        // Only isreply 1 shows the reply; any other value hides the area with GONE, so it takes no
        // space. Both branches set visibility because a recycled view may still show a previous
        // row's reply.
        if(data.isreply==1){
            holder.replyArea.setVisibility(View.VISIBLE);
            holder.replyContentView.setText(data.replycontent);
        }else{
            holder.replyArea.setVisibility(View.GONE); 
        }
        
       
        return convertView;
	}

}
