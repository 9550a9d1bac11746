/*
 * Lists bank codes, mostly letter abbreviations plus three four-digit codes, and maps a code to a
 * bank icon resource through one chain of equality tests.
 */
package com.mivorix.core.common;

import android.content.Context;

import com.mivorix.core.R;

public class BankCodes {
    public static final String psbcCode = "PSBC";
    public static final String icbcCode = "ICBC";
    public static final String abcCode = "ABC";
    public static final String bcCode = "BC";
    public static final String cbcCode = "CBC";
    public static final String code0301 = "0301";
    public static final String code0302 = "0302";
    public static final String cebCode = "CEB";
    public static final String cmsbCode = "CMSB";
    public static final String cgbCode = "CGB";
    public static final String code0307 = "0307";
    public static final String cmbcCode = "CMBC";
    public static final String cibCode = "CIB";
    public static final String pabCode = "PAB";
    public static final String spdbCode = "SPDB";

    /**
     * Each test calls equals on the constant, so a null code matches nothing and reaches the final
     * else; null and every unrecognised code get icon_bank_zs, the same icon as "CMBC".
     */
    public static int getBankIcon(String code, Context context) {
        // This starting value is always replaced, since every branch of the chain below assigns an
        // icon.
        int bankIcon = R.mipmap.icon_bank_js;
        if ( psbcCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_yz;
        } else if ( icbcCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_gs;
        } else if ( abcCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_ny;
        } else if ( bcCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_zg;
        } else if ( cbcCode.equals(code) || code0301.equals(code)) {
            bankIcon = R.mipmap.icon_bank_js;
        } else if ( code0302.equals(code)) {
            bankIcon = R.mipmap.icon_bank_zx;
        } else if ( cebCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_gd;
        } else if ( cmsbCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_ms;
        } else if ( cgbCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_gf;
        } else if ( code0307.equals(code)) {
            bankIcon = R.mipmap.icon_bank_gf;
        } else if ( cmbcCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_zs;
        } else if ( cibCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_xy;
        } else if ( pabCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_pa;
        } else if ( spdbCode.equals(code)) {
            bankIcon = R.mipmap.icon_bank_pf;
        } else {
            bankIcon = R.mipmap.icon_bank_zs;
        }
        return bankIcon;
    }
}
