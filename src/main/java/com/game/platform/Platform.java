/*
 * Connects the Lua game layer to the Matrix account and payment SDK and to TalkingData analytics.
 * Most entry points take a Lua function handle and store it in the single _luaFunc slot through
 * setLuaFunc. They then move to the UI thread and launch the SDK's ContainerActivity with an
 * intent. The SDK callbacks parse the JSON result and answer through recallLua with strings such
 * as "success|..." or "fail|...". _gameActivity must be set by initPlatform or setCurrentActivity
 * before anything else runs. payFunc and gameLogin leave order and role state in static fields
 * that mPayCallback reads later.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform {
	/**
	 * Last order id given to payFunc, kept so mPayCallback can report the same order to analytics
	 * when the result arrives.
	 */
	private static String _orderId;
	/**
	 * Amount in yuan of the last payFunc order; mPayCallback multiplies it by 100 for the
	 * fen-based AppCpa report.
	 */
	private static int _money = 0;
	/**
	 * Set by gameLogin and passed as the role to TalkingDataAppCpa in payFunc and mPayCallback.
	 */
	private static String _roleId;
	//活动
	private static Activity _gameActivity = null;
	/**
	 * Only one pending Lua callback is held, so a new request replaces the handle of any earlier
	 * one that has not been answered yet.
	 */
	private static int _luaFunc = 0;
	private static final String TAG = "JNI_GameSdk";
	public static void setLuaFunc(int luaFunc) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
		_luaFunc = luaFunc;
	}
	
	public static void recallLua(final String data) {
		// Captures the handle and data when recallLua is called, so a later setLuaFunc cannot
		// redirect this result.
		final class LuaRunnable implements Runnable {
			public int luaFunc = 0;
			public String data = "";

			public LuaRunnable(int luaFunc, String data) {
				this.luaFunc = luaFunc;
				this.data = data;
			}

			@Override
			public void run() {
				try {
					Log.e(TAG, "recallLua calling...luaFunc=" + luaFunc);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc,
							data);
					// Each handle is released after its first call, so the same handle should not
					// be answered twice.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}

		LuaRunnable r = new LuaRunnable(_luaFunc, data);
		// Lua runs on the GL thread, so the call is queued there instead of running on the SDK
		// callback thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(r);

	}
	
	//java调用lua公用方法
	public static void javaCallLuaFunc(final String luaFunctionName,
			final String value) {
		// Calls a Lua global by name and releases nothing, so unlike recallLua it can be repeated
		// freely.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName="
							+ luaFunctionName + ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});

	}
	//切换账号弹出提示框
	public static void changeAccountTip(){
		// Shows a dialog, so it must run on the UI thread with _gameActivity set; the dialog
		// cannot be dismissed except by the button that triggers the Lua switchAccount global.
		AlertDialog.Builder ab = new AlertDialog.Builder(_gameActivity);
        ab.setMessage("请重新登录游戏！");
        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    javaCallLuaFunc("switchAccount", "");
                }
            });
		ab.setCancelable(false);
		ab.show();
	}
	// 退出游戏
	public static void destroyGame() {
        _gameActivity.finish();
		// Ends the process right after finish, so no code after this call runs.
		System.exit(0);
	}
	// ACTIVITY
	public static Activity getGameActivity() {
		return _gameActivity;
	}
	
	/**
	 * mPayCallback clears these on the matching SDK error codes and sets both on the four ordinary
	 * results; while either is false, payFunc answers with a failure without opening the SDK.
	 */
	protected static boolean isAccessTokenValid=true;
	protected static boolean isQTValid=true;

	/**
	 * Game currency per yuan, sent to the SDK as "rate".
	 */
	private static String _exchangeRate = "10";
	/**
	 * Set by gameLogin; userUpLv does nothing until it exists.
	 */
	private static TDGAAccount _mAccount;
	
	/**
	 * optInt returns -1 when errno is absent, so {} counts as cancelled and {"errno":0} does not;
	 * unparsable data is caught and returns false.
	 */
	private static boolean isCancelLogin(String data) {
		Log.e(TAG, "isCancelLogin calling...");
		try {
			JSONObject wrapper = new JSONObject(data);
			int errno = wrapper.optInt("errno", -1);
			if (-1 == errno) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Reads data.access_token; any missing level or bad JSON is caught and gives null, which
	 * mLoginCallback treats as an empty token.
	 */
	private static String parseAccessTokenFromLoginResult(String loginRes) {
		Log.e(TAG, "parseAccessTokenFromLoginResult");
		String result = null;
		try {
			JSONObject wrapper = new JSONObject(loginRes);
			result = wrapper.getJSONObject("data").getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Follows data.user_login_res.data.accessinfo.user_me.name and returns null if any level is
	 * missing.
	 */
	private static String parseUserNameFromLoginResult(String loginRes) {
		Log.e(TAG, "parseUserNameFromLoginResult");
		String result = null;
		try {
			JSONObject wrapper = new JSONObject(loginRes);
			result = wrapper.getJSONObject("data")
					.getJSONObject("user_login_res").getJSONObject("data")
					.getJSONObject("accessinfo").getJSONObject("user_me")
					.getString("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
	/**
	 * Shared by login and switchAccount and answers the handle they stored: the cancel text, the
	 * access token, or the empty-token text after "fail|" or "success|".
	 */
	private static IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.e(TAG, "mLoginCallback calling...");
			if (isCancelLogin(data)) {
				recallLua("fail|" + PlatformConfig.cancel_login);
			} else {
				String accessToken = parseAccessTokenFromLoginResult(data);
				if (!TextUtils.isEmpty(accessToken)) {
					recallLua("success|" + accessToken);
				} else {
					recallLua("fail|" + PlatformConfig.access_token_empty);
				}

			}

		}
	};
	/**
	 * money is in yuan. The SDK amount is in fen and the product id is the yuan value, e.g. money
	 * 6 gives amount "600" and product id "6". roleId fills both user name and user id.
	 */
	private static QihooPayInfo getQihooPay(String qihooUserId, int money, String productName, String roleId, String orderId,String payurl) {
		QihooPayInfo qihooPay = new QihooPayInfo();
		// 360用户ID
		qihooPay.setQihooUserId(qihooUserId);

		// 支付金额, 单价为分
		qihooPay.setMoneyAmount(String.valueOf(money * 100));
		// 兑换比例（一元多少游戏币）
		qihooPay.setExchangeRate(_exchangeRate);
		// 支付完成的通知地址
		qihooPay.setNotifyUri(payurl);
		// 订单名称
		qihooPay.setProductName(productName);
		// 商品编号
		qihooPay.setProductId(String.valueOf(money));
		// 应用名称
		qihooPay.setAppName(PlatformConfig.app_name);
		// 应用用户名称
		qihooPay.setAppUserName(roleId);
		// 应用用户ID
		qihooPay.setAppUserId(roleId);
		// 应用自定义订单号
		qihooPay.setAppOrderId(orderId);
		return qihooPay;
	}

	/**
	 * Copies every QihooPayInfo field into the bundle under the SDK keys; function_code goes both
	 * into the bundle and as a direct extra, with the same value either way.
	 */
	private static Intent getPayIntent(boolean isLandScape, QihooPayInfo pay) {
		Bundle bundle = new Bundle();
		// 设置横竖屏
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("qihoo_user_id", pay.getQihooUserId());
		bundle.putString("amount", pay.getMoneyAmount());
		bundle.putString("rate", pay.getExchangeRate());
		bundle.putString("product_name", pay.getProductName());
		bundle.putString("product_id", pay.getProductId());
		bundle.putString("notify_uri", pay.getNotifyUri());
		bundle.putString("app_name", pay.getAppName());
		bundle.putString("app_user_name", pay.getAppUserName());
		bundle.putString("app_user_id", pay.getAppUserId());
		bundle.putString("app_ext_1", pay.getAppExt1());
		bundle.putString("app_ext_2", pay.getAppExt2());
		bundle.putString("app_order_id", pay.getAppOrderId());

		// 功能号：支付
		bundle.putInt("function_code", 1025);
		Intent intent = new Intent(_gameActivity, ContainerActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("function_code", 1025);
		intent.putExtra("ui_background_pictrue", "");
		return intent;
	}

	/**
	 * Used with the login and logout function codes; every caller in this class passes false for
	 * isLandScape.
	 */
	private static Intent getAccountIntent(boolean isLandScape, int funcode) {
		Intent intent = new Intent(_gameActivity, ContainerActivity.class);
		// 设置横竖屏
		intent.putExtra("screen_orientation",
				isLandScape);
		// 设置功能号
		intent.putExtra("function_code", funcode);

		// 设置是否支持离线方式进行登录
		intent.putExtra("support_offline", false);
		// 是否显示关闭按钮
		intent.putExtra("login_show_close_icon", false);
		// 覆盖上一项，显示关闭按钮
		intent.putExtra("login_show_close_icon", true);
		// 设置在登录对话框上是否显示自动登录开关
		intent.putExtra("show_autologin_switch", false);

		// 设置是否隐藏欢迎界面
		intent.putExtra("hide_wellcom", false);

		// 设置是否使用无UI的自动登录
		intent.putExtra("autologin_noui", false);
		// 自动登录失败时是否显示登录对话框
		intent.putExtra("show_dlg_on_failed_autologin", true);

		return intent;
	}

	/**
	 * Shared by the Lua-driven switchAccount and the SDK-driven doSdkSwitchAccount.
	 */
	private static Intent getSwitchAccountIntent(boolean isLandScape) {
		Intent intent = new Intent(_gameActivity, ContainerActivity.class);
		// 设置横竖屏
		intent.putExtra("screen_orientation", isLandScape);
		// 设置功能号：切换账号
		intent.putExtra("function_code", 258);

		// 是否显示关闭按钮
		intent.putExtra("login_show_close_icon", true);
		// 设置是否支持离线方式进行登录
		intent.putExtra("support_offline", false);
		// 设置是否隐藏欢迎界面
		intent.putExtra("hide_wellcom", false);

		return intent;
	}
	
	/**
	 * Must run before any other method, because every intent and SDK call uses the stored
	 * activity. TalkingData is initialised from the PlatformConfig ids, and a Matrix init failure
	 * is only logged.
	 */
	public static void initPlatform(Activity gameActivity) {
		_gameActivity = gameActivity;
		//talkingdata初始化
		TalkingDataGA.init(_gameActivity, PlatformConfig.gameId, PlatformConfig.channelId);  
		TalkingDataAppCpa.init(_gameActivity, PlatformConfig.adId, PlatformConfig.channelId);
		
		try {

			Matrix.init(_gameActivity, new CPCallBackMgr.MatrixCallBack() {
				@Override
				public void execute(Context context, int functionCode,
						String functionParams) {
					
					// Only the switch-account request from the SDK is handled; other function
					// codes are ignored.
					switch (functionCode) {

					// 切换账号
					case 258:
						doSdkSwitchAccount(false);
						break;

					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	/**
	 * These forwarders rely on the host activity calling them from its matching lifecycle
	 * callbacks after initPlatform.
	 */
	public static void onResume() {
		TalkingDataGA.onResume(_gameActivity);
		Matrix.onResume(_gameActivity);

	}

	public static void onPause() {
		TalkingDataGA.onPause(_gameActivity);
		Matrix.onPause(_gameActivity);
	}

	/**
	 * Matrix is destroyed only in mQuitCallback, not here.
	 */
	public static void onDestroy() {
	}

	public static void onStart() {
		Matrix.onStart(_gameActivity);
	}

	public static void onRestart() {
		Matrix.onRestart(_gameActivity);
	}

	public static void onStop() {
		Matrix.onStop(_gameActivity);
	}

	public static void onNewIntent(Intent intent) {
		Matrix.onNewIntent(_gameActivity, intent);
	}
	
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Matrix.onActivityResult(_gameActivity, requestCode,
				resultCode, data);

	}
	
	/**
	 * Unlike switchAccount, this never answers Lua. Any non-cancelled result starts a fresh
	 * AppActivity in a new task, then finishes this one and exits the process, so the game reloads
	 * under the new account.
	 */
	protected static void doSdkSwitchAccount(boolean isLandScape) {
		Intent intent = getSwitchAccountIntent(isLandScape);
		Matrix.invokeActivity(_gameActivity, intent,
				new IDispatcherCallback() {
					@Override
					public void onFinished(String data) {
						if (!isCancelLogin(data)) {
							// 未取消则重新开启一个游戏环境
							Intent intent = new Intent(
									_gameActivity,
									AppActivity.class);
						    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							_gameActivity.startActivity(intent);
							_gameActivity.finish();
							System.exit(0);
						}
					}
				});
	}
	
	/**
	 * Replaces the stored activity without initialising the SDKs again.
	 */
	public static void setCurrentActivity(final Activity gameActivity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}
	/**
	 * Lua may call this off the UI thread, and the SDK opens UI, so the work moves to the UI
	 * thread; the handle is stored just before the request is made.
	 */
	public static void login(final int luaFunc) {

		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					setLuaFunc(luaFunc);
					// 功能号：登录
					Intent intent = getAccountIntent(false,
							257);

					Matrix.execute(_gameActivity, intent, mLoginCallback);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});

	}
	
	public static void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling...");
					setLuaFunc(luaFunc);

					Intent intent = getSwitchAccountIntent(false);

					Matrix.invokeActivity(_gameActivity, intent,
							mLoginCallback);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
	}
	
	
	/**
	 * Whatever the SDK returns, Lua is answered with an empty string.
	 */
	public static void logout(final int luaFunc) {
		Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					setLuaFunc(luaFunc);
					// 功能号：注销
					Intent intent = getAccountIntent(false,
							265);
					Matrix.execute(_gameActivity, intent,
							new IDispatcherCallback() {
								@Override
								public void onFinished(String data) {
									recallLua("");

								}
							});

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
	}
	//充值
	public static void tdPay(int luaFunc, String orderId, int money,
			int gameMoney,final String roleId,final String userId,
			final String productName,final String payurl) {
		// Passes the caller's gameMoney, which only the TalkingData charge request uses.
		payFunc(luaFunc, orderId, money,gameMoney,roleId,userId,productName,payurl);

	}
	
	public static void pay(int luaFunc, String orderId, int money, 
			final String roleId,final String userId,
			final String productName,final String payurl) {
		
		// Reports a fixed 100 game currency to onChargeRequest; the SDK pay request does not use
		// it.
		payFunc(luaFunc, orderId, money,100,roleId,userId,productName,payurl);

	}
	//充值
	public static void payFunc(final int luaFunc, String orderId, final int money,
					int gameMoney,final String roleId,final String userId,
					final String productName,final String payurl) {

		// Order id and amount are stored on the caller's thread before the UI hop, so mPayCallback
		// can find them. A second payment started before the first result arrives overwrites them.
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_orderId=orderId;
		_money=money;
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);
					
					// An invalidated token or QT is answered at once with its PlatformConfig
					// message, without opening the pay screen.
					if (!isAccessTokenValid) {
						recallLua("fail|" + PlatformConfig.access_token_invalid);
						return;
					}
					if (!isQTValid) {
						recallLua("fail|" + PlatformConfig.qt_invalid);
						return;
					}

					QihooPayInfo payInfo = getQihooPay(userId, money
							, productName,roleId,orderId,payurl); 

					Intent intent = getPayIntent(false, payInfo);
					Matrix.invokeActivity(_gameActivity, intent, mPayCallback);
                    //TalkingData统计充值请求
        			TDGAVirtualCurrency.onChargeRequest(orderId, productName, money, "RMB", gameMoney, "AliPay");
        	        Order order = Order.createOrder(orderId, money*100, "CNY");
        	        order.addItem(productName, productName, money*100, 1);
        			TalkingDataAppCpa.onPlaceOrder(_roleId, order);

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
	}
	
	
	/**
	 * Empty data returns early, so the stored Lua function is not called at all. Otherwise ret
	 * starts as "fail|" plus error_msg and becomes "success|" plus error_msg only for code 0; for
	 * example, {"error_code":-1,"error_msg":"x"} gives "fail|x".
	 */
	protected static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.e(TAG, "mPayCallback, data is " + data);
			if (TextUtils.isEmpty(data)) {
				return;
			}
			boolean isCallbackParseOk = false;
			String ret = "fail|";
			try {
				JSONObject json = new JSONObject(data);
				// optInt gives 0 when error_code is absent, so parsable data without that key
				// takes the success branch.
				int errorCode = json.optInt("error_code");
				String errorMsg = json.optString("error_msg");
				isCallbackParseOk = true;
				ret = ret + errorMsg;

				switch (errorCode) {
				case 0: {
					// 支付成功
					ret = "success|" + errorMsg;
					//TalkingData充值成功
					TDGAVirtualCurrency.onChargeSuccess(_orderId);
					//AppCpa统计订单支付成功
					TalkingDataAppCpa.onOrderPaySucc(_roleId, _orderId, _money*100, "CNY", "AliPay");
					isAccessTokenValid = true;
					isQTValid = true;
					break;
				}
				case -1: {
					// 支付取消.
					isAccessTokenValid = true;
					isQTValid = true;
					break;
				}
				case -2: {

					// 支付失败
					isAccessTokenValid = true;
					isQTValid = true;
					break;
				}
				case 1: {
					// 支付结果未知
					isAccessTokenValid = true;
					isQTValid = true;
					break;
				}
				// Each of these two codes clears only its own flag and leaves the other as it was.
				case 4010201: // accesstoken失效
					isAccessTokenValid = false;
					break;
				case 4009911: // QT失效
					isQTValid = false;
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Stays false only when data is not a valid JSON object, giving "fail|" plus the
			// format-error text.
			if (!isCallbackParseOk) {
				ret = ret + PlatformConfig.data_format_error;
			}
			recallLua(ret);

		}
	};

	//退出回调
	private static IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.e(TAG, "mQuitCallback, data is " + data);
			try {
				JSONObject json = new JSONObject(data);
				int which = json.optInt("which", -1);
				switch (which) {
				case 0:
				case 1:
					break;
				default: // 退出游戏
					Matrix.destroy(_gameActivity);
					recallLua("success");

					_gameActivity.finish();
					System.exit(0);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				recallLua("");
			}
		}
	};
//	退出游戏接口
	public static void exitGame(final int luaFunc) {
		// Opens the SDK quit screen; mQuitCallback decides whether the process ends.
		Log.e(TAG, "exitGame calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
					setLuaFunc(luaFunc);
					Intent intent = getQuitIntent(false);
					Matrix.invokeActivity(_gameActivity, intent,
						mQuitCallback);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}

			}
		});
	}
	/**
	 * Unlike getPayIntent, the function code is set only inside the bundle.
	 */
	private static Intent getQuitIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		// 设置横竖屏
		bundle.putBoolean(
				"screen_orientation",
				isLandScape);
		// 功能号：退出
		bundle.putInt("function_code",
				2050);

		Intent intent = new Intent(_gameActivity,
				ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	
	/**
	 * Numeric role fields are turned into strings, but partyid and partyroleid go in as Integers
	 * and power is fixed at 0. The friend list is an empty JSON object, and the finished map is
	 * sent with Matrix.statEventInfo.
	 */
	public static void submitUserLoginInfo(String action, int uid,
			String uname, int ulv, int serverIndex, String serverName, int time,
			int gameCoin, int uVip, int rankNum, String rankName, String nSex,
			int partyRoleId, String partyName, int partyId) {
		Log.e(TAG, "submitUserLoginInfo calling...");
		Log.e(TAG, "uid=" + uid + "uname=" + uname + "ulv=" + ulv
				+ "serverIndex=" + serverIndex + "serverName=" + serverName);

		try {
			Log.e(TAG, "===name..." + uname);
			String roleId = uid + "";
			String roleName = uname;
			String roleLevel = ulv + "";
			String zoneId = serverIndex + "";
			String zoneName = serverName;
			String roleGender = nSex;
			String roleVip = uVip + "";
			HashMap<String, Object> eventParams;
			eventParams = new HashMap<String, Object>();
			eventParams.put("type", action);
			// 游戏区服ID
			eventParams.put("zoneid", zoneId);
			// 游戏区服名称
			eventParams.put("zonename", zoneName);
			// 游戏角色ID
			eventParams.put("roleid", roleId);
			// 游戏角色名称
			eventParams.put("rolename", roleName);

			// 游戏角色职业ID
			eventParams.put("professionid", rankNum + "");
			// 游戏角色职业名称
			eventParams.put("profession", rankName);
			// 游戏角色性别
			eventParams.put("gender", roleGender);
			// 游戏角色等级
			eventParams.put("rolelevel", roleLevel);
			// 游戏角色战力
			eventParams.put("power", 0);
			// 游戏角色vip等级
			eventParams.put("vip", roleVip);
			// 游戏工会ID
			eventParams.put("partyid", partyId);
			// 游戏工会名称
			eventParams.put("partyname", partyName);
			// 游戏工会角色ID
			eventParams.put("partyroleid", partyRoleId);
			// 游戏工会角色名称
			if (partyRoleId == 1) {
				eventParams.put("partyrolename", "会长");
			} else if (partyRoleId == 2) {
				eventParams.put("partyrolename", "成员");
			} else {
				eventParams.put("partyrolename", "无");
			}

			// 游戏角色好友列表
			JSONObject jsonMembers = new JSONObject();
			eventParams.put("friendlist", jsonMembers);
			Log.e(TAG, "submit = " + eventParams);
			Matrix.statEventInfo(_gameActivity,
					eventParams);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}

	}
	/**
	 * talkingData统计
	 */
	
	public static void createRole(String name){
		Log.e(TAG, "创建角色成功...");
		// The name is used as the role identifier for AppCpa.
		TalkingDataAppCpa.onCreateRole(name);
	}
	
	/**
	 * type 0 marks the start, 1 completion and 2 failure with the fixed reason "fail"; other
	 * values record nothing.
	 */
	public static void guanKaTongJi(String name,int type) {
		Log.e(TAG, "===关卡统计..." + name);
		if (type == 0) {
			TDGAMission.onBegin(name);
		} else if (type == 1) {
			TDGAMission.onCompleted(name);
		} else if (type == 2) {
			TDGAMission.onFailed(name, "fail");
		}
	}

	public static void jinBiTongJi(String reason, int virtualCurrencyAmount) {
		Log.e(TAG, "游戏币统计...");
		// Positive amounts are rewards. Zero or negative amounts are spends, recorded as a one-item
		// purchase at the amount spent.
		if (virtualCurrencyAmount > 0) {
			TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
		} else {
			Log.e(TAG, "游戏币统计..." + -virtualCurrencyAmount);
			// For example, -50 records a purchase of one item named by reason at 50; 0 records a
			// purchase at 0.
			TDGAItem.onPurchase(reason, 1, -virtualCurrencyAmount);
		}
	}

	/**
	 * Must run before pay and userUpLv for their analytics to carry the role. Gender is fixed as
	 * unknown and age as 20.
	 */
	public static void gameLogin(String roleId, String roleName, int roleLevel, String serviceArea){
		_roleId=roleId;
		_mAccount = TDGAAccount.setAccount(_roleId);
	    _mAccount.setAccountType(TDGAAccount.AccountType.REGISTERED);
	    _mAccount.setAccountName(roleName);
	    _mAccount.setLevel(roleLevel);
	    _mAccount.setGender(TDGAAccount.Gender.UNKNOW);
	    _mAccount.setAge(20);
	    _mAccount.setGameServer(serviceArea);
	    TalkingDataAppCpa.onLogin(_roleId);
	}
	
	public static void userUpLv(String roleLevel){
		if(_mAccount!=null){
			// parseInt throws NumberFormatException for a non-integer string, and nothing here
			// catches it.
			_mAccount.setLevel(Integer.parseInt(roleLevel));
		}
	}
	
}
