package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Cocos2d-x Lua-Java bridge (the engine is not rebuilt here). There is no Lua
 * here: it logs what each Lua function handle or global receives, and each release. A released
 * handle is refused, as the engine does.
 */
public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Lua";
	private static final Set<Integer> released = new HashSet<Integer>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		if (released.contains(luaFunctionId)) {
			Log.e(TAG, "handle " + luaFunctionId + " refused: released");
			return -1;
		}
		Log.i(TAG, "handle " + luaFunctionId + " <- " + value);
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "global " + luaFunctionName + " <- " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		released.add(luaFunctionId);
		Log.i(TAG, "handle " + luaFunctionId + " released");
		return 0;
	}
}
