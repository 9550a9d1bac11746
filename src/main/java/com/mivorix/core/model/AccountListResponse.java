/*
 * Turns a JSON response with an "accountlist" array into a list of BankAccount objects, on top of
 * the responseTrans read by BaseResponse. Null input to parse or create gives null.
 */
package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountListResponse extends BaseResponse {

	/**
	 * Typed as BaseResponse so it matches the parse methods of the other response classes.
	 */
	public static BaseResponse parse(JSONObject jsonObj) {
		return AccountListResponse.create(jsonObj);
	}

	private List<BankAccount> accounts;

	public AccountListResponse() {
		super();
	}

	/**
	 * jsonObj must be non-null; create performs that check.
	 */
	public AccountListResponse(JSONObject jsonObj) {
		super(jsonObj);

		JSONArray accountJsonArray = jsonObj.optJSONArray("accountlist");

		List<BankAccount> accounts = AccountListResponse.parseAccounts(accountJsonArray);
		setAccounts(accounts);
	}

	public static AccountListResponse create(JSONObject jsonObj) {
		AccountListResponse response;

		if (jsonObj == null) {
			response = null;
		} else {
			response = new AccountListResponse(jsonObj);
		}

		return response;
	}

	public static List<BankAccount> parseAccounts(JSONArray accountJsonArray) {

		List<BankAccount> accounts;

		// A missing array gives null, not an empty list. Entries that BankAccount.fromJson turns
		// into null are left out, so three entries with one rejected give a list of two.
		if (accountJsonArray == null) {
			accounts = null;
		} else {

			int len = accountJsonArray.length();

			accounts = new ArrayList<BankAccount>(len);

			for (int i = 0; i < len; i++) {

				JSONObject accountJsonObj = accountJsonArray.optJSONObject(i);

				BankAccount account = BankAccount.fromJson(accountJsonObj);

				if (account != null) {
					accounts.add(account);
				}
			}
		}

		return accounts;
	}

	public List<BankAccount> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<BankAccount> accounts) {
		this.accounts = accounts;
	}

}
