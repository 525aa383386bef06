/*
 * Robolectric tests of the app shell: first launch and its update and privacy dialogs, the bottom
 * tab bar and its skins, leaving on a second back press, the left menu's actions and the address
 * settings screen. Each start routes HTTP through the stub first. The privacy pref secretagree is
 * set before launch because it decides whether the privacy dialog appears.
 */
package com.quaralia.WMH;

import static com.quaralia.frame.core.config.prefs.PreferenceStore.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.TestSupport;
import com.quaralia.WMH.actys.*;
import com.quaralia.WMH.frgs.MainTabbarFragment;
import com.quaralia.WMH.view.*;
import com.quaralia.frame.R;
import com.quaralia.frame.theme.ThemeHelper;
import com.quaralia.mobileoa.actys.*;
import com.quaralia.shhp.actys.SHHP_MainActivity;
import com.quaralia.webloader.view.EJSFragment;

import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	/**
	 * "1" means agreed, so no privacy dialog; "" shows it.
	 */
	static ActivityController<MainActivity> launch(String agree) {
		TestSupport.stub();
		setValue("secretagree", agree);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static EJSFragment tab(int i) {
		// Reads the page from the static tab models rather than the fragment manager.
		return (EJSFragment) MainTabbarFragment.tabModels[i].fragment;
	}

	/**
	 * Runs the main looper after the click, so posted work is done before asserting.
	 */
	static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Activity start(Class<? extends Activity> type, Intent intent) {
		TestSupport.stub();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void launch() {
		// A stub version above 1.0 makes the update check offer an update dialog; finally restores
		// it because the stub outlives this test.
		TestSupport.stub().updateVersion = "2.0";
		try {
			MainActivity a = launch("").get();
			assertTrue(new File(a.getFilesDir(), "update").isDirectory());
			assertEquals("theme_default_blue", getValue(ThemeHelper.getThemeIdKey()));
			assertTrue(ImageLoader.getInstance().isInited());
			assertEquals("城区门户V1.0", text(a, R.id.tvInfo));
			ViewGroup bar = a.findViewById(R.id.llTabbar);
			assertEquals(5, bar.getChildCount());
			// The middle tab, index 2 of 5, is selected at start and its page is loaded.
			assertTrue(bar.getChildAt(2).isSelected());
			assertEquals(tab(2).model.pageUrl, shadowOf(tab(2).wv).getLastLoadedUrl());
			// The privacy dialog shows first; the update dialog follows once the check answers.
			assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof SecretDialog);
			TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		} finally {
			TestSupport.stub().updateVersion = "1.0";
		}
		ShadowDialog.reset();
		// Agreed and up to date: no dialog at all.
		launch("1");
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void tabBar() {
		ActivityController<MainActivity> c = launch("1");
		FragmentManager fm = c.get().getFragmentManager();
		ViewGroup bar = c.get().findViewById(R.id.llTabbar);
		click(bar.getChildAt(0));
		assertSame(tab(0), fm.findFragmentById(R.id.msb_frgContent));
		WebView wv = tab(0).wv;
		assertEquals(tab(0).model.pageUrl, shadowOf(wv).getLastLoadedUrl());
		shadowOf(wv).pushEntryToHistory("a");
		shadowOf(wv).pushEntryToHistory("b");
		// Clicking the shown tab again while the page has history goes back one step.
		click(bar.getChildAt(0));
		assertEquals(1, shadowOf(wv).getGoBackInvocations());

		// A new intent returns to the middle tab.
		c.newIntent(new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(bar.getChildAt(2).isSelected());
		assertSame(tab(2), fm.findFragmentById(R.id.msb_frgContent));
		// Night, then day, reload once each; the second day resume does not reload, so a reload
		// happens only when the skin changes.
		for (String[] skin : new String[][] { { "night", "#1a1a1a", "1" }, { "day", "#ffffff", "2" }, { "day", "#ffffff", "2" } }) {
			setValue("skinCss", skin[0]);
			c.pause().resume();
			assertEquals(Color.parseColor(skin[1]), ((ColorDrawable) bar.getBackground()).getColor());
			assertEquals(Integer.parseInt(skin[2]), shadowOf(tab(2).wv).getReloadInvocations());
		}
		// recreated on the first tab
		click(bar.getChildAt(0));
		c.recreate();
		assertSame(tab(0), c.get().getFragmentManager().findFragmentById(R.id.msb_frgContent));
	}

	@Test
	public void backTwiceLeaves() {
		for (Activity a : new Activity[] { launch("1").get(), start(SHHP_MainActivity.class, null) }) {
			ShadowToast.reset();
			for (int i = 0; i < 2; i++) {
				assertFalse(a.isFinishing());
				// Each press is a down and up pair; the first only toasts, the second finishes.
				a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void privacyDialog() {
		setValue("secret_url", "http://x/s.html");
		// First run: a saved secret_url is loaded and cancel stores "0". Second run: without it
		// the bundled page loads, and commit stores "1".
		for (String[] run : new String[][] { { "http://x/s.html", "0" }, { "file:///android_asset/secret.html", "1" } }) {
			start(MainActivity.class, null);
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals(run[0], shadowOf((WebView) d.findViewById(R.id.wv_secret)).getLastLoadedUrl());
			click(d.findViewById(run[1].equals("1") ? R.id.bt_commit : R.id.bt_cancel));
			assertFalse(d.isShowing());
			assertEquals(run[1], getValue("secretagree"));
			removeValue("secret_url");
		}
	}

	@Test
	public void leftMenu() throws Exception {
		ActivityController<MainActivity> c = launch("1");
		Activity a = c.get();
		click(a.findViewById(R.id.setItem));
		// The about screen is started from the intent the menu item sent.
		assertEquals("城区门户V1.0", text(start(MOAAboutActivity.class, shadowOf(a).getNextStartedActivity()), R.id.moa_about_info));

		ImageLoader il = ImageLoader.getInstance();
		Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		// One entry in each image cache lets the test check that the clean item empties both.
		il.getMemoryCache().put("k", b);
		il.getDiskCache().getDirectory().mkdirs();
		assertTrue(il.getDiskCache().save("k", b));
		click(a.findViewById(R.id.collectionItem));
		assertTrue(il.getMemoryCache().keys().isEmpty());
		assertFalse(il.getDiskCache().get("k").exists());
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());

		click(a.findViewById(R.id.ll_secret));
		Intent p = shadowOf(a).getNextStartedActivity();
		assertEquals(WSSBWebViewActivity.class.getName(), p.getComponent().getClassName());
		assertEquals("file:///android_asset/secret.html隐私政策", p.getStringExtra("PAGE_URL") + p.getStringExtra("PAGE_TITLE"));

		View menu = a.findViewById(R.id.leftContent);
		assertEquals(R.drawable.moa_left_menu_hpbg, shadowOf(menu.getBackground()).getCreatedFromResId());
		// The menu background follows the theme on the next resume.
		ThemeHelper.saveThemeId("theme_black");
		c.pause().resume();
		assertEquals(R.drawable.moa_menu_black_bg, shadowOf(menu.getBackground()).getCreatedFromResId());
	}

	@Test
	public void main2() {
		Activity m = start(Main2Activity.class, null);
		// Either field empty toasts 不能为空 and saves nothing; both filled saves them and starts
		// MainActivity.
		for (String[] in : new String[][] { { "", "http://y/" }, { "http://x/", "" }, { "http://x/", "http://y/" } }) {
			ShadowToast.reset();
			((EditText) m.findViewById(R.id.crossip)).setText(in[0]);
			((EditText) m.findViewById(R.id.localip)).setText(in[1]);
			click(m.findViewById(R.id.setting));
			boolean ok = !in[0].isEmpty() && !in[1].isEmpty();
			assertEquals(ok ? null : "不能为空", ShadowToast.getTextOfLatestToast());
			assertEquals(ok ? in[0] + in[1] : "", getValue("MOA_KEY_crossIP") + getValue("MOA_KEY_localIP"));
		}
		assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		// A new screen shows the saved addresses.
		m = start(Main2Activity.class, null);
		assertEquals("http://x/http://y/", text(m, R.id.crossip) + text(m, R.id.localip));
	}
}
