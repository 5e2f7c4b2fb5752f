package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the game as Android does, then plays the Lua scripts' part from the script
 * named by -Dscript, one "method arg ..." call on Platform a line. Not a test: surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	/** Creates and resumes the launcher activity that the manifest names. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/** What the stand-ins logged under the tag, one message a line. */
	static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<? extends Activity> game = launch();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] words = line.split("\\s+");
			call(words);
			shadowOf(Looper.getMainLooper()).idle();
		}
		game.pause().stop().destroy();
	}

	private static void call(String[] words) throws Exception {
		for (Method method : Platform.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(words[0]) && types.length == words.length - 1) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					args[i] = types[i] == int.class ? (Object) Integer.parseInt(words[i + 1]) : words[i + 1];
				}
				method.invoke(null, args);
				return;
			}
		}
		throw new IllegalArgumentException("no Platform." + words[0] + " with " + (words.length - 1) + " arguments");
	}
}
