package com.dratelor.www.base;

/**
 * Constants shared by the screens that talk to the verification routes.
 */
public class Constants {

    /** JSON key of the code object inside authVerifyBody. */
    public static final String AUTH_MOBILE_DATA = "mobileAuthData";
    public static final String AUTH_EMAIL_DATA = "emailAuthData";
    public static final String AUTH_GOOGLE_DATA = "googleAuthData";

    /** authType of the second verification step. */
    public static final String AUTH_MOBILE = "mobileAuth";
    public static final String AUTH_EMAIL = "emailAuth";
    public static final String AUTH_GOOGLE = "googleAuth";

    /** safetyIndex of SafetyValidateDialog for the phone; any other index means e-mail. */
    public static final int PHONE_SATETY_INDEX = 0;

    /**
     * Send types (sendSmsType / sendMailType / scene). The server only echoes them between sending
     * a code and checking it.
     */
    public static final String SEND_COMMON_REGISTER = "register";
    public static final String SEND_COMMON_FIND_PASSWORD = "findPassword";
    public static final String SEND_COMMON_MODIFY_CAPITAL_PASSWORD = "modifyCapitalPassword";
    public static final String SEND_COMMON_CREATION_BANDCARD = "creationBankCard";
    public static final String SEND_COMMON_ADD_GOOGLE = "addGoogle";
    public static final String SEND_COMMON_DELETE_GOOGLE = "deleteGoogle";
    public static final String SEND_COMMON_VIRTUAL_WITHDRAW = "virtualWithdraw";
    public static final String SEND_COMMON_WITHDRAW_CURRENCY = "withdrawCurrency";
    public static final String SEND_COMMON_WITHDRAW_TWD_CURRENCY = "withdrawTwdCurrency";
    public static final String SEND_COMMON_BIND_PHONE = "bindPhone";
}
