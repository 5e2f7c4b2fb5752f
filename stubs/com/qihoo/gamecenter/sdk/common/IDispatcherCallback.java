package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the 360 game SDK's reply callback (the SDK is not rebuilt here).
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
