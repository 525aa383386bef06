/*
 * TaskResult carrying a status code, a message and a payload object.
 */
package com.quaralia.frame.helper;

import com.quaralia.frame.core.task.TaskResult;

/** status: 1 调用成功，-2 调用失败（message为原因），0 无应答 */
public class WebServiceResult extends TaskResult {
	public int status;
	public String message;
	public Object data;
}
