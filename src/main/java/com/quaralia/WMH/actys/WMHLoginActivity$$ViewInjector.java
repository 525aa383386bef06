/*
 * Binds the login screen's widgets into the activity's fields and wires its click handlers, and
 * clears those fields again in reset. inject looks up each required view by id, casts it to the
 * field's widget type and stores it on the target. The three clickable views get listeners that
 * forward to the activity's two onClick overloads. reset nulls the same seven fields so the
 * activity stops holding view references.
 */
package com.quaralia.WMH.actys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class WMHLoginActivity$$ViewInjector<T extends com.quaralia.WMH.actys.WMHLoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field in that error; castView then checks that the view really is an EditText.
    target.mLoginName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.wmh_login_name, "field 'mLoginName'"), R.id.wmh_login_name, "field 'mLoginName'");
    target.mLoginPas = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.wmh_login_pas, "field 'mLoginPas'"), R.id.wmh_login_pas, "field 'mLoginPas'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.wmh_login_forget, "field 'mLoginForget' and method 'onClick'");
    target.mLoginForget = (Button) finder.castView(view, R.id.wmh_login_forget, "field 'mLoginForget'");
    // The debouncing listener filters repeated rapid clicks before calling doClick, so one tap
    // does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // The forget-password and login buttons share the onClick(View) overload, which tells
          // them apart by view id.
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.wmh_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = (Button) finder.castView(view, R.id.wmh_login, "field 'mLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.wmh_regist, "field 'mRegist' and method 'onClick'");
    target.mRegist = (TextView) finder.castView(view, R.id.wmh_regist, "field 'mRegist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // The register view calls the no-argument onClick overload, so the clicked view is not
          // passed on.
          target.onClick();
        }
      });
    target.mNoLogin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wmh_login_no, "field 'mNoLogin'"), R.id.wmh_login_no, "field 'mNoLogin'");
    target.mLlayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llayout, "field 'mLlayout'"), R.id.llayout, "field 'mLlayout'");
  }

  /**
   * Nulls every field that inject set, so none of these fields can be used again until inject
   * runs.
   */
  @Override public void reset(T target) {
    target.mLoginName = null;
    target.mLoginPas = null;
    target.mLoginForget = null;
    target.mLogin = null;
    target.mRegist = null;
    target.mNoLogin = null;
    target.mLlayout = null;
  }
}
