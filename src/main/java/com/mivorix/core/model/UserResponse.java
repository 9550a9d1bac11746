/*
 * Parses a response whose "user" object becomes a UserInfo, after BaseResponse reads
 * responseTrans; create returns null for null input.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

public class UserResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject jsonObj) {
		return UserResponse.create(jsonObj);
	}

	private UserInfo user;

	/**
	 * This is the only constructor, and it needs a non-null jsonObj. A missing or non-object
	 * "user" leaves user null.
	 */
	public UserResponse(JSONObject jsonObj) {
		super(jsonObj);

		JSONObject userJsonObj = jsonObj.optJSONObject("user");

		if (userJsonObj != null) {
			UserInfo user = UserInfo.fromJson(userJsonObj);
			setUser(user);
		}
	}

	public static UserResponse create(JSONObject jsonObj) {

		UserResponse response;

		if (jsonObj == null) {
			response = null;
		} else {
			response = new UserResponse(jsonObj);
		}

		return response;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

}
