/*
 * Settings screen that hosts the configured settings web page in an EJSFragment. The title, custom
 * API path and page URL are fixed here. Only the display flags and the right-hand text come from
 * intent extras, with defaults when absent. Every time the screen resumes, PhotoSelectHelper is
 * cleared.
 */
package com.quaralia.WMH.actys;

import android.os.Bundle;

import com.quaralia.WMH.action.CommonAction;
import com.quaralia.WMH.constant.DefaultConfig;
import com.quaralia.frame.R;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;
import com.selectphotos.helper.PhotoSelectHelper;

public class WMHSettingActivity extends BaseWebLoader {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.frm_ejs_webloader);
        EJSModel model = new EJSModel();
        // Taken from DefaultConfig rather than from the intent, unlike the registration and
        // message screens.
        model.customAPIPath = DefaultConfig.customApiPath;
        model.showNavigation = getActivity().getIntent().getBooleanExtra("showNavigation", true);
        model.pageTitle = "设置";
        model.showBackButton = getActivity().getIntent().getBooleanExtra("showBackButton", true);
        model.nbRightText = getActivity().getIntent().getStringExtra("nbRightText");
        // The right-hand image is set to an empty string.
        model.nbRightImage = "";
        model.showSearchBar = getActivity().getIntent().getBooleanExtra("showSearchBar", false);
        model.pageUrl = CommonAction.getInstance().getCommHtml(DefaultConfig.settingHtml);
        model.showLoadProgress = getActivity().getIntent().getBooleanExtra("showLoadProgress", true);
        model.autoHideLoading = getActivity().getIntent().getBooleanExtra("autoHideLoading", true);

        EJSFragment fragment = new EJSFragment();
        fragment.model = model;
        getFragmentManager().beginTransaction().add(R.id.frgContent, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the helper is also cleared when returning to this screen from
        // another one.
        PhotoSelectHelper.clear();
    }
}
