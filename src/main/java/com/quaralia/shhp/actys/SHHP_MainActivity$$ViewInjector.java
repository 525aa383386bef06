/*
 * Binds SHHP_MainActivity's wv field to the WebView with id wv, and reset clears that field again.
 */
package com.quaralia.shhp.actys;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

// Generated code from Butter Knife. Do not modify!
public class SHHP_MainActivity$$ViewInjector<T extends com.quaralia.shhp.actys.SHHP_MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when source has no view with this id.
    view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
    target.wv = (WebView) finder.castView(view, R.id.wv, "field 'wv'");
  }

  @Override public void reset(T target) {
    target.wv = null;
  }
}
