package com.quaralia.WMH;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.quaralia.TestSupport;
import com.quaralia.WMH.actys.MainActivity;
import com.quaralia.WMH.view.SecretDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	@Before
	public void setUp() {
		TestSupport.stub();
	}

	@Test
	public void launchShowsPrivacyDialog() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SecretDialog);
	}
}
