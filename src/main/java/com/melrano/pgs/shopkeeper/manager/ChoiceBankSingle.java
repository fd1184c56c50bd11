/*
 * Maps supported bank names to drawable icon ids for lookup by name. The constructor fills the map
 * by pairing two parallel arrays index by index, and getInstance returns one shared instance.
 */
package com.melrano.pgs.shopkeeper.manager;

import android.util.ArrayMap;

import com.melrano.pgs.shopkeeper.R;

import java.util.Map;

public class ChoiceBankSingle {
    private Map<String, Integer> bankIcoMap = new ArrayMap<>();
    private static ChoiceBankSingle _instance;

    /**
     * Must stay in step with bankIcoArry: the name at index i gets the icon at index i there.
     */
    private String[] bankNameArry = {"中国工商银行", "招商银行", "中国光大银行", "中信银行", "广发银行", "华夏银行", "中国建设银行", "交通银行", "中国银行",
            "中国民生银行", "浦发银行", "兴业银行", "平安银行", "中国邮政储蓄银行", "中国农业银行"};
    private int[] bankIcoArry = {R.drawable.bank_gsyh_ico, R.drawable.bank_zsyh_ico, R.drawable.bank_gdyh_ico,
            R.drawable.bank_zxyh_ico, R.drawable.bank_gfyh_ico, R.drawable.bank_fxyh_ico, R.drawable.bank_jsyh_ico,
            R.drawable.bank_jtyh_ico, R.drawable.bank_zgyh_ico, R.drawable.bank_msyh_ico, R.drawable.bank_pfyh_ico,
            R.drawable.bank_xyyh_ico, R.drawable.bank_payh_ico, R.drawable.bank_ycyh_ico, R.drawable.bank_nyyh_ico};

    public ChoiceBankSingle() {
        for (int i = 0; i < bankNameArry.length; i++) {
            bankIcoMap.put(bankNameArry[i], bankIcoArry[i]);
        }
    }

    public static ChoiceBankSingle getInstance() {
        if (_instance == null) {
            synchronized (ChoiceBankSingle.class) {
                if (_instance == null) {
                    _instance = new ChoiceBankSingle();
                }
            }
        }
        return _instance;
    }

    /**
     * Any unlisted name returns 0; checking containsKey first keeps a missing key's null from
     * being unboxed. Example: 招商银行 yields R.drawable.bank_zsyh_ico.
     */
    public int getIcoImg(String bankName) {
        return bankIcoMap.containsKey(bankName) ? bankIcoMap.get(bankName) : 0;
    }
}
