/*
 * Serializable set of page display options, such as navigation bar, back button, progress and
 * search bar flags, plus the page title and URL, with defaults given in the field initializers.
 */
package com.quaralia.webloader.model;

public class EJSModel implements java.io.Serializable {

	public String customAPIPath;
	public boolean showNavigation = true;
	public String nbRightText;
	public String nbRightImage;
	public boolean showBackButton = true;
	public boolean showLoadProgress = true;
	public boolean showSearchBar = false;
	public boolean autoHideLoading = true;
	public boolean isListenerNBBack = false;
	public boolean isListenerSysBack = false;
	public String orientation = "1"; // 横竖屏控制
	public boolean hrefEnable = false;
	public String pageTitle;
	public String pageUrl;

	/**
	 * Copies every field by plain assignment; sharing the String references is harmless because
	 * Strings are immutable, so reassigning fields on the copy never changes this instance.
	 */
	public EJSModel copy() {
		EJSModel model = new EJSModel();

		model.customAPIPath = customAPIPath;
		model.showNavigation = showNavigation;
		model.nbRightText = nbRightText;
		model.nbRightImage = nbRightImage;
		model.showBackButton = showBackButton;
		model.showLoadProgress = showLoadProgress;
		model.showSearchBar = showSearchBar;
		model.autoHideLoading = autoHideLoading;
		model.isListenerNBBack = isListenerNBBack;
		model.isListenerSysBack = isListenerSysBack;
		model.orientation = orientation;
		model.hrefEnable = hrefEnable;
		model.pageTitle = pageTitle;
		model.pageUrl=pageUrl;

		return model;
	}
}
