/*
 * Serializable user profile built from a JSON object by fromJson. Most fields are copied as
 * strings, two flags are decoded from "1", and the "accountlist" array is parsed into BankAccount
 * objects through AccountListResponse.parseAccounts. A null object yields null.
 */
package com.mivorix.core.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import com.mivorix.core.utils.FormatUtils;

public class UserInfo implements Serializable {

	/**
	 * Fixed serialization ID; changing it makes previously serialized profiles fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -3421135001702817650L;

	private String userId;
	private String userAccount;
	private String accountType;
	private String userMobile;
	private String userEmail;
	private String nickName;
	private boolean novice;
	private String grade;
	private String userName;
	private String userSex;
	private String userBirthDay;
	private String certiType;
	private String certiCode;
	private String gesturePassword;
	private boolean switchGesturePassword;
	/**
	 * Null when the JSON has no "accountlist" array; otherwise it holds only the entries
	 * BankAccount.fromJson accepted.
	 */
	private List<BankAccount> accounts;
	/**
	 * Not read by fromJson, so a parsed user starts with enabled set to false until setEnabled is
	 * called.
	 */
	private boolean enabled;

	public static UserInfo fromJson(JSONObject jsonObj) {

		UserInfo user;

		if (jsonObj == null) {
			user = null;
		} else {

			user = new UserInfo();

			// Every string field uses a JSON key identical to its field name.
			user.setUserId(FormatUtils.optStringOrEmpty(jsonObj, "userId"));

			user.setUserAccount(FormatUtils.optStringOrEmpty(jsonObj, "userAccount"));

			user.setAccountType(FormatUtils.optStringOrEmpty(jsonObj, "accountType"));

			user.setUserMobile(FormatUtils.optStringOrEmpty(jsonObj, "userMobile"));

			user.setUserEmail(FormatUtils.optStringOrEmpty(jsonObj, "userEmail"));

			user.setNickName(FormatUtils.optStringOrEmpty(jsonObj, "nickName"));

			// True only when the value equals the string "1"; "0", "true" or an absent key all
			// give false.
			user.setNovice("1".equals(FormatUtils.optStringOrEmpty(jsonObj, "novice")));

			user.setGrade(FormatUtils.optStringOrEmpty(jsonObj, "grade"));

			user.setUserName(FormatUtils.optStringOrEmpty(jsonObj, "userName"));

			user.setUserSex(FormatUtils.optStringOrEmpty(jsonObj, "userSex"));

			// The birthday stays the raw string from the JSON; no date parsing happens.
			user.setUserBirthDay(FormatUtils.optStringOrEmpty(jsonObj, "userBirthDay"));

			user.setCertiType(FormatUtils.optStringOrEmpty(jsonObj, "certiType"));

			user.setCertiCode(FormatUtils.optStringOrEmpty(jsonObj, "certiCode"));

			user.setGesturePassword(FormatUtils.optStringOrEmpty(jsonObj, "gesturePassword"));

			// Decoded the same way as novice: only the string "1" sets the flag to true.
			user.setSwitchGesturePassword("1".equals(FormatUtils.optStringOrEmpty(jsonObj, "switchGesturePassword")));

			// Uses the same lowercase "accountlist" key that AccountListResponse reads, so both
			// paths build lists by the same rules, including null for a missing array.
			List<BankAccount> accounts = AccountListResponse.parseAccounts(jsonObj.optJSONArray("accountlist"));
			user.setAccounts(accounts);
		}

		return user;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public boolean isNovice() {
		return novice;
	}

	/**
	 * Stores the boolean directly; the "1" decoding happens only in fromJson.
	 */
	public void setNovice(boolean novice) {
		this.novice = novice;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserBirthDay() {
		return userBirthDay;
	}

	public void setUserBirthDay(String userBirthDay) {
		this.userBirthDay = userBirthDay;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getGesturePassword() {
		return gesturePassword;
	}

	public void setGesturePassword(String gesturePassword) {
		this.gesturePassword = gesturePassword;
	}

	public boolean isSwitchGesturePassword() {
		return switchGesturePassword;
	}

	public void setSwitchGesturePassword(boolean switchGesturePassword) {
		this.switchGesturePassword = switchGesturePassword;
	}

	public List<BankAccount> getAccounts() {
		return accounts;
	}

	/**
	 * Stores the reference as given without copying, so later changes to the caller's list show up
	 * here.
	 */
	public void setAccounts(List<BankAccount> accounts) {
		this.accounts = accounts;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The only way the enabled flag becomes true.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
