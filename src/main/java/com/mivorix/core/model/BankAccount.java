/*
 * Models a bank account record as eleven strings and builds it from a JSON object in fromJson,
 * whose keys match the field names one to one. Values are read through
 * FormatUtils.optStringOrEmpty and kept as text, so limits, type and status are never parsed here.
 * It implements Serializable with a fixed serialVersionUID so that serialized instances can be
 * read back by the same class definition.
 */
package com.mivorix.core.model;

import java.io.Serializable;

import com.mivorix.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * 银行账户
 */
public class BankAccount implements Serializable {

    /**
     * Java serialization compares this value on read and rejects a stream written with a different
     * one, so it must change only when old serialized copies should stop loading.
     */
    private static final long serialVersionUID = 4705485357194789376L;

    private String accountId;

    private String accountType;

    private String accountName;

    private String accountNo;

    /**
     * Kept as text exactly as read; any check of an amount against this limit has to parse it
     * first.
     */
    private String everyLimit;

    /**
     * Also text, like everyLimit, so comparisons between the two limits must parse both values.
     */
    private String dailyLimit;

    private String bankCode;

    private String bankMobilePhone;

    private String cardholderCertiCode;

    private String cardholderName;

    private String status;

    /**
     * Returns null for a null object. Otherwise it fills all eleven fields, in declaration order,
     * from keys with the same names; a new field needs both a setter call here and a matching key
     * in the JSON, or it stays null.
     */
    public static BankAccount fromJson(JSONObject json) {
        BankAccount account = null;
        if (json != null) {
            account = new BankAccount();
            account.setAccountId(FormatUtils.optStringOrEmpty(json, "accountId"));
            account.setAccountType(FormatUtils.optStringOrEmpty(json, "accountType"));
            account.setAccountName(FormatUtils.optStringOrEmpty(json, "accountName"));
            account.setAccountNo(FormatUtils.optStringOrEmpty(json, "accountNo"));
            account.setEveryLimit(FormatUtils.optStringOrEmpty(json, "everyLimit"));
            account.setDailyLimit(FormatUtils.optStringOrEmpty(json, "dailyLimit"));
            account.setBankCode(FormatUtils.optStringOrEmpty(json, "bankCode"));
            account.setBankMobilePhone(FormatUtils.optStringOrEmpty(json, "bankMobilePhone"));
            account.setCardholderCertiCode(FormatUtils.optStringOrEmpty(json, "cardholderCertiCode"));
            account.setCardholderName(FormatUtils.optStringOrEmpty(json, "cardholderName"));
            account.setStatus(FormatUtils.optStringOrEmpty(json, "status"));
        }
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getEveryLimit() {
        return everyLimit;
    }

    public void setEveryLimit(String everyLimit) {
        this.everyLimit = everyLimit;
    }

    public String getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(String dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankMobilePhone() {
        return bankMobilePhone;
    }

    public void setBankMobilePhone(String bankMobilePhone) {
        this.bankMobilePhone = bankMobilePhone;
    }

    public String getCardholderCertiCode() {
        return cardholderCertiCode;
    }

    public void setCardholderCertiCode(String cardholderCertiCode) {
        this.cardholderCertiCode = cardholderCertiCode;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
