package com.zenvolio.app.say;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
	protected Context context;
	protected View rootView;
	
	@Override
	public final void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		context = c();
	}
}
