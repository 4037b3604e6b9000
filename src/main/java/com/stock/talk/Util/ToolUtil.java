package com.stock.talk.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class ToolUtil {

    /**
     * Lower-case hex md5 of the UTF-8 bytes (the passwords sent, the voice file names).
     */
    public static String md5(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Money text with grouping commas and at most one digit after the point, the rest cut off:
     * "1234.56" gives "1,234.5". The text watchers format their own output again, which then
     * stays as it is. Text that is no number gives "".
     */
    public static String FloatFormate(String src) {
        try {
            return format(new BigDecimal(src.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String FloatFormate(float value) {
        // Through the float's own decimal text, so 9.9f stays 9.9 rather than 9.8999996.
        return format(new BigDecimal(Float.toString(value)));
    }

    private static String format(BigDecimal value) {
        DecimalFormat format = new DecimalFormat("#,##0.#");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }
}
