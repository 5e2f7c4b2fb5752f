package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

/**
 * Stand-in for the 360 game SDK's callback holder (the SDK is not rebuilt here).
 */
public class CPCallBackMgr {
	/** Called by the SDK's own menu, e.g. with code 258 to switch account. */
	public interface MatrixCallBack {
		void execute(Context context, int functionCode, String functionParams);
	}
}
