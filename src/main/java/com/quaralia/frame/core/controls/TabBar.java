/*
 * Drives a row of tab item views from a TabModel array in the same order. init sets the titles,
 * wires the clicks and selects tab 0. The bar needs at least as many children as models, each
 * holding tabitem_icon, tabitem_title and tabitem_tips.
 */
package com.quaralia.frame.core.controls;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.tab.TabModel;

/** 底部标签栏：bar的第i个子视图（frm_tabitem）显示tabModels[i] */
public class TabBar {

	public interface OnTabClickListener {
		void tabbarItemClickListener(int i);
	}

	private final LinearLayout bar;
	private final TabModel[] tabModels;
	private OnTabClickListener listener;
	/**
	 * This default colour applies unless setBarColor is called before init.
	 */
	private int barColor = Color.BLUE;

	public TabBar(LinearLayout bar, TabModel[] tabModels) {
		this.bar = bar;
		this.tabModels = tabModels;
	}

	/** 选中标签的文字颜色 */
	public void setBarColor(int color) {
		// Takes effect at the next select, so titles already coloured keep their colour until
		// then.
		barColor = color;
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		this.listener = listener;
	}

	public void init() {
		for (int i = 0; i < tabModels.length; i++) {
			final int index = i;
			View item = bar.getChildAt(i);
			((TextView) item.findViewById(R.id.tabitem_title)).setText(tabModels[i].title);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selection is updated before the listener runs, so the listener sees the new
					// tab already highlighted.
					select(index);
					// Clicks made before a listener is set only change the selection.
					if (listener != null) {
						listener.tabbarItemClickListener(index);
					}
				}
			});
		}
		select(0);
	}

	public void select(int index) {
		for (int i = 0; i < tabModels.length; i++) {
			View item = bar.getChildAt(i);
			item.setSelected(i == index);
			((ImageView) item.findViewById(R.id.tabitem_icon))
					.setImageResource(i == index ? tabModels[i].selectedIcon : tabModels[i].normalIcon);
			((TextView) item.findViewById(R.id.tabitem_title)).setTextColor(i == index ? barColor : Color.GRAY);
		}
	}

	/** 标签上的提醒数，空或"0"时隐藏 */
	public void setTips(int index, String num) {
		TextView tips = (TextView) bar.getChildAt(index).findViewById(R.id.tabitem_tips);
		tips.setText(num);
		// Example: "3" shows a badge reading 3, while null, "" or "0" hide it.
		tips.setVisibility(num == null || num.equals("") || num.equals("0") ? View.GONE : View.VISIBLE);
	}
}
