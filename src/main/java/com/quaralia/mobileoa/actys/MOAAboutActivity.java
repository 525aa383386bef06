package com.quaralia.mobileoa.actys;

public class MOAAboutActivity extends MOABaseActivity {
}
