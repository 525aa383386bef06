/*
 * Web page host that builds an EJSModel from the launching intent's extras and shows it in an
 * EJSFragment, with a fixed setting image on the navigation bar. On each resume it clears
 * PhotoSelectHelper and reloads the fragment's web view when skinCss or MOA_KEY_ISLogin has
 * changed since it last looked. Each check keeps its own baseline in PreferenceStore and updates
 * that baseline when it reports a change.
 */
package com.quaralia.WMH.actys;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quaralia.WMH.action.WMHConfig;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;
import com.selectphotos.helper.PhotoSelectHelper;

public class WMHCenterActivity extends BaseWebLoader {

   EJSFragment fragment;

   private void fresh() {
      // The || short-circuits. When the skin has changed, isLogin is not called, so its baseline
      // stays old and a later resume can report the login change and reload again.
      if (dayOrNight() || isLogin()) {
         // The reload is skipped while the fragment's wv is still null.
         if (null != fragment.wv)
            fragment.wv.reload();
      }
   }

   /**
    * Returns true once per skin change. It compares skinCss with the saved LastSkinCss and, on a
    * difference, copies skinCss into LastSkinCss. Example: stored "day" and current "night"
    * returns true and stores "night"; the next call returns false.
    */
   public boolean dayOrNight() {
      String lastSkinCss = PreferenceStore.getValue(WMHConfig.LastSkinCss);
      String nowSkinCss = PreferenceStore.getValue("skinCss");
      Log.i("com.quaralia", "dayOrNight: " + lastSkinCss);
      Log.i("com.quaralia", "dayOrNight: " + nowSkinCss);
      if (lastSkinCss.equals(nowSkinCss))
         return false;
      else {
         PreferenceStore.setValue(WMHConfig.LastSkinCss, PreferenceStore.getValue("skinCss"));
         return true;
      }
   }

   /**
    * Same pattern for login state: it returns true once when MOA_KEY_ISLogin differs from
    * centerIsLogin, then copies the value into centerIsLogin.
    */
   public boolean isLogin() {
      if (PreferenceStore.getValue(WMHConfig.centerIsLogin).equals(PreferenceStore.getValue("MOA_KEY_ISLogin"))) {
         return false;
      } else {
         PreferenceStore.setValue(WMHConfig.centerIsLogin, PreferenceStore.getValue("MOA_KEY_ISLogin"));
         return true;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setLayout(R.layout.frm_ejs_webloader);

      // The login baseline is set here so that the first onResume does not reload just because the
      // page opened. LastSkinCss gets no such reset.
      PreferenceStore.setValue(WMHConfig.centerIsLogin, PreferenceStore.getValue("MOA_KEY_ISLogin"));

      EJSModel model = new EJSModel();
      model.customAPIPath = this.getActivity().getIntent().getStringExtra("customAPIPath");

      model.showNavigation = this.getActivity().getIntent().getBooleanExtra("showNavigation", true);
      model.pageTitle = this.getActivity().getIntent().getStringExtra("PAGE_TITLE");
      model.showBackButton = this.getActivity().getIntent().getBooleanExtra("showBackButton", true);
      model.nbRightText = this.getActivity().getIntent().getStringExtra("nbRightText");
      // Unlike the other fields, the right image is fixed to "setting" rather than taken from the
      // intent; onNBRight handles the tap.
      model.nbRightImage = "setting";
      model.showSearchBar = this.getActivity().getIntent().getBooleanExtra("showSearchBar", false);

      model.pageUrl = this.getActivity().getIntent().getStringExtra("PAGE_URL");
      model.showLoadProgress = this.getActivity().getIntent().getBooleanExtra("showLoadProgress", true);
      model.autoHideLoading = this.getActivity().getIntent().getBooleanExtra("autoHideLoading", true);


      fragment = new EJSFragment();
      // The fragment receives its model before the transaction adds it to frgContent.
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
      PhotoSelectHelper.clear();
      fresh();
   }

   /** The navigation bar's "setting" image opens the settings page. */
   @Override
   public void onNBRight() {
      super.onNBRight();
      startActivity(new Intent(this, WMHSettingActivity.class));
   }
}
