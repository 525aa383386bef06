// Stand-in for the OA service (JSON POST to platform + "/oa/<Method>"), which can't be had here;
// routed under "/oa/". Answer: {ReturnInfo:{Code,Description}, BusinessInfo:{..}, UserArea:{..}}, Code "1" = ok.
// GetUserList: UserArea.UserList = [{UserInfo:{UserGuid,DisplayName,Mobile,TelephoneHome,TelephoneOffice}}].
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.*;

public class OaStub implements HttpHandler {
	public static class M extends LinkedHashMap<String, Object> { }
	/** userGuid -> {DisplayName, Mobile, TelephoneHome, TelephoneOffice, OUGuid} */
	public final Map<String, String[]> users = new LinkedHashMap<>();
	public final List<M> messages = new ArrayList<>();
	public final List<List<?>> batches = new ArrayList<>();
	/** net disk entries by FileGuid (ParentGuid "" = root), uploaded bytes by FileGuid */
	public final Map<Object, M> disk = new LinkedHashMap<>();
	public final Map<Object, byte[]> contents = new HashMap<>();
	public final Map<String, M> todos = new LinkedHashMap<>();
	public final List<String> opinions = new ArrayList<>(List.of("同意", "不同意", "请阅"));
	public volatile int newMails = 5;

	OaStub(PlatformStub platform, PortalStub portal) {
		Map<String, String[]> phones = Map.of("zhangsan", new String[]{"", "021-55501234", "021-55505678", "OU-001"},
				"lisi", new String[]{"", "", "021-55509999", "OU-002"});
		for (String login : new TreeSet<>(platform.oaUsers.keySet())) {
			String[] u = platform.oaUsers.get(login), ph = phones.getOrDefault(login, new String[]{"", "", "", "OU-001"});
			users.put(u[1], new String[]{u[2], ph[0], ph[1], ph[2], ph[3]});
		}
		for (String[] u : portal.users) users.put(u[5], new String[]{u[2], u[3], "", "", "OU-002"}); // a portal login is an OA user
		String zs = platform.oaUsers.get("zhangsan")[1], ls = platform.oaUsers.get("lisi")[1];
		message(zs, "系统管理员", "欢迎使用移动办公").put("IsRead", "1");
		message(zs, "系统管理员", "系统将于今晚维护");
		message(zs, "李四", "请查看部门资料");
		Object docs = entry("", "公共文档", true, 0, zs).get("FileGuid");
		entry("", "部门资料", true, 0, ls);
		entry("", "通知.docx", false, 2048, zs);
		entry(docs, "制度.pdf", false, 10240, ls).put("Shared", "1");
		for (String t : new String[]{"T-001", "T-002"}) {
			todos.put(t, map("Status", "0", "HandlerGuid", zs, "ActivityInfo", map("ActivityGuid", t + "-A2", "ActivityName", "部门审核", "Opinion", ""),
					"MaterialList", List.of(map("MaterialInfo", map("MaterialName", t + ".pdf", "Url", "/attach/" + t + ".pdf"))),
					"HandleList", List.of(map("Handle", map("HandleName", "提交主管领导", "NodeMode", "1")), map("Handle", map("HandleName", "退回拟稿人", "NodeMode", "2"))),
					"FlowList", new ArrayList<>(List.of(map("FlowInfo", map("ActivityName", "拟稿", "HandlerName", "李四", "HandleTime", "2024-05-06 09:30", "Opinion", "请审核"))))));
		}
	}

	@Override // a body that is no JSON object throws: PlatformStub answers 500
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), refused = null;
		M p = (M) new Json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value(), a;
		try {
			synchronized (this) { a = answer(path.substring(path.lastIndexOf('/') + 1), p, str(p, "UserGuid")); }
		} catch (IllegalStateException e) { a = null; refused = e.getMessage(); }
		M answer = map("ReturnInfo", info(a != null || refused != null, "未知方法"), "BusinessInfo", info(refused == null, refused), "UserArea", a == null ? map() : a);
		PlatformStub.send(ex, 200, "application/json; charset=utf-8", PlatformStub.bytes(json(answer)));
	}
	private static M info(boolean ok, String why) { return map("Code", ok ? "1" : "0", "Description", ok ? "" : why); }

	private M answer(String method, M p, String user) {
		String guid = str(p, "Guid");
		List<Object> list = new ArrayList<>(), list2 = new ArrayList<>();
		switch (method) {
			case "GetUserList":
				users.forEach((g, u) -> list.add(map("UserInfo", map("UserGuid", g, "DisplayName", u[0], "Mobile", u[1], "TelephoneHome", u[2], "TelephoneOffice", u[3]))));
				return map("UserList", list);
			case "GetTabBadge":
				for (M t : todos.values()) if (user.equals(t.get("HandlerGuid")) && "0".equals(t.get("Status"))) list.add(t);
				return map("NewWaitHandleCount", "" + list.size(), "NewMailsCount", "" + newMails);
			case "GetAlertList":
				for (M m : messages) if (user.equals(m.get("ReceiverGuid"))) { list.add(map("Info", m)); if ("0".equals(m.get("IsRead"))) list2.add(m); }
				return map("SysAlertNum", map("SystemMessageNum", "" + list2.size()), "SystemMessage", map("InfoList", list));
			case "SendMessage": {
				String text = str(p, "Message"), to = str(p, "ReceiverGuid");
				if (text.equals("1") && to.equals("1")) { // 系统消息已读
					for (M m : messages) if (user.equals(m.get("ReceiverGuid"))) m.put("IsRead", "1");
					return map();
				}
				if (!users.containsKey(to)) throw new IllegalStateException("接收人不存在");
				return map("MessageGuid", message(to, user(user)[0], text).get("MessageGuid"));
			}
			case "SendBatchMessage":
				batches.add((List<?>) p.get("AdditionalList"));
				return map();
			case "GetNetDiskFolderList": // Scope "ALL"：全部；否则OUGuid部门的
				for (M e : children(guid)) {
					if (!"ALL".equals(p.get("Scope")) && !str(p, "OUGuid").equals(e.get("OUGuid"))) continue;
					list.add(map("ChildFilesInfo", e));
					if ("1".equals(e.get("IsFolder"))) list2.add(map("FolderInfo", map("FolderGuid", e.get("FileGuid"), "FolderName", e.get("FileName"), "ParentGuid", guid)));
				}
				return map("FolderList", list2, "ChildFilesList", list);
			case "GetNetDiskFileList": { // 文件夹guid：其下文件；用户guid：其分享的文件
				boolean folder = guid.isEmpty() || disk.containsKey(guid);
				for (M e : disk.values())
					if (folder ? guid.equals(e.get("ParentGuid")) : guid.equals(e.get("OwnerGuid")) && "1".equals(e.get("Shared"))) list.add(map("ChildFilesInfo", e));
				return map("ChildFilesList", list);
			}
			case "DeleteNetDiskFile":
				remove(file(guid));
				return map();
			case "RenameNetDiskFile":
				file(guid).put("FileName", str(p, "Name"));
				return map();
			case "FavoriteNetDiskFile": {
				M e = file(guid);
				e.put("IsFavorite", "1".equals(e.get("IsFavorite")) ? "0" : "1");
				return map("IsFavorite", e.get("IsFavorite"));
			}
			case "CreateNetDiskFile": // FileList: [{FileName, IsFolder, FileSize}]
				for (Object o : (List<?>) p.get("FileList")) {
					M i = (M) o;
					entry(str(p, "FolderGuid"), str(i, "FileName"), "1".equals(str(i, "IsFolder")), ((Number) i.getOrDefault("FileSize", 0L)).longValue(), user);
				}
				return map();
			case "UploadNetDiskFile": {
				byte[] data = Base64.getDecoder().decode(str(p, "Content"));
				M e = entry(str(p, "ParentGuid"), str(p, "FileName"), false, data.length, user);
				contents.put(e.get("FileGuid"), data);
				return map("FileGuid", e.get("FileGuid"));
			}
			case "GetTodoDetail": { // 未办结的待办可提交、保存
				M t = todo(p);
				for (String op : "0".equals(t.get("Status")) ? new String[]{"提交", "保存"} : new String[0]) list.add(map("OperationInfo", map("OperationName", op)));
				return map("ActivityInfo", t.get("ActivityInfo"), "MaterialList", t.get("MaterialList"), "OperationList", list);
			}
			case "GetTodoFlow":
				return map("FlowList", todo(p).get("FlowList"));
			case "GetTodoHandleList":
				for (String o : opinions) list.add(map("OpinionInfo", map("Opinion", o)));
				return map("HandleList", todo(p).get("HandleList"), "OpinionList", list);
			case "SaveTodoOpinion": case "SubmitTodo": {
				M t = todo(p), step = (M) t.get("ActivityInfo");
				for (String k : new String[]{"HandleComment", "NodeMode", "OpinionMode", "ExtraInfo"}) t.put(k, p.get(k));
				step.put("Opinion", str(p, "Comment"));
				if (method.equals("SubmitTodo")) {
					t.put("Status", "1");
					((List<Object>) t.get("FlowList")).add(map("FlowInfo", map("ActivityName", step.get("ActivityName"), "HandlerName", user(user)[0], "HandleTime", now(), "Opinion", str(p, "Comment"))));
				}
				return map();
			}
			default:
				return null;
		}
	}

	private M message(String to, String from, String text) {
		M m = map("MessageGuid", UUID.randomUUID().toString(), "Content", text, "SenderName", from, "SendTime", now(), "IsRead", "0", "ReceiverGuid", to);
		messages.add(m);
		return m;
	}
	private M entry(Object parent, String name, boolean folder, long size, String owner) {
		String g = UUID.randomUUID().toString();
		M e = map("FileGuid", g, "FileName", name, "FileSize", size, "IsFolder", folder ? "1" : "0", "IsFavorite", "0", "ParentGuid", parent,
				"OUGuid", user(owner)[4], "OwnerGuid", owner, "Shared", "0");
		disk.put(g, e);
		return e;
	}
	private List<M> children(Object parent) {
		List<M> l = new ArrayList<>();
		for (M e : disk.values()) if (parent.equals(e.get("ParentGuid"))) l.add(e);
		return l;
	}
	private void remove(M e) {
		disk.remove(e.get("FileGuid"));
		contents.remove(e.get("FileGuid"));
		for (M c : children(e.get("FileGuid"))) remove(c);
	}
	private M file(String guid) {
		if (!disk.containsKey(guid)) throw new IllegalStateException("文件不存在");
		return disk.get(guid);
	}
	private String[] user(String guid) {
		if (!users.containsKey(guid)) throw new IllegalStateException("用户不存在");
		return users.get(guid);
	}
	private M todo(M p) {
		if (!todos.containsKey(str(p, "TodoGuid"))) throw new IllegalStateException("待办不存在");
		return todos.get(str(p, "TodoGuid"));
	}
	private static String now() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }
	private static String str(M p, String k) { return p.get(k) == null ? "" : p.get(k).toString(); }
	static M map(Object... kv) { M m = new M(); for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]); return m; }

	// ---- minimal JSON ----
	static String json(Object o) {
		StringJoiner j = new StringJoiner(",", o instanceof Map ? "{" : "[", o instanceof Map ? "}" : "]");
		if (o instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
		else if (o instanceof List) for (Object x : (List<?>) o) j.add(json(x));
		else if (!(o instanceof String)) return String.valueOf(o);
		else {
			StringBuilder b = new StringBuilder("\"");
			for (char c : ((String) o).toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : "" + c);
			return b.append('"').toString();
		}
		return j.toString();
	}
	static final class Json {
		final String s; int i;
		Json(String s) { this.s = s; }
		Object value() {
			while (Character.isWhitespace(s.charAt(i))) i++;
			char c = s.charAt(i);
			if (c == '{' || c == '[') {
				M m = new M(); List<Object> l = new ArrayList<>();
				while (Character.isWhitespace(s.charAt(++i))) { }
				if (s.charAt(i) == (c == '{' ? '}' : ']')) i++;
				else do {
					if (c == '[') l.add(value());
					else { String k = (String) value(); i = s.indexOf(':', i) + 1; m.put(k, value()); }
					while (Character.isWhitespace(s.charAt(i))) i++;
				} while (s.charAt(i++) == ',');
				return c == '{' ? m : l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (char d; (d = s.charAt(++i)) != '"'; b.append(d))
					if (d == '\\') {
						d = s.charAt(++i);
						if (d == 'u') { d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
						else d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d;
					}
				i++;
				return b.toString();
			}
			int st = i;
			while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
			String t = s.substring(st, i);
			return t.equals("null") ? null : t.matches("true|false") ? (Object) Boolean.valueOf(t) : t.matches("-?\\d+") ? (Object) Long.valueOf(t) : Double.valueOf(t);
		}
	}
}
