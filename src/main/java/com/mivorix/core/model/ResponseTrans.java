/*
 * Holds the status envelope of a server reply. Callers learn whether a call worked only through
 * isSuccess, which looks at responseCode alone and ignores msg, transId and responseTime. An
 * instance can be built empty, from JSON through the constructor, or through fromJson, which
 * differ only in how they treat null.
 */
package com.mivorix.core.model;

import com.mivorix.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * Common envelope of a server reply: result code, transaction id, message and reply time, all kept
 * as text.
 */
public class ResponseTrans {

    private transient String responseCode;

    private transient String transId;

    private transient String msg;

    private transient String responseTime;

    /**
     * Leaves every field null, so isSuccess returns false until setResponseCode is given the
     * success code.
     */
    public ResponseTrans() {
        super();
    }

    /**
     * A null object leaves all four fields null. Otherwise each field is whatever optStringOrEmpty
     * yields for its key.
     */
    public ResponseTrans(JSONObject json) {
        super();
        if (json != null) {

            // Whatever string ends up here decides success. Example: "000001" or "00000" is a
            // failure; only six zeros count.
            this.setResponseCode(FormatUtils.optStringOrEmpty(json, "responseCode"));
            this.setTransId(FormatUtils.optStringOrEmpty(json, "transId"));
            this.setMsg(FormatUtils.optStringOrEmpty(json, "msg"));
            this.setResponseTime(FormatUtils.optStringOrEmpty(json, "responseTime"));

        }
    }

    public static ResponseTrans fromJson(JSONObject json) {
        // Null in gives null out. The constructor instead accepts null and builds an object with
        // null fields.
        return json == null ? null : new ResponseTrans(json);
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public boolean isSuccess() {
        // Only the exact code "000000" counts as success. A null code or any other value is a
        // failure, and calling equals on the literal avoids a NullPointerException.
        return ("000000".equals(responseCode));
    }
}
