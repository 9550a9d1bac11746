/*
 * Parses an account reply, turning the "userAccountVo" object into an AccountSummary after the
 * superclass constructor receives the same object.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

public class UserAccountResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject j) {
		return UserAccountResponse.fromJson(j);
	}
	
	private AccountSummary userAccount;
	
	public UserAccountResponse() {
		super();
	}

	public UserAccountResponse(JSONObject j) {
		super(j);
		JSONObject userAccountVo = j.optJSONObject("userAccountVo");
		// A missing or non-object "userAccountVo" leaves userAccount null, so getUserAccount can
		// return null even for a parsed reply.
		if (userAccountVo != null) {
			setUserAccount(AccountSummary.fromJson(userAccountVo));
		}
	}
	
	public static UserAccountResponse fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new UserAccountResponse(j);
	}

	public AccountSummary getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(AccountSummary userAccount) {
		this.userAccount = userAccount;
	}
}
