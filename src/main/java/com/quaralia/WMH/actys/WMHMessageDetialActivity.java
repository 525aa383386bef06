/*
 * Shows the same message detail page as a web fragment inside EJSBaseActivity, with its own
 * handling of both back actions. onCreate builds an EJSModel from intent extras and the configured
 * detail page with the MessageGuid appended. It also reads two back-listening flags, each true by
 * default, and adds the fragment into frgContent. The system back key always opens MainActivity
 * and closes this screen. The navigation-bar back either hands the action to the loaded page
 * through JavaScript or just finishes, depending on isListenerNBBack.
 */
package com.quaralia.WMH.actys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.quaralia.WMH.action.CommonAction;
import com.quaralia.WMH.constant.DefaultConfig;
import com.quaralia.frame.R;
import com.quaralia.webloader.EJSBaseActivity;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;

public class WMHMessageDetialActivity extends EJSBaseActivity {

    private EJSModel model;
    EJSFragment fragment;
    /**
     * Log tag for the two onCreate log lines.
     */
    private static final String TAG = "WMHMessageDetialActivit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNbBar().hide();
        setLayout(R.layout.frm_ejs_webloader);
        Intent intent = getIntent();
        String guid = intent.getStringExtra("MessageGuid");//获取传递过来的id值
        model = new EJSModel();
        model.customAPIPath = getActivity().getIntent().getStringExtra("customAPIPath");
        model.showNavigation = getActivity().getIntent().getBooleanExtra("showNavigation", true);
        model.pageTitle = getActivity().getIntent().getStringExtra("PAGE_TITLE");
        model.showBackButton = getActivity().getIntent().getBooleanExtra("showBackButton", true);
        model.nbRightText = getActivity().getIntent().getStringExtra("nbRightText");
        model.nbRightImage = getActivity().getIntent().getStringExtra("nbRightImage");
        model.showSearchBar = getActivity().getIntent().getBooleanExtra("showSearchBar", false);
        // The guid is appended straight after the configured detail page, as in the other message
        // detail screen.
        model.pageUrl = CommonAction.getInstance().getCommHtml(DefaultConfig.mqttDetailHtml) + guid;
        model.showLoadProgress = getActivity().getIntent().getBooleanExtra("showLoadProgress", true);
        model.autoHideLoading = getActivity().getIntent().getBooleanExtra("autoHideLoading", true);

        // Both flags default to true when the extras are absent; onNBBack reads isListenerNBBack
        // later.
        model.isListenerNBBack = getActivity().getIntent().getBooleanExtra("isListenerNBBack", true);
        model.isListenerSysBack = getActivity().getIntent().getBooleanExtra("isListenerSysBack", true);
        Log.i(TAG, "onCreate: " + model.isListenerNBBack);
        Log.i(TAG, "onCreate: " + model.pageUrl);

        fragment = new EJSFragment();
        fragment.model = model;
        getFragmentManager().beginTransaction().add(R.id.frgContent, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key press starts MainActivity and finishes this screen, whatever
        // isListenerSysBack holds; the event is still passed on to super afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            startActivity(new Intent(this,MainActivity.class));
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNBBack() {
        // The base handling runs first in both branches below.
        super.onNBBack();
        if (model.isListenerNBBack) {
            // Calls the page's onClickBackEJS function with the argument '0' through a javascript:
            // URL on the fragment's wv, so the page decides what back does.
            fragment.wv.loadUrl("javascript:onClickBackEJS('0')");
        } else {
            finish();
        }

    }
}
