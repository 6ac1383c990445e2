/*
 * Handles clicks on the buttons of one say list row and is bound to the row position it was
 * created for. Each click looks up that position in the adapter's items and acts according to the
 * clicked view's id.
 */
package com.zenvolio.app.adapter;

import android.view.View;

import com.zenvolio.android.ResourceUtil;
import com.zenvolio.android.UiUtil;
import com.zenvolio.app.api.SayApi;
import com.zenvolio.app.helper.AppActions;
import com.zenvolio.biaobai.R;

public final class SayClickListener implements View.OnClickListener {
    final SayListAdapter adapter;
    
    public SayClickListener(SayListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    
    private int position = 0;
    
    @Override
    public final void onClick(View v) {
        // The item is read at click time from the adapter's current list, using the stored
        // position.
        SayItem item = adapter.items.get(position);
        switch (v.getId()) {
            case R.id.btn_invite_reply:{
                AppActions.share(adapter.context, ResourceUtil.getString(adapter.context, R.string.share_title), item.getShareContent());
            }
                break;
            case R.id.btn_say_add:{
                AppActions.openSayAdd(adapter.context);
            }
                break;
            case R.id.img_likes:{
                // An item already liked (islike 1) only gets a toast; otherwise the like request
                // is sent with a LikeCallback that updates the item and the clicked view.
                if(item.islike == 1){
                    UiUtil.showToast(adapter.context, "您已经点过赞了");
                }else{
                    SayApi.likeSay(adapter.context, item.sayid, new LikeCallback(adapter, item, v));
                } 
            }
                break;
            case R.id.img_comments:{
                // Opens the detail screen for this say, passing the item itself and true.
                AppActions.openSayDetail(adapter.context, item.sayid, item, true);
            }
                break;
            case R.id.img_more:{
                AppActions.share(adapter.context, ResourceUtil.getString(adapter.context, R.string.share_title), item.getShareContent());
            }
                break;
            // Ids with no case here do nothing.
            default:
                break;
        }
    }
    
}
