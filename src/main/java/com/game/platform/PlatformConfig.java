/*
 * Holds the texts that Platform appends after "fail|" in results sent to Lua, the app name used in
 * pay requests, and the ids passed to TalkingData at init.
 */
package com.game.platform;

public class PlatformConfig {
	public static String app_name = "航海战纪";// 简体名字
	public static String cancel_login = "取消登录";// 按取消登录
	public static String access_token_empty = "AccessToken获取失败";// access_token为空
	public static String access_token_invalid = "AccessToken已失效，请重新登录";// access_token失效
	public static String qt_invalid = "QT已失效，请重新登录";// QT失效
	public static String data_format_error = "严重错误！！接口返回数据格式错误！！";// 接口返回数据格式错误
	/**
	 * initPlatform passes gameId and adId to the two TalkingData inits, and channelId to both.
	 */
	public static String gameId="";
	public static String adId ="";
	public static String channelId = "360";
}
