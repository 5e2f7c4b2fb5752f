/*
 * Only logs each call here, whereas TalkingData's SDK reports events to its service.
 */
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData analytics (not rebuilt here): each call logs the event it records.
 */
public class TalkingDataAppCpa {
	private static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "AppCpa init app " + appId + " channel " + channelId);
	}

	public static void onLogin(String accountId) {
		Log.i(TAG, "AppCpa login " + accountId);
	}

	public static void onCreateRole(String name) {
		Log.i(TAG, "AppCpa role created " + name);
	}

	public static void onPlaceOrder(String accountId, Order order) {
		Log.i(TAG, "AppCpa placed by " + accountId + ": " + order);
	}

	public static void onOrderPaySucc(String accountId, String orderId, int amount,
			String currencyType, String payType) {
		Log.i(TAG, "AppCpa paid by " + accountId + ": order " + orderId + " " + amount + " "
				+ currencyType + " by " + payType);
	}
}
