/*
 * Drives Platform's account calls on a freshly launched game and checks what reached Matrix and
 * the Lua bridge by reading their logs. Matrix.answer, when set, replaces the SDK's reply; because
 * it is static, both start and end reset it. The SecurityManager installed in start turns
 * System.exit into Exit. That lets assertExits test each path that ends the process and then
 * inspect what it left behind.
 */
package com.game.platform;

import static com.game.platform.StartGame.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.security.Permission;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/** Thrown where the game would end the process; an Error, so Platform's catch blocks let it by. */
	static final class Exit extends Error {
	}

	/**
	 * Put back in end; otherwise later tests would also get Exit on every exit.
	 */
	private SecurityManager before;
	private Activity game;

	@Before
	public void start() throws Exception {
		Matrix.answer = null;
		before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allowing every permission leaves everything except exiting working, including end's
			// own call to setSecurityManager.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit();
			}
		});
		game = StartGame.launch().get();
	}

	@After
	public void end() {
		System.setSecurityManager(before);
		Matrix.answer = null;
	}

	/**
	 * Passes only if call throws Exit. A normal return fails, and any other throwable propagates.
	 */
	private static void assertExits(Runnable call) {
		try {
			call.run();
			fail("the process did not end");
		} catch (Exit expected) {
		}
	}

	@Test
	public void loginRepliesTheAccessToken() {
		Platform.login(201);
		assertTrue(log("Matrix").contains("function_code 257 "));
		// (?s) lets . match newlines. The log must be exactly the token reply, numbered by
		// Matrix's login count, followed by the release of 201.
		assertTrue(log("Lua").matches("(?s)handle 201 <- success\\|token\\d+\nhandle 201 released\n"));
	}

	@Test
	public void loginFailsOnCancelOrMissingToken() {
		// errno -1 and an empty object both count as a cancel. errno 0 without access_token is the
		// missing-token case.
		Matrix.answer = "{\"errno\":-1}";
		Platform.login(202);
		Matrix.answer = "{}";
		Platform.login(203);
		Matrix.answer = "{\"errno\":0,\"data\":{}}";
		Platform.login(204);
		assertTrue(log("Lua").contains("handle 202 <- fail|取消登录\n"));
		assertTrue(log("Lua").contains("handle 203 <- fail|取消登录\n"));
		assertTrue(log("Lua").contains("handle 204 <- fail|AccessToken获取失败\n"));
	}

	@Test
	public void switchAccountRepliesTheNewToken() {
		Platform.switchAccount(205);
		assertTrue(log("Matrix").contains("function_code 258 "));
		assertTrue(log("Lua").startsWith("handle 205 <- success|token"));
	}

	@Test
	public void sdkMenuSwitchRestartsTheGame() {
		// Matrix kept this callback at init. With no answer set, 258 signs in again, so Platform
		// starts AppActivity in a new task, finishes the game and exits.
		assertExits(() -> Matrix.callBack.execute(game, 258, ""));
		Intent restart = shadowOf(game).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void sdkMenuSwitchCancelledOrOtherCodesDoNothing() {
		// 100 is not a switch, and errno -1 cancels the sign-in, so neither call restarts,
		// finishes or replies.
		Matrix.callBack.execute(game, 100, "");
		Matrix.answer = "{\"errno\":-1}";
		Matrix.callBack.execute(game, 258, "");
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(game.isFinishing());
		assertEquals("", log("Lua"));
	}

	@Test
	public void logoutRepliesEmpty() {
		Platform.logout(206);
		assertTrue(log("Matrix").contains("function_code 265 "));
		assertTrue(log("Lua").startsWith("handle 206 <- \n"));
	}

	@Test
	public void exitGameRepliesToItsOwnHandleAndEnds() {
		Platform.login(207);
		assertExits(() -> Platform.exitGame(208));
		assertTrue(log("Matrix").contains("function_code 2050 "));
		assertTrue(log("Matrix").contains("destroy\n"));
		assertTrue(log("Lua").endsWith("handle 208 <- success\nhandle 208 released\n"));
		// No refused line means nothing was sent to an already released handle.
		assertFalse(log("Lua").contains("refused"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void exitGameStaysWhenThePlayerStays() {
		// which 0 is staying; Matrix's own answer, which 2, is leaving.
		Matrix.answer = "{\"which\":0}";
		Platform.exitGame(209);
		assertFalse(log("Matrix").contains("destroy"));
		assertEquals("", log("Lua"));
		assertFalse(game.isFinishing());
	}

	@Test
	public void changeAccountTipCallsLuaSwitchAccount() {
		Platform.changeAccountTip();
		AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("请重新登录游戏！", shadowOf(tip).getMessage().toString());
		assertFalse(shadowOf(tip).isCancelable());
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's listener is delivered through the main looper, so it runs only once the
		// looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("global switchAccount <- \n", log("Lua"));
	}

	@Test
	public void javaCallLuaFuncReachesTheGlobal() {
		Platform.javaCallLuaFunc("onNotice", "hello");
		assertEquals("global onNotice <- hello\n", log("Lua"));
	}

	@Test
	public void destroyGameFinishesTheCurrentActivityAndEnds() {
		Activity other = Robolectric.buildActivity(ContainerActivity.class).setup().get();
		// destroyGame finishes the activity set as current, which here is not the game's.
		Platform.setCurrentActivity(other);
		assertExits(Platform::destroyGame);
		assertTrue(other.isFinishing());
		assertFalse(game.isFinishing());
	}
}
