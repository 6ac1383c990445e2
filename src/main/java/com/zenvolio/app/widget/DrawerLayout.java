/*
 * Overlay menu that is shown or hidden only through visibility, and close uses GONE, so the hidden
 * menu takes no layout space.
 */
package com.zenvolio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 盖在页面上的侧边菜单
 */
public class DrawerLayout extends LinearLayout {

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void open() {
		setVisibility(VISIBLE);
	}

	public final void close() {
		setVisibility(GONE);
	}
}
