/*
 * Parses a login reply: BaseResponse reads the envelope fields, then the nested user object is
 * parsed by UserInfo.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

public class LoginResponse extends BaseResponse {

	/**
	 * Returns the base type, so it fits wherever a parser yielding BaseResponse is expected. A
	 * null object gives null.
	 */
	public static BaseResponse parse(JSONObject j) {
		return LoginResponse.fromJson(j);
	}
	
	private UserInfo user;
	
	public LoginResponse() {
		super();
	}

	/**
	 * j must be non-null. A missing or non-object "user" leaves user null.
	 */
	public LoginResponse(JSONObject j) {
		super(j);
		JSONObject userVo = j.optJSONObject("user");
		if (userVo != null) {
			setUser(UserInfo.fromJson(userVo));
		}
	}
	
	public static LoginResponse fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new LoginResponse(j);
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
