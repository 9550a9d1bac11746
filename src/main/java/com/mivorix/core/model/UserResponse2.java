package com.mivorix.core.model;

import org.json.JSONObject;

public class UserResponse2 extends BaseResponse {

	public static BaseResponse parse(JSONObject j) {
		return UserResponse2.fromJson(j);
	}
	
	private UserInfo user;
	
	public UserResponse2() {
		super();
	}

	/**
	 * j must be non-null. A missing or non-object "user" leaves user null.
	 */
	public UserResponse2(JSONObject j) {
		super(j);
		JSONObject userVo = j.optJSONObject("user");
		if (userVo != null) {
			setUser(UserInfo.fromJson(userVo));
		}
	}
	
	public static UserResponse2 fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new UserResponse2(j);
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
