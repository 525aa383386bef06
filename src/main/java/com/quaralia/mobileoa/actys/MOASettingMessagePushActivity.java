package com.quaralia.mobileoa.actys;

public class MOASettingMessagePushActivity extends MOABaseActivity {
}
