/*
 * Tests the frame layer's platform services under Robolectric against the shared stub server from
 * TestSupport: SOAP login and the session it stores, feedback and error-log uploads, connection
 * checks, update checks and dialogs, result handling, web-service helpers, app directory setup and
 * XML-to-bean parsing. Tests read the size of a stub's recorded list before acting, so the new
 * entry can be found at that index. The run and login helpers start asynchronous work and block on
 * waitFor until its callback fires. tearDown puts the stub's advertised update version back to
 * "1.0" because two tests change it.
 */
package com.quaralia.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.quaralia.TestSupport.waitFor;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.*;

import com.google.gson.*;
import com.quaralia.TestSupport;
import com.quaralia.WMH.actys.MainActivity;
import com.quaralia.WMH.view.CustomDialog;
import com.quaralia.frame.actys.FrmInputActivity;
import com.quaralia.frame.core.app.*;
import com.quaralia.frame.core.bean.BeanParser;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.error.ThrowableFormatter;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.xml.XmlParser;
import com.quaralia.frame.helper.*;
import com.quaralia.frame.service.*;
import com.quaralia.frame.service.model.UserInfo;
import com.quaralia.mobileoa.action.MOAHttpUtil;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubs.PlatformStub;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	/**
	 * Shared stub server; tests read its user table and its recorded feedbacks and error logs, and
	 * set updateVersion.
	 */
	PlatformStub stub;
	/**
	 * The [taskId, result] pair from the last login callback; cleared before each login so the
	 * wait only ends on the new answer.
	 */
	Object[] got;

	@Before
	public void setUp() {
		stub = TestSupport.stub();
	}

	@After
	public void tearDown() {
		// The stub outlives a single test, so a version raised by an update test would otherwise
		// leak into the next one.
		TestSupport.stub().updateVersion = "1.0";
	}

	static FrmInputActivity screen() {
		// setup() takes the activity through create, start and resume, so its views and nav bar
		// exist when the test reads them.
		return Robolectric.buildActivity(FrmInputActivity.class).setup().get();
	}

	/**
	 * Starts the task and blocks until refreshHandler is called, then returns whatever it was
	 * given. r[1] is a separate flag so a null result still ends the wait, which connectionTest
	 * needs when the server is unreachable.
	 */
	static Object run(BaseTask task) {
		Object[] r = new Object[2];
		task.refreshHandler = o -> { r[0] = o; r[1] = true; };
		task.start();
		waitFor(() -> r[1] != null);
		return r[0];
	}

	/**
	 * Looks up each key and joins the values with "|", so one assertEquals checks several fields;
	 * keys a, b holding x and y give "x|y", and four empty values give "|||".
	 */
	static String vals(Function<String, String> get, String... keys) {
		return Arrays.stream(keys).map(get).collect(Collectors.joining("|"));
	}

	WebServiceResult login(String id, String pwd) {
		got = null;
		// The callback stores taskId and result together; got turning non-null is the only signal
		// that the login finished.
		UserSessionHelper.login((taskId, result) -> got = new Object[] { taskId, result }, id, pwd);
		waitFor(() -> got != null);
		assertEquals(524289, got[0]);
		return (WebServiceResult) got[1];
	}

	static String session() {
		// Reads the four session values the login writes; "|||" means all four are empty.
		return vals(PreferenceStore::getValue, "UserGuid", "DisplayName", "LoginId", "Psw");
	}

	@Test
	public void soapLogin() {
		// Status 1 is success, and the session then holds the user's guid from the stub table,
		// display name, login id and password.
		assertEquals(1, login("zhangsan", "123456").status);
		assertEquals(stub.oaUsers.get("zhangsan")[1] + "|张三|zhangsan|123456", session());
		// A wrong password clears the session stored by the previous successful login instead of
		// keeping it.
		login("zhangsan", "12345");
		assertEquals("|||", session());
		login("lisi", "654321");
		System.setProperty("http.proxyPort", "1");// server unreachable
		// With no answer from the server the status is 0 and the session stays empty.
		assertEquals(0, login("lisi", "654321").status);
		assertEquals("|||", session());
	}

	@Test
	public void feedback() {
		// FrmInputActivity reads this display name and sends it as the feedback's userId.
		PreferenceStore.setValue("MOA_KEY_DisplayName", "zs");
		FrmInputActivity a = screen();
		TextView send = a.getNbBar().nbRightText;
		EditText text = a.findViewById(R.id.inputItem);
		assertEquals("发送", send.getText().toString());
		int n = stub.feedbacks.size();
		send.performClick();
		// An empty field shows a toast and sends nothing.
		assertEquals("意见为空", getTextOfLatestToast());
		text.setText("  ");// the stub answers Status False
		send.performClick();
		// A rejected send raises no event to wait on, so the test waits a fixed 1.5 s and then
		// checks that the screen is still open and nothing was recorded.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
		assertFalse(a.isFinishing());
		assertEquals(n, stub.feedbacks.size());
		text.setText("nice <ui>");
		send.performClick();
		waitFor(a::isFinishing);
		assertEquals("感谢您的反馈", getTextOfLatestToast());
		// The stored content keeps the angle brackets verbatim.
		assertEquals("nice <ui>|zs|" + MOABaseInfo.getAppGuid(), vals(stub.feedbacks.get(n)::get, "content", "userId", "appGuid"));
	}

	@Test
	public void errorLog() {
		PreferenceStore.setValue("MOA_KEY_UserGuid", "g-9");
		PreferenceStore.setValue("MOA_KEY_DisplayName", "ls");
		int n = stub.errorLogs.size();
		// With no error log stored, the upload task returns null and sends nothing.
		assertNull(new ErrorLogUploadTask().execute());
		assertEquals(n, stub.errorLogs.size());
		Exception e = new IllegalStateException("boom <&>");
		ErrorHelper.logError(e);
		String trace = ThrowableFormatter.format(e);
		// logError stores the formatted stack trace in preferences, where the background upload
		// picks it up.
		assertEquals(trace, PreferenceStore.getErrorLog());
		ErrorHelper.startBackgroundWork();
		waitFor(() -> stub.errorLogs.size() > n);
		assertEquals(trace + "|g-9|ls|" + Build.MODEL + "|Android|城区门户|1.0|" + MOABaseInfo.getAppGuid(), vals(stub.errorLogs.get(n)::get,
				"errorlog", "userguid", "displayName", "devicemodel", "systemname", "appname", "appversion", "appguid"));
	}

	@Test
	public void connectionTest() {
		ConnectionTestTask t = new ConnectionTestTask();
		t.serverUrl = MOABaseInfo.getPlatformURL();
		// The platform URL answers with Status True, so the parsed status is 1; the closed port
		// yields a null result.
		assertEquals(1, WebServiceHelper.parseReturnInfo((String) run(t)).status);
		t.serverUrl = "http://127.0.0.1:1";
		assertNull(run(t));
	}

	@Test
	public void updateOnMainActivityStart() throws Exception {
		// The stub advertises 2.0, so starting MainActivity finds an update and shows a
		// CustomDialog.
		stub.updateVersion = "2.0";
		PreferenceStore.setValue("secretagree", "1");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		var d = ShadowDialog.getLatestDialog();
		assertEquals("下次跟新", ((Button) d.findViewById(R.id.no)).getText().toString());
		Button yes = d.findViewById(R.id.yes);
		assertEquals("立即更新", yes.getText().toString());
		// Accepting downloads the APK to getUpdateApkPath("2.0") in the background and then starts
		// an activity with that file's Uri, which the waitFor below detects.
		yes.performClick();
		File apk = new File(UpdateHelper.getUpdateApkPath("2.0"));
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(Uri.fromFile(apk), shadowOf(a).getNextStartedActivity().getData());
		// The saved file must hold exactly the bytes the stub serves.
		assertArrayEquals(stub.apk, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void updateCallbackOrDialog() {
		FrmInputActivity a = screen();
		int[] calls = { 0 };
		UpdateHelper.UpdateCallback cb = () -> calls[0]++;
		// With no newer version, each check form calls the callback once; the waits confirm one
		// call each.
		UpdateHelper.checkForUpdate(a, cb);
		waitFor(() -> calls[0] == 1);
		UpdateHelper.checkForUpdateWithDialog(a, cb);
		waitFor(() -> calls[0] == 2);
		stub.updateVersion = "";// an empty version counts as no answer
		UpdateHelper.checkForUpdate(a, cb);
		waitFor(() -> calls[0] == 3);
		// A newer version makes the dialog form show an alert instead of calling back, so the
		// count stays at 3.
		stub.updateVersion = "2.1";
		UpdateHelper.checkForUpdateWithDialog(a, cb);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("新版本V2.1|版本 2.1 更新说明", d.getTitle() + "|" + d.getMessage());
		assertEquals(3, calls[0]);
	}

	@Test
	public void mockMenu() {
		MockMenuTask t = new MockMenuTask();
		t.mockMode = 1;
		// mockMode 1 builds itemCount entries; entry 3 links the icon URL to the APK download URL.
		t.itemCount = 5;
		JsonArray list = ((JsonObject) run(t)).getAsJsonObject("UserArea").getAsJsonArray("InfoList");
		assertEquals(5, list.size());
		JsonObject info = list.get(3).getAsJsonObject().getAsJsonObject("Info");
		assertEquals(MOAHttpUtil.getIconUrl() + "|" + UpdateHelper.getApkDownloadUrl(), vals(k -> info.get(k).getAsString(), "icon", "url"));
		t.mockMode = 0;
		// mockMode 0 returns three entries even though itemCount is still 5.
		assertEquals(3, ((JsonObject) t.execute()).getAsJsonObject("UserArea").getAsJsonArray("InfoList").size());
	}

	static void assertStatus(BaseActivity a, int icon, String text) {
		// Checks the resource the status icon was created from, plus the status text.
		assertEquals(icon, shadowOf(((ImageView) a.findViewById(R.id.frm_status_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(text, ((TextView) a.findViewById(R.id.frm_status_text)).getText().toString());
	}

	static JsonObject json(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}

	@Test
	public void resultHandler() {
		FrmInputActivity a = screen();
		StringBuilder sb = new StringBuilder();
		// Constructor arguments after the activity are the answer, then the success,
		// failure-with-message, offline and return-failure callbacks. Each null answer or failing
		// code runs the matching callback if one is given and otherwise writes to the status bar
		// or shows a toast; sb records which callbacks fired, in order.
		new ResultHandler(a, null, null, null, () -> sb.append("offline"), null).handleResult();
		assertEquals(View.GONE, a.findViewById(R.id.frm_status).getVisibility());
		new ResultHandler(a, null, null, null, null, null).handleResult();
		// A null answer with no offline callback shows the wifi icon and the no-network text.
		assertStatus(a, R.drawable.ico_wifi_round, "网络不给力啊");
		JsonObject down = json("{ReturnInfo:{Code:'0',Description:'down'}}");
		new ResultHandler(a, down, null, null, null, () -> sb.append(",return")).handleResult();
		new ResultHandler(a, down, null, null, null, null).handleResult();
		// ReturnInfo Code '0' with no callback shows the server icon and the ReturnInfo
		// Description.
		assertStatus(a, R.drawable.ico_server, "down");
		// Both codes '1' counts as success.
		new ResultHandler(a, json("{ReturnInfo:{Code:'1'},BusinessInfo:{Code:'1'}}"), () -> sb.append(",ok"), null, null, null).handleResult();
		JsonObject fail = json("{ReturnInfo:{Code:'1'},BusinessInfo:{Code:'0',Description:'denied'}}");
		new ResultHandler(a, fail, null, m -> sb.append(",").append(m), null, null).handleResult();
		// When the failure callback receives the BusinessInfo Description, no toast is shown;
		// without it, the same Description becomes a toast.
		assertNull(getTextOfLatestToast());
		new ResultHandler(a, fail, null, null, null, null).handleResult();
		assertEquals("denied", getTextOfLatestToast());
		assertEquals("offline,return,ok,denied", sb.toString());
	}

	@Test
	public void webServiceHelper() {
		// AES/ECB/PKCS5, key MD5(service key), Base64
		assertEquals("/fmpOGbiw5ijoMIaeoAD2LpYCBVLawfaqO7EHRUwmZk=", WebServiceHelper.getServiceKey());
		WebServiceResult r = WebServiceHelper.parseReturnInfo("<ReturnInfo><Status>False</Status><Description>bad key</Description></ReturnInfo>");
		// Status False yields status -2, with the Description as the message.
		assertEquals(-2 + "bad key", r.status + r.message);
		// Status is read case-insensitively, so TRUE gives 1; a null reply gives 0.
		assertEquals(1, WebServiceHelper.parseReturnInfo("<ReturnInfo><Status>TRUE</Status><Description/></ReturnInfo>").status);
		assertEquals(0, WebServiceHelper.parseReturnInfo(null).status);
		// The last two booleans come back as isCacheInMemory and isCacheOnDisk, and both drawables
		// are set for loading and failure; buildDisplayOptions caches in memory only.
		var o = WebServiceHelper.buildImageOptions(R.drawable.ico_server, R.drawable.ico_wifi_round, false, true);
		assertTrue(o.shouldShowImageOnLoading() && o.shouldShowImageOnFail() && !o.isCacheInMemory() && o.isCacheOnDisk());
		o = WebServiceHelper.buildDisplayOptions(R.drawable.ico_server);
		assertTrue(o.shouldShowImageOnLoading() && o.shouldShowImageOnFail() && o.isCacheInMemory() && !o.isCacheOnDisk());
	}

	@Test
	public void appDirs() throws Exception {
		File files = AppUtil.getApplicationContext().getFilesDir();
		File old = new File(files, "log/" + LocalDate.now().minusDays(5) + ".log");
		File recent = new File(files, "log/" + LocalDate.now().minusDays(4) + ".log");
		// createNewFile needs the log directory to exist already, and delete only succeeds if
		// update exists and is empty, so this also checks that the directories were created before
		// the test.
		assertTrue(old.createNewFile() && recent.createNewFile() && new File(files, "update").delete());
		// Recreates the missing update directory and, given these two files, deletes the log dated
		// five days back but keeps the one dated four days back.
		AppDirInitializer.initAppDirs();
		for (String d : "attach update upload im apps cache log".split(" ")) {
			assertTrue(d, new File(files, d).isDirectory());
		}
		assertFalse(old.exists());
		assertTrue(recent.exists());
	}

	@Test
	public void xmlAndBeanShapes() {
		String xml = "<D><R><S>True</S></R><UserArea><U><userguid>g1</userguid><DISPLAYNAME>A &amp; B</DISPLAYNAME></U>"
				+ "<U x=\"1\"><LoginResult>false</LoginResult></U></UserArea></D>";
		// getNodeValue returns the first matching element's inner content: raw XML when it holds
		// child elements, decoded text otherwise. The element may carry attributes, and a missing
		// tag or null input gives "".
		assertEquals("<S>True</S>", XmlParser.getNodeValue(xml, "R"));
		assertEquals("a<b", XmlParser.getNodeValue("<t x=\"1\">a&lt;b</t><t>c</t>", "t"));
		assertEquals("", XmlParser.getNodeValue(xml, "S2") + XmlParser.getNodeValue(null, "S"));
		List<UserInfo> users = BeanParser.parseList(WebServiceHelper.wrapParent(XmlParser.getNodeXml(xml, "UserArea")), UserInfo.class);
		// Element names match fields regardless of case (userguid, DISPLAYNAME), entities are
		// decoded, a missing element leaves the field null, and "false" parses to false.
		assertEquals("g1|A & B|null|false", users.get(0).userGuid + "|" + users.get(0).displayName + "|" + users.get(0).loginResult + "|" + users.get(1).loginResult);
	}
}
