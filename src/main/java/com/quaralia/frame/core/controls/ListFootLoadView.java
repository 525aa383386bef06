/*
 * A centred horizontal row holding a small ProgressBar and the text 正在加载..., padded 20 px above
 * and below, built entirely in code.
 */
package com.quaralia.frame.core.controls;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 列表底部的“正在加载”视图 */
public class ListFootLoadView extends LinearLayout {
	public ListFootLoadView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 20, 0, 20);
		addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		addView(text);
	}
}
