package com.quaralia.mobileoa.actys;

public class MOAThemeSetActivity extends MOABaseActivity {
}
