/*
 * Handles the guide request sent after page 1 loads. A successful reply with a non-negative
 * position inserts a guide row into the adapter at that position; any other reply changes nothing.
 */
package com.zenvolio.app.say;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.ResourceUtil;
import com.zenvolio.app.adapter.SayItem;
import com.zenvolio.app.entity.SayGuideEntity;
import com.zenvolio.util.StringUtil;
import com.zenvolio.biaobai.R;

final class SayGuideCallback extends ResponseCallback {
	final SayListFragment fragment;

	SayGuideCallback(SayListFragment listFragment) {
		fragment = listFragment;
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		super.onSuccess(response);
		if (response.code == 0) {
			SayGuideEntity result = response
					.parseData(SayGuideEntity.class);
			if (result != null) {
				if (result.position >= 0) {
					// An empty content string falls back to the say_guide_content resource text.
					if (StringUtil.isEmpty(result.content)) {
						result.content = ResourceUtil.getString(fragment.context,
								R.string.say_guide_content);
					}
					SayItem item = new SayItem();
					// viewType 1 marks a guide row, which onItemClick does not open.
					item.viewType = 1;
					item.content = result.content;
					fragment.adapter.insert(result.position, item);
				}
			}
		}
	}
}
