/*
 * Holds six transaction strings and writes them into a flat JSON object with toJson. The
 * five-argument constructor fills every field except the channel, which it fixes to "02".
 */
package com.mivorix.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRecord {

	private String clientType;
	private String transNo;
	private String transId;
	private String transChannel;
	private String transType;
	private String transTime;

	/**
	 * Leaves every field null, including transChannel, which only the five-argument constructor
	 * sets by default.
	 */
	public TransactionRecord() {
	}

	public TransactionRecord(String clientType, String transNo, String transId, String transType, String transTime) {
		super();

		this.clientType = clientType;
		this.transNo = transNo;
		this.transId = transId;
		// Fixed here rather than passed in; setTransChannel can still overwrite it afterwards.
		this.transChannel = "02";
		this.transType = transType;
		this.transTime = transTime;
	}

	/**
	 * Builds a new JSONObject on each call. A null field is left out, because JSONObject.put drops
	 * the key for a null value.
	 */
	public JSONObject toJson() {

		JSONObject record = new JSONObject();

		try {
			record.put("clientType", clientType);
			record.put("transNo", transNo);
			record.put("transId", transId);
			record.put("transChannel", transChannel);
			record.put("transType", transType);
			record.put("transTime", transTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return record;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

}
