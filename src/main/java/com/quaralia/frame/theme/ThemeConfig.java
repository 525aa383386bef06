/*
 * Holds one theme's resource names, which ThemeHelper resolves to ids through ResourceUtil, and
 * the themeKey that is stored in preferences to select it.
 */
package com.quaralia.frame.theme;

public class ThemeConfig {
  public String themeKey;
  public String navBarBackground;
  public String navBackground;
  public String backIcon;
  public String menuBackground;
  public String textColor;
}
