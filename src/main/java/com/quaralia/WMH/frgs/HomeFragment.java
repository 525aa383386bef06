/*
 * Shows the portal home page in a child EJSFragment and paints the header and page background for
 * the stored "skinCss" skin. onActivityCreated builds the web model from the host intent's extras
 * and adds the child fragment, which onResume later reads. Each resume reapplies the colours and
 * reloads the page when dayOrNight reports a skin change. The header buttons open the personal
 * centre or the search screen.
 */
package com.quaralia.WMH.frgs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.WMH.action.CommonAction;
import com.quaralia.WMH.action.WMHConfig;
import com.quaralia.WMH.actys.SearchActivity;
import com.quaralia.WMH.actys.WMHCenterActivity;
import com.quaralia.WMH.constant.DefaultConfig;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;

public class HomeFragment extends MOABaseFragment {

	EJSFragment fragment;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setLayout(R.layout.fragment_blank);
		getNbBar().hide();
		EJSModel ejsModel = new EJSModel();
		ejsModel.customAPIPath = DefaultConfig.customApiPath;
		// When an intent extra is absent, the default given here is used. Starting the host with
		// no extras therefore gives no navigation bar, a back button and a load progress that
		// hides itself.
		ejsModel.showNavigation = getActivity().getIntent().getBooleanExtra("showNavigation", false);
		ejsModel.pageTitle = "";
		ejsModel.showBackButton = getActivity().getIntent().getBooleanExtra("showBackButton", true);
		ejsModel.nbRightText = getActivity().getIntent().getStringExtra("nbRightText");
		ejsModel.nbRightImage = "";
		ejsModel.showSearchBar = getActivity().getIntent().getBooleanExtra("showSearchBar", false);
		ejsModel.pageUrl = CommonAction.getInstance().getHomeHtml(DefaultConfig.homeHtml);
		ejsModel.showLoadProgress = getActivity().getIntent().getBooleanExtra("showLoadProgress", true);
		ejsModel.autoHideLoading = getActivity().getIntent().getBooleanExtra("autoHideLoading", true);

		fragment = new EJSFragment();
		fragment.model = ejsModel;
		getFragmentManager().beginTransaction().add(R.id.homeContent, fragment).commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		WebView wv = fragment.wv;
		// The colours are applied on every resume, so returning after a skin switch repaints the
		// page with the current skin; wv is null until the child fragment has made its view.
		if (PreferenceStore.getValue("skinCss").equals("night")) {
			bg.setBackgroundResource(R.drawable.img_headerbg_night);
			if (null != wv) {
				wv.setBackgroundColor(Color.parseColor("#1a1a1a"));
			}
		} else {
			bg.setBackgroundResource(R.drawable.moa_nb_blue);
			if (null != wv) {
				wv.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
		// dayOrNight() runs before wv is checked, so after a skin change the stored last skin is
		// updated on this resume whether or not a reload happens.
		if (dayOrNight() && null != wv) {
			wv.reload();
		}
	}

	/**
	 * 判断是否切换模式
	 */
	public static boolean dayOrNight() {
		Log.i("com.quaralia", "dayOrNight: " + PreferenceStore.getValue(WMHConfig.HomeLastSkinCss));
		Log.i("com.quaralia", "dayOrNight111: " + PreferenceStore.getValue("skinCss"));
		// Returns true once per change. After a day-to-night switch, the first call saves "night"
		// as the last skin and returns true; later calls return false until the skin changes
		// again. Because the call writes the preference, any other caller also uses up the change.
		if (PreferenceStore.getValue(WMHConfig.HomeLastSkinCss).equals(PreferenceStore.getValue("skinCss"))) {
			return false;
		}
		PreferenceStore.setValue(WMHConfig.HomeLastSkinCss, PreferenceStore.getValue("skinCss"));
		return true;
	}
	@InjectView(R.id.home_center) ImageView mHomeCenter;
	@InjectView(R.id.home_search) ImageView mHomeSearch;
	@InjectView(R.id.home_bg) LinearLayout bg;

	@OnClick({R.id.home_center, R.id.home_search }) public void onClick(View view) {
		switch (view.getId()) {
			case R.id.home_center:
				Intent intentCenter = new Intent(getActivity(), WMHCenterActivity.class);
				intentCenter.putExtra("PAGE_TITLE", "个人中心");
				// When ZhengCeShi is "0", the base comes from the value stored under the crossIP
				// key; any other value uses the fixed cross-platform address. The personal centre
				// path is appended directly in both cases, so the base must end with a slash.
				if (PreferenceStore.getValue(WMHConfig.ZhengCeShi).equals("0")) {
					intentCenter.putExtra("PAGE_URL", PreferenceStore.getValue(DefaultConfig.crossIP) + DefaultConfig.personalCenterHtml);
				} else {
					intentCenter.putExtra("PAGE_URL", DefaultConfig.crossPlatformAddress + DefaultConfig.personalCenterHtml);
				}
				intentCenter.putExtra("customAPIPath", DefaultConfig.customApiPath);
				startActivity(intentCenter);
				break;
			case R.id.home_search:
				Intent intentSearch = new Intent(getActivity(), SearchActivity.class);
				startActivity(intentSearch);
				break;
			default:
				break;
		}
	}

}
