/*
 * Common base for the app's activities; it adds nothing to BaseActivity.
 */
package com.quaralia.mobileoa.actys;

import com.quaralia.frame.core.app.BaseActivity;

public class MOABaseActivity extends BaseActivity {
}
