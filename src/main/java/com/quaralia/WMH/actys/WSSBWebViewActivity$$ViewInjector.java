/*
 * Binds the wssb_webview WebView into the activity's webView field in inject, failing if the id is
 * missing or the view is of another type. reset nulls that field again.
 */
package com.quaralia.WMH.actys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class WSSBWebViewActivity$$ViewInjector<T extends WSSBWebViewActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wssb_webview, "field 'webView'"), R.id.wssb_webview, "field 'webView'");
  }

  @Override
  public void reset(T target) {
    target.webView = null;
  }
}
