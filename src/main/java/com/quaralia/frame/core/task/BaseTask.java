package com.quaralia.frame.core.task;

import android.os.Handler;
import android.os.Looper;

import com.quaralia.frame.core.task.callback.TaskCallback;

/**
 * start() runs execute() off the main thread and hands its result, on the main thread, to
 * refreshHandler and to the TaskCallback with this task's id.
 */
public abstract class BaseTask {

	public interface RefreshCallback {
		void refresh(Object result);
	}

	public RefreshCallback refreshHandler;
	protected int taskId;
	protected TaskCallback callback;

	public BaseTask() {
	}

	public BaseTask(int taskId, TaskCallback callback) {
		this.taskId = taskId;
		this.callback = callback;
	}

	public abstract Object execute();

	public void start() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = execute();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (refreshHandler != null) {
							refreshHandler.refresh(result);
						}
						if (callback != null) {
							callback.refresh(taskId, result);
						}
					}
				});
			}
		}).start();
	}
}
