/*
 * Robolectric tests for the screens that host EJSFragment web pages. They check which URL each
 * activity loads, its title, back-key and nav-back handling, reloads on resume after a preference
 * change, and the JavaScript bridge. A bridge call is made by handing a prompt message of the form
 * "EJSBridge:{method,params,callbackId}" to the fragment's WebChromeClient. The answer comes back
 * as a javascript: URL loaded into the same WebView, and bridge() waits for it and parses it.
 */
package com.quaralia.webloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.VideoView;

import com.quaralia.TestSupport;
import com.quaralia.WMH.actys.*;
import com.quaralia.WMH.frgs.MainTabbarFragment;
import com.quaralia.WMH.view.*;
import com.quaralia.frame.R;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.device.DeviceInfo;
import com.quaralia.shhp.actys.SHHP_MainActivity;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.webloader.view.VideoPlayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
	/**
	 * A single key-down back event that the tests pass to onKeyDown.
	 */
	static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	/**
	 * Message-detail URL prefix; the test appends the MessageGuid extra to it.
	 */
	static final String DETAIL = "http://apptest.example/pages/bizlogic_homepage/info-detail.html?InfoID=";
	/**
	 * Counter for unique bridge callback ids; JUnit makes a new instance for each test method, so
	 * it starts from zero in every test.
	 */
	int calls;

	@Before
	public void setUp() {
		// Makes sure the shared stub server and its routes exist before any screen starts loading.
		TestSupport.stub();
	}

	/**
	 * setClass fills in the component, so callers pass only extras. setup() runs the activity
	 * through create, start and resume.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	static EJSFragment page(Class<? extends Activity> cls, String url) {
		return frag(open(cls, new Intent().putExtra("PAGE_URL", url)));
	}

	static EJSFragment frag(Activity a) {
		return (EJSFragment) a.getFragmentManager().findFragmentById(R.id.frgContent);
	}

	/**
	 * Last URL passed to the WebView's loadUrl. Bridge answers arrive the same way, so it can be a
	 * javascript: URL.
	 */
	static String url(EJSFragment f) {
		return shadowOf(f.wv).getLastLoadedUrl();
	}

	static String title(EJSFragment f) {
		return ((TextView) f.getView().findViewById(R.id.nb_title)).getText().toString();
	}

	/**
	 * Calls onJsPrompt the way a page's window.prompt would. The result listener does nothing, and
	 * true means the fragment took the message.
	 */
	static boolean prompt(EJSFragment f, String message) {
		return shadowOf(f.wv).getWebChromeClient().onJsPrompt(f.wv, "", message, "", new JsPromptResult(r -> { }));
	}

	/**
	 * Quotes are written as ' and turned into " before sending, so no value may contain either
	 * quote. With wait set, it polls until the loaded URL contains the quoted callback id. It then
	 * parses the text between the first comma and the last ')' as the result, which assumes the id
	 * argument comes before the first comma.
	 */
	JSONObject bridge(EJSFragment f, String method, String params, boolean wait) throws Exception {
		String id = "cb" + (++calls);
		assertTrue(prompt(f, ("EJSBridge:{'method':'" + method + "','params':" + params + ",'callbackId':'" + id + "'}").replace('\'', '"')));
		if (!wait) {
			return null;
		}
		TestSupport.waitFor(() -> url(f).contains('"' + id + '"'));
		String js = url(f);
		return new JSONObject(js.substring(js.indexOf(',') + 1, js.lastIndexOf(')')));
	}

	@Test
	public void webScreensOpenTheirPages() {
		EJSFragment f = page(WMHForgetPasActivity.class, "http://h/f.html");
		assertEquals("http://h/f.html", url(f));
		assertTrue(f.wv.getSettings().getJavaScriptEnabled());
		assertEquals("http://h/r.html", url(page(WMHRegistActivity.class, "http://h/r.html")));

		// A null PAGE_URL makes the settings activity load its own settings page with the title
		// "设置".
		f = page(WMHSettingActivity.class, null);
		assertEquals("设置", title(f));
		assertEquals("http://apptest.example/pages/bizlogic_personal_center/setting.html", url(f));

		// This activity hosts its fragment in R.id.messageContent, not frgContent, so frag()
		// cannot be used.
		f = (EJSFragment) open(WMHMessageDetial2Activity.class, new Intent().putExtra("MessageGuid", "g2")).getFragmentManager().findFragmentById(R.id.messageContent);
		assertEquals(DETAIL + "g2", url(f));

		BaseWebLoader loader = open(BaseWebLoader.class, new Intent().putExtra("PAGE_URL", "http://h/s.html")
				.putExtra("PAGE_TITLE", "搜索").putExtra("showSearchBar", true));
		f = frag(loader);
		assertEquals("搜索", title(f));
		assertEquals("http://h/s.html", url(f));
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ejs_search).getVisibility());
		// With no listener flag set, nav back finishes the plain loader.
		f.getView().findViewById(R.id.nb_back).performClick();
		assertTrue(loader.isFinishing());

		// This screen uses its own WebView (R.id.wv) rather than EJSFragment. Its user agent must
		// end with a fixed tag followed by the app version.
		SHHP_MainActivity shhp = open(SHHP_MainActivity.class, new Intent());
		WebView wv = (WebView) shhp.findViewById(R.id.wv);
		assertEquals("http://www.district-portal.example", shadowOf(wv).getLastLoadedUrl());
		assertTrue(wv.getSettings().getUserAgentString().endsWith(" EpointEJS/" + DeviceInfo.getAppVersion(shhp)));

		WSSBWebViewActivity wssb = open(WSSBWebViewActivity.class, new Intent());
		wv = (WebView) wssb.findViewById(R.id.wssb_webview);
		assertEquals("网页信息", wssb.getNbBar().nbTitle.getText().toString());
		// With no URL given, the last loaded URL is "".
		assertEquals("", shadowOf(wv).getLastLoadedUrl());
		// With history available, the back key is consumed and causes exactly one goBack.
		shadowOf(wv).setCanGoBack(true);
		assertTrue(wssb.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		assertEquals(1, shadowOf(wv).getGoBackInvocations());
	}

	@Test
	public void centerReloadsOnceAfterSkinOrLoginChange() {
		ActivityController<WMHCenterActivity> c = Robolectric.buildActivity(WMHCenterActivity.class,
				new Intent().putExtra("PAGE_URL", "http://h/c.html")).setup();
		EJSFragment f = frag(c.get());
		assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.frgContent)).getChildCount());
		assertEquals("http://h/c.html", url(f));
		assertEquals(0, shadowOf(f.wv).getReloadInvocations());
		PreferenceStore.setValue("skinCss", "night");
		// Two pause/resume cycles after changing skinCss add only one reload, so only the first
		// resume after a change reloads. The login flag behaves the same way.
		c.pause().resume().pause().resume();
		assertEquals(1, shadowOf(f.wv).getReloadInvocations());
		PreferenceStore.setValue("MOA_KEY_ISLogin", "1");
		c.pause().resume().pause().resume();
		assertEquals(2, shadowOf(f.wv).getReloadInvocations());
	}

	@Test
	public void messageDetailBack() {
		WMHMessageDetialActivity a = open(WMHMessageDetialActivity.class, new Intent().putExtra("MessageGuid", "g1"));
		EJSFragment f = frag(a);
		assertEquals(DETAIL + "g1", url(f));
		// By default nav back does not finish; it runs the page's onClickBackEJS('0'). The
		// hardware back key instead starts MainActivity.
		f.getView().findViewById(R.id.nb_back).performClick();
		assertFalse(a.isFinishing());
		assertEquals("javascript:onClickBackEJS('0')", url(f));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// With isListenerNBBack set to false, nav back finishes the activity directly.
		a = open(WMHMessageDetialActivity.class, new Intent().putExtra("isListenerNBBack", false));
		frag(a).getView().findViewById(R.id.nb_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineData() throws Exception {
		EJSFragment f = page(WMHSettingActivity.class, null);
		String items = "";
		// "a12" becomes catenum "12" and infoID "a", so a, b and c share category 12, d is in 34
		// and e is in 56.
		for (String s : new String[] { "a12", "b12", "c12", "d34", "e56" }) {
			items += (items.isEmpty() ? "" : ",") + "{'catenum':'" + s.substring(1) + "','infoID':'" + s.charAt(0)
					+ "','infoType':'t','title':'T','url':'u','content':'C','infoDate':'d','keyWord':'k'}";
		}
		JSONObject r = bridge(f, "offlineDataDownload", "{'data':[" + items + "]}", true);
		assertEquals("1成功", r.getInt("code") + r.getString("msg"));
		// Page index 1 of size 2 gives "c" and index 0 gives "ab", so page indexes count from
		// zero.
		assertEquals("c", ids(f, "12", "1", "2"));
		assertEquals("ab", ids(f, "12", "0", "2"));

		// The empty parts between ';' are skipped and both categories are deleted.
		bridge(f, "offlineDataDelete", "{'cateNum':'12;;34;'}", true);
		assertEquals("", ids(f, "12", "0", "9") + ids(f, "34", "0", "9"));

		String last = url(f);
		// An item without its other fields and a page index that is not a number are sent without
		// waiting. After the sleep and idle the URL is unchanged, so neither call was answered,
		// and category 56 still holds only "e".
		bridge(f, "offlineDataDownload", "{'data':[{'catenum':'56','infoID':'x'}]}", false);
		bridge(f, "offlineDataGetInfo", "{'cateNum':'56','currentPageIndex':'x','pageSize':'9'}", false);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(last, url(f));
		assertEquals("e", ids(f, "56", "0", "9"));
	}

	/**
	 * Joins the infoID of each row in the result's data.data array, in order.
	 */
	String ids(EJSFragment f, String cate, String index, String size) throws Exception {
		JSONArray rows = bridge(f, "offlineDataGetInfo", "{'cateNum':'" + cate + "','currentPageIndex':'" + index
				+ "','pageSize':'" + size + "'}", true).getJSONObject("data").getJSONArray("data");
		String ids = "";
		for (int i = 0; i < rows.length(); i++) {
			ids += rows.getJSONObject(i).getString("infoID");
		}
		return ids;
	}

	@Test
	public void playVideoScoreProgressAndMqtt() throws Exception {
		EJSFragment f = page(WMHSettingActivity.class, null);
		Activity a = f.getActivity();
		assertEquals(1, bridge(f, "playVideo", "{'videoUrl':'http://v.example:81/a b.mp4?t=1&n=%E7%89%87','title':'片','thumbUrl':'th'}", true).getInt("code"));
		Intent video = shadowOf(a).getNextStartedActivity();
		// The space is encoded as %20 while the existing %E7%89%87 escape is kept as it is.
		assertEquals("http://v.example:81/a%20b.mp4?t=1&n=%E7%89%87", video.getStringExtra("url"));
		assertEquals("片th", video.getStringExtra("title") + video.getStringExtra("thumbUrl"));
		VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, video).setup().get();
		assertEquals(video.getStringExtra("url"), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

		bridge(f, "scoreApp", "{}", false);
		// scoreApp starts its activity asynchronously, so the test polls until an intent is
		// queued.
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + "market://details?id=com.quaralia.frame", market.getAction() + market.getDataString());
		// no app-store app
		shadowOf(a.getApplication()).checkActivities(true);
		bridge(f, "scoreApp", "{}", false);
		Thread.sleep(500);
		assertEquals("", PreferenceStore.getErrorLog());
		shadowOf(a.getApplication()).checkActivities(false);

		bridge(f, "showProgressBar", "{'setPostion':'1'}", false);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog closes itself, and the progress view must have reached 100 by then.
		TestSupport.waitFor(() -> !dialog.isShowing());
		assertEquals(100, ((TasksCompletedView) dialog.findViewById(R.id.tasks_view)).getProgress());

		bridge(f, "mqttSwitch", "{'OpenOrClose':'1'}", false);
		// OpenOrClose "1" stores "1" and "2" stores "0".
		TestSupport.waitFor(() -> PreferenceStore.getValue("MOA_KEY_OpenOrCloseMqtt").equals("1"));
		bridge(f, "mqttSwitch", "{'OpenOrClose':'2'}", false);
		TestSupport.waitFor(() -> PreferenceStore.getValue("MOA_KEY_OpenOrCloseMqtt").equals("0"));
	}

	@Test
	public void pageUrlBuilders() {
		MainTabbarFragment tabs = new MainTabbarFragment();
		String asset = "file:///android_asset/wmh.dcloud.epointsourcecode/html/";
		// Main views load from the asset folder. initEJSView uses the server pages path for "信息公开"
		// and the asset path for the others.
		assertEquals(asset + "a.html", tabs.initEJSMainView("t", "a.html").model.pageUrl);
		assertEquals("http://apptest.example/pages/b.html", tabs.initEJSView("信息公开", "b.html").model.pageUrl);
		assertEquals(asset + "b.html", tabs.initEJSView("新闻", "b.html").model.pageUrl);
		PreferenceStore.setValue("MOA_KEY_ZhengCeShi", "0");
		PreferenceStore.setValue("MOA_KEY_localIP", "http://local/");
		// With ZhengCeShi set to "0" and localIP set, page URLs are built from localIP instead.
		assertEquals("http://local/a.html", tabs.initEJSMainView("t", "a.html").model.pageUrl);

		// CateNum/viewtitle reach the page; hrefEnable; no bridge without a class
		BaseWebLoader a = open(BaseWebLoader.class, new Intent().putExtra("PAGE_URL", "http://h/x.html"));
		EJSFragment f = new EJSFragment();
		f.model = tabs.initEJSView("新闻", "l.html?p=1").model;
		Bundle args = new Bundle();
		args.putString("CateNum", "12");
		args.putString("viewtitle", "要闻");
		f.setArguments(args);
		a.getFragmentManager().beginTransaction().add(R.id.frgContent, f).commitNow();
		assertEquals("http://local/l.html?p=1&CateNum=12&viewtitle=%E8%A6%81%E9%97%BB", url(f));
		WebViewClient client = shadowOf(f.wv).getWebViewClient();
		// While hrefEnable is off, a link is consumed and opened in a new BaseWebLoader with it as
		// PAGE_URL. With hrefEnable on, the WebView loads it itself.
		assertTrue(client.shouldOverrideUrlLoading(f.wv, "http://h/y.html"));
		assertEquals("http://h/y.html", shadowOf(a).getNextStartedActivity().getStringExtra("PAGE_URL"));
		f.model.hrefEnable = true;
		assertFalse(client.shouldOverrideUrlLoading(f.wv, "http://h/y.html"));
		assertFalse(prompt(f, "EJSBridge:{'method':'scoreApp','params':{}}"));
	}
}
