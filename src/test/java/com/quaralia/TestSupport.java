package com.quaralia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.PlatformStub;

/** The stubs/ server behind the JVM's HTTP proxy setting, and a wait that runs the main looper. */
public class TestSupport {
	static PlatformStub stub;

	public static PlatformStub stub() {
		if (stub == null) {
			stub = PlatformStub.start(0, "1.0");
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		return stub;
	}

	/** Runs the main looper until the condition holds; tasks hand their results to it. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
