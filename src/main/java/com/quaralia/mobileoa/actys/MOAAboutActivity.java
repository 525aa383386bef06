/*
 * Shows the about screen: the app name followed by "V" and the current version.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.helper.UpdateHelper;

/** 关于：应用名称与版本 */
public class MOAAboutActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the info text view can be found.
		setLayout(R.layout.moa_about_activity);
		getNbBar().setNBTitle("关于");
		((TextView) findViewById(R.id.moa_about_info)).setText(getString(R.string.app_name) + "V" + UpdateHelper.getCurrentVersion());
	}
}
