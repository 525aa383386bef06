/*
 * Collects feedback text and sends it through FeedbackTask when the navigation bar's right button
 * ("发送") is tapped. The task's callback receives a Boolean. On true it shows a thank-you toast and
 * closes the screen.
 */
package com.quaralia.frame.actys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.service.FeedbackTask;
import com.quaralia.mobileoa.actys.MOABaseActivity;

public class FrmInputActivity extends MOABaseActivity {

  @InjectView(R.id.inputItem)
  EditText inputItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getNbBar().nbRightText.setVisibility(View.VISIBLE);
    getNbBar().nbRightText.setText("发送");

    getNbBar().setNBTitle("提提意见");

    setLayout(R.layout.frm_input);

    inputItem.setHint("请输入您的宝贵意见");
  }

  @Override
  public void onNBRight() {
    super.onNBRight();
    // TextUtils.isEmpty is true only for null or zero-length text, so input made only of spaces
    // passes this check and is sent.
    if (TextUtils.isEmpty(inputItem.getText())) {
      ToastUtil.show(getContext(), "意见为空");
    } else {
      final FeedbackTask feedbackTask = new FeedbackTask();
      feedbackTask.content = inputItem.getText().toString();
      feedbackTask.refreshHandler = new BaseTask.RefreshCallback() {
        @Override
        public void refresh(Object obj) {
          // The result is the Boolean that FeedbackTask.execute returns. On false nothing is shown
          // and the screen stays open with the text intact, so the user can tap send again.
          Boolean result = (Boolean) obj;
          if (result) {
            ToastUtil.show(FrmInputActivity.this.getContext(), "感谢您的反馈");
            FrmInputActivity.this.finish();
          }
        }
      };
      feedbackTask.start();
    }
  }
}
