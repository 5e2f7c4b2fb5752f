/*
 * Launches the app through its manifest's launch intent and checks that AppActivity comes up,
 * hands itself to Platform, and starts both analytics and Matrix. With the logs cleared, it then
 * checks that a pause and a resume reach TalkingData and Matrix in that order.
 */
package com.game.platform;

import static com.game.platform.StartGame.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformStartTest {
	@Test
	public void launcherStartsPlatformAndHandsOnItsLifecycle() throws Exception {
		ActivityController<? extends Activity> game = StartGame.launch();

		assertTrue(game.get() instanceof AppActivity);
		assertSame(game.get(), Platform.getGameActivity());
		assertTrue(log("TalkingData").startsWith("GA init app  channel 360\nAppCpa init app  channel 360\n"));
		assertTrue(log("Matrix").startsWith("init\n"));

		ShadowLog.clear();
		game.pause().resume();
		assertEquals("GA onPause\nGA onResume\n", log("TalkingData"));
		assertEquals("onPause\nonResume\n", log("Matrix"));
	}
}
