/*
 * Manages the app's colour themes from a fixed list of six, rebuilt on every getThemes call. The
 * chosen theme's key is stored in PreferenceStore under a key built from the current user's guid,
 * so each user keeps their own choice. getCurrentTheme resolves the stored key and falls back to
 * the first theme. applyNavigationBarTheme then turns that theme's resource names into the
 * navigation bar's images and text colour.
 */
package com.quaralia.frame.theme;

import android.app.Activity;

import com.quaralia.frame.core.app.BaseNavigationBar;
import com.quaralia.frame.core.res.ResourceUtil;
import com.quaralia.frame.core.config.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class ThemeHelper {
  /**
   * Writes the first theme only when nothing is stored for the current user, so an existing choice
   * is kept.
   */
  public static void applyDefaultTheme() {
    if (PreferenceStore.getValue(getThemeIdKey()).equals("")){
      PreferenceStore.setValue(getThemeIdKey(), getThemes().get(0).themeKey);
    }
  }

  /**
   * Each getCurrentTheme call rebuilds the list and reads preferences again. Icons and text all
   * receive the same colour.
   */
  public static void applyNavigationBarTheme(BaseNavigationBar navigationBar, Activity activity) {
    navigationBar.nbBack.setImageResource(ResourceUtil.getDrawableId(getCurrentTheme().backIcon));
    navigationBar.setNBBackground(ResourceUtil.getDrawableId(getCurrentTheme().navBackground));
    // The colour is looked up by name, for example "white" becomes the id of the colour resource
    // white, which is then resolved to its int value.
    int textColor = activity.getResources().getColor(ResourceUtil.getColorId(getCurrentTheme().textColor));
    navigationBar.nbRight.setColorFilter(textColor);
    navigationBar.nbBack.setColorFilter(textColor);
    navigationBar.nbRightText.setTextColor(textColor);
    navigationBar.nbTitle.setTextColor(textColor);
  }

  /**
   * Any string is stored as given. An id that matches no theme later falls back to the first theme
   * in getCurrentTheme.
   */
  public static void saveThemeId(String themeId) {
    PreferenceStore.setValue(getThemeIdKey(), themeId);
  }

  /**
   * A new list is built on each call, and index 0 serves as the default theme. navBarBackground
   * and menuBackground are not read anywhere in this class.
   */
  public static List<ThemeConfig> getThemes() {
    List<ThemeConfig> themeConfigs = new ArrayList<ThemeConfig>();

    ThemeConfig themeConfig1 = new ThemeConfig();
    themeConfig1.themeKey = "theme_default_blue";
    themeConfig1.navBarBackground = "moa_nb_blue";
    themeConfig1.navBackground = "moa_nb_blue";
    themeConfig1.backIcon = "moa_nav_back_1";
    themeConfig1.menuBackground = "moa_left_menu_hpbg";
    themeConfig1.textColor = "white";
    themeConfigs.add(themeConfig1);

    ThemeConfig themeConfig2 = new ThemeConfig();
    themeConfig2.themeKey = "theme_black";
    themeConfig2.navBarBackground = "img_navbar_black_bg";
    themeConfig2.navBackground = "img_navbar_black_bg";
    themeConfig2.backIcon = "ico_back_style_2";
    themeConfig2.menuBackground = "moa_menu_black_bg";
    themeConfig2.textColor = "white";
    themeConfigs.add(themeConfig2);

    ThemeConfig themeConfig3 = new ThemeConfig();
    themeConfig3.themeKey = "theme_red";
    themeConfig3.navBarBackground = "nav_bar1";
    themeConfig3.navBackground = "nav_bar1";
    themeConfig3.backIcon = "ico_back_style_2";
    themeConfig3.menuBackground = "theme_left_menu_1";
    themeConfig3.textColor = "white";
    themeConfigs.add(themeConfig3);

    ThemeConfig themeConfig4 = new ThemeConfig();
    themeConfig4.themeKey = "theme_sky";
    themeConfig4.navBarBackground = "nav_bar2";
    themeConfig4.navBackground = "nav_bar2";
    themeConfig4.backIcon = "ico_back_style_2";
    themeConfig4.menuBackground = "theme_left_menu_2";
    themeConfig4.textColor = "white";
    themeConfigs.add(themeConfig4);

    ThemeConfig themeConfig5 = new ThemeConfig();
    themeConfig5.themeKey = "theme_water";
    themeConfig5.navBarBackground = "nav_bar3";
    themeConfig5.navBackground = "nav_bar3";
    themeConfig5.backIcon = "ico_back_style_2";
    themeConfig5.menuBackground = "theme_left_menu_3";
    themeConfig5.textColor = "white";
    themeConfigs.add(themeConfig5);

    ThemeConfig themeConfig6 = new ThemeConfig();
    themeConfig6.themeKey = "theme_night";
    themeConfig6.navBarBackground = "img_headerbg_night";
    themeConfig6.navBackground = "img_headerbg_night";
    themeConfig6.backIcon = "ico_back_style_2";
    themeConfig6.menuBackground = "theme_left_menu_4";
    themeConfig6.textColor = "white";
    themeConfigs.add(themeConfig6);

    return themeConfigs;
  }


  /**
   * A null or empty id always gives false, even when no theme is stored.
   */
  public static boolean isCurrentTheme(String themeId) {
    return (themeId == null || themeId.equals("")) ? false : PreferenceStore.getValue(getThemeIdKey()).equals(
        themeId);
  }

  /**
   * For example, user guid "u1" gives "FrmConfigKeys_ThemeId:u1". When the stored guid changes,
   * the helper reads and writes that user's theme instead.
   */
  public static String getThemeIdKey() {
    return "FrmConfigKeys_ThemeId:" + PreferenceStore.getValue("MOA_KEY_UserGuid");
  }

  /**
   * The loop scans the whole list, so if keys were duplicated the last match would win. With no
   * match, the first theme is returned.
   */
  public static ThemeConfig getCurrentTheme() {
    String themeId = PreferenceStore.getValue(getThemeIdKey());
    ThemeConfig currentTheme = getThemes().get(0);
    for (ThemeConfig theme : getThemes()) {
      if (theme.themeKey.equals(themeId)) {
        currentTheme = theme;
      }
    }
    return currentTheme;
  }

  /**
   * Fixed text, the same for every theme.
   */
  public static String getNetworkUnavailableMessage() {
    return "网络不给力啊";
  }

  /**
   * The drawable is resolved by name through ResourceUtil, independent of the current theme.
   */
  public static int getWifiIconRes() {
    return ResourceUtil.getDrawableId("ico_wifi_round");
  }

  public static int getServerIconRes() {
    return ResourceUtil.getDrawableId("ico_server");
  }
}
