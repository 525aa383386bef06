/*
 * Robolectric run of the app's launcher activity against the local stub. It counts update-check
 * requests and waits for the first one plus a short settle time. It then prints the tab bar, the
 * shown content, the left menu and any open dialog, and saves a screenshot with the dialog drawn
 * over a dimmed screen.
 */
package com.quaralia;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.sun.net.httpserver.HttpHandler;

import java.io.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.PlatformStub;

/** The start command (README): the stub, then the launcher as Android starts it; prints the screen, draws target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		PlatformStub stub = TestSupport.stub();
		AtomicInteger checks = new AtomicInteger();
		HttpHandler update = stub.routes.get("/mobileconfig/updateclient/");
		// Wrapping the stub's handler counts requests while still serving the normal update
		// response.
		stub.routes.put("/mobileconfig/updateclient/", ex -> {
			checks.incrementAndGet();
			update.handle(ex);
		});
		Application app = RuntimeEnvironment.getApplication();
		// The launcher class comes from the merged manifest, so this follows whichever activity
		// the app declares as its entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		TestSupport.waitFor(() -> checks.get() > 0);
		// Waiting 500 ms after the first update check lets follow-up tasks post to the main looper
		// before printing.
		long settled = System.currentTimeMillis() + 500;
		TestSupport.waitFor(() -> System.currentTimeMillis() > settled);

		System.out.println(a.getClass().getName() + ", update check: " + checks + " request(s) to the stub, version " + stub.updateVersion);
		ViewGroup bar = a.findViewById(R.id.llTabbar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			System.out.println("tab " + i + ": " + texts(bar.getChildAt(i), new ArrayList<>()) + (bar.getChildAt(i).isSelected() ? " selected" : ""));
		}
		System.out.println("shown: " + texts(a.findViewById(R.id.msb_frgContent), new ArrayList<>()));
		System.out.println("left menu: " + texts(a.findViewById(R.id.leftContent), new ArrayList<>()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		View decor = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View root = dialog.getWindow().getDecorView();
			System.out.println("dialog " + dialog.getClass().getSimpleName() + ": " + texts(root, new ArrayList<>()));
			// Alpha 120 black dims the screen; the dialog's decor is then drawn centred, so a
			// 400-wide dialog on a 480-wide screen is shifted 40 px.
			canvas.drawColor(Color.argb(120, 0, 0, 0));
			canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
			root.draw(canvas);
		}
		File png = new File("target/start.png");
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
	}

	/** 可见的文字和网页地址 */
	static List<String> texts(View v, List<String> out) {
		// Gone views add nothing, and neither does anything under them; invisible ones are still
		// walked.
		if (v.getVisibility() == View.GONE) {
			return out;
		}
		if (v instanceof WebView) {
			// A web view is reported by its last loaded address instead of its children.
			out.add("page " + shadowOf((WebView) v).getLastLoadedUrl());
			return out;
		}
		// Collection is depth-first, so texts come in layout order; empty text views are skipped.
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}
}
