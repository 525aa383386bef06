/*
 * Creates a net-disk folder. The right nav-bar button checks the name and asks NetDiskAction to
 * create the folder under the parent from the "parentguid" extra. refresh then receives the
 * response.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.mobileoa.action.MOAHttpUtil;
import com.quaralia.mobileoa.action.NetDiskAction;

import java.util.HashMap;

/**
 * 新建文件夹：在"parentguid"文件夹下建名为输入内容的文件夹，成功后以RESULT_OK返回
 */
public class MOANetDiskCreateFolderActivity extends MOABaseActivity implements TaskCallback {
	/**
	 * The folder name input, bound after setLayout in onCreate.
	 */
	EditText folderName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().setNBTitle("新建文件夹");
		getNbBar().nbRightText.setVisibility(View.VISIBLE);
		getNbBar().nbRightText.setText("确定");
		setLayout(R.layout.moa_netdisk_createfolder);
		folderName = (EditText) findViewById(R.id.moa_netdisk_foldername);
	}

	@Override
	public void onNBRight() {
		// An empty name is rejected with a toast, and no request is sent.
		if (TextUtils.isEmpty(folderName.getText())) {
			ToastUtil.show(getContext(), "文件夹名称为空");
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("FileName", folderName.getText().toString());
		// IsFolder "1" marks the new item as a folder.
		map.put("IsFolder", "1");
		new NetDiskAction(this).createNetDiskItem(getIntent().getStringExtra("parentguid"), map);
	}

	@Override
	public void refresh(int taskId, Object result) {
		// On failure the reason is shown in a toast and the screen stays open for another try.
		if (MOAHttpUtil.checkStatusResponse(result, true, getContext())) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
