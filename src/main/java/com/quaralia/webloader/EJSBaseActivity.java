package com.quaralia.webloader;

import com.quaralia.mobileoa.actys.MOABaseActivity;

public class EJSBaseActivity extends MOABaseActivity {
}
