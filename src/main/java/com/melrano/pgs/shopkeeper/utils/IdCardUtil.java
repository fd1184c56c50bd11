/*
 * Validates an ID number in order: shape first, then birth date, then, for 18 digits, the final
 * check character, returning the code of the first check that fails.
 */
package com.melrano.pgs.shopkeeper.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 身份证号校验（15 位或 18 位，18 位校验末位校验码）
 */
public class IdCardUtil {

    /**
     * The weighted sum of the first 17 digits, mod 11, indexes CHECK_CODES, so a remainder of 2
     * expects 'X'.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private final String idCard;

    public IdCardUtil(String idCard) {
        // Trimming and upper-casing let a lowercase final x pass the X check; null becomes empty
        // and so returns 1.
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase();
    }

    /**
     * 0：合法；1：长度或字符不对；2：出生日期不对；3：校验码不对
     */
    public int isCorrect() {
        String birthday;
        if (idCard.matches("\\d{15}")) {
            // Prefixes "19" to the six-digit date of 15-digit numbers to get yyyyMMdd.
            birthday = "19" + idCard.substring(6, 12);
        } else if (idCard.matches("\\d{17}[\\dX]")) {
            birthday = idCard.substring(6, 14);
        } else {
            return 1;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Impossible dates such as month 13 throw here instead of rolling over.
            format.setLenient(false);
            Date date = format.parse(birthday);
            if (date.after(new Date())) {
                return 2;
            }
        } catch (Exception e) {
            return 2;
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != idCard.charAt(17)) {
                return 3;
            }
        }
        return 0;
    }
}
