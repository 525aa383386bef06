/*
 * Starts a WMH_TaskgetSubCategory for one parent category and lets its results reach the caller
 * through the given RefreshCallback.
 */
package com.quaralia.WMH.action;

import com.quaralia.WMH.task.WMH_TaskgetSubCategory;
import com.quaralia.frame.core.task.BaseTask.RefreshCallback;

/**
 * 首页
 *  静态方法
 */
public class WMHMainAction {

	/**
	 * 获取子栏目
	 */
	public static void  getCateNum( String parentCategory,RefreshCallback refreshCallback)
	{
		WMH_TaskgetSubCategory task = new WMH_TaskgetSubCategory();
		task.parentCategory=parentCategory;
		task.refreshHandler=refreshCallback;
		task.start();
	}
}
