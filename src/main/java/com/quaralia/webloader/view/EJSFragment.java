/*
 * Builds a web page screen from an EJSModel: a themed navigation bar whose back and right buttons
 * call the host BaseActivity, an optional search box, a progress bar and a JavaScript-enabled
 * WebView. Page prompts go through JSBridge, and links either stay in place or open a new
 * BaseWebLoader. When the fragment has arguments, the page address gets CateNum and viewtitle
 * query parameters. model must be set before the view is created; it is saved with the instance
 * state and read back on recreation.
 */
package com.quaralia.webloader.view;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.app.BaseActivity;
import com.quaralia.frame.core.app.BaseNavigationBar;
import com.quaralia.frame.core.res.ResourceUtil;
import com.quaralia.frame.theme.ThemeHelper;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.jsbridge.JSBridge;
import com.quaralia.webloader.model.EJSModel;

import org.json.JSONObject;

/**
 * 按EJSModel展示网页：自带导航栏（返回、右侧按钮交给所在界面的onNBBack、onNBRight）、搜索框、加载进度；
 * 页面的桥接调用由customAPIPath类的静态方法作答。参数CateNum、viewtitle作为地址参数传给页面。
 */
public class EJSFragment extends Fragment {
	/**
	 * Must be assigned before onCreateView; every view setting below reads it.
	 */
	public EJSModel model;
	/**
	 * Created in onCreateView; null before that.
	 */
	public WebView wv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 界面重建时取回保存的模型
		if (savedInstanceState != null) {
			model = (EJSModel) savedInstanceState.getSerializable("model");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("model", model);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_ejs_fragment, container, false);
		wv = (WebView) view.findViewById(R.id.ejs_wv);
		final ProgressBar progress = (ProgressBar) view.findViewById(R.id.ejs_progress);

		// 导航栏
		BaseNavigationBar bar = new BaseNavigationBar(view.findViewById(R.id.frm_nb_bar));
		ThemeHelper.applyNavigationBarTheme(bar, getActivity());
		if (!model.showNavigation) {
			bar.hide();
		}
		bar.setNBTitle(model.pageTitle);
		bar.nbBack.setVisibility(model.showBackButton ? View.VISIBLE : View.GONE);
		// The host activity must be a BaseActivity; back and right clicks are cast to it.
		bar.nbBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).onNBBack();
			}
		});
		View.OnClickListener right = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).onNBRight();
			}
		};
		// The text and image right buttons are independent: both show when both are set, and each
		// calls onNBRight.
		if (model.nbRightText != null && !model.nbRightText.isEmpty()) {
			bar.nbRightText.setText(model.nbRightText);
			bar.nbRightText.setVisibility(View.VISIBLE);
			bar.nbRightText.setOnClickListener(right);
		}
		if (model.nbRightImage != null && !model.nbRightImage.isEmpty()) {
			bar.nbRight.setImageResource(ResourceUtil.getDrawableId(model.nbRightImage));
			bar.nbRight.setVisibility(View.VISIBLE);
			bar.nbRight.setOnClickListener(right);
		}

		// 搜索框：输入的关键字交给页面的onSearchEJS
		TextView search = (TextView) view.findViewById(R.id.ejs_search);
		search.setVisibility(model.showSearchBar ? View.VISIBLE : View.GONE);
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Typing 期 and pressing the action key loads javascript:onSearchEJS("期"); the
				// action is always consumed.
				wv.loadUrl("javascript:onSearchEJS(" + JSONObject.quote(v.getText().toString()) + ")");
				return true;
			}
		});

		// 横竖屏："1"竖屏，"0"横屏
		if ("1".equals(model.orientation)) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if ("0".equals(model.orientation)) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		progress.setVisibility(model.showLoadProgress ? View.VISIBLE : View.GONE);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// hrefEnable时链接在本页打开，否则另开网页界面
				if (model.hrefEnable) {
					return false;
				}
				// The new screen gets only PAGE_URL, so it shows the default bar and back button
				// and has no customAPIPath, which leaves bridge prompts there undispatched.
				Intent intent = new Intent(getActivity(), BaseWebLoader.class);
				intent.putExtra("PAGE_URL", url);
				startActivity(intent);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// With autoHideLoading off, the progress bar stays visible after the page
				// finishes.
				if (model.autoHideLoading) {
					progress.setVisibility(View.GONE);
				}
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				if (JSBridge.callJava(EJSFragment.this, view, message)) {
					// The page's prompt call gets an empty string, and returning true stops the
					// default prompt dialog.
					result.confirm("");
					return true;
				}
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
		});

		String url = model.pageUrl;
		Bundle args = getArguments();
		// With arguments CateNum 5 and viewtitle News, a.html becomes
		// a.html?CateNum=5&viewtitle=News.
		if (args != null) {
			url = Uri.parse(url).buildUpon().appendQueryParameter("CateNum", args.getString("CateNum"))
					.appendQueryParameter("viewtitle", args.getString("viewtitle")).build().toString();
		}
		wv.loadUrl(url);
		return view;
	}
}
