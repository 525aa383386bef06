/*
 * Data for one TabBar item: its title, icon resource ids for the normal and selected states, and
 * an associated Fragment.
 */
package com.quaralia.frame.core.controls.tab;

import android.app.Fragment;

public class TabModel {
	public String title;
	public int normalIcon;
	public int selectedIcon;
	public Fragment fragment;

	public TabModel(String title, int normalIcon, int selectedIcon, Fragment fragment) {
		this.title = title;
		this.normalIcon = normalIcon;
		this.selectedIcon = selectedIcon;
		this.fragment = fragment;
	}
}
