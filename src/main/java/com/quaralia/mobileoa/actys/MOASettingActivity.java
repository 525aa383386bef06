package com.quaralia.mobileoa.actys;

public class MOASettingActivity extends MOABaseActivity {
	public void synDataAndShowWaitUI() {
	}

	public void updateCache() {
	}
}
