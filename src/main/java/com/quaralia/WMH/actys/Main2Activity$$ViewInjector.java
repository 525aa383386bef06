/*
 * Binds Main2Activity's two text fields and its button from the source view by resource id, and
 * sends button clicks to the activity's onClick. reset nulls the same three fields. Each required
 * lookup carries a description naming the field, which the Finder reports if the id is absent.
 */
package com.quaralia.WMH.actys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class Main2Activity$$ViewInjector<T extends com.quaralia.WMH.actys.Main2Activity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mcrossIp = finder.castView(finder.findRequiredView(source, R.id.crossip, "field 'mcrossIp'"), R.id.crossip, "field 'mcrossIp'");
        target.mlocalIp = finder.castView(finder.findRequiredView(source, R.id.localip, "field 'mlocalIp'"), R.id.localip, "field 'mlocalIp'");
        view = finder.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onClick'");
        target.mSetting = finder.castView(view, R.id.setting, "field 'mSetting'");
        // A debouncing listener swallows rapid repeat taps, so one burst of taps saves and
        // navigates only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override public void reset(T target) {
        target.mcrossIp = null;
        target.mlocalIp = null;
        target.mSetting = null;
    }
}
