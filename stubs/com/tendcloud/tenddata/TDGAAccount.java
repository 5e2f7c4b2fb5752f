package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for TalkingData analytics (not rebuilt here): each call logs the event it records.
 */
public class TDGAAccount {
	/**
	 * Only REGISTERED here, and Gender only UNKNOW; TalkingData's enums list more values.
	 */
	public enum AccountType {
		REGISTERED
	}

	public enum Gender {
		UNKNOW
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i(TalkingDataGA.TAG, "account " + accountId);
		return new TDGAAccount(accountId);
	}

	private void record(String what, Object value) {
		Log.i(TalkingDataGA.TAG, "account " + accountId + " " + what + " " + value);
	}

	public void setAccountType(AccountType type) {
		record("type", type);
	}

	public void setAccountName(String name) {
		record("name", name);
	}

	public void setLevel(int level) {
		record("level", level);
	}

	public void setGender(Gender gender) {
		record("gender", gender);
	}

	public void setAge(int age) {
		record("age", age);
	}

	public void setGameServer(String gameServer) {
		record("server", gameServer);
	}
}
