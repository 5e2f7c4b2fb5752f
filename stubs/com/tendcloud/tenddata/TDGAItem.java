package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for TalkingData analytics (not rebuilt here): each call logs the event it records.
 */
public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		Log.i(TalkingDataGA.TAG, "purchase " + item + " x" + itemNumber + " at " + priceInVirtualCurrency);
	}
}
