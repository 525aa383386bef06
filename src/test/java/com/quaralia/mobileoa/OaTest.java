package com.quaralia.mobileoa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.quaralia.TestSupport;
import com.quaralia.WMH.actys.MainActivity;
import com.quaralia.WMH.actys.WMHLoginActivity;
import com.quaralia.WMH.frgs.MainTabbarFragment;
import com.quaralia.frame.R;
import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.frame.core.utils.JsonUtil;
import com.quaralia.mobileoa.action.*;
import com.quaralia.mobileoa.actys.*;
import com.quaralia.mobileoa.model.*;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import stubs.OaStub;

@RunWith(RobolectricTestRunner.class)
public class OaTest {
	/**
	 * Static because Robolectric creates the Caller instances; cleared in setUp.
	 */
	static final Map<Integer, Object> results = new HashMap<>();
	static final String ZS = "6f1c2a9e-0b1d-4c2e-9a51-1a2b3c4d5e01", LS = "6f1c2a9e-0b1d-4c2e-9a51-1a2b3c4d5e02",
			TODOS = "com.quaralia.mobileoa.actys.MOATodoListActivity", MAILS = "com.quaralia.mobileoa.actys.MOAMailListActivity";

	public static class Caller extends MOABaseActivity implements TaskCallback {
		public void refresh(int taskId, Object result) { results.put(taskId, result); }
		/**
		 * Negated so request codes do not collide with the positive task ids in the same map.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) { results.put(-requestCode, resultCode); }
	}
	public static class CallerFragment extends Fragment implements TaskCallback {
		public void refresh(int taskId, Object result) { results.put(taskId, result); }
	}

	OaStub oa;
	Caller caller;

	@Before
	public void setUp() {
		// ZS becomes the current user for every action.
		oa = (OaStub) TestSupport.stub().routes.get("/oa/");
		PreferenceStore.setValue("MOA_KEY_UserGuid", ZS);
		results.clear();
		caller = Robolectric.buildActivity(Caller.class).setup().get();
	}

	/**
	 * Removing the entry means a later take of the same id, as with 196609 and 6, waits for a new
	 * answer rather than reusing the old one.
	 */
	static JsonObject take(int taskId) {
		TestSupport.waitFor(() -> results.containsKey(taskId));
		JsonObject answer = (JsonObject) results.remove(taskId);
		assertTrue(MOAHttpUtil.checkStatusResponse(answer, false, null));
		return answer;
	}

	@Test
	public void messages() {
		// Built so that MainTabbarFragment.mainTabbarFragment exists for tip0.
		Robolectric.buildActivity(MainActivity.class).setup();
		CallerFragment fragment = new CallerFragment();
		caller.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
		MessageAction action = new MessageAction(fragment);
		// More than 99 new mails, so the stored mail badge is capped at "99".
		oa.newMails = 120;
		action.sendMessage("今天下午开会", ZS);
		take(196610);
		action.sendBatch(new String[] { "13800138003" });
		take(196611);
		assertEquals(Arrays.asList("13800138003"), oa.batches.get(oa.batches.size() - 1));

		action.requestBadgeCounts();
		// requestBadgeCounts answers under 196608 and also triggers the alert list under 196609,
		// which is taken next.
		action.parseBadgeCounts(take(196608));
		assertEquals("99", PreferenceStore.getValue(MAILS));
		assertEquals("" + oa.todos.values().stream().filter(t -> t.get("Status").equals("0")).count(), PreferenceStore.getValue(TODOS));
		JsonObject alert = take(196609);
		List<MOAMessageInfoModel> list = action.parseMessageList(alert);
		assertEquals("今天下午开会", list.get(list.size() - 1).Content);
		action.parseSysAlertCount(alert);
		String unread = "" + list.stream().filter(m -> "0".equals(m.IsRead)).count();
		assertEquals(unread, PreferenceStore.getValue("SYS_ALERT_MESSAGE"));
		// The unread count, messages with IsRead "0", is stored and shown on the first tab.
		assertEquals(unread, tip0().getText().toString());

		// Syncing marks every message read, so reloading the alerts gives a count of "0" and hides
		// the tab tip.
		action.requestMessageSync();
		take(196612);
		action.requestAlertList();
		alert = take(196609);
		action.parseSysAlertCount(alert);
		assertEquals("0", PreferenceStore.getValue("SYS_ALERT_MESSAGE"));
		assertEquals(View.GONE, tip0().getVisibility());
		assertTrue(action.parseMessageList(alert).stream().allMatch(m -> "1".equals(m.IsRead)));
	}

	@Test
	public void portalUserSendsMessage() {
		CallerFragment fragment = new CallerFragment();
		caller.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
		PreferenceStore.setValue("MOA_KEY_UserGuid", "u-unknown");
		new MessageAction(fragment).sendMessage("你好", ZS);
		TestSupport.waitFor(() -> results.containsKey(196610));
		// The stub rejects an unknown user guid; with true and an activity passed,
		// checkStatusResponse shows the stub's message as a toast.
		assertFalse(MOAHttpUtil.checkStatusResponse(results.remove(196610), true, caller));
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		WMHLoginActivity login = Robolectric.buildActivity(WMHLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.wmh_login_name)).setText("wangwu");
		((EditText) login.findViewById(R.id.wmh_login_pas)).setText("abc123");
		login.findViewById(R.id.wmh_login).performClick();
		TestSupport.waitFor(login::isFinishing);
		// After the login screen finishes, the same send succeeds, with the sender name taken from
		// that login.
		new MessageAction(fragment).sendMessage("你好", ZS);
		take(196610);
		OaStub.M sent = oa.messages.get(oa.messages.size() - 1);
		assertEquals("王五 你好 " + ZS, sent.get("SenderName") + " " + sent.get("Content") + " " + sent.get("ReceiverGuid"));
	}

	static TextView tip0() {
		// The tips view of the first tab item in the tab bar.
		ViewGroup bar = (ViewGroup) MainTabbarFragment.mainTabbarFragment.getView().findViewById(R.id.llTabbar);
		return (TextView) bar.getChildAt(0).findViewById(R.id.tabitem_tips);
	}

	@Test
	public void netDisk() throws Exception {
		NetDiskAction disk = new NetDiskAction(caller);
		HashMap<String, Object> item = new HashMap<>();
		item.put("FileName", "项目资料");
		item.put("IsFolder", "1");
		disk.createNetDiskItem("", item);
		take(8);
		// true lists folders of every scope, not just the user's OU (see folderScopeIsOuOrAll).
		disk.loadFolderFiles("", true);
		String folder = find(disk.parseFileList(take(6)), "项目资料").FileGuid;

		File local = new File(AppUtil.getStoragePath(), "计划.txt");
		try (FileOutputStream out = new FileOutputStream(local)) { out.write("第一季度计划".getBytes("UTF-8")); }
		// The local file is uploaded into the new folder; the answer carries the stub's FileGuid,
		// and the stub keeps the bytes under it.
		disk.uploadFile(local.getPath(), local.length(), folder);
		String file = take(9).getAsJsonObject("UserArea").get("FileGuid").getAsString();
		assertArrayEquals("第一季度计划".getBytes("UTF-8"), oa.contents.get(file));
		disk.renameNetDiskFile("计划-定稿.txt", file);
		take(3);
		disk.toggleFavorite(file);
		take(2);
		disk.loadFileList(folder);
		// The listing reflects the rename, the favorite toggle and the file size.
		MOANetDiskFileInfoModel uploaded = find(disk.parseFileList(take(5)), "计划-定稿.txt");
		assertEquals(local.length(), uploaded.FileSize);
		assertEquals("1", uploaded.IsFavorite);

		disk.loadSharedFiles(LS);
		find(disk.parseFileList(take(7)), "制度.pdf");
		disk.deleteNetDiskFile(folder);
		take(1);
		disk.loadFolderFiles("", true);
		// Deleting the folder removes it from the root listing.
		assertFalse(disk.parseFolderList(take(6)).stream().anyMatch(f -> f.FolderGuid.equals(folder)));
	}

	static MOANetDiskFileInfoModel find(List<MOANetDiskFileInfoModel> files, String name) {
		// get() throws when no file has that name, so calling find alone also asserts that the
		// file exists.
		return files.stream().filter(f -> f.FileName.equals(name)).findFirst().get();
	}

	@Test
	public void createFolderScreen() {
		Object parent = oa.disk.values().stream().filter(e -> e.get("FileName").equals("公共文档")).findFirst().get().get("FileGuid");
		new NetDiskAction(caller).openCreateFolder((String) parent);
		// openCreateFolder starts the create screen for a result with request code 14.
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(14, started.requestCode);
		MOANetDiskCreateFolderActivity screen = Robolectric.buildActivity(MOANetDiskCreateFolderActivity.class, started.intent).setup().get();
		int entries = oa.disk.size();
		screen.getNbBar().nbRightText.performClick();
		assertEquals("文件夹名称为空", ShadowToast.getTextOfLatestToast());
		// An empty name shows a toast and adds no disk entry.
		assertEquals(entries, oa.disk.size());

		((EditText) screen.findViewById(R.id.moa_netdisk_foldername)).setText("会议纪要");
		screen.getNbBar().nbRightText.performClick();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(oa.disk.values().stream().anyMatch(e -> e.get("FileName").equals("会议纪要") && e.get("ParentGuid").equals(parent)));
		// Hands the result back to Caller, which stores it under -14.
		shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, results.get(-14));
	}

	@Test
	public void todo() {
		TodoAction.todoGuid = "T-002";
		TodoAction todo = new TodoAction(caller);
		assertTrue(new File(AppUtil.getStoragePath(), "attach/todo").isDirectory());
		todo.loadTodoDetail();
		assertEquals(2, take(3).getAsJsonObject("UserArea").getAsJsonArray("OperationList").size());
		todo.loadHandleList();
		JsonObject handles = take(4);
		// Handle list and opinion list are parsed from the same answer.
		assertEquals("1", TodoAction.parseHandleList(handles).get(0).NodeMode);
		List<MOATodoOpinionModel> opinions = todo.parseOpinionList(handles);
		EditText field = new EditText(caller);
		field.setText("已阅，");
		todo.showOpinionPicker(new String[] { opinions.get(0).Opinion }, field);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		// Picking an opinion appends it to the field's existing text.
		assertEquals("已阅，同意", field.getText().toString());

		todo.handleComment = "请领导审阅";
		todo.submitOpinion("拟同意", false, 1, 2);
		take(1);
		todo.loadTodoDetail();
		assertEquals("拟同意", take(3).getAsJsonObject("UserArea").getAsJsonObject("ActivityInfo").get("Opinion").getAsString());
		todo.submitOpinion("同意", true, 1, 2);
		take(1);
		Map<String, Object> t = oa.todos.get("T-002");
		// true stores the comment and the two mode numbers and sets the stub's Status to "1".
		assertEquals(Arrays.asList("请领导审阅", "1", "2", "1"), Arrays.asList(t.get("HandleComment"), t.get("NodeMode"), t.get("OpinionMode"), t.get("Status")));
		todo.loadTodoFlow(TodoAction.flowGuid, TodoAction.taskGuid);
		// Flow entries sit under FlowList, each wrapped in a FlowInfo object.
		List<MOAFlowInfoModel> flow = JsonUtil.parseList(take(7).getAsJsonObject("UserArea").getAsJsonArray("FlowList"), MOAFlowInfoModel.class, "FlowInfo");
		assertEquals("同意", flow.get(flow.size() - 1).Opinion);

		caller.setIntent(new Intent().putExtra("CustomURL", "http://oa.example/todo.html"));
		TodoAction.saveCustomUrl(caller);
		assertEquals("http://oa.example/todo.html", TodoAction.getTodoCustomUrl());
		caller.setIntent(new Intent());
		// Without a CustomURL extra the stored URL becomes "".
		TodoAction.saveCustomUrl(caller);
		assertEquals("", TodoAction.getTodoCustomUrl());
	}

	@Test
	public void folderScopeIsOuOrAll() {
		NetDiskAction disk = new NetDiskAction(caller);
		// With false, only folders of this OU are listed; true adds folders from every scope.
		PreferenceStore.setValue("MOA_KEY_OUGuid", "OU-002");
		disk.loadFolderFiles("", false);
		List<MOANetDiskFolderInfoModel> ou = disk.parseFolderList(take(6));
		disk.loadFolderFiles("", true);
		List<MOANetDiskFolderInfoModel> all = disk.parseFolderList(take(6));
		assertTrue(ou.stream().anyMatch(f -> f.FolderName.equals("部门资料")));
		assertFalse(ou.stream().anyMatch(f -> f.FolderName.equals("公共文档")));
		assertTrue(all.stream().anyMatch(f -> f.FolderName.equals("公共文档")));
	}

	@Test
	public void countCapAndListShapes() {
		MessageAction action = new MessageAction(new CallerFragment());
		// A count of '99' stays 99 and '100' is capped to 99.
		action.parseBadgeCounts(json("{UserArea:{NewWaitHandleCount:'99',NewMailsCount:'100'}}"));
		assertEquals("99", PreferenceStore.getValue(TODOS));
		assertEquals("99", PreferenceStore.getValue(MAILS));
		action.parseBadgeCounts(json("{UserArea:{NewMailsCount:'7'}}"));
		assertEquals("0", PreferenceStore.getValue(TODOS));
		assertEquals("7", PreferenceStore.getValue(MAILS));

		assertEquals(1, action.parseMessageList(json("{UserArea:{SystemMessage:{InfoList:[{Info:{Content:'a'}}]}}}")).size());
		// InfoList must be an array; an object or null gives an empty list.
		assertEquals(0, action.parseMessageList(json("{UserArea:{SystemMessage:{InfoList:{Info:{Content:'a'}}}}}")).size());
		assertEquals(0, action.parseMessageList(json("{UserArea:{SystemMessage:{InfoList:null}}}")).size());
		JsonObject empty = json("{UserArea:{}}");
		NetDiskAction disk = new NetDiskAction(caller);
		// An empty UserArea gives empty lists from every parser.
		assertEquals(0, disk.parseFolderList(empty).size() + disk.parseFileList(empty).size());
		assertEquals(0, TodoAction.parseHandleList(empty).size() + new TodoAction(caller).parseOpinionList(empty).size());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void fileIconSizeAndDp() {
		NetDiskAction disk = new NetDiskAction(caller);
		// pdf files and names with no extension get a 40 px icon; a zip gets the article drawable
		// at its decoded width.
		assertEquals(40, disk.getFileIcon("GW.pdf").getWidth());
		assertEquals(40, disk.getFileIcon("说明").getWidth());
		assertEquals(BitmapFactory.decodeResource(caller.getResources(), R.drawable.img_netdisk_article).getWidth(),
				disk.getFileIcon("a.zip").getWidth());
		// 1536 bytes / 1024 = 1.5, printed with two decimals.
		assertEquals("1.50KB", NetDiskAction.formatSize(1536));
		assertEquals(15, NetDiskAction.dpToPx(10, caller));
		// 3 dp × 1.5 = 4.5, which becomes 4, so the fraction is dropped rather than rounded up.
		assertEquals(4, NetDiskAction.dpToPx(3, caller));
	}

	static JsonObject json(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}
}
