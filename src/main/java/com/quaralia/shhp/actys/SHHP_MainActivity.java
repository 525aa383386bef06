/*
 * Hosts a WebView that shows a fixed portal page: onCreate sets the layout, configures the WebView
 * and loads the page. The back key steps back through the WebView history. Once no history is
 * left, it uses exitApp and the shared exitTime to require two presses before closing.
 */
package com.quaralia.shhp.actys;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.core.device.DeviceInfo;
import com.quaralia.mobileoa.actys.MOABaseActivity;

public class SHHP_MainActivity extends MOABaseActivity {
	@InjectView(R.id.wv)
	WebView wv;
	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; the initial 0 means
	 * the first press always shows it.
	 */
	private long exitTime = 0;

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void setUpWebViewDefaults() {
		WebSettings settings = wv.getSettings();

		String userAgent = settings.getUserAgentString();

		settings.setUserAgentString(userAgent + " EpointEJS/"
				+ DeviceInfo.getAppVersion(getContext()));
		// Enable Javascript
		settings.setJavaScriptEnabled(true);

		// Use WideViewport and Zoom out if there is no viewport defined
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// Enable pinch to zoom without the zoom buttons
		settings.setBuiltInZoomControls(true);

		// Allow use of Local Storage
		settings.setDomStorageEnabled(true);

		String dir = this.getActivity().getApplicationContext().getCacheDir()
				.getAbsolutePath();
		settings.setAppCachePath(dir);

		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		// LOAD_NO_CACHE sends every load to the network even though the app cache is enabled
		// above.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Hide the zoom controls
		settings.setDisplayZoomControls(false);

		// add debug, in debuggable builds only
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		// Each clicked link is loaded in this same WebView, and returning true tells the WebView
		// that the URL was handled here.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	public void exitApp() {
		// Example: presses at 10000 and 11500 ms close the activity, but a second press at 12500
		// ms only shows the prompt again and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.show(this, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().hide();
		setLayout(R.layout.shhp_mainactivity);

		setUpWebViewDefaults();
		wv.loadUrl("http://www.district-portal.example");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both branches, so the default back handling never runs for this key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			wv.goBack(); // goBack()表示返回WebView的上一页面

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
