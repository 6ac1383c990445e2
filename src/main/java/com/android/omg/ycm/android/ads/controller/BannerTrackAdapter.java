/*
 * Translates each banner tracking callback into a numeric event code for the controller's track
 * method: 33 for show, 34 to 42 for landing page, call, mail, SMS, video, calendar, resize, expand
 * and picture saving, and 97 to 100 for in-area, out-of-area, confirm and cancel clicks.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdBannerTrackListener;

final class BannerTrackAdapter implements AdBannerTrackListener
{
	/**
	 * 广告展示类指针
	 */
	private AdBannerController controller = null;

	/**
	 * @param controller
	 *            广告展示类指针
	 */
	BannerTrackAdapter(AdBannerController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onBanneMail()
	{
		// 邮件
		this.controller.track(36);
	}

	@Override
	public final void onBanneSms()
	{
		// SMS
		this.controller.track(37);
	}

	@Override
	public final void onBannerAreaClickCancle()
	{
		// 点击取消
		this.controller.track(100);
	}

	@Override
	public final void onBannerAreaClickConfirm()
	{
		// 点击确认
		this.controller.track(99);
	}

	@Override
	public final void onBannerCall()
	{
		// 拨号
		this.controller.track(35);
	}

	@Override
	public final void onBannerCreateCalendar()
	{
		// 添加日历
		this.controller.track(39);
	}

	@Override
	public final void onBannerExpand()
	{
		// 扩大
		this.controller.track(41);
	}

	@Override
	public final void onBannerInAreaClick()
	{
		// 区域内点击
		this.controller.track(97);
	}

	@Override
	public final void onBannerOpenLandingPage()
	{
		// 打开落地页
		this.controller.track(34);
	}

	@Override
	public final void onBannerOpenVideo()
	{
		// 打开视频
		this.controller.track(38);
	}

	@Override
	public final void onBannerOutAreaClick()
	{
		// 区域外点击
		this.controller.track(98);
	}

	@Override
	public final void onBannerResize()
	{
		// 缩小
		this.controller.track(40);
	}

	/**
	 * BannerWebViewLoadedListener calls onBannerShow on the controller's track listener once the
	 * web view has finished loading.
	 */
	@Override
	public final void onBannerShow()
	{
		// 显示
		this.controller.track(33);
	}

	@Override
	public final void onBannerStorePicture()
	{

		// 保存图片
		this.controller.track(42);
	}

}
