/*
 * Wraps a TasksCompletedView in a styled dialog so callers can push progress values into it while
 * it shows.
 */
package com.quaralia.WMH.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.quaralia.frame.R;

/**
 * 进度条提示框
 */
public class ProgressDialog extends Dialog {
    private TasksCompletedView view;

	public ProgressDialog(Context context) {
		super(context, R.style.MyDialog);
	}


	private void initview(){
		view=(TasksCompletedView) findViewById(R.id.tasks_view);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_dialog);
		// 初始化界面控件
		initview();
	}


	/**
	 * view is assigned only in onCreate, so call this after the dialog has been created.
	 */
	public void setProress(int prog){
		view.setProgress(prog);
		
	}
	

	

}
