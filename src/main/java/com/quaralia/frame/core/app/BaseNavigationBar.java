/*
 * Wraps the frm_nb_bar view and looks up its back icon, right icon, right text and title once in
 * the constructor, so callers use the public fields directly. hide and setNBBackground act on the
 * whole bar.
 */
package com.quaralia.frame.core.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;

/** 基础界面的导航栏（frm_base中的frm_nb_bar） */
public class BaseNavigationBar {
	public ImageView nbBack;
	public ImageView nbRight;
	public TextView nbRightText;
	public TextView nbTitle;
	private final View bar;

	public BaseNavigationBar(View bar) {
		this.bar = bar;
		nbBack = (ImageView) bar.findViewById(R.id.nb_back);
		nbRight = (ImageView) bar.findViewById(R.id.nb_right);
		nbRightText = (TextView) bar.findViewById(R.id.nb_right_text);
		nbTitle = (TextView) bar.findViewById(R.id.nb_title);
	}

	public void setNBTitle(String title) {
		nbTitle.setText(title);
	}

	public void hide() {
		bar.setVisibility(View.GONE);
	}

	public void setNBBackground(int resId) {
		bar.setBackgroundResource(resId);
	}
}
