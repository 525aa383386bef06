/*
 * One settings row: its title, icon, tip and tap action.
 */
package com.quaralia.mobileoa.model;

/** 设置列表的一行 */
public class SetItem {
	public interface SetItemClickListener {
		void click();
	}

	public String title;
	public Integer icon;
	/**
	 * Empty by default, so a row without tips shows a blank second line.
	 */
	public String tips = "";
	public SetItemClickListener listener;

	public SetItem(String title, Integer icon, SetItemClickListener listener) {
		this.title = title;
		this.icon = icon;
		this.listener = listener;
	}
}
