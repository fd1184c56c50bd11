package com.melrano.pgs.shopkeeper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验：15位或18位，出生日期有效，18位时校验码正确。
 * isCorrect() 返回 0 为合法，1 长度或字符错误，2 出生日期错误，3 校验码错误。
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private final String idCard;

    public IdCardUtil(String idCard) {
        this.idCard = idCard.trim().toUpperCase();
    }

    public int isCorrect() {
        String birthday;
        if (idCard.matches("\\d{15}")) {
            birthday = "19" + idCard.substring(6, 12);
        } else if (idCard.matches("\\d{17}[\\dX]")) {
            birthday = idCard.substring(6, 14);
        } else {
            return 1;
        }
        if (!isDate(birthday)) {
            return 2;
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES[sum % 11] != idCard.charAt(17)) {
                return 3;
            }
        }
        return 0;
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date()) && yyyyMMdd.compareTo("19000101") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
