/*
 * Builds the home screen: a header with personal-center and search buttons, a row of category tabs
 * with a sliding underline, and a content area holding one web page fragment per category.
 * onActivityCreated sets the layout, builds the shared EJSModel and calls getData. getData fetches
 * every category into alllist, initModule picks the visible ones into list from the saved
 * selection, and setModuleView rebuilds the tab row and opens the first tab. Tapping a tab runs
 * startLineAnim and then setItem, which shows that category's fragment by tag and hides the
 * others. onResume repaints for the current skin and reloads the page after a skin change.
 */
package com.quaralia.WMH.frgs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.WMH.action.CommonAction;
import com.quaralia.WMH.action.WMHConfig;
import com.quaralia.WMH.action.WMHMainAction;
import com.quaralia.WMH.actys.WMHCenterActivity;
import com.quaralia.WMH.constant.DefaultConfig;
import com.quaralia.WMH.model.CateModel;
import com.quaralia.WMH.view.popup.WMHModuleSetPopView;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.task.BaseTask.RefreshCallback;
import com.quaralia.mobileoa.action.MOAHttpUtil;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;

import java.util.ArrayList;
import java.util.List;

//主页
public class HomeNewFragment extends MOABaseFragment {
	@InjectView(R.id.home_center) ImageView mHomeCenter;
	@InjectView(R.id.home_search) ImageView mHomeSearch;
	/**
	 * Every subscribable category returned by the server; getData replaces the whole list on each
	 * successful answer.
	 */
	List<CateModel> alllist = new ArrayList<CateModel>();

	/**
	 * Created on the first showModuleSet and reused afterwards.
	 */
	WMHModuleSetPopView popupwindow;
	/**
	 * Categories shown as tabs, in the order of the saved selection; a tab's tag is its index
	 * here.
	 */
	List<CateModel> list = new ArrayList<CateModel>();
	@InjectView(R.id.home_bg) LinearLayout bg;
	@InjectView(R.id.home_top) LinearLayout top;
	/**
	 * Underline under the selected tab; recreated by each setModuleView that has at least one tab.
	 */
	private ImageView line;
	@InjectView(R.id.main_module_tab) LinearLayout llModuleTab;
	@InjectView(R.id.main_module_line) LinearLayout llModuleLine;
	@InjectView(R.id.homeContent) FrameLayout fl;
	/**
	 * The selected tab, kept disabled so it cannot be tapped again.
	 */
	private View currentView;
	/**
	 * Page currently shown in homeContent; onResume also reads its WebView.
	 */
	private EJSFragment currentFragment;
	/**
	 * One model built in onActivityCreated and handed to every category fragment, so all pages
	 * share the same settings object.
	 */
	EJSModel model = null;

	// 当前皮肤是否与前一次页面加载的皮肤不同
	public static boolean dayOrNight() {
		boolean needChange = false;
		Log.i("com.quaralia", "dayOrNight: " + PreferenceStore.getValue(WMHConfig.HomeLastSkinCss));
		Log.i("com.quaralia", "dayOrNight111: " + PreferenceStore.getValue("skinCss"));
		// On a mismatch the current skin is stored, so the next call returns false until the skin
		// changes again. Example: the stored value differs from "night" and the current skin is
		// "night", so this returns true and stores "night"; the next call returns false.
		if (PreferenceStore.getValue(WMHConfig.HomeLastSkinCss).equals(PreferenceStore.getValue("skinCss"))) {
			needChange = false;

		}
		else {
			needChange = true;
			PreferenceStore.setValue(WMHConfig.HomeLastSkinCss, PreferenceStore.getValue("skinCss"));
		}
		return needChange;
	}

	@OnClick({ R.id.home_center, R.id.home_search, R.id.main_showmodule })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.home_center: {
				Intent intent = new Intent(getActivity(), WMHCenterActivity.class);
				intent.putExtra("PAGE_TITLE", "个人中心");
				// With the value "0" the URL is the stored crossIP plus the page path; any other
				// value uses the fixed address below.
				if (PreferenceStore.getValue(WMHConfig.ZhengCeShi).equals("0")) {
					intent.putExtra("PAGE_URL", PreferenceStore.getValue(DefaultConfig.crossIP) + DefaultConfig.personalCenterHtml);
				}
				else {
					intent.putExtra("PAGE_URL", "http://apptest.example/ejs/pages/bizlogic_personal_center/personal-center.html");
				}

				intent.putExtra("customAPIPath", DefaultConfig.customApiPath);
				startActivity(intent);
			}
				break;
			case R.id.home_search: {
				Intent intent = new Intent(getActivity(), BaseWebLoader.class);
				intent.putExtra("PAGE_TITLE", "搜索");
				intent.putExtra("showSearchBar", true);
				// Same choice between a crossIP-based URL and a fixed address as for the personal
				// center.
				if (PreferenceStore.getValue(WMHConfig.ZhengCeShi).equals("0")) {
					intent.putExtra("PAGE_URL", PreferenceStore.getValue(DefaultConfig.crossIP) + DefaultConfig.searchInfoHtml);
				}
				else {
					intent.putExtra("PAGE_URL", "http://apptest.example/ejs/pages/bizlogic_homepage/search-info.html");
				}

				startActivity(intent);
			}
				break;
			// Opens or closes the category chooser.
			case R.id.main_showmodule:
				showModuleSet();
				break;

			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// wv stays null until a category page has been shown, so then only the header is
		// repainted.
		WebView wv = null;
		if (currentFragment != null) {
			wv = currentFragment.wv;
		}
		if (PreferenceStore.getValue("skinCss").equals("night")) {
			top.setBackgroundResource(R.drawable.img_headerbg_night);
			if (wv != null) {
				wv.setBackgroundColor(Color.parseColor("#1a1a1a"));
			}
		}
		else {
			top.setBackgroundResource(R.drawable.moa_nb_blue);
			if (wv != null) {
				wv.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
		// dayOrNight runs first, so the skin change is recorded even when there is no page to
		// reload.
		if (HomeNewFragment.dayOrNight() && wv != null) {
			wv.reload();
		}

	}

	public void showModuleSet() {
		// The popup anchors on bg and lists alllist; closing it rebuilds the tabs from the saved
		// selection through initModule.
		if (popupwindow == null) {
			popupwindow = new WMHModuleSetPopView(getActivity(), bg, alllist);
			popupwindow.setCallBack(new WMHModuleSetPopView.CallBack() {

				@Override
				public void onPopDismiss() {
					initModule();
				}
			});

		}
		popupwindow.showOrDismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setLayout(R.layout.wmh_homenew_fragment);
		getNbBar().hide();
		// Most page settings come from the hosting activity's Intent extras, with the defaults
		// given when an extra is absent; pageUrl comes from CommonAction's home page builder.
		model = new EJSModel();
		model.customAPIPath = DefaultConfig.customApiPath;
		model.showNavigation = getActivity().getIntent().getBooleanExtra("showNavigation", false);
		model.pageTitle = "";
		model.showBackButton = getActivity().getIntent().getBooleanExtra("showBackButton", true);
		model.nbRightText = getActivity().getIntent().getStringExtra("nbRightText");
		model.nbRightImage = "";
		model.showSearchBar = getActivity().getIntent().getBooleanExtra("showSearchBar", false);
		model.pageUrl = CommonAction.getInstance().getHomeHtml(DefaultConfig.homeHtml);
		model.showLoadProgress = getActivity().getIntent().getBooleanExtra("showLoadProgress", true);
		model.autoHideLoading = getActivity().getIntent().getBooleanExtra("autoHideLoading", true);
		// Called last, because its callback reaches setItem, which hands model to each fragment.
		getData();
	}

	private void getData() {
		showLoading();
		// 获取所有可订阅专栏
		WMHMainAction.getCateNum("", new RefreshCallback() {

			@Override
			public void refresh(Object object) {
				// Loading is hidden on every answer; the lists are rebuilt only when the response
				// status checks out.
				hideLoading();
				if (MOAHttpUtil.checkStatusResponse(object, true, getContext())) {
					// Categories are read from the "cateList" array of the response.
					alllist = CommonAction.getListDataFromJson(object, CateModel.class, "cateList", "");
					initModule();
				}

			}
		});
	}

	private CateModel getmodulebyid(String id) {
		// Linear search by cateNum returning the first match, or null when no category matches;
		// initModule skips null results.
		for (int i = 0; i < alllist.size(); i++) {
			if (alllist.get(i).cateNum.equals(id)) {
				return alllist.get(i);
			}
		}
		return null;
	}

	private void initModule() {
		if (PreferenceStore.getValue(WMHConfig.select).equals("") && PreferenceStore.getValue(WMHConfig.unselect).equals("")) {// 首次进入应用时选中栏目为空，默认显示订阅的所有栏目
			list = alllist;
		}
		else {// 否则跟上次退出应用时选中栏目保持一致
			list = new ArrayList<CateModel>();
			// select holds comma-separated cateNums. For "3,7,9", where 7 is not in alllist, the
			// tabs are 3 and 9 in that order. If select is empty but unselect is not, the split
			// yields one empty id, so no tabs appear unless a category has an empty cateNum.
			String[] result = PreferenceStore.getValue(WMHConfig.select).split(",");
			for (int i = 0; i < result.length; i++) {
				CateModel model = getmodulebyid(result[i]);
				if (model != null) {
					list.add(model);
				}
			}
		}
		setModuleView();
	}

	private void setItem(int index) {
		// Tags are the EJSFragment class name plus cateNum, so each category gets one fragment
		// that is reused on later taps.
		FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
		EJSFragment fragment = new EJSFragment(); // 创建一个碎片段
		// A new fragment is built on each call but added only when no fragment with that tag
		// exists yet.
		fragment.model = model;
		EJSFragment f = (EJSFragment) getFragmentManager().findFragmentByTag(fragment.getClass().getName() + list.get(index).cateNum);
		if (f == null) { // 判断如果当前的片段为空，则添加该片段

			Bundle bundle = new Bundle();
			// The arguments tell the page which category and title to load.
			bundle.putString("CateNum", list.get(index).cateNum);
			bundle.putString("viewtitle", list.get(index).cateName);

			fragment.setArguments(bundle);
			fTransaction.add(R.id.homeContent, fragment, fragment.getClass().getName() + list.get(index).cateNum);// 将片段添加到homeContent容器中
			f = fragment;
		}
		else { // 如果该片段不为空，则显示该片段
			fTransaction.show(f);
		}
		// The page shown before is hidden too, even when it is no longer in list.
		if (currentFragment != null && currentFragment != f) {
			fTransaction.hide(currentFragment);
		}
		currentFragment = f;
		// Hides the fragment of every other tab in list that has been created, leaving only the
		// chosen one visible.
		for (int i = 0; i < list.size(); i++) {
			if (i != index) {
				Fragment otherFragment = getFragmentManager().findFragmentByTag(fragment.getClass().getName() + list.get(i).cateNum); // 隐藏其它Fragment
				if (otherFragment != null) { // 隐藏其他的碎片
					fTransaction.hide(otherFragment);
				}
			}
		}

		// commit schedules the transaction; the fragment changes are applied afterwards, not
		// before this method returns.
		fTransaction.commit(); // 提交给getFragmentManger(),交给activity进行管理

	}

	private void setModuleView() {
		// Weight sum equals the tab count and each tab has weight 1, so tabs share the width
		// equally; with 4 tabs each gets a quarter.
		llModuleLine.removeAllViews();
		llModuleTab.removeAllViews();
		int count = list.size();
		LinearLayout.LayoutParams tParams = null;
		llModuleLine.setWeightSum(count);
		llModuleTab.setWeightSum(count);
		tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		for (int i = 0; i < list.size(); i++) {
			TextView tv = new TextView(getActivity());
			tv.setText(list.get(i).cateName);
			tv.setTextColor(Color.WHITE);
			tv.setPadding(35, 25, 35, 25);
			tv.setTag(i);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLineAnim(line, v);
					setItem((Integer) v.getTag());
				}
			});
			llModuleTab.addView(tv, tParams);
			// The first tab is selected at once: it is disabled, becomes currentView and its page
			// is shown.
			if (i == 0) {
				tv.setEnabled(false);
				currentView = tv;
				setItem(0);
			}

		}
		// With no tab there is nothing to underline.
		if (list.isEmpty()) {
			return;
		}
		line = new ImageView(getActivity());
		line.setBackgroundColor(Color.TRANSPARENT);
		line.setPadding(35, 0, 35, 0);
		line.setImageResource(R.drawable.wmh_main_tab_line);
		// Layout has not run yet, so the first tab is measured with no limits to get its natural
		// width, text plus 35 px of padding on each side, for a 5 px high underline.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		currentView.measure(w, h);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(currentView.getMeasuredWidth(), 5);
		llModuleLine.addView(line, lineParams);
	}

	/**
	 * 开启指示线移动的动画
	 * 
	 * @param line
	 * @param v
	 */
	public void startLineAnim(View line, View v) {
		// Re-enables the previously selected tab and disables the tapped one before currentView
		// moves to it.
		currentView.setEnabled(true);
		v.setEnabled(false);
		currentView = v;
		// The underline takes the tapped tab's laid-out width.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(currentView.getWidth(), 5);
		line.setLayoutParams(lineParams);
		// Slides the underline from its current x to the tapped tab's x over 300 ms.
		ObjectAnimator translateAnim = ObjectAnimator.ofFloat(line, "translationX", line.getX(), v.getX());
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(300);
		animSet.playTogether(translateAnim);
		animSet.start();
	}

}
