/*
 * Binds MainActivity's mDrawerLayout from the source view by the drawerLayout id, and reset nulls
 * it again so no view reference is kept.
 */
package com.quaralia.WMH.actys;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class MainActivity$$ViewInjector<T extends com.quaralia.WMH.actys.MainActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'"), R.id.drawerLayout, "field 'mDrawerLayout'");
    }

    @Override public void reset(T target) {
        target.mDrawerLayout = null;
    }
}
