/*
 * Shows one message's detail page in an embedded EJSFragment. An EJSModel is built from intent
 * extras, using the given defaults when an extra is absent. The page URL is the configured detail
 * page with the MessageGuid extra appended. The fragment is then added into the messageContent
 * container, and the activity's own navigation bar is hidden.
 */
package com.quaralia.WMH.actys;

import android.content.Intent;
import android.os.Bundle;

import com.quaralia.WMH.action.CommonAction;
import com.quaralia.WMH.constant.DefaultConfig;
import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;

public class WMHMessageDetial2Activity extends MOABaseActivity {

    private EJSModel model;
    EJSFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayout(R.layout.wmh_message_datial2_activity);
        getNbBar().hide();
        Intent intent = getIntent();
        // The id of the message to show; it becomes the tail of the page URL below.
        String guid = intent.getStringExtra("MessageGuid");//获取传递过来的id值
        model = new EJSModel();
        model.customAPIPath = getActivity().getIntent().getStringExtra("customAPIPath");
        model.showNavigation = getActivity().getIntent().getBooleanExtra("showNavigation", true);
        model.pageTitle = getActivity().getIntent().getStringExtra("PAGE_TITLE");
        model.showBackButton = getActivity().getIntent().getBooleanExtra("showBackButton", true);
        model.nbRightText = getActivity().getIntent().getStringExtra("nbRightText");
        model.nbRightImage = getActivity().getIntent().getStringExtra("nbRightImage");
        model.showSearchBar = getActivity().getIntent().getBooleanExtra("showSearchBar", false);
        // Plain string concatenation: the guid goes straight after the base page text, and a
        // missing extra adds the text "null".
        model.pageUrl = CommonAction.getInstance().getCommHtml(DefaultConfig.mqttDetailHtml) + guid;
        model.showLoadProgress = getActivity().getIntent().getBooleanExtra("showLoadProgress", true);
        model.autoHideLoading = getActivity().getIntent().getBooleanExtra("autoHideLoading", true);
        fragment = new EJSFragment();
        // The model is attached before the transaction commits, so the fragment already has it
        // when it sets itself up.
        fragment.model = model;
        getFragmentManager().beginTransaction().add(R.id.messageContent, fragment).commit();
    }
}
