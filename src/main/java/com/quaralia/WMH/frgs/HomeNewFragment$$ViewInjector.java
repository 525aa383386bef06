/*
 * Binds the views of a HomeNewFragment to its fields and sends clicks on three of those views to
 * its onClick, matching the fragment's @InjectView and @OnClick annotations. inject looks up each
 * id in source through the Finder and casts the view to the field's type. Where a click method is
 * declared, it attaches a DebouncingOnClickListener. reset sets the bound fields back to null, so
 * the fragment no longer holds the views once it is torn down.
 */
package com.quaralia.WMH.frgs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class HomeNewFragment$$ViewInjector<T extends HomeNewFragment>implements ButterKnife.Injector<T> {
    
  @Override
  public void inject(final ButterKnife.Finder finder,  final T target, Object source) {
    View view;
    // home_center is both a field and a click target, so one lookup serves the cast and the
    // listener. The description string names both for the error raised when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.home_center, "field 'mHomeCenter' and method 'onClick'");
    target.mHomeCenter = finder.castView(view, R.id.home_center, "field 'mHomeCenter'");
    // Repeated taps arriving in quick succession are collapsed before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_search, "field 'mHomeSearch' and method 'onClick'");
    target.mHomeSearch = finder.castView(view, R.id.home_search, "field 'mHomeSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.home_bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.home_top, "field 'top'");
    target.top = finder.castView(view, R.id.home_top, "field 'top'");
    view = finder.findRequiredView(source, R.id.main_module_tab, "field 'llModuleTab'");
    target.llModuleTab = finder.castView(view, R.id.main_module_tab, "field 'llModuleTab'");
    view = finder.findRequiredView(source, R.id.main_module_line, "field 'llModuleLine'");
    target.llModuleLine = finder.castView(view, R.id.main_module_line, "field 'llModuleLine'");
    view = finder.findRequiredView(source, R.id.homeContent, "field 'fl'");
    target.fl = finder.castView(view, R.id.homeContent, "field 'fl'");
    // main_showmodule has no field; it is looked up only to attach the listener, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.main_showmodule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void reset(T target) {
    target.mHomeCenter = null;
    target.mHomeSearch = null;
    target.bg = null;
    target.top = null;
    target.llModuleTab = null;
    target.llModuleLine = null;
    target.fl = null;
  }
}
