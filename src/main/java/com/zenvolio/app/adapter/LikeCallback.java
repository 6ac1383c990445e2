/*
 * Handles the result of a like request for one say row. On success it marks the item liked, counts
 * the like and refreshes the list; otherwise it shows a toast.
 */
package com.zenvolio.app.adapter;

import android.view.View;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.biaobai.R;

final class LikeCallback extends ResponseCallback {
    
    private final SayItem item;
    private final View view;
    
    LikeCallback(SayListAdapter adapter, SayItem item, View view){
        super();
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }
    
    final SayListAdapter adapter;
    
    @Override
    public final void onSuccess(ApiResponse rsp) {
        super.onSuccess(rsp);
        // Code 0 means success; any other code shows the response's own description.
        if(rsp.code == 0){
            item.islike = 1;
            item.likes++;
            // The button changes at once, before notifyDataSetChanged rebinds the row from the
            // updated item.
            view.setBackgroundResource(R.drawable.ic_like_active);
            adapter.notifyDataSetChanged();
        }else{
            UiUtil.showToast(adapter.context, rsp.describe());
        }
    }

    @Override
    public final void onFailure(String msg, Throwable err) {
        super.onFailure(msg, err);
        UiUtil.showToast(adapter.context, R.string.network_error);
    }
    
}
