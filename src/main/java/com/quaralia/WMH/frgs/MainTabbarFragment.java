/*
 * Hosts a bottom tab bar of five tabs, each backed by an EJSFragment that loads a fixed web
 * address, and swaps the chosen tab's page into msb_frgContent. onCreateView builds tabModels,
 * inflates one item per tab, wires the TabBar to this fragment and opens the saved or default tab
 * through setDefaultIndex. Tapping the already selected tab makes its page go back one step when
 * it can. onResume repaints the bar for the skin, and refresh reloads the middle tab's page after
 * a skin change.
 */
package com.quaralia.WMH.frgs;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.quaralia.WMH.action.CommonAction;
import com.quaralia.WMH.action.WMHConfig;
import com.quaralia.WMH.constant.DefaultConfig;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.controls.TabBar;
import com.quaralia.frame.core.controls.tab.TabModel;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;

public class MainTabbarFragment extends Fragment implements TabBar.OnTabClickListener {
	// 底部按钮容器
	public static TabModel[] tabModels;
	public TabBar tabbar;
	/**
	 * Set in onCreateView to the latest instance.
	 */
	public static MainTabbarFragment mainTabbarFragment;
	// 当前选择的tab项
	public int index = 2;
	/**
	 * Starts at -1, so the first setItem, for the default or a restored tab, is not taken as a
	 * repeat tap.
	 */
	public int lastindex = -1;
	private LinearLayout ll;

	/**
	 * 根据索引，设置主界面展示内容。
	 * 
	 * @param index
	 */
	public void setItem(int index) {
		FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
		// The same fragment instance from tabModels is reused each time its tab is selected.
		Fragment fragment = tabModels[index].fragment;

		// 显示目标Fragment
		fTransaction.replace(R.id.msb_frgContent, fragment, fragment.getClass().getName() + index);
		// A repeat tap steps the page back. Tapping tab 1 twice moves its WebView back one page if
		// it has history. The cast holds for the five tabs built in onCreateView.
		if (lastindex == index) {
			EJSFragment ej = (EJSFragment) fragment;
			if (ej.wv.canGoBack()) {
				ej.wv.goBack();
			}

		}

		lastindex = index;
		fTransaction.commit(); // 提交给getFragmentManger(),交给activity进行管理

	}

	public void getCurrentEjsFragment() {
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Array order defines tab indexes; entry 2 is the center tab, with no label and one icon
		// for both states.
		tabModels = new TabModel[] { new TabModel("新闻", R.drawable.img_news_normal_tab, R.drawable.img_news_clicked_tab, initejsView("新闻", "https://district.example/mobile/008002/indexphone.html")),
				new TabModel("服务", R.drawable.img_service_normal_tab, R.drawable.img_service_clicked_tab, initejsView("服务", "https://district.example/mobile/008004/indexphone.html")),
				new TabModel("", R.drawable.img_huangpu_tab, R.drawable.img_huangpu_tab, initejsView("示例城区", "https://district.example/mobile/indexPhone.html")),
				new TabModel("政务", R.drawable.img_gov_affairs_normal_tab, R.drawable.img_gov_clicked_normal_tab, initejsView("政务", "https://district.example/zw")),
				new TabModel("互动", R.drawable.img_interact_normal_btn, R.drawable.img_interact_clicked_btn, initejsView("互动", "https://district.example/mobile/008001/indexphone.html")), };
		mainTabbarFragment = this;
		View view = inflater.inflate(R.layout.frm_maintabbarlayout, null);
		LinearLayout.LayoutParams tparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		ll = (LinearLayout) view.findViewById(R.id.llTabbar);
		ll.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
		for (int i = 0; i < tabModels.length; i++) {
			// One item view is added per model before the TabBar is built over ll.
			ll.addView(inflater.inflate(R.layout.frm_tabitem, null), tparam);
		}

		tabbar = new TabBar(ll, tabModels);
		tabbar.setBarColor(getResources().getColor(R.color.tab_bgnew));
		tabbar.setOnTabClickListener(this);
		tabbar.init();
		// A restored state overrides the default tab, falling back to 2 if no index was saved.
		if (savedInstanceState != null) {// 从savedInstanceState获取index
			index = savedInstanceState.getInt("index", 2);
		}
		setDefaultIndex(index);
		return view;
	}

	public EJSFragment initEJSMainView(String title, String url) {
		EJSModel model = new EJSModel();
		model.customAPIPath = DefaultConfig.customApiPath;
		model.showNavigation = true;
		model.pageTitle = title;
		model.showBackButton = false;
		model.nbRightText = "";
		model.nbRightImage = "";
		model.showSearchBar = false;
		// With the value "0" the address is the stored localIP plus url; otherwise the fixed
		// platform address plus url.
		if (PreferenceStore.getValue(WMHConfig.ZhengCeShi).equals("0")) {
			model.pageUrl = PreferenceStore.getValue(DefaultConfig.localIP) + url;
		}
		else {
			model.pageUrl = DefaultConfig.localPlatformAddress + url;
		}
		model.showLoadProgress = false;
		EJSFragment ejss = new EJSFragment();
		ejss.model = model;
		return ejss;
	}

	public EJSFragment initEJSView(String title, String url) {
		EJSModel model = new EJSModel();
		model.customAPIPath = "";
		model.showNavigation = true;
		model.pageTitle = title;
		model.showBackButton = false;
		model.nbRightText = "";
		model.nbRightImage = "";
		model.showSearchBar = false;

		// The page address is built by CommonAction from the title and url.
		model.pageUrl = CommonAction.getInstance().getMessageHtml(title, url);

		model.showLoadProgress = false;

		EJSFragment ejss = new EJSFragment();
		ejss.model = model;
		return ejss;
	}

	/**
	 * Builds the tab pages used by onCreateView: the url is used as given, navigation is hidden
	 * and link following is enabled.
	 */
	public EJSFragment initejsView(String title, String url) {
		EJSModel model = new EJSModel();
		model.customAPIPath = "";
		model.showNavigation = false;
		model.pageTitle = title;
		model.showBackButton = false;
		model.nbRightText = "";
		model.nbRightImage = "";
		model.showSearchBar = false;
		model.pageUrl = url;

		model.showLoadProgress = false;
		model.hrefEnable = true;
		EJSFragment ejss = new EJSFragment();
		ejss.model = model;
		return ejss;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (PreferenceStore.getValue("skinCss").equals("night")) {
			// Repaints the bar for the night skin or the default white, then checks whether the
			// page needs reloading.
			ll.setBackgroundColor(Color.parseColor("#1a1a1a"));
		}
		else {
			ll.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
		}
		refresh();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("index", index);// 保存index
	}

	private void setDefaultIndex(int index) {
		setItem(index);
		tabbar.select(index);
	}

	@Override
	public void tabbarItemClickListener(int i) {
		// index is updated so the tapped tab survives a state save.
		index = i;
		setItem(i);
	}

	public void changeTips(int index, String newNum) {
		// Passes the tip text for the given tab to the TabBar.
		tabbar.setTips(index, newNum);
	}

	public void refresh() {
		// Only the middle tab is reloaded; its WebView is null until that page has been created.
		if (tabModels != null && MainTabbarFragment.dayOrNight()) {
			EJSFragment f = (EJSFragment) tabModels[2].fragment;
			WebView webView = f.wv;
			if (webView != null) {

				webView.reload();
			}
		}
	}

	// 当前皮肤是否与前一次页面加载的皮肤不同
	public static boolean dayOrNight() {
		boolean needChange = false;
		// This tracks its own last-skin value, separate from the home page's, so each screen
		// notices a skin change once.
		if (PreferenceStore.getValue(WMHConfig.MessageLastSkinCss).equals(PreferenceStore.getValue("skinCss"))) {
			needChange = false;

		}
		else {
			needChange = true;
			PreferenceStore.setValue(WMHConfig.MessageLastSkinCss, PreferenceStore.getValue("skinCss"));
		}
		return needChange;
	}

}
