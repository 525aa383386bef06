/*
 * Shows a two-button dialog whose button text and click callbacks are supplied by the caller. The
 * setters only store the text and listeners in fields. onCreate then inflates the layout, finds
 * the buttons, applies any stored text and wires clicks to the stored listeners. Text must
 * therefore be set before the dialog is first created.
 */
package com.quaralia.WMH.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quaralia.frame.R;

public class CustomDialog extends Dialog{

	private Button no;
	private Button yes;

	/**
	 * Null keeps the layout's own button text; these are written only by the setters.
	 */
	private String yesStr;
	private String noStr;
	
	private onNoOnclickListener noOnclickListener;
	private onYesOnclickListener yesOnclickListener;

	
	public CustomDialog(Context context){
		super(context, R.style.MyDialog);
	}

	/**
	 * Called from onCreate after initView, so both buttons are already found; text set after
	 * creation is not applied.
	 */
	private void initData(){
		//如果用户自定了按钮文字
		if(yesStr != null){
			yes.setText(yesStr);
		}    	
		if(noStr != null){
			no.setText(noStr);
		}    	
	}
	
	private void initEvent(){
		//为按钮绑定点击事件监听器
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					// The listener field is read at click time, so a listener set after creation
					// still fires. The click itself never dismisses the dialog; the callback must
					// do that if needed.
					if(yesOnclickListener != null){
						yesOnclickListener.onYesClick();
					}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					if(noOnclickListener != null){
						noOnclickListener.onNoClick();
					}
			}
		});
	}

	private void initView(){
		no = (Button) findViewById(R.id.no);
		yes = (Button)findViewById(R.id.yes);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must follow setContentView, because findViewById searches this layout.
		setContentView(R.layout.free_dialgog);
		
		//初始化界面控件
		initView();
		//初始化界面数据
		initData();
		//初始化界面控件的事件
		initEvent();
		
	}


    /**
     * 设置确定按钮的显示内容和监听
     * @param str
     * @param onYesOnclickListener
     */
	public void setYesOnclickListener( String str,onYesOnclickListener onYesOnclickListener){
		// A null str keeps the earlier text, but the listener is always replaced, so null silences
		// the button.
		if(str != null){
			yesStr = str;
		}
		this.yesOnclickListener = onYesOnclickListener;
	}


    /**
     * 设置取消按钮的显示内容和监听
     * @param str
     * @param onNoOnclickListener
     */
	public void setNoOnclickListener( String str, onNoOnclickListener onNoOnclickListener){
		if(str != null){
			noStr = str;
		}
		this.noOnclickListener = onNoOnclickListener;
	}


	public interface onYesOnclickListener{
		public void onYesClick();
	}
	public interface onNoOnclickListener{
		public void onNoClick();
	}

}
