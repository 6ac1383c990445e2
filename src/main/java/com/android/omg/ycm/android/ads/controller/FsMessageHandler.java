/*
 * Handles the result of a full-screen ad request on the handler's thread. Message 1 carries an ad
 * type and a serialized AdMaterial in its data bundle; if both exist and the HTML is non-empty,
 * the material is stored on the controller, its HTML is replaced by the MRAID creative, and
 * onFsReceived fires. A bad payload or message 2 fires onFsFailedToReceiveAd, and other codes are
 * ignored.
 */
package com.android.omg.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.omg.ycm.android.ads.base.AdMaterial;
import com.android.omg.ycm.android.ads.util.Utils;

final class FsMessageHandler extends Handler
{
	/**
	 * 广告展示类指针
	 */
	private AdFsController controller = null;

	/**
	 * @param controller
	 *            广告展示类指针
	 */
	FsMessageHandler(AdFsController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg != null)
		{
			if (msg.what == 1)
			{
				Bundle bundle = msg.getData();
				String type = bundle.getString("ad_type");
				AdMaterial data = (AdMaterial) (bundle.getSerializable("ad_material"));
				if (type != null && data != null && !TextUtils.isEmpty(data.getcHtmlData()))
				{
					this.controller.mAdMaterial = data;
					// The wrapped creative is built from the newly stored material and the ad
					// data, then written back over the raw HTML.
					String htmldata = Utils.getMraidCreative(this.controller.mContext,
							this.controller.mAdMaterial, this.controller.mData);
					this.controller.mAdMaterial.setcHtmlData(htmldata);
					if (this.controller.mControllerListener != null)
					{
						this.controller.mControllerListener.onFsReceived();
					}
				}
				else
				{
					if (this.controller.mControllerListener != null)
					{
						this.controller.mControllerListener.onFsFailedToReceiveAd();
					}
				}
			}
			else if (msg.what == 2)
			{
				if (this.controller.mControllerListener != null)
				{
					this.controller.mControllerListener.onFsFailedToReceiveAd();
				}
			}
		}
	}
}
