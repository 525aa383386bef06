/*
 * Shows a web page in an EJSFragment built from the launching intent's extras, but only when this
 * exact class is started; subclasses get just the hidden-bar base setup and add their own
 * fragment. Back closes the screen.
 */
package com.quaralia.webloader;

import android.content.Intent;
import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;

/**
 * 网页界面：单独启动时按PAGE_URL、PAGE_TITLE及EJSModel各项参数展示网页；子类自己添加EJSFragment
 */
public class BaseWebLoader extends EJSBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses stop here, so they neither inflate this layout nor get a second fragment.
		if (getClass() != BaseWebLoader.class) {
			return;
		}
		setLayout(R.layout.frm_ejs_webloader);
		Intent intent = getIntent();
		EJSModel model = new EJSModel();
		model.customAPIPath = intent.getStringExtra("customAPIPath");
		// Unset boolean extras fall back to these defaults: navigation, back button, progress and
		// auto-hide on; search bar off.
		model.showNavigation = intent.getBooleanExtra("showNavigation", true);
		model.pageTitle = intent.getStringExtra("PAGE_TITLE");
		model.showBackButton = intent.getBooleanExtra("showBackButton", true);
		model.nbRightText = intent.getStringExtra("nbRightText");
		model.nbRightImage = intent.getStringExtra("nbRightImage");
		model.showSearchBar = intent.getBooleanExtra("showSearchBar", false);
		model.pageUrl = intent.getStringExtra("PAGE_URL");
		model.showLoadProgress = intent.getBooleanExtra("showLoadProgress", true);
		model.autoHideLoading = intent.getBooleanExtra("autoHideLoading", true);

		EJSFragment fragment = new EJSFragment();
		fragment.model = model;
		getFragmentManager().beginTransaction().add(R.id.frgContent, fragment).commit();
	}

	@Override
	public void onNBBack() {
		finish();
	}
}
