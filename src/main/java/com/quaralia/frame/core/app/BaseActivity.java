/*
 * Base screen that inflates frm_base, wraps its bar in a BaseNavigationBar with the theme applied,
 * and routes the back icon to onNBBack. The right icon and right text both go to onNBRight, which
 * subclasses override. Subclasses put their own layout into frm_content through setLayout.
 */
package com.quaralia.frame.core.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;
import com.quaralia.frame.theme.ThemeHelper;

/**
 * 基础界面：主题导航栏、内容区、加载视图和状态视图。setLayout放入内容并注入ButterKnife视图。
 */
public class BaseActivity extends Activity {
	private BaseNavigationBar nbBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_base);
		nbBar = new BaseNavigationBar(findViewById(R.id.frm_nb_bar));
		ThemeHelper.applyNavigationBarTheme(nbBar, this);
		nbBar.nbBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNBBack();
			}
		});
		// One shared listener gives the icon and text forms of the right button the same action.
		View.OnClickListener right = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNBRight();
			}
		};
		nbBar.nbRight.setOnClickListener(right);
		nbBar.nbRightText.setOnClickListener(right);
	}

	public BaseNavigationBar getNbBar() {
		return nbBar;
	}

	public void setLayout(int layoutId) {
		getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.frm_content));
		// frm_content exists only once onCreate has set frm_base, so setLayout must follow
		// super.onCreate; injection comes after the inflate so ButterKnife can find the subclass's
		// views.
		ButterKnife.inject(this);
	}

	public Context getContext() {
		return this;
	}

	public Activity getActivity() {
		return this;
	}

	public void showLoading() {
		findViewById(R.id.frm_loading).setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		findViewById(R.id.frm_loading).setVisibility(View.GONE);
	}

	public void onNBBack() {
		// The default back action closes the screen; override it to intercept.
		finish();
	}

	public void onNBRight() {
	}

	public void showStatus(int iconRes, String text) {
		findViewById(R.id.frm_status).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.frm_status_icon)).setImageResource(iconRes);
		((TextView) findViewById(R.id.frm_status_text)).setText(text);
	}
}
