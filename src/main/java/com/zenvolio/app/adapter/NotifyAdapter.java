/*
 * Shows notifications as list rows with a title, content and relative time, plus an admin icon
 * shown only for one notification type. Items are appended through add, which creates the list on
 * first use and refreshes the view. A NotifyViewHolder kept in each view's tag avoids repeated
 * lookups when rows are recycled.
 */
package com.zenvolio.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvolio.app.entity.NotifyEntity;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.DateUtil;

import java.util.LinkedList;

/**
 * @类说明	: 通知列表适配器
 *
 */
public final class NotifyAdapter extends BaseAdapter {

	private LinkedList<NotifyEntity> notifications;
	private Context context;
	private LayoutInflater  inflater;
	
	public NotifyAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public final void clear() {
        if (notifications != null) {
            notifications.clear();
            this.notifyDataSetChanged();
        }
    }

    public final void add(NotifyEntity fb) {
        // The list is null until the first add, so getCount reports 0 before then.
        if(notifications == null){
            notifications = new LinkedList<NotifyEntity>();
        }
        notifications.addLast(fb);
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return (null != notifications) ? notifications.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return (null != notifications) ? notifications.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change when items are cleared and added again.
        return position;
    }
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    NotifyViewHolder holder;
        // The ListView only asks for positions below getCount, so the list is non-null here.
        NotifyEntity data = notifications.get(position);
        if (convertView== null) {
            holder = new NotifyViewHolder();
            // Inflated with no parent; the holder goes into the tag for reuse.
            convertView = inflater.inflate(R.layout.layout_notify_list_item, null);
            holder.adminAvatar = (ImageView) convertView.findViewById(R.id.img_admin);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(holder); 
        }else{
            holder = (NotifyViewHolder) convertView.getTag();
        }
        // Type 1 shows the admin icon and every other type hides it. Both branches are needed
        // because a recycled row may still carry the previous row's visibility.
        if(data.type==1){
            holder.adminAvatar.setVisibility(View.VISIBLE);
        }else{
            holder.adminAvatar.setVisibility(View.GONE);
        }
        holder.titleView.setText(data.title);
        holder.contentView.setText(data.content);
        holder.timeView.setText(DateUtil.timeAgo(data.getCreateDate()));      
        return convertView; 
	}

}
