/*
 * Robolectric tests for the settings screens, per-user theme choice, the schedule helper statics
 * and the runtime-permission helper. Activities are built fresh in each test, and state passes
 * between steps through PreferenceStore values such as the sync time, the current user id and the
 * saved theme ids. The data sync reaches the OA stub that TestSupport routes under "/oa/". Its
 * work is asynchronous, so tests poll with TestSupport.waitFor until a stored value or a toast
 * shows that it has finished.
 */
package com.quaralia.mobileoa;

import static org.junit.Assert.*;
import static com.quaralia.mobileoa.action.ScheduleUtil.*;
import static com.quaralia.WMH.view.permissions.PremissionsUtils.*;
import static com.quaralia.frame.theme.ThemeHelper.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.TestSupport;
import com.quaralia.WMH.actys.MainActivity;
import com.quaralia.frame.R;
import com.quaralia.frame.actys.FrmInputActivity;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.mobileoa.actys.*;
import com.quaralia.mobileoa.model.MOAScheduleModel;

import java.io.ByteArrayInputStream;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.OaStub;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * OA stub handler from the shared route table; OaStub.handle answers each request while
	 * holding this object's monitor, so the test locks the same object before it edits the users
	 * map.
	 */
	OaStub oa;

	@Before
	public void setUp() {
		oa = (OaStub) TestSupport.stub().routes.get("/oa/");
	}

	/**
	 * Builds the row view fresh from the adapter with no recycled view and joins its two text
	 * lines with "|", so one string assertion checks both the title and the subtitle.
	 */
	static String row(ListView lv, int i) {
		View v = lv.getAdapter().getView(i, null, lv);
		return ((TextView) v.findViewById(android.R.id.text1)).getText() + "|" + ((TextView) v.findViewById(android.R.id.text2)).getText();
	}

	/**
	 * Clicks with position and id both set to i, then idles the main looper so work posted by the
	 * click, such as started activities and toasts, is done before the caller asserts.
	 */
	static void tap(ListView lv, int i) {
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Wraps a JSON fragment in the {UserArea:{ScheduleList:...}} shape that parseScheduleList
	 * receives; the tests rely on Gson accepting unquoted keys and single-quoted strings here.
	 */
	static Object schedules(String list) {
		return JsonParser.parseString("{UserArea:{ScheduleList:" + list + "}}");
	}

	/**
	 * Switches the current user; the theme test shows that saved theme ids are keyed per user as
	 * "FrmConfigKeys_ThemeId:<guid>".
	 */
	static void user(String guid) {
		PreferenceStore.setValue("MOA_KEY_UserGuid", guid);
	}

	/**
	 * Resource id the view's background drawable was created from, read through the Robolectric
	 * shadow.
	 */
	static int resOf(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void settingsScreenRows() throws Exception {
		ImageLoader loader = ImageLoader.getInstance();
		loader.getDiskCache().getDirectory().mkdirs();
		// Seeds the image disk cache with one 4096-byte entry before the screen is built, so the
		// cache row reads 4.00KB (4096 / 1024) and clearing it is visible.
		loader.getDiskCache().save("http://oa.example/a.png", new ByteArrayInputStream(new byte[4096]), null);
		MOASettingActivity a = Robolectric.buildActivity(MOASettingActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.moa_setting_list);
		// Row order matters: the taps below use index 3 for sync, 4 for the cache and 6 for the
		// update check.
		String[] titles = { "消息推送", "主题设置", "安全设置", "数据同步", "缓存清理", "意见反馈", "软件更新", "关于" };
		assertEquals(titles.length, lv.getCount());
		for (int i = 0; i < titles.length; i++)
			assertTrue(row(lv, i).startsWith(titles[i] + "|"));
		// A null entry marks a row whose tap starts no activity; those rows are checked separately
		// further down.
		Class<?>[] opens = { MOASettingMessagePushActivity.class, MOAThemeSetActivity.class, MOASecuritySettingActivity.class, null, null,
				FrmInputActivity.class, null, MOAAboutActivity.class };
		for (int i = 0; i < opens.length; i++)
			if (opens[i] != null) {
				tap(lv, i);
				// getNextStartedActivity removes the intent it returns, so each check sees only
				// the activity started by this tap.
				assertEquals(opens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			}
		MOASecuritySettingActivity security = Robolectric.buildActivity(MOASecuritySettingActivity.class).setup().get();
		assertEquals("安全设置", security.getNbBar().nbTitle.getText().toString());

		// The sync tap first shows the loading overlay, and the non-empty Key_Syn_Time is taken as
		// the sign that the sync is done; after that the overlay is gone and the row subtitle
		// shows the stored time.
		tap(lv, 3);
		assertEquals(View.VISIBLE, a.findViewById(R.id.frm_loading).getVisibility());
		TestSupport.waitFor(() -> !"".equals(PreferenceStore.getValue("Key_Syn_Time")));
		assertEquals(View.GONE, a.findViewById(R.id.frm_loading).getVisibility());
		assertEquals("数据同步|" + PreferenceStore.getValue("Key_Syn_Time"), row(lv, 3));
		// The sync stores contact phones from the stub's GetUserList answer, so getContactPhone
		// can find this portal user afterwards.
		assertEquals("13800000001", getContactPhone("portal-user-0001"));

		assertEquals("缓存清理|4.00KB", row(lv, 4));
		// Clearing shows a toast and the row then reports 0B.
		tap(lv, 4);
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
		assertEquals("缓存清理|0B", row(lv, 4));

		assertEquals("软件更新|当前版本V1.0", row(lv, 6));
		tap(lv, 6);
		// The update check runs asynchronously, so the test polls for the toast instead of reading
		// it at once.
		TestSupport.waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Position 1 of the theme list saves "theme_black" under the current user. A second activity
	 * instance must show it as checked, and the nav bar, the back icon and the main menu must use
	 * the black drawables. A user with nothing saved gets the blue defaults.
	 */
	@Test
	public void themeChoiceFollowsUser() {
		user("u-theme");
		MOAThemeSetActivity t = Robolectric.buildActivity(MOAThemeSetActivity.class).setup().get();
		ListView lv = t.findViewById(R.id.moa_theme_list);
		tap(lv, 1);
		assertEquals("theme_black", PreferenceStore.getValue("FrmConfigKeys_ThemeId:u-theme"));
		lv = Robolectric.buildActivity(MOAThemeSetActivity.class).setup().get().findViewById(R.id.moa_theme_list);
		assertEquals("theme_black", lv.getItemAtPosition(lv.getCheckedItemPosition()));

		MOASecuritySettingActivity s = Robolectric.buildActivity(MOASecuritySettingActivity.class).setup().get();
		assertEquals(R.drawable.img_navbar_black_bg, resOf(s.findViewById(R.id.frm_nb_bar)));
		assertEquals(R.drawable.ico_back_style_2, shadowOf(s.getNbBar().nbBack.getDrawable()).getCreatedFromResId());
		PreferenceStore.setValue("secretagree", "1");
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.moa_menu_black_bg, resOf(m.findViewById(R.id.leftContent)));

		user("u-new");
		s = Robolectric.buildActivity(MOASecuritySettingActivity.class).setup().get();
		assertEquals(R.drawable.moa_nb_blue, resOf(s.findViewById(R.id.frm_nb_bar)));
		assertEquals(R.drawable.moa_nav_back_1, shadowOf(s.getNbBar().nbBack.getDrawable()).getCreatedFromResId());
		// Neither null nor an empty id counts as the current theme.
		assertFalse(isCurrentTheme(null));
		assertFalse(isCurrentTheme(""));
	}

	/**
	 * applyDefaultTheme sets default blue only while nothing is saved, so the saved red survives a
	 * second call. An id with no matching theme, such as "theme_gone", reads back as default blue.
	 * Each user's choice is stored apart, so u-b's night theme does not show for u-a.
	 */
	@Test
	public void themeFallbackAndDefault() {
		user("u-a");
		applyDefaultTheme();
		assertTrue(isCurrentTheme("theme_default_blue"));
		saveThemeId("theme_red");
		applyDefaultTheme();
		assertEquals("theme_red", getCurrentTheme().themeKey);
		saveThemeId("theme_gone");
		assertEquals("theme_default_blue", getCurrentTheme().themeKey);
		user("u-b");
		saveThemeId("theme_night");
		user("u-a");
		assertFalse(isCurrentTheme("theme_night"));
	}

	@Test
	public void scheduleUtil() {
		// Adds a user whose phone fields are all empty for the next sync only; the finally block
		// removes it again so other tests do not see it.
		synchronized (oa) {
			oa.users.put("u-nophone", new String[] { "赵六", "", "", "", "OU-001" });
		}
		try {
			Robolectric.buildActivity(MOASettingActivity.class).setup().get().synDataAndShowWaitUI();
			TestSupport.waitFor(() -> !"".equals(PreferenceStore.getValue("Key_Syn_Time")));
		} finally {
			synchronized (oa) {
				oa.users.remove("u-nophone");
			}
		}
		// In the stub data these users have an empty mobile, so the expected values are the home
		// number for one and the office number for the other, whose home number is empty too. A
		// user with no number or an unknown guid gives "".
		assertEquals("021-55501234", getContactPhone("6f1c2a9e-0b1d-4c2e-9a51-1a2b3c4d5e01"));
		assertEquals("021-55509999", getContactPhone("6f1c2a9e-0b1d-4c2e-9a51-1a2b3c4d5e02"));
		assertEquals("", getContactPhone("u-nophone"));
		assertEquals("", getContactPhone("u-unknown"));

		// 10:00 against 09:59 gives 1; the edge test shows that equal times give -1, not 0.
		assertEquals(1, compareDateTime("2024-05-06 10:00", "2024-05-06 09:59"));
		assertEquals(-1, compareDateTime("2024-05-06 09:59", "2024-05-06 10:00"));
		List<MOAScheduleModel> all = parseScheduleList(schedules("[{ScheduleInfo:{Title:'例会',FromDateTime:'2024-05-06 09:00',"
				+ "ToDateTime:'2024-05-08 10:00'}},{ScheduleInfo:{Title:'出差',FromDateTime:'2024-05-09',ToDateTime:'2024-05-09'}}]"));
		assertEquals(2, all.size());
		// The first entry runs from the 6th to the 8th, so the 7th falls inside it even though it
		// is neither its start day nor its end day.
		assertEquals("例会", filterSchedulesByDate(all, "2024-05-07").get(0).Title);

		Activity a = Robolectric.buildActivity(MOASecuritySettingActivity.class).setup().get();
		TextView tv = new TextView(a);
		// GregorianCalendar months count from zero, so 4 is May and updateDate's 0 is January. The
		// tag holds yyyy-MM-dd and the text holds the year and the month.
		showDatePicker(a, tv, new GregorianCalendar(2024, 4, 6).getTime());
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(2024, 0, 5);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-01-05", tv.getTag());
		assertEquals("2024年01月", tv.getText().toString());
		// Moving forward from December rolls over to January of the next year and resets the day
		// to 01.
		shiftMonth(tv, "2024-12-05", true);
		assertEquals("2025-01-01|2025年01月", tv.getTag() + "|" + tv.getText());
		// Dashes and spaces each become ';'.
		assertEquals("138;1234;5678", normalizeSeparators("138-1234 5678"));
		// Year, month and day markers become dashes, and single-digit parts are not padded.
		assertEquals("2024-5-6", toDashDate("2024年5月6日"));
	}

	@Test
	public void scheduleUtilEdges() {
		assertEquals(-1, compareDateTime("2024-05-06 10:00", "2024-05-06 10:00"));
		// Slash-separated and dash-separated dates compare as 0 here.
		assertEquals(0, compareDateTime("2024/05/06", "2024-05-06"));
		// Bad shapes give an empty list and no exception: an object in place of the list, a
		// string, a missing list, a non-JSON value and null.
		for (Object bad : new Object[] { schedules("{ScheduleInfo:{Title:'x'}}"), schedules("'x'"), JsonParser.parseString("{UserArea:{}}"), "text", null })
			assertTrue(parseScheduleList(bad).isEmpty());
		List<MOAScheduleModel> all = parseScheduleList(schedules("[{ScheduleInfo:{FromDateTime:'2024-05-06 23:00',ToDateTime:'2024-05-08 00:30'}},"
				+ "{ScheduleInfo:{FromDateTime:'bad',ToDateTime:'2024-05-08'}}]"));
		String found = "";
		// Entry one runs from 23:00 on the 6th to 00:30 on the 8th, and entry two has an
		// unparsable start. The days give 0 (5th), 1 (6th), 1 (8th, with a time in the query) and
		// 0 (9th), so "0110" shows that the bad entry never matches.
		for (String day : new String[] { "2024-05-05", "2024-05-06", "2024-05-08 12:00", "2024-05-09" })
			found += filterSchedulesByDate(all, day).size();
		assertEquals("0110", found);
		// Built without setup only to give the TextView a context.
		TextView tv = new TextView(Robolectric.buildActivity(Activity.class).get());
		// A year-month input is accepted; going back one month from January 2024 gives December
		// 2023, day 01.
		shiftMonth(tv, "2024-01", false);
		assertEquals("2023-12-01|2023年12月", tv.getTag() + "|" + tv.getText());
		// Moving forward from 31 May gives 1 June, because the day resets to 01 and so cannot
		// overflow into July.
		shiftMonth(tv, "2024-05-31", true);
		assertEquals("2024-06-01|2024年06月", tv.getTag() + "|" + tv.getText());
		assertEquals(";86;138", normalizeSeparators(" +86 138 "));
		// A string made only of separators gives "".
		assertEquals("", normalizeSeparators("- -"));
		assertEquals("2024-05-06", toDashDate("2024-05-06"));
	}

	@Test
	public void permissionGrantedRequestedOrExplained() {
		Activity a = Robolectric.buildActivity(MOASecuritySettingActivity.class).setup().get();
		ShadowActivity sa = shadowOf(a);
		View view = a.findViewById(R.id.frm_content);
		String cam = Manifest.permission.CAMERA;
		boolean[] granted = { false };
		// Not granted and no rationale: the helper asks for the permission with the given request
		// code and does not run the callback.
		checkAndrequestPermission(a, view, cam, camera_permission_denied, 50001, () -> granted[0] = true);
		assertFalse(granted[0]);
		assertEquals(50001, sa.getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { cam }, sa.getLastRequestedPermission().requestedPermissions);

		// With rationale required, the helper shows a snackbar and asks for nothing, so the last
		// request code stays 50001 until OK is tapped, which sends request code 7.
		shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(cam, true);
		checkAndrequestPermission(a, view, cam, camera_permission_denied, 7, () -> granted[0] = true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50001, sa.getLastRequestedPermission().requestCode);
		assertEquals("相机许可请求被拒绝。", ((TextView) a.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
		TextView ok = a.findViewById(android.support.design.R.id.snackbar_action);
		assertEquals("ok", ok.getText().toString());
		ok.performClick();
		assertEquals(7, sa.getLastRequestedPermission().requestCode);

		shadowOf(a.getApplication()).grantPermissions(cam);
		// Once the permission is granted the callback runs at once and no new request is made, so
		// the last code is still 7.
		checkAndrequestPermission(a, view, cam, camera_permission_denied, 8, () -> granted[0] = true);
		assertTrue(granted[0]);
		assertEquals(7, sa.getLastRequestedPermission().requestCode);
	}
}
