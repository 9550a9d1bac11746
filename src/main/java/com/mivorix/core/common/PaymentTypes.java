/*
 * Maps the payment mode codes "2" and "3" to localized names taken from string resources.
 */
package com.mivorix.core.common;

import android.content.Context;

import com.mivorix.core.R;

public class PaymentTypes {
    public static final String onceCode = "2";
    public static final String monthlyCode = "3";

    /**
     * Any other mode gives "" rather than null; a null mode also gives "" because equals is called
     * on the constant.
     */
    public static String getPaymentMethodName(String paymentMode, Context context) {
        String paymentName = "";
        if ( onceCode.equals(paymentMode)) {
            paymentName = context.getString(R.string.payment_method_once);
        } else if ( monthlyCode.equals(paymentMode)) {
            paymentName = context.getString(R.string.payment_method_monthly);
        }
        return paymentName;
    }
}
