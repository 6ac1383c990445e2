/*
 * Keeps the hosting activity as context from onCreate onward, plus a rootView field that
 * subclasses fill.
 */
package com.zenvolio.app.say;

import android.content.Context;
import android.os.Bundle;
import android.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
	protected Context context;
	protected View rootView;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
}
