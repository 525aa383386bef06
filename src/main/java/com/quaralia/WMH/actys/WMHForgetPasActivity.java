/*
 * Hosts a web page in an EJSFragment configured from the launching intent's extras, with this
 * activity's own navigation bar hidden. Unlike WMHCenterActivity, it reads nbRightImage from the
 * intent and never reloads the page on resume.
 */
package com.quaralia.WMH.actys;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;
import com.selectphotos.helper.PhotoSelectHelper;

public class WMHForgetPasActivity extends BaseWebLoader {


   private EJSFragment fragment;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Only the activity's bar is hidden. showNavigation in the model still comes from the intent
      // and defaults to true.
      getNbBar().hide();

      setLayout(R.layout.frm_ejs_webloader);

      EJSModel model = new EJSModel();
      // Missing string extras leave the model fields null. Missing boolean extras take the
      // defaults given here, for example showSearchBar false and showLoadProgress true.
      model.customAPIPath = this.getActivity().getIntent().getStringExtra("customAPIPath");

      model.showNavigation = this.getActivity().getIntent().getBooleanExtra("showNavigation", true);
      model.pageTitle = this.getActivity().getIntent().getStringExtra("PAGE_TITLE");
      model.showBackButton = this.getActivity().getIntent().getBooleanExtra("showBackButton", true);
      model.nbRightText = this.getActivity().getIntent().getStringExtra("nbRightText");
      model.nbRightImage = this.getActivity().getIntent().getStringExtra("nbRightImage");
      model.showSearchBar = this.getActivity().getIntent().getBooleanExtra("showSearchBar", false);

      model.pageUrl = this.getActivity().getIntent().getStringExtra("PAGE_URL");
      model.showLoadProgress = this.getActivity().getIntent().getBooleanExtra("showLoadProgress", true);
      model.autoHideLoading = this.getActivity().getIntent().getBooleanExtra("autoHideLoading", true);


      fragment = new EJSFragment();
      fragment.model = model;

      //设置新的内容
      FragmentManager fm = this.getFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(R.id.frgContent, fragment);
      ft.commit();

   }

   @Override
   public void onResume() {
      super.onResume();
      // PhotoSelectHelper is cleared on every resume, as on the center page.
      PhotoSelectHelper.clear();
   }
}
