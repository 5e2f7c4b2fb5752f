/*
 * The game's launcher activity. Each lifecycle callback first runs the engine's own handling
 * through super, then passes the same event to Platform's static hook of the same name. onCreate
 * hands this activity to Platform before any later hook can fire.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.game.platform.Platform;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the engine's content view is already set when Platform
		// receives this activity.
		Platform.initPlatform(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Platform.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Platform.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Platform.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Platform.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Platform.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Platform.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Platform.onActivityResult(requestCode, resultCode, data);
	}
}
