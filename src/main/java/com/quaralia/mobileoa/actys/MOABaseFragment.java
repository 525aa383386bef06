/*
 * Gives fragments the frm_base frame. onCreateView inflates it and themes the navigation bar.
 * setLayout, findViewById and the loading calls all work on that root view, so onCreateView must
 * have run before any of them.
 */
package com.quaralia.mobileoa.actys;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.BaseNavigationBar;
import com.quaralia.frame.theme.ThemeHelper;

/** 基础碎片：与BaseActivity相同的导航栏、内容区和加载视图 */
public class MOABaseFragment extends Fragment {
	private View rootView;
	private BaseNavigationBar nbBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached here; the fragment framework adds the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.frm_base, container, false);
		nbBar = new BaseNavigationBar(rootView.findViewById(R.id.frm_nb_bar));
		ThemeHelper.applyNavigationBarTheme(nbBar, getActivity());
		return rootView;
	}

	public BaseNavigationBar getNbBar() {
		return nbBar;
	}

	public void setLayout(int layoutId) {
		// Inflates the content into frm_content and attaches it there, then binds the annotated
		// fields against it.
		View content = getActivity().getLayoutInflater().inflate(layoutId,
				(ViewGroup) rootView.findViewById(R.id.frm_content));
		ButterKnife.inject(this, content);
	}

	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	public void showLoading() {
		rootView.findViewById(R.id.frm_loading).setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		rootView.findViewById(R.id.frm_loading).setVisibility(View.GONE);
	}
}
