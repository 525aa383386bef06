/*
 * Binds HomeFragment's views from a layout source. inject finds the three views by id, assigns
 * them to the fragment's fields and sends clicks on the centre and search views to its onClick;
 * reset clears the fields. Each view is fetched with findRequiredView, so a layout without one of
 * these ids fails the injection instead of leaving a field null.
 */
package com.quaralia.WMH.frgs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

// Generated code from Butter Knife. Do not modify!
public class HomeFragment$$ViewInjector<T extends com.quaralia.WMH.frgs.HomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_center, "field 'mHomeCenter' and method 'onClick'");
    target.mHomeCenter = finder.castView(view, R.id.home_center, "field 'mHomeCenter'");
    // DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_search, "field 'mHomeSearch' and method 'onClick'");
    target.mHomeSearch = finder.castView(view, R.id.home_search, "field 'mHomeSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.home_bg, "field 'bg'");
  }
  @Override public void reset(T target) {
    target.mHomeCenter = null;
    target.mHomeSearch = null;
    target.bg = null;
  }
}
