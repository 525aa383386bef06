/*
 * Login screen that checks that a name and a password were typed, runs a background login task
 * and, when the response passes the status check, stores the returned user details. The activity
 * passes itself to the task as its TaskCallback, so the result comes back through refresh. refresh
 * copies six fields from the response's "custom" object into a User, saves them and a logged-in
 * flag to PreferenceStore, and finishes. onResume reapplies the night or the default colour scheme
 * each time the screen becomes visible. The click handlers open the forget-password and register
 * web pages, passing a title and a URL as intent extras.
 */
package com.quaralia.WMH.actys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.WMH.action.CommonAction;
import com.quaralia.WMH.constant.DefaultConfig;
import com.quaralia.WMH.model.User;
import com.quaralia.WMH.task.WMH_TaskLogin;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.mobileoa.action.MOAHttpUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.google.gson.JsonObject;

public class WMHLoginActivity extends MOABaseActivity implements
        TaskCallback {

    @InjectView(R.id.wmh_login_name)
    EditText mLoginName;
    @InjectView(R.id.wmh_login_pas)
    EditText mLoginPas;
    @InjectView(R.id.wmh_login_forget)
    Button mLoginForget;
    @InjectView(R.id.wmh_login)
    Button mLogin;
    @InjectView(R.id.wmh_regist)
    TextView mRegist;
    @InjectView(R.id.wmh_login_no)
    TextView mNoLogin;
    @InjectView(R.id.llayout)
    LinearLayout mLlayout;
    private Button share;
    /**
     * Created in onCreate and filled in refresh, so refresh relies on onCreate having run first.
     */
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById below can find the wmh_share button.
        setLayout(R.layout.wmh_login_activity);
        getNbBar().setNBTitle("登录");
        share = (Button) findViewById(R.id.wmh_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        user = new User();
    }


    /**
     * 切换皮肤
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the exact value "night" selects the dark scheme; any other value falls through to
        // the default light scheme.
        String skinCss = PreferenceStore.getValue("skinCss");
        if (skinCss.equals("night")) {

            mLlayout.setBackgroundColor(Color.parseColor("#1a1a1a"));
            mNoLogin.setTextColor(Color.parseColor("#ffffff"));
            mLoginName.setBackgroundResource(R.drawable.login_shape_night);
            mLoginPas.setBackgroundResource(R.drawable.login_shape_night);
            mLoginName.setHintTextColor(Color.parseColor("#ffffff"));
            mLoginName.setTextColor(Color.WHITE);
            mLoginPas.setHintTextColor(Color.parseColor("#ffffff"));
            mLoginPas.setTextColor(Color.WHITE);
            Drawable drawable = getResources().getDrawable(R.drawable.login_user_night);
            // setCompoundDrawables draws a drawable using its current bounds, so the bounds are
            // set to the drawable's minimum size first; without this the icon would have zero
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable1 = getResources().getDrawable(R.drawable.login_pwd_night);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            // Only the left icon is set; passing null for the other three sides leaves them empty.
            mLoginName.setCompoundDrawables(drawable, null, null, null);
            mLoginPas.setCompoundDrawables(drawable1, null, null, null);
            mLoginForget.setBackgroundResource(R.drawable.forget_pas_shape_night);
            mLoginForget.setTextColor(Color.WHITE);
        } else {

            mLlayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
            mNoLogin.setTextColor(Color.GRAY);
            mLoginName.setBackgroundResource(R.drawable.login_shape);
            mLoginPas.setBackgroundResource(R.drawable.login_shape);
            mLoginName.setHintTextColor(Color.GRAY);
            mLoginName.setTextColor(Color.GRAY);
            mLoginPas.setHintTextColor(Color.GRAY);
            mLoginPas.setTextColor(Color.GRAY);
            Drawable drawable = getResources().getDrawable(R.drawable.login_user);
            // Same bounds step as in the night branch, so the light icons also show at their
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable1 = getResources().getDrawable(R.drawable.login_pwd);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mLoginName.setCompoundDrawables(drawable, null, null, null);
            mLoginPas.setCompoundDrawables(drawable1, null, null, null);
            mLoginForget.setBackgroundResource(R.drawable.forget_pas_but_shape);
            mLoginForget.setTextColor(Color.BLACK);
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The name is checked first, so with both fields empty only the name prompt is shown.
        if (TextUtils.isEmpty(mLoginName.getText().toString())) {
            ToastUtil.show(this, "请输入邮箱或者手机号");
        } else if (TextUtils.isEmpty(mLoginPas.getText().toString())) {
            ToastUtil.show(this, "请输入密码");
        } else {
            // The loading indicator shown here is hidden at the start of refresh once the task
            // reports back.
            showLoading();
            // Task id 1 and this activity as the callback; refresh does not look at the id it gets
            // back.
            WMH_TaskLogin loginTask = new WMH_TaskLogin(1, this);
            loginTask.loginID = mLoginName.getText().toString();
            loginTask.PassWord = mLoginPas.getText().toString();
            loginTask.start();
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.wmh_login_forget, R.id.wmh_login})
    public void onClick(View view) {
        Intent intent;
        // Only the forget-password and login ids are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.wmh_login_forget:
                intent = new Intent(this, WMHForgetPasActivity.class);
                intent.putExtra("PAGE_TITLE", "忘记密码");
                // The forget-password page's URL is built by getCommHtml from the configured page
                // name.
                intent.putExtra("PAGE_URL", CommonAction.getInstance().getCommHtml(DefaultConfig.forgetPasHtml));
                startActivity(intent);
                break;
            case R.id.wmh_login:
                login();
                break;
        }
    }

    /**
     * 进入注册页面
     */
    @OnClick(R.id.wmh_regist)
    public void onClick() {
        // The register page gets its title and URL as extras, which WMHRegistActivity reads as
        // PAGE_TITLE and PAGE_URL.
        Intent intent = new Intent(this, WMHRegistActivity.class);
        intent.putExtra("PAGE_TITLE", "注册");
        intent.putExtra("PAGE_URL", CommonAction.getInstance().getCommHtml(DefaultConfig.registHtml));
        startActivity(intent);
    }

    /**
     * 登录回调
     */
    @Override
    public void refresh(int taskId, Object object) {
        // Runs before the status check, so the indicator clears whether the login succeeded or
        // not.
        hideLoading();

        // Only when the check returns true is the response read as a JsonObject; otherwise the
        // screen stays open for another try.
        if (MOAHttpUtil.checkStatusResponse(object, true, getContext())) {
            JsonObject jo = (JsonObject) object;
            String msg = jo.toString();//整个json字符串
            // Each value below is read as a string from the "custom" object; the "picture" key is
            // stored in the user's pic field.
            JsonObject custom = jo.getAsJsonObject("custom");

            user.displayName = custom.get("displayName").getAsString();//昵称
            user.loginID = custom.get("loginID").getAsString();
            user.mobile = custom.get("mobile").getAsString();
            user.email = custom.get("email").getAsString();
            user.userGuid = custom.get("userGuid").getAsString();
            user.pic = custom.get("picture").getAsString();//用户头像url地址
            // The whole response text is kept as well as the single fields, and "1" under
            // MOA_KEY_ISLogin marks the user as logged in.
            PreferenceStore.setValue("MOAConfigKeys_Message", msg);
            PreferenceStore.setValue("MOA_KEY_ISLogin", "1");
            PreferenceStore.setValue("MOA_KEY_LoginId", user.loginID);
            PreferenceStore.setValue("MOA_KEY_DisplayName", user.displayName);
            PreferenceStore.setValue("MOA_KEY_UserGuid", user.userGuid);
            PreferenceStore.setValue("MOAConfigKeys_Mobile", user.mobile);
            PreferenceStore.setValue("MOAConfigKeys_Email", user.email);
            PreferenceStore.setValue("MOA_KEY_UserPhotoURL", user.pic);

            // Closes the screen only after every value has been saved.
            finish();
        }

    }
}
