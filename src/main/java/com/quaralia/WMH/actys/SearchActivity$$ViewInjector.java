/*
 * Binds SearchActivity's ten view fields from the source view by resource id, and attaches to the
 * btSearch button a click listener that calls the activity's onClick. reset nulls the same ten
 * fields.
 */
package com.quaralia.WMH.actys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaralia.frame.R;

public class SearchActivity$$ViewInjector<T extends com.quaralia.WMH.actys.SearchActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.etSearch = finder.castView(finder.findRequiredView(source, R.id.etKeyWord, "field 'etSearch'"), R.id.etKeyWord, "field 'etSearch'");
        // The button is looked up once and kept in view because it both fills mButton and receives
        // the listener. The description names both uses, so a missing btSearch reports the field
        // and the method.
        view = finder.findRequiredView(source, R.id.btSearch, "field 'mButton' and method 'onClick'");
        target.mButton = finder.castView(view, R.id.btSearch, "field 'mButton'");
        // Debounced so that a quick double tap on the button does not start two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
        // Each remaining lookup is required as well: if any id is absent from the layout,
        // injection stops with an error rather than leaving the field null.
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.search_list, "field 'mListView'"), R.id.search_list, "field 'mListView'");
        target.mSwitchView = finder.castView(finder.findRequiredView(source, R.id.search_switch, "field 'mSwitchView'"), R.id.search_switch, "field 'mSwitchView'");
        target.mSearchNoList = finder.castView(finder.findRequiredView(source, R.id.search_noList, "field 'mSearchNoList'"), R.id.search_noList, "field 'mSearchNoList'");
        target.mHintMessage = finder.castView(finder.findRequiredView(source, R.id.hint_message, "field 'mHintMessage'"), R.id.hint_message, "field 'mHintMessage'");
        target.mSearchRelayout = finder.castView(finder.findRequiredView(source, R.id.search_relayout, "field 'mSearchRelayout'"), R.id.search_relayout, "field 'mSearchRelayout'");
        target.mSearchIcon = finder.castView(finder.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon'"), R.id.search_icon, "field 'mSearchIcon'");
        target.mSearchLayout = finder.castView(finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'"), R.id.search_layout, "field 'mSearchLayout'");
        target.mLlSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch'"), R.id.ll_search, "field 'mLlSearch'");
    }

    /**
     * Nulls every field set in inject, including mButton. The click listener stays attached to the
     * button view itself.
     */
    @Override public void reset(T target) {
        target.etSearch = null;
        target.mButton = null;
        target.mListView = null;
        target.mSwitchView = null;
        target.mSearchNoList = null;
        target.mHintMessage = null;
        target.mSearchRelayout = null;
        target.mSearchIcon = null;
        target.mSearchLayout = null;
        target.mLlSearch = null;
    }
}
