/*
 * Maps bank name strings to a BankBean that holds two drawable resource ids, a card background and
 * a logo, for lookup by name. The static initializer builds the entries once, when the class
 * loads, through newBankBean. newBankBean gets each id by comparing the name in
 * getBankBackGroundDrawable and getBankLogo. After that, getBankBean only reads the map.
 */
package com.dratelor.www.user.util;

import com.dratelor.www.R;

import java.util.HashMap;

public class BankUtils {

    /**
     * Keyed by the exact bank name text; lookups use String equality, so different spacing or
     * wording finds no entry.
     */
    static HashMap<String, BankBean> bankMap = new HashMap<>();

    static {
        bankMap.put("交通银行", newBankBean("交通银行"));
        bankMap.put("招商银行", newBankBean("招商银行"));
        bankMap.put("中国工商银行", newBankBean("中国工商银行"));
        bankMap.put("中国银行", newBankBean("中国银行"));
        bankMap.put("兴业银行", newBankBean("兴业银行"));
        bankMap.put("上海浦东发展银行", newBankBean("上海浦东发展银行"));
        bankMap.put("中国农业银行", newBankBean("中国农业银行"));
        bankMap.put("中信银行", newBankBean("中信银行"));
        bankMap.put("中国光大银行", newBankBean("中国光大银行"));
        bankMap.put("中国建设银行", newBankBean("中国建设银行"));
        bankMap.put("招商银行", newBankBean("招商银行"));
        bankMap.put("华夏银行", newBankBean("华夏银行"));
        bankMap.put("广发银行", newBankBean("广发银行"));
        bankMap.put("中国邮政储蓄银行", newBankBean("中国邮政储蓄银行"));
        bankMap.put("平安银行", newBankBean("平安银行"));
        bankMap.put("民生银行", newBankBean("民生银行"));
    }

    private static BankBean newBankBean(String bankName) {
        BankBean bankBean = new BankBean();
        bankBean.setBackgroundDrawableId(getBankBackGroundDrawable(bankName));
        bankBean.setBankLogo(getBankLogo(bankName));
        return bankBean;
    }

    private static int getBankBackGroundDrawable(String name) {
        if (name.equals("交通银行")) {
            return R.drawable.bank_item_background_red;
        } else if (name.equals("招商银行")) {
            return R.drawable.bank_item_background_red;
        }

        // Names not matched above fall through to the same red background, so every entry listed
        // in the static block gets this drawable.
        return R.drawable.bank_item_background_red;
    }

    private static int getBankLogo(String name) {
        if (name.equals("交通银行")) {
            return R.drawable.jiaotong;
        } else if (name.equals("招商银行")) {
            return R.drawable.zhaoshang;
        }

        // Names other than the two checked fall back to the first logo; for example, the 中国银行
        // entry gets R.drawable.jiaotong.
        return R.drawable.jiaotong;
    }

    public static BankBean getBankBean(String name) {
        // Returns null for a name with no entry, so callers must check before reading the ids.
        return bankMap.get(name);
    }


    /**
     * Holds two resource ids; both stay 0 until the setters run, which newBankBean does for each
     * entry.
     */
    public static class BankBean {
        private int backgroundDrawableId;

        private int bankLogo;

        public int getBackgroundDrawableId() {
            return backgroundDrawableId;
        }

        public void setBackgroundDrawableId(int backgroundDrawableId) {
            this.backgroundDrawableId = backgroundDrawableId;
        }

        public int getBankLogo() {
            return bankLogo;
        }

        public void setBankLogo(int bankLogo) {
            this.bankLogo = bankLogo;
        }
    }
}
