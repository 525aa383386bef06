/*
 * Base for actions, holding the activity they were built with.
 */
package com.quaralia.mobileoa.action;

import com.quaralia.mobileoa.actys.MOABaseActivity;

public class BaseAction {
	public MOABaseActivity activity;

	public BaseAction(MOABaseActivity activity) {
		this.activity = activity;
	}
}
