/*
 * ButterKnife injector: on inject it binds the required view R.id.inputItem to target.inputItem,
 * failing if the layout lacks that id, and on reset it sets the field back to null.
 */
package com.quaralia.frame.actys;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class FrmInputActivity$$ViewInjector<T extends com.quaralia.frame.actys.FrmInputActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.inputItem = finder.castView(finder.findRequiredView(source, R.id.inputItem, "field 'inputItem'"), R.id.inputItem, "field 'inputItem'");
  }

  @Override public void reset(T target) {
    target.inputItem = null;
  }
}
