/*
 * Shows the security settings screen, setting only its title on creation.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;

/** 安全设置 */
public class MOASecuritySettingActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().setNBTitle("安全设置");
	}
}
