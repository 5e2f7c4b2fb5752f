package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData analytics (not rebuilt here): each call logs the event it records.
 */
public class TalkingDataGA {
	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "GA init app " + appId + " channel " + channelId);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "GA onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "GA onPause");
	}
}
