package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

/**
 * Stand-in for the 360 game SDK (sign-in and billing, not rebuilt here). It logs what it is asked
 * and answers each screen at once by the intent's function_code: 257 and 258 sign in with a new
 * access token, 265 logs out, 1025 answers unpaid, 2050 is the quit dialog where the player
 * leaves.
 */
public class Matrix {
	private static final String TAG = "Matrix";
	/** The callback that init was handed; the SDK's own menu calls it. */
	public static CPCallBackMgr.MatrixCallBack callBack;
	/** When set, every screen answers this instead; only tests set it, and put it back to null. */
	public static String answer;
	private static int logins;

	public static void init(Activity activity, CPCallBackMgr.MatrixCallBack matrixCallBack) {
		callBack = matrixCallBack;
		Log.i(TAG, "init");
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		int functionCode = intent.getIntExtra("function_code", 0);
		Log.i(TAG, "function_code " + functionCode + " " + intent.getExtras());
		String data;
		switch (functionCode) {
		case 257:
		case 258:
			data = "{\"errno\":0,\"data\":{\"access_token\":\"token" + ++logins + "\"}}";
			break;
		case 1025:
			data = "{\"error_code\":-2,\"error_msg\":\"未支付\"}";
			break;
		case 2050:
			data = "{\"which\":2}";
			break;
		default:
			data = "{\"errno\":0}";
		}
		callback.onFinished(answer != null ? answer : data);
	}

	public static void statEventInfo(Context context, HashMap<String, Object> eventParams) {
		Log.i(TAG, "statEventInfo " + eventParams);
	}

	public static void destroy(Context context) {
		Log.i(TAG, "destroy");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
