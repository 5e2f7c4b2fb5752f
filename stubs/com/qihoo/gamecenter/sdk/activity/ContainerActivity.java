package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 game SDK's screen (the SDK is not rebuilt here): Matrix answers each
 * intent that names it at once.
 */
public class ContainerActivity extends Activity {
}
