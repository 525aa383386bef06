/*
 * Settings screen that edits two stored IP strings. onCreate fills both fields from
 * PreferenceStore under DefaultConfig.crossIP and DefaultConfig.localIP, and the button's onClick
 * writes them back and moves on to MainActivity.
 */
package com.quaralia.WMH.actys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.WMH.constant.DefaultConfig;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;

public class Main2Activity extends MOABaseActivity {

   @InjectView(R.id.crossip)
   EditText mcrossIp;

   @InjectView(R.id.localip)
   EditText mlocalIp;

   @InjectView(R.id.setting)
   Button mSetting;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setLayout(R.layout.activity_main2);
      // Runs after setLayout so the crossip, localip and setting ids can be found among the
      // activity's views.
      ButterKnife.inject(this);
      getNbBar().setNBTitle("设置");
      mcrossIp.setText(PreferenceStore.getValue(DefaultConfig.crossIP));
      mlocalIp.setText(PreferenceStore.getValue(DefaultConfig.localIP));
   }

   @OnClick(R.id.setting)
   public void onClick() {
      // Each field is checked on its own and both failures show the same toast. The values are
      // saved only when both fields hold text.
      if (TextUtils.isEmpty(mcrossIp.getText().toString())) {
         ToastUtil.show(this, "不能为空");
      } else if (TextUtils.isEmpty(mlocalIp.getText().toString())) {
         ToastUtil.show(this, "不能为空");
      } else {
         Intent intent = new Intent(this, MainActivity.class);
         // Both values are written before MainActivity starts, so it can read them from
         // PreferenceStore.
         PreferenceStore.setValue(DefaultConfig.crossIP, mcrossIp.getText().toString());
         PreferenceStore.setValue(DefaultConfig.localIP, mlocalIp.getText().toString());
         startActivity(intent);
         // finish removes this settings screen, so Back from MainActivity does not return to it.
         finish();
      }
   }
}
