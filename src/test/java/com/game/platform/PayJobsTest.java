/*
 * Checks Platform's payment, role-report and analytics calls on a launched game, reading what
 * reached Matrix, Lua and TalkingData from their logs. start marks both token flags valid, because
 * a test that expires one leaves the static flag false. It then signs account 1001 in so an
 * analytics account exists, and clears the logs so each test sees only its own calls.
 * Matrix.answer replaces the SDK's reply, and end resets it.
 */
package com.game.platform;

import static com.game.platform.StartGame.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	@Before
	public void start() throws Exception {
		Matrix.answer = null;
		Platform.isAccessTokenValid = true;
		Platform.isQTValid = true;
		StartGame.launch();
		Platform.gameLogin("1001", "captain", 5, "s1");
		ShadowLog.clear();
	}

	@After
	public void end() {
		Matrix.answer = null;
	}

	private static void pay(int luaFunc, String orderId) {
		// Every pay here uses 6. The extras show product_id=6, amount=600 and rate=10, and
		// TalkingData records 6.0 RMB for 100.0, whereas tdPay's extra 60 shows up as 60.0.
		Platform.pay(luaFunc, orderId, 6, "1001", "u1", "gems", "http://localhost/notify");
	}

	@Test
	public void payOpensTheSdkPaymentAndRecordsTheOrder() {
		pay(301, "o1");
		String sdk = log("Matrix");
		for (String extra : new String[] { "function_code=1025", "amount=600", "product_id=6", "rate=10",
				"qihoo_user_id=u1", "app_user_id=1001", "app_user_name=1001", "app_order_id=o1",
				"product_name=gems", "notify_uri=http://localhost/notify", "app_name=航海战纪" }) {
			assertTrue(extra, sdk.contains(extra));
		}
		// Matrix's default reply to 1025 is error_code -2, meaning unpaid, so Lua hears fail.
		assertTrue(log("Lua").startsWith("handle 301 <- fail|"));
		assertEquals("charge request o1 gems 6.0 RMB for 100.0 by AliPay\n"
				+ "AppCpa placed by 1001: order o1 600 CNY, item gems gems 600 x1\n", log("TalkingData"));
	}

	@Test
	public void tdPayPaidReportsTheChargeAndOrder() {
		// error_code 0 means paid: Lua gets success with error_msg, and both the charge success
		// and the AppCpa payment are recorded.
		Matrix.answer = "{\"error_code\":0,\"error_msg\":\"ok\"}";
		Platform.tdPay(302, "o2", 6, 60, "1001", "u1", "gems", "http://localhost/notify");
		assertTrue(log("Lua").startsWith("handle 302 <- success|ok\n"));
		String records = log("TalkingData");
		assertTrue(records.contains("charge request o2 gems 6.0 RMB for 60.0 by AliPay\n"));
		assertTrue(records.contains("charge success o2\n"));
		assertTrue(records.contains("AppCpa paid by 1001: order o2 600 CNY by AliPay\n"));
	}

	@Test
	public void expiredTokenOrQtFailsTheNextPayBeforeTheSdk() {
		String[][] cases = { { "4010201", "AccessToken已失效，请重新登录" }, { "4009911", "QT已失效，请重新登录" } };
		int luaFunc = 303;
		for (String[] expiry : cases) {
			// Reset each round, because the previous round leaves one flag false.
			Platform.isAccessTokenValid = true;
			Platform.isQTValid = true;
			Matrix.answer = "{\"error_code\":" + expiry[0] + ",\"error_msg\":\"expired\"}";
			pay(luaFunc++, "o3");
			Matrix.answer = null;
			ShadowLog.clear();
			pay(luaFunc, "o4");
			// luaFunc runs from 303 to 306: each expiring pay is followed by a pay that fails with
			// the matching message while the Matrix log stays empty.
			assertTrue(log("Lua").startsWith("handle " + luaFunc++ + " <- fail|" + expiry[1] + "\n"));
			assertEquals("", log("Matrix"));
		}
	}

	@Test
	public void unparsableDataFailsAndEmptyDataGetsNoReply() {
		// Unparsable JSON fails with the format message, while an empty answer ends the pay with
		// no reply at all.
		Matrix.answer = "not json";
		pay(307, "o5");
		Matrix.answer = "";
		pay(308, "o6");
		assertTrue(log("Lua").startsWith("handle 307 <- fail|严重错误！！接口返回数据格式错误！！\n"));
		assertFalse(log("Lua").contains("handle 308"));
	}

	@Test
	public void submitUserLoginInfoNamesThePartyRole() {
		// Indexed by partyRoleId: 1 and 2 name a role, while 0 and 3 both give 无.
		String[] names = { "无", "会长", "成员", "无" };
		for (int partyRoleId = 0; partyRoleId < names.length; partyRoleId++) {
			ShadowLog.clear();
			Platform.submitUserLoginInfo("enterServer", 1001, "captain", 5, 2, "s2", 0, 10, 3, 1, "rank",
					"m", partyRoleId, "crew", 7);
			String event = log("Matrix");
			assertTrue(event.contains("partyrolename=" + names[partyRoleId]));
			for (String value : new String[] { "type=enterServer", "zoneid=2", "zonename=s2", "roleid=1001",
					"rolename=captain", "rolelevel=5", "power=0", "vip=3", "partyname=crew", "friendlist={}" }) {
				assertTrue(value, event.contains(value));
			}
		}
	}

	@Test
	public void createRoleIsRecorded() {
		Platform.createRole("captain");
		assertEquals("AppCpa role created captain\n", log("TalkingData"));
	}

	@Test
	public void guanKaTongJiRecordsMissionsByType() {
		// Type 3 records nothing, so four calls produce only three lines.
		for (int type = 0; type <= 3; type++) {
			Platform.guanKaTongJi("m" + type, type);
		}
		assertEquals("mission begun m0\nmission completed m1\nmission failed m2: fail\n", log("TalkingData"));
	}

	@Test
	public void jinBiTongJiRewardsPositiveAmountsAndBuysOthers() {
		// 50 is a reward. 0 and -20 are purchases, logged at the absolute amount, 0.0 and 20.0.
		Platform.jinBiTongJi("quest", 50);
		Platform.jinBiTongJi("idle", 0);
		Platform.jinBiTongJi("shop", -20);
		assertEquals("reward 50.0 for quest\npurchase idle x1 at 0.0\npurchase shop x1 at 20.0\n",
				log("TalkingData"));
	}

	@Test
	public void gameLoginSetsTheAccountAndUserUpLvItsLevel() throws Exception {
		Platform.gameLogin("1002", "mate", 3, "s3");
		Platform.userUpLv("4");
		// gameLogin records the account's fields in this order, with gender and age fixed rather
		// than taken from its arguments. userUpLv then sets level 4 on the same account.
		assertEquals("account 1002\naccount 1002 type REGISTERED\naccount 1002 name mate\n"
				+ "account 1002 level 3\naccount 1002 gender UNKNOW\naccount 1002 age 20\n"
				+ "account 1002 server s3\nAppCpa login 1002\naccount 1002 level 4\n", log("TalkingData"));

		// Clears the static account by reflection. userUpLv then records nothing, so it depends on
		// an earlier gameLogin.
		Field account = Platform.class.getDeclaredField("_mAccount");
		account.setAccessible(true);
		account.set(null, null);
		ShadowLog.clear();
		Platform.userUpLv("5");
		assertEquals("", log("TalkingData"));
	}
}
