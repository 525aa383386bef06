/*
 * Robolectric tests of the portal screens against the shared stub server: search paging and
 * refresh, login validation, the category tabs and their edit popup, the home page's theming and
 * links, CommonAction's address building and restoring a saved tab selection. Helpers drive views
 * directly (clicks, text, scroll state) and then run the main looper, so queued work and network
 * results land before asserting. Started activities are checked by class and PAGE_URL. Tests that
 * remove the /portal/ route put it back because every test shares the stub.
 */
package com.quaralia.WMH;

import static com.quaralia.TestSupport.*;
import static com.quaralia.frame.R.id.*;
import static com.quaralia.frame.core.config.prefs.PreferenceStore.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.*;
import android.os.*;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.*;
import android.widget.*;

import com.google.gson.JsonParser;
import com.quaralia.WMH.action.CommonAction;
import com.quaralia.WMH.actys.*;
import com.quaralia.WMH.frgs.*;
import com.quaralia.WMH.model.*;
import com.quaralia.frame.R;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.view.EJSFragment;

import java.time.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
	/**
	 * AT is the test page root, PC the personal-center page folder, and BRIDGE the customAPIPath
	 * expected on pages that call native methods.
	 */
	static final String AT = "http://apptest.example/", PC = "bizlogic_personal_center/", BRIDGE = "com.quaralia.WMH.action.ExtendClassImpl";
	/**
	 * Set by host(), so a test can pause and resume its fragment to rerun resume-time theming.
	 */
	ActivityController<SearchActivity> host;

	@Before
	public void setUp() {
		stub();
	}

	@Test
	public void searchScreen() throws Exception {
		setValue("skinCss", "night");
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView lv = v(a, search_list);
		assertEquals(0xFF1A1A1A, color(v(a, search_relayout)));
		search(a, "");
		// An empty keyword only toasts; loading never shows.
		assertEquals("请输入搜索内容" + View.GONE, toast() + v(a, frm_loading).getVisibility());
		search(a, "期");
		// The first page is 10 rows plus the load-more footer, which getCount includes: 11 with
		// one footer.
		waitFor(() -> shown(lv, 11, 1));
		scrollTo(a, lv, 10);
		waitFor(() -> shown(lv, 21, 1));
		scrollTo(a, lv, 20);
		// Scrolling to the last row of each page loads the next; at 24 rows the footer is gone, so
		// paging has ended.
		waitFor(() -> shown(lv, 24, 0));
		search(a, "通知");
		waitFor(() -> text(lv, 1, common_search_title).equals("关于开展第22期业务培训的通知"));
		assertEquals("2024-06-28", text(lv, 1, common_search_time));
		assertEquals(0xFF2A2A2A, color(lv.getAdapter().getView(0, null, lv)));
		scrollTo(a, lv, 10);
		waitFor(() -> shown(lv, 12, 0));
		// a pull's end
		var f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(v(a, search_switch))).onRefresh();
		waitFor(() -> shown(lv, 11, 1));
		// Position 1 is the second row, the notice checked above, so its guid is passed on.
		lv.performItemClick(null, 1, 1);
		assertEquals("news-0022", opened(a, WMHMessageDetial2Activity.class, null).getStringExtra("MessageGuid"));
		var portal = stub().routes.remove("/portal/");
		search(a, "通知");
		waitFor(() -> "网络异常".equals(toast()));
		stub().routes.put("/portal/", portal);
	}

	@Test
	public void portalLogin() {
		setValue("skinCss", "night");
		WMHLoginActivity a = Robolectric.buildActivity(WMHLoginActivity.class).setup().get();
		assertEquals(0xFF1A1A1A, color(v(a, llayout)));
		login(a, "", "");
		assertEquals("请输入邮箱或者手机号", toast());
		login(a, "13800000001", "");
		assertEquals("请输入密码", toast());
		login(a, "13800000001", "wrong");
		waitFor(() -> "密码错误".equals(toast()));
		// A wrong password only toasts; the screen stays open.
		assertFalse(a.isFinishing());
		click(v(a, wmh_login_forget));
		opened(a, WMHForgetPasActivity.class, AT + "pages/" + PC + "retrieve-pwd-account.html");
		click(v(a, wmh_regist));
		opened(a, WMHRegistActivity.class, AT + "pages/" + PC + "register-num.html");
		login(a, "13800000001", "abc123");
		// A right login closes the screen and stores the login flag, user guid and email.
		waitFor(a::isFinishing);
		assertEquals("1 portal-user-0001 wangwu@portal.example", getValue("MOA_KEY_ISLogin") + " " + getValue("MOA_KEY_UserGuid") + " "
				+ getValue("MOAConfigKeys_Email"));
	}

	@Test
	public void homeNewTabsAndPopup() {
		Activity a = host(new HomeNewFragment());
		LinearLayout tabs = v(a, main_module_tab);
		// Default order by id: 要闻 001, 公告 002, 服务 003, 互动 004, 通知公告 002001, 人事任免 002002, as the
		// saved ids below show.
		waitFor(() -> names(tabs).equals("要闻,公告,服务,互动,通知公告,人事任免"));
		EJSFragment first = page(a, "001");
		assertEquals(CommonAction.getInstance().getHomeHtml("home/home.html"), first.model.pageUrl);
		setValue("skinCss", "night");
		host.pause().resume();
		assertEquals(0xFF1A1A1A, shadowOf(first.wv).getBackgroundColor());
		View tab = tabs.getChildAt(2);
		tab.performClick();
		idle(400);
		// Clicking the third tab shows page 003, disables that tab and hides the first page; 400
		// ms lets the indicator slide under it.
		assertFalse(page(a, "003").isHidden() || tab.isEnabled() || !first.isHidden() || tab.getX() == 0);
		assertEquals(tab.getX(), ((ViewGroup) v(a, main_module_line)).getChildAt(0).getTranslationX(), 0.5);
		View pop = popup(a);
		GridView gv = v(pop, gv_select);
		ListView lu = v(pop, lv_unselect);
		assertEquals("要闻,公告,服务,互动,通知公告,人事任免|", names(gv) + "|" + names(lu));
		v(pop, pop_sort).performClick();
		// Deleting position 1 twice removes 公告, then 服务, which has moved up; each lands at the top
		// of the unselected list.
		item(gv, 1, select_delet).performClick();
		item(gv, 1, select_delet).performClick();
		assertEquals("服务,公告", names(lu));
		// Adding 公告 back appends it, giving 要闻,互动,通知公告,人事任免,公告.
		item(lu, 1, unselect_add).performClick();
		// 1 << 30 is MeasureSpec.EXACTLY; a 480×800 layout gives the grid children real positions
		// for the drag.
		pop.measure(View.MeasureSpec.makeMeasureSpec(480, 1 << 30), View.MeasureSpec.makeMeasureSpec(800, 1 << 30));
		pop.layout(0, 0, 480, 800);
		gv.getOnItemLongClickListener().onItemLongClick(gv, gv.getChildAt(0), 0, 0);
		View to = gv.getChildAt(2);
		// Dragging 要闻 from index 0 onto child 2 removes it and reinserts it at 2.
		gv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
		assertEquals("互动,通知公告,要闻,人事任免,公告", names(gv));
		v(pop, pop_hide).performClick();
		idle(0);
		// Closing the popup saves both lists as comma-terminated category ids and rebuilds the
		// tabs in the new order.
		assertEquals("004,002001,001,002002,002,|003,", getValue("WMH_KEY_selectCate") + "|" + getValue("WMH_KEY_unselectCate"));
		assertEquals("互动,通知公告,要闻,人事任免,公告", names(tabs));
		assertFalse(page(a, "004").isHidden() || !page(a, "003").isHidden());
		click(v(a, home_center));
		Intent center = opened(a, WMHCenterActivity.class, AT + "ejs/pages/" + PC + "personal-center.html");
		assertEquals(BRIDGE, center.getStringExtra("customAPIPath"));
		// The center screen is built from the started intent, so its fragment carries the BRIDGE
		// path; its right button opens settings.
		Activity c = Robolectric.buildActivity(WMHCenterActivity.class, center).setup().get();
		click(v(c.getFragmentManager().findFragmentById(frgContent).getView(), nb_right));
		opened(c, WMHSettingActivity.class, null);
		click(v(a, home_search));
		assertTrue(opened(a, BaseWebLoader.class, AT + "ejs/pages/bizlogic_homepage/search-info.html").getBooleanExtra("showSearchBar", false));
	}

	@Test
	public void homeFragment() {
		setValue("skinCss", "night");
		Activity a = host(new HomeFragment());
		// The second fragment in the activity's manager is the home page's EJSFragment.
		EJSFragment page = (EJSFragment) a.getFragmentManager().getFragments().get(1);
		assertEquals(CommonAction.getInstance().getHomeHtml("home/home.html") + BRIDGE, page.model.pageUrl + page.model.customAPIPath);
		View bg = v(a, home_bg);
		assertEquals(R.drawable.img_headerbg_night, shadowOf(bg.getBackground()).getCreatedFromResId());
		assertEquals(0xFF1A1A1A, shadowOf(page.wv).getBackgroundColor());
		host.pause().resume();
		// Each resume reloads the page: once after night is set, and again after the skin is
		// cleared, which also restores the day header and white page.
		assertEquals(1, shadowOf(page.wv).getReloadInvocations());
		setValue("skinCss", "");
		host.pause().resume();
		assertEquals(2, shadowOf(page.wv).getReloadInvocations());
		assertEquals(R.drawable.moa_nb_blue, shadowOf(bg.getBackground()).getCreatedFromResId());
		assertEquals(0xFFFFFFFF, shadowOf(page.wv).getBackgroundColor());
		click(v(a, home_center));
		// This page's personal-center address differs from HomeNewFragment's: ejs.m7.portal rather
		// than ejs.
		assertEquals(BRIDGE, opened(a, WMHCenterActivity.class, AT + "ejs.m7.portal/pages/" + PC + "personal-center.html").getStringExtra("customAPIPath"));
		click(v(a, home_search));
		opened(a, SearchActivity.class, null);
		// added to a shown screen: resumed before its page has a web view
		a.getFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
		idle(0);
	}

	@Test
	public void commonAction() {
		// arrays: see the jobs above
		assertTrue(CommonAction.getCommonSearch(JsonParser.parseString("{result:{records:''}}")).isEmpty());
		// Items are read from custom.l, each from its c member.
		List<?> l = CommonAction.getListDataFromJson(JsonParser.parseString("{custom:{l:[{c:{cateName:y}}]}}"), CateModel.class, "l", "c");
		assertEquals("y", ((CateModel) l.get(0)).cateName);
		CommonAction ca = CommonAction.getInstance();
		String test = AT + "pages/x.html", asset = "file:///android_asset/wmh.dcloud.epointsourcecode/html/x.html";
		// By default, common and 信息公开 pages come from the test root, and home and 新闻 pages from
		// bundled assets.
		assertEquals(test + asset + asset + test, ca.getCommHtml("x.html") + ca.getHomeHtml("x.html") + ca.getMessageHtml("新闻", "x.html")
				+ ca.getMessageHtml("信息公开", "x.html"));
		// MOA_KEY_ZhengCeShi "0" switches to the saved addresses: cross for common and home pages,
		// local for 信息公开.
		setValue("MOA_KEY_ZhengCeShi", "0");
		setValue("MOA_KEY_crossIP", "http://cross/");
		setValue("MOA_KEY_localIP", "http://local/");
		assertEquals("http://cross/x.html http://cross/x.html http://local/x.html",
				ca.getCommHtml("x.html") + " " + ca.getHomeHtml("x.html") + " " + ca.getMessageHtml("信息公开", "x.html"));
	}

	@Test
	public void savedSelection() {
		// unknown ids dropped; ids in neither list join the unselected
		setValue("WMH_KEY_selectCate", "003,999,001,");
		setValue("WMH_KEY_unselectCate", "004,");
		Activity a = host(new HomeNewFragment());
		// Saved order is kept: 003 服务 comes before 001 要闻.
		waitFor(() -> names(v(a, main_module_tab)).equals("服务,要闻"));
		// The unselected list starts with 004 互动 from its saved list, then the ids in neither list
		// in default order.
		assertEquals("互动,公告,通知公告,人事任免", names(v(popup(a), lv_unselect)));
		// no saved id known: no tab; a failed request: no loading left
		setValue("WMH_KEY_selectCate", "999,");
		HomeNewFragment f = new HomeNewFragment();
		host(f);
		waitFor(() -> v(f.getView(), frm_loading).getVisibility() == View.GONE);
		assertEquals("", names(v(f.getView(), main_module_tab)));
		var portal = stub().routes.remove("/portal/");
		HomeNewFragment g = new HomeNewFragment();
		host(g);
		waitFor(() -> "网络异常".equals(toast()));
		stub().routes.put("/portal/", portal);
		assertEquals(View.GONE, v(g.getView(), frm_loading).getVisibility());
	}

	Activity host(Fragment f) {
		// SearchActivity serves only as a container; the fragment is added after create and before
		// start, so it runs through the rest of the activity's lifecycle.
		host = Robolectric.buildActivity(SearchActivity.class).create();
		host.get().getFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		host.start().postCreate(null).resume().visible();
		idle(0);
		return host.get();
	}

	static <T extends View> T v(Object o, int id) {
		// Finds a view by id in an Activity or a View, typed to whatever the caller assigns.
		return o instanceof Activity ? ((Activity) o).findViewById(id) : ((View) o).findViewById(id);
	}

	static View item(AdapterView<?> av, int position, int id) {
		// Builds a fresh row from the adapter rather than the on-screen child, so it works before
		// layout and carries the listeners the adapter sets.
		return v(av.getAdapter().getView(position, null, av), id);
	}

	static View popup(Activity a) {
		click(v(a, main_showmodule));
		// Opens the category popup and returns the content of the most recent popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static void search(SearchActivity a, String key) {
		((EditText) v(a, etKeyWord)).setText(key);
		click(v(a, btSearch));
	}

	static void login(Activity a, String name, String pwd) {
		((EditText) v(a, wmh_login_name)).setText(name);
		((EditText) v(a, wmh_login_pas)).setText(pwd);
		click(v(a, wmh_login));
	}

	static void scrollTo(SearchActivity a, ListView lv, int position) {
		lv.setSelection(position);
		idle(0);
		assertEquals(position, lv.getLastVisiblePosition());
		// Scroll state 0 is SCROLL_STATE_IDLE, the call that lets the screen load the next page
		// once the last row shows.
		a.onScrollStateChanged(lv, 0);
	}

	static boolean shown(ListView lv, int count, int footers) {
		// Counts include footer views, so 11 with 1 footer is 10 rows.
		return lv.getCount() == count && lv.getFooterViewsCount() == footers;
	}

	/** Butter Knife's click guard is static: it must be let go (idle) before the test ends. */
	static void click(View v) {
		v.performClick();
		idle(0);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent opened(Activity a, Class<?> cls, String url) {
		// Takes the next started intent off the queue, so each call checks a different activity; a
		// null url matches an intent without PAGE_URL, since both sides append "null".
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName() + url, i.getComponent().getClassName() + i.getStringExtra("PAGE_URL"));
		return i;
	}

	static EJSFragment page(Activity a, String cateNum) {
		// Category pages are tagged with the fragment class name plus the category id, such as
		// EJSFragment's full name followed by 001.
		return (EJSFragment) a.getFragmentManager().findFragmentByTag(EJSFragment.class.getName() + cateNum);
	}

	static int color(View v) {
		// Only works when the background is a ColorDrawable.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	static String text(AdapterView<?> av, int position, int id) {
		return ((TextView) item(av, position, id)).getText().toString();
	}

	static String names(ViewGroup g) {
		StringJoiner j = new StringJoiner(",");
		AdapterView<?> av = g instanceof AdapterView ? (AdapterView<?>) g : null;
		// Adapter views give their items' category names; other groups give each child's text, so
		// every child must be a TextView.
		for (int i = 0; i < (av != null ? av.getCount() : g.getChildCount()); i++)
			j.add(av != null ? ((CateModel) av.getItemAtPosition(i)).cateName : ((TextView) g.getChildAt(i)).getText());
		return j.toString();
	}
}
