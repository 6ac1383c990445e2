/*
 * Binds SayItem rows to a ListView in two layouts. Guide rows (viewType 1) show text and two
 * buttons. Say rows (any other viewType) show content, relation text, like and comment counts,
 * action buttons, and a background that is either a color or a remote image. Items enter through
 * add, which wraps a SayEntity as a normal row, or through insert, which places a SayItem at a
 * clamped index. Each bind gives the row a fresh SayClickListener for its position. Image
 * backgrounds load through ImageLoader, and TagDrawableCallback later finds the row's view in
 * listView by its URL tag.
 */
package com.zenvolio.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvolio.android.ImageLoader;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.entity.SayEntity;
import com.zenvolio.app.helper.ColorPicker;
import com.zenvolio.biaobai.R;
import com.zenvolio.util.StringUtil;

import java.util.LinkedList;

/**
 * @类说明 : 印象显示适配器
 * 
 */
public final class SayListAdapter extends BaseAdapter {

    /**
     * These fields are package-visible because SayClickListener, LikeCallback and
     * TagDrawableCallback read items, context and listView directly.
     */
    LinkedList<SayItem> items;
    Context context;
    ListView listView;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public SayListAdapter(Context context, ListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        imageLoader = new ImageLoader();
    }

    public final void clear() {
        if (items != null) {
            items.clear();
            this.notifyDataSetChanged();
        }
    }

    public final void insert(int index, SayItem item) {
        if (items == null) {
            items = new LinkedList<SayItem>();
        }
        // Out-of-range indexes are clamped: with 3 items, index 7 becomes 3 (append) and -2
        // becomes 0 (front).
        if (index > items.size()) {
            index = items.size();
        }
        if (index < 0) {
            index = 0;
        }
        items.add(index, item);
        this.notifyDataSetChanged();
    }

    /**
     * Wraps the entity as a normal say row (type 0) at the end of the list.
     */
    public final void add(SayEntity say) {
        if (items == null) {
            items = new LinkedList<SayItem>();
        }
        items.addLast(new SayItem(say));
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return (null != items) ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return (null != items) ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final int getItemViewType(int position) {
        // Read from the item so the ListView recycles guide views and say views separately.
        return items.get(position).viewType;
    }
    
    @Override
    public final int getViewTypeCount() {
        // Two layouts, so every viewType must be 0 or 1 to fit this count.
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SayItem data = items.get(position);

        // Because each view type is recycled separately, a convertView here came from a row of the
        // same type, so the tag cast matches.
        if (data.viewType == 1) {
            GuideViewHolder holder;
            if (convertView == null) {
                holder = new GuideViewHolder();
                convertView = inflater.inflate(R.layout.layout_say_list_guide , null);
                holder.contentView = (TextView) convertView.findViewById(R.id.txt_content);
                holder.inviteButton = (Button) convertView.findViewById(R.id.btn_invite_reply);
                holder.addButton = (Button) convertView.findViewById(R.id.btn_say_add);
                // The listener is kept in the holder and attached to both buttons on every bind
                // below.
                holder.clickListener = new SayClickListener(this, position);
                convertView.setTag(holder);
            } else {
                holder = (GuideViewHolder) convertView.getTag();
                // a recycled view must act on the item now shown
                holder.clickListener = new SayClickListener(this, position);
            }
            holder.contentView.setText(data.content);
            holder.inviteButton.setOnClickListener(holder.clickListener);
            holder.addButton.setOnClickListener(holder.clickListener);
        } else {
            SayViewHolder holder;
            if (convertView == null) {
                holder = new SayViewHolder();
                convertView = inflater.inflate(R.layout.layout_say_list_item, null);
                holder.wrapView = convertView.findViewById(R.id.area_wrap);
                holder.contentView = (TextView) convertView.findViewById(R.id.say_content);
                holder.friendView = (TextView) convertView.findViewById(R.id.say_isfriend);
                holder.likesView = (TextView) convertView.findViewById(R.id.say_likes);
                holder.likeButton = (ImageButton) convertView.findViewById(R.id.img_likes);
                holder.commentsView = (TextView) convertView.findViewById(R.id.say_comments);
                holder.commentButton = (ImageButton) convertView.findViewById(R.id.img_comments);
                holder.moreButton = (ImageButton) convertView.findViewById(R.id.img_more);
                holder.bottomArea = convertView.findViewById(R.id.area_bottom);
                holder.clickListener = new SayClickListener(this, position);
                convertView.setTag(holder);
            } else {
                holder = (SayViewHolder) convertView.getTag();
                // a recycled view must act on the item now shown
                holder.clickListener = new SayClickListener(this, position);
            }

            holder.contentView.setText(data.content);
            holder.commentsView.setText(String.valueOf(data.comments));

                    
            holder.friendView.setText(data.user.getRelationText());
            holder.likesView.setText(String.valueOf(data.likes));
            // The like icon is set in both branches because a recycled view may still show the
            // previous row's state.
            if(data.islike == 1){
                holder.likeButton.setBackgroundResource(R.drawable.ic_like_active);
            }else{
                holder.likeButton.setBackgroundResource(R.drawable.ic_like);
            }
            // One listener serves all four views and tells them apart by view id.
            holder.likeButton.setOnClickListener(holder.clickListener);
            holder.moreButton.setOnClickListener(holder.clickListener);
            holder.bottomArea.setOnClickListener(holder.clickListener);
            holder.commentButton.setOnClickListener(holder.clickListener);
            
            // An empty background gets a random color, stored on the item so the row keeps that
            // color on later binds.
            if (StringUtil.isEmpty(data.background)) {
                data.background = ColorPicker.randomColor();
            }
            // A value that ColorPicker recognizes as a color is parsed directly; anything else is
            // treated as an image URL.
            if (ColorPicker.isColor(data.background)) {
                holder.wrapView.setBackgroundColor(Color.parseColor(data.background));
            } else {
                String url = data.background;
                // Tagging the view with its URL lets the load callback find it later; a recycled
                // view gets the new URL, so a late result for the old URL finds no view.
                holder.wrapView.setTag(url);
                Drawable cacheImage = imageLoader.loadDrawable(url,new TagDrawableCallback(this));
                // A null result means the image is not yet available, so the row gets a random
                // placeholder color, chosen anew on each bind.
                if (cacheImage == null) {
                    holder.wrapView.setBackgroundColor(Color.parseColor(ColorPicker
                            .randomColor()));
                } else {
                    UiUtil.setViewBackground(holder.wrapView, cacheImage);
                }
            }
        }
        return convertView;
    }
    
}
