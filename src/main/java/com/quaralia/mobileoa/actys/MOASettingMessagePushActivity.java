/*
 * Binds four check boxes to push preferences. Each box starts from WMHPushAction's current
 * settings and writes its own key when toggled.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quaralia.WMH.action.WMHPushAction;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.mobileoa.model.MOASetMessagePushModel;

/** 消息推送设置：通知、铃声、振动、微门户新消息四个开关，保存"1"为关闭 */
public class MOASettingMessagePushActivity extends MOABaseActivity {
	/**
	 * keys, ids and the enables array below are parallel: index i pairs a preference key with its
	 * check box.
	 */
	private static final String[] keys = { "MOAConfigKeys_MESSAGEPUSH_SET_NOTIFY", "MOAConfigKeys_MESSAGEPUSH_SET_SOUND",
			"MOAConfigKeys_MESSAGEPUSH_SET_VIBA", "MOAConfigKeys_MESSAGEPUSH_SET_MICRONEWRECEIVE" };
	private static final int[] ids = { R.id.msgpush_notify, R.id.msgpush_sound, R.id.msgpush_viba, R.id.msgpush_micro };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.moa_setting_messagepush);
		getNbBar().setNBTitle("消息推送");
		MOASetMessagePushModel set = WMHPushAction.getMessagePushSet();
		boolean[] enables = { set.isNotifhyEnable(), set.isSoundEnable(), set.isVibaEnable(), set.isMicroBackEnable() };
		for (int i = 0; i < keys.length; i++) {
			final String key = keys[i];
			CheckBox box = (CheckBox) findViewById(ids[i]);
			// The initial state is set before the listener is added, so opening the screen writes
			// nothing.
			box.setChecked(enables[i]);
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checked stores "0" and unchecked stores "1". For example, unchecking the
					// sound box writes "1" under the SOUND key.
					PreferenceStore.setValue(key, isChecked ? "0" : "1");
				}
			});
		}
	}
}
