/*
 * Turns numeric strings and doubles into display text for amounts, percentages and dates, masks
 * phone and ID numbers, and adds a few UI helpers for dialing, JSON reads and click throttling.
 * Most string entry points go through parseDoubleSafe, so bad or null input becomes 0 instead of
 * an exception, and then delegate to a double overload. The compact formatters pick a 亿 or 万 unit
 * by magnitude and render the scaled value with one of the integer or DecimalFormat renderers. Two
 * shared SimpleDateFormat instances and the last click time are static state held by the class.
 */
package com.mivorix.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.mivorix.core.R;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.widget.ToastUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 格式化工具类 — 金额/百分比/脱敏/拨号/JSON 取值/防抖点击/日期。
 */
public class FormatUtils {

    // ========== 私有常量 ==========

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Parses the full timestamp text read by formatDateTime; the result is always re-rendered
     * through DATE_FORMAT, so only the date part reaches the caller.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
    /**
     * Milliseconds of the last click that isDoubleClick let through; it is zero until the first
     * call, so the first click is never reported as a repeat.
     */
    private static long lastClickTime;

    // ========== DecimalFormat 工厂 ==========

    private static NumberFormat newDecimalFormat(String pattern) {
        return new DecimalFormat(pattern);
    }

    private static NumberFormat defaultDecimalFormat() {
        // Uses the default locale's pattern, which supplies the grouping separators
        // formatGroupedInteger relies on.
        return new DecimalFormat();
    }

    // ========== 安全数值解析 ==========

    /**
     * 安全解析为 double，失败返回 0d
     */
    public static double parseDoubleSafe(String value) {
        // Any failure, including a null argument or non-numeric text, is swallowed and leaves 0;
        // surrounding whitespace is accepted by Double.parseDouble.
        double result = 0d;
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 安全解析为 long，失败返回 0L
     */
    public static long parseLongSafe(String value) {
        try {
            // Only plain integer text parses, so "1.5" or a value outside the long range also
            // yields 0.
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }

    // ========== 货币/金额格式化 ==========

    /**
     * 整数 + 中文单位 + 元：10000 → "1万元"
     */
    public static String formatYuanFromString(String value) {
        // Example: "12345.6" parses to 12345.6, is truncated to "1万" and becomes "1万元".
        return formatYuanInteger(parseDoubleSafe(value));
    }

    public static String formatYuanInteger(double value) {
        return formatCompactInteger(value) + "元";
    }

    /**
     * 整数 + 中文单位，无千分位：12345 → "1万"，100000000 → "1亿"
     */
    public static String formatCompactIntegerFromString(String value) {
        return formatCompactInteger(parseDoubleSafe(value));
    }

    public static String formatCompactInteger(double value) {
        // Thresholds are checked from the largest unit down and the scaled value is truncated, not
        // rounded: 199999999 gives "1亿", 99999 gives "9万", and anything below 10000, negatives
        // included, is cut to a whole number (-5.7 gives "-5").
        if (value >= 100000000) {
            return String.valueOf((long) (value / 100000000)) + "亿";
        } else if (value >= 10000) {
            return String.valueOf((long) (value / 10000)) + "万";
        }
        return String.valueOf((long) value);
    }

    /**
     * 千分位整数 + 中文单位：12345 → "1万"，123456789 → "1亿"
     */
    public static String formatCompactDecimalFromString(String value) {
        return formatCompactDecimal(parseDoubleSafe(value));
    }

    public static String formatCompactDecimal(double value) {
        // Uses the same unit thresholds as formatCompactInteger, but the scaled value keeps
        // grouping: 12345678 / 10000 = 1234.5678, which is truncated and grouped to "1,234万".
        if (value >= 100000000) {
            double d = value / 100000000;
            return formatGroupedInteger(d) + "亿";
        } else if (value >= 10000) {
            double d = value / 10000;
            return formatGroupedInteger(d) + "万";
        }
        return formatGroupedInteger(value);
    }

    /**
     * 千分位 + 两位小数，带中文单位：10000 → "1.00万"，1234567 → "123.46万"
     */
    public static String formatCompactGroupedFromString(String value) {
        return formatCompactGrouped(parseDoubleSafe(value));
    }

    public static String formatCompactGrouped(double value) {
        // Unlike the integer variants, this keeps two rounded decimals: 1234567 / 10000 = 123.4567
        // gives "123.46万", and 500 stays "500.00" with no unit.
        if (value >= 100000000) {
            double d = value / 100000000;
            return formatGroupedDecimal(d) + "亿";
        } else if (value >= 10000) {
            double d = value / 10000;
            return formatGroupedDecimal(d) + "万";
        }
        return formatGroupedDecimal(value);
    }

    /**
     * 归一化到"万"单位，规则：数值 >= 10000 则 / 10000。
     * 例：10000 → 1，3.8 → 3.8，50000 → 5
     */
    public static double parseWanValue(String value) {
        return normalizeWan(parseDoubleSafe(value));
    }

    public static double normalizeWan(double value) {
        // Values below 10000 come back unchanged, so the result cannot tell 9999 raw units from
        // 9999 万; callers must know which scale the input used.
        if (value >= 10000) {
            return value / 10000;
        }
        return value;
    }

    /**
     * 整数：去小数，不加千分位。
     * formatInteger(1.5) → "1"，formatInteger(1234) → "1234"
     */
    public static String formatInteger(double value) {
        // The long cast truncates toward zero (-1.5 gives "-1"), and values beyond the long range
        // are clamped to its limits.
        return String.valueOf((long) value);
    }

    public static String formatIntegerFromString(String value) {
        return formatInteger(parseDoubleSafe(value));
    }

    /**
     * 固定两位小数，无千分位分隔符。8.5 → "8.50"，1234.567 → "1234.57"
     */
    public static String formatFixedDecimal(double value) {
        // DecimalFormat rounds half-even by default, and "0.00" always prints both decimals and at
        // least one integer digit, so 0.5 gives "0.50".
        return newDecimalFormat(FormatPatterns.TWO_DECIMAL_PATTERN).format(value);
    }

    public static String formatFixedDecimalFromString(String value) {
        return formatFixedDecimal(parseDoubleSafe(value));
    }

    // ===== 千分位分组格式化 =====

    /**
     * 千分位无小数：1234567 → "1,234,567"
     */
    public static String formatGroupedInteger(double value) {
        // The value is truncated to a long before formatting, so 1234.99 gives "1,234" rather than
        // rounding up.
        return defaultDecimalFormat().format((long) value);
    }

    public static String formatGroupedIntegerFromString(String value) {
        return formatGroupedInteger(parseDoubleSafe(value));
    }

    /**
     * 千分位 + 两位小数：1234567.891 → "1,234,567.89"
     */
    public static String formatGroupedDecimal(double value) {
        // The leading comma in the pattern only sets a group size of three: 999.5 gives "999.50"
        // and 1000 gives "1,000.00".
        return newDecimalFormat(FormatPatterns.GROUPED_PATTERN).format(value);
    }

    public static String formatGroupedDecimalFromString(String value) {
        return formatGroupedDecimal(parseDoubleSafe(value));
    }

    // ========== 百分比 ==========

    /**
     * 百分比：3.8 → "3.80%"，null → "0.00%"
     */
    public static String formatPercent(String percent) {
        // Every % character is stripped before parsing, so "3.8%" and "3.8" both give "3.80%";
        // text that still fails to parse falls through to the default.
        if (percent != null) {
            try {
                double p = Double.parseDouble(percent.replace("%", ""));
                return formatFixedDecimal(p) + "%";
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return "0.00%";
    }

    /**
     * 自动追加 % 号：3.8 → "3.8%"，null → "0%"
     */
    public static String ensurePercentSign(String rate) {
        if (rate == null) {
            return "0%";
        }
        // Only the presence of a sign is checked, so one anywhere in the text, not just at the
        // end, leaves the value untouched.
        if (!rate.contains("%")) {
            return rate + "%";
        }
        return rate;
    }

    // ========== 脱敏 ==========

    public static String maskPhone(String phone) {
        // The input needs more than seven characters: the first three are kept, indexes 3 to 6
        // become four asterisks and everything from index 7 stays, so "12345678901" gives
        // "123****8901"; shorter input and null are returned as is.
        if (phone != null && phone.length() > 7) {
            return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        return phone;
    }

    public static String formatWithMaskedId(String userName, String perNo) {
        // With four characters or fewer, or null, only perNo comes back and userName is dropped;
        // otherwise the result is userName, a space and the masked number in full-width
        // parentheses.
        if (perNo != null && perNo.length() > 4) {
            StringBuffer sb = new StringBuffer();
            sb.append(userName).append(" （");
            sb.append(maskExceptLast4(perNo));
            sb.append("）");
            return sb.toString();
        }
        return perNo;
    }

    public static String maskExceptLast4(String perNo) {
        if (perNo != null && perNo.length() > 4) {
            StringBuffer sb = new StringBuffer();
            // The mask is always four asterisks whatever length it hides, so "123456789" gives
            // "****6789" and the original length does not show.
            for (int i = 0; i < 4; i++) sb.append('*');
            sb.append(perNo.substring(perNo.length() - 4));
            return sb.toString();
        }
        return perNo;
    }

    // ========== 电话拨号 ==========

    public static void dialPhone(Activity activity, String phoneNumber) {
        // Nothing happens for a number that StreamUtils.isBlank rejects.
        if (!StreamUtils.isBlank(phoneNumber)) {
            Uri uri = Uri.parse("tel:" + phoneNumber);
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // A device with no app for the dial intent throws ActivityNotFoundException, which
                // is reported as a toast instead of escaping.
                ToastUtils.showToast(activity, activity.getString(R.string.toast_dial_not_valid));
            }
        }
    }

    // ========== JSON 安全取值 ==========

    public static String optStringOrEmpty(JSONObject obj, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so both yield ""
        // without depending on how optString renders a null value; obj itself must not be null.
        if (obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    // ========== 防抖点击 ==========

    public static boolean isDoubleClick() {
        // Because minDiff is 0, a second call within the same millisecond counts as a new click,
        // not a repeat.
        final long minDiff = 0;
        final long maxDiff = 800;
        long curTime = System.currentTimeMillis();
        long diffTime = curTime - lastClickTime;
        // A repeat returns true without updating lastClickTime, so the 800 ms window runs from the
        // last accepted click: taps at 0, 500 and 900 ms give false, true, false.
        if (minDiff < diffTime && diffTime < maxDiff) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    // ========== 日期解析 ==========

    public static Date parseDate(String date) {
        Date parseDate;
        try {
            // Text that cannot be parsed is logged and replaced by the current date and time.
            parseDate = DATE_FORMAT.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            parseDate = new Date();
        }
        return parseDate;
    }

    public static String formatDateTime(String dateTime) {
        String date;
        try {
            Date parseDate = DATE_TIME_FORMAT.parse(dateTime);
            // Re-rendering through DATE_FORMAT drops the time portion; a parse failure yields ""
            // instead.
            date = DATE_FORMAT.format(parseDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = "";
        }
        return date;
    }

    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        // Month and day are used as given, with no offset, and padded to two digits below 10, so
        // month 3 and day 12 give "-03-12"; the year is not padded.
        return year + "-" +
                (monthOfYear < 10 ? ("0" + monthOfYear) : monthOfYear) + "-"
                + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth);
    }

    // ========== 价格区间 ==========

    public static String formatPriceRange(String source, String minOffset, String maxOffset) {
        // Each unparsable argument counts as 0. Example: source 100, minOffset -5, maxOffset 10
        // gives "95.00~110.00".
        double down = 0;
        try {
            down = Double.parseDouble(minOffset);
        } catch (Exception e) {
        }

        double up = 0;
        try {
            up = Double.parseDouble(maxOffset);
        } catch (Exception e) {
        }

        double base = 0;
        try {
            base = Double.parseDouble(source);
        } catch (Exception e) {
        }

        double min = down + base;
        double max = up + base;
        // The single-value form is chosen by comparing the raw offset strings, so "5" and "5.0"
        // still produce a range, and two null offsets with a source of 100 give "100.00~100.00".
        if (minOffset != null && minOffset.equals(maxOffset)) {
            return formatGroupedDecimal(min);
        } else {
            return formatGroupedDecimal(min) + "~" + formatGroupedDecimal(max);
        }
    }
}
