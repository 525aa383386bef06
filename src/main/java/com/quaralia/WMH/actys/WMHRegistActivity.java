/*
 * Registration screen that hosts a web page in an EJSFragment inside BaseWebLoader. The title and
 * page URL come straight from the PAGE_TITLE and PAGE_URL extras, which the login screen sets. The
 * other display options come from extras with fixed defaults. Every time the screen resumes,
 * PhotoSelectHelper is cleared.
 */
package com.quaralia.WMH.actys;

import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;
import com.selectphotos.helper.PhotoSelectHelper;

public class WMHRegistActivity extends BaseWebLoader {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's own navigation bar is hidden before the layout is set.
        getNbBar().hide();
        setLayout(R.layout.frm_ejs_webloader);
        EJSModel model = new EJSModel();
        model.customAPIPath = getActivity().getIntent().getStringExtra("customAPIPath");
        model.showNavigation = getActivity().getIntent().getBooleanExtra("showNavigation", true);
        model.pageTitle = getActivity().getIntent().getStringExtra("PAGE_TITLE");
        model.showBackButton = getActivity().getIntent().getBooleanExtra("showBackButton", true);
        model.nbRightText = getActivity().getIntent().getStringExtra("nbRightText");
        model.nbRightImage = getActivity().getIntent().getStringExtra("nbRightImage");
        model.showSearchBar = getActivity().getIntent().getBooleanExtra("showSearchBar", false);
        // Used as given, unlike the settings and message screens, which build their URL from
        // configured page names.
        model.pageUrl = getActivity().getIntent().getStringExtra("PAGE_URL");
        model.showLoadProgress = getActivity().getIntent().getBooleanExtra("showLoadProgress", true);
        model.autoHideLoading = getActivity().getIntent().getBooleanExtra("autoHideLoading", true);

        EJSFragment fragment = new EJSFragment();
        fragment.model = model;
        getFragmentManager().beginTransaction().add(R.id.frgContent, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        PhotoSelectHelper.clear();
    }
}
