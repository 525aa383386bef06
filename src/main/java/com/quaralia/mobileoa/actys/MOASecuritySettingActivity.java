package com.quaralia.mobileoa.actys;

public class MOASecuritySettingActivity extends MOABaseActivity {
}
