/*
 * Base for web screens: hides the activity's own navigation bar, and back does nothing until a
 * subclass overrides onNBBack.
 */
package com.quaralia.webloader;

import android.os.Bundle;

import com.quaralia.mobileoa.actys.MOABaseActivity;

/**
 * 网页界面的基类：导航栏由EJSFragment自带，本界面的导航栏隐藏
 */
public class EJSBaseActivity extends MOABaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().hide();
	}

	/**
	 * 不关闭界面：子类决定交给页面还是关闭
	 */
	@Override
	public void onNBBack() {
	}
}
