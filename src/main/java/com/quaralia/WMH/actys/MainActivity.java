/*
 * Home screen that hosts a DrawerLayout with a left menu fragment and a bottom tab bar fragment.
 * onCreate builds the screen, starts an update check, and shows a SecretDialog unless the
 * secretagree preference holds "1". onResume starts the MQTT service when its preference is "1".
 * onNewIntent switches the tab bar to index 2, and Back must be pressed twice within two seconds
 * to finish.
 */
package com.quaralia.WMH.actys;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import butterknife.InjectView;

import com.quaralia.WMH.action.WMHConfig;
import com.quaralia.WMH.frgs.LeftMenuFragment;
import com.quaralia.WMH.frgs.MainTabbarFragment;
import com.quaralia.WMH.view.SecretDialog;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.helper.UpdateHelper;
import com.quaralia.frame.service.FrmMqttService;
import com.quaralia.mobileoa.action.IntroHelper;
import com.quaralia.mobileoa.actys.MOABaseActivity;

public class MainActivity extends MOABaseActivity {

   private MainTabbarFragment mainTabbarFragment;

   @InjectView(R.id.drawerLayout)
   DrawerLayout mDrawerLayout;

   //-----------
   // 功能函数
   //-----------

   private void loadIntroPage() {
      if (IntroHelper.shouldShowIntro()) {
         IntroHelper.showIntro(this);
         IntroHelper.markIntroShown();
      }
   }

   /**
    * Opens the left drawer, whose content is the LeftMenuFragment added to id_left_menu in
    * onCreate. hideLeftMenu closes the same drawer.
    */
   public void displayLeftMenu() {
      mDrawerLayout.openDrawer(Gravity.LEFT);
   }

   public void hideLeftMenu() {
      mDrawerLayout.closeDrawer(Gravity.LEFT);
   }


   //-----------------
   // Activity的生命周期
   //-----------------
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setLayout(R.layout.mainactivity);

      this.getNbBar().hide();

      //侧边关闭滑动
      mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

      //载入左侧的菜单栏
      android.app.FragmentManager fm = getFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      LeftMenuFragment leftMenufrg = new LeftMenuFragment();
      ft.add(R.id.id_left_menu, leftMenufrg);
      ft.commit();

      //获取底部标签栏fragment
      mainTabbarFragment = (MainTabbarFragment) getFragmentManager().findFragmentById(R.id.msb_frgTabbar);

      UpdateHelper.checkForUpdate(getActivity(), null);


      //保密协议
      if (!"1".equals(PreferenceStore.getValue("secretagree"))) {
         SecretDialog dialog = new SecretDialog(MainActivity.this);
         dialog.show();
      }


   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   /**
    * Time of the last Back press that showed the exit toast. Because it starts at 0, the first
    * press is always more than 2000 ms after it.
    */
   private long exitTime = 0;
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {

      if (KeyEvent.KEYCODE_BACK == keyCode) {
         // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500, 1500 ms
         // later, finishes the activity. A press at 12500 would show the toast again.
         if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.show(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
         } else {
            finish();
         }

         // Back is consumed in both branches, so the default Back handling never runs here.
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // The index field, the tab bar selection and the page shown by setItem are all moved to tab
      // 2 together, so they agree.
      mainTabbarFragment.index = 2;
      mainTabbarFragment.tabbar.select(2);
      mainTabbarFragment.setItem(2);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Checked on every resume, so turning the setting on takes effect the next time this screen
      // is shown.
      if (PreferenceStore.getValue(WMHConfig.OpenOrCloseMqtt).equals("1"))
         FrmMqttService.start(getContext());
   }
}
