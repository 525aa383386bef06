/*
 * Shows an agreement page in a WebView inside a dialog sized to four-fifths of the screen. Neither
 * back nor an outside touch can close it. Each of its two buttons closes it and stores the user's
 * choice under "secretagree" in PreferenceStore. The constructor's context must be an Activity.
 */
package com.quaralia.WMH.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;

/**
 * 用于保密协议的弹出框
 *
 */
public class SecretDialog extends Dialog{

	private Context context;
	public SecretDialog(Context context) {
		super(context, R.style.SecretDialog);
		this.context=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置窗口显示位置
		this.getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.ztb_secretdialog);
		//设置窗口大小为屏幕的4/5
		Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes(); //获取对话框当前的参数值
		p.width = d.getWidth()*4/5; //宽度设置为屏幕宽度的4/5
		p.height = d.getHeight()*4/5; //高度设置为屏幕高度的4/5
		this.getWindow().setAttributes(p); //设置生效
		this.setCanceledOnTouchOutside(false);
		// With cancelling off, only the two buttons close the dialog, so each way out records a
		// choice.
		this.setCancelable(false);
		WebView wv=(WebView) findViewById(R.id.wv_secret);
		//优先加载配置的协议地址，否则加载本地协议页面
		if(!PreferenceStore.getValue("secret_url").equals("")){
			wv.loadUrl(PreferenceStore.getValue("secret_url"));
		}else{
			wv.loadUrl("file:///android_asset/secret.html");
		}
		Button btn_commit=(Button) findViewById(R.id.bt_commit);
		btn_commit.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// "1" marks agreement; the cancel button stores "0", overwriting any earlier
				// agreement.
				PreferenceStore.setValue("secretagree", "1");
			}
		});
		Button bt_cancel=(Button) findViewById(R.id.bt_cancel);
		bt_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				PreferenceStore.setValue("secretagree", "0");
			}
		});
		
	}
}
