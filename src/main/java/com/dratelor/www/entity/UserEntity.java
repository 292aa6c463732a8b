/*
 * Holds a user's profile and account security state as private fields behind getter and setter
 * pairs, with no logic joining them. It implements Serializable with no field marked transient, so
 * Java object serialization writes every field, the trade password string included. No
 * serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing or
 * retyping a field changes that id, and instances written by the old shape can then no longer be
 * read back.
 */
package com.dratelor.www.entity;

import java.io.Serializable;

/**
 * Unset int fields read 0, boolean fields read false and String fields read null. Code that reads
 * a fresh instance sees those defaults rather than an error.
 */
public class UserEntity implements Serializable {

    private String loginIp;
    private String fgoogleauthenticator;//需要展示google的
    private String fcountryresidence;//居住国家
    private String fnationality;//国籍
    private String faddressinfo;//地址
    private int fidentitylevel;//VIP等级
    private int fidentitytype;//身份认证类型
    private String fidentityno;//证件编号
    /**
     * The binding flags, such as this one, fismailbind and fistelephonebind, are stored apart from
     * the values they describe. Setting fgoogleurl, femail or ftelephone does not change a flag,
     * and setting a flag does not clear a value, so whoever fills this object must keep each pair
     * in agreement.
     */
    private boolean fgooglebind;
    private int fid;
    private boolean fistelephonebind;
    /**
     * This flag is separate from ftradepassword. The class never derives one from the other, so it
     * can say a password exists while ftradepassword is null, or the reverse.
     */
    private boolean tradepasswordNotNull;
    private String femail;
    private String fgoogleurl;
    private boolean fismailbind;
    private String flastlogintime;//上次登录时间
    private String ftelephone;
    private String floginname;
    private String ftradepassword;
    private int frealischeck;
    private int paypasswdinterval;
    private boolean bindBankCard;//是否绑定了银行卡
    private String frealname;//用户的真实姓名
    private String recommendcode;//推荐码

    public String getRecommendcode() {
        return recommendcode;
    }

    public void setRecommendcode(String recommendcode) {
        this.recommendcode = recommendcode;
    }

    public String getFemail() {
        return femail;
    }

    public void setFemail(String femail) {
        this.femail = femail;
    }

    public String getFgoogleauthenticator() {
        return fgoogleauthenticator;
    }

    public void setFgoogleauthenticator(String fgoogleauthenticator) {
        this.fgoogleauthenticator = fgoogleauthenticator;
    }


    /**
     * Boolean accessors use the is prefix, following the JavaBeans naming convention, while the
     * other types use get.
     */
    public boolean isFgooglebind() {
        return fgooglebind;
    }

    public void setFgooglebind(boolean fgooglebind) {
        this.fgooglebind = fgooglebind;
    }

    public String getFgoogleurl() {
        return fgoogleurl;
    }

    public void setFgoogleurl(String fgoogleurl) {
        this.fgoogleurl = fgoogleurl;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFidentitylevel() {
        return fidentitylevel;
    }

    public void setFidentitylevel(int fidentitylevel) {
        this.fidentitylevel = fidentitylevel;
    }

    public String getFidentityno() {
        return fidentityno;
    }

    public void setFidentityno(String fidentityno) {
        this.fidentityno = fidentityno;
    }

    public int getFidentitytype() {
        return fidentitytype;
    }

    public void setFidentitytype(int fidentitytype) {
        this.fidentitytype = fidentitytype;
    }

    public boolean isFismailbind() {
        return fismailbind;
    }

    public void setFismailbind(boolean fismailbind) {
        this.fismailbind = fismailbind;
    }

    public boolean isFistelephonebind() {
        return fistelephonebind;
    }

    public void setFistelephonebind(boolean fistelephonebind) {
        this.fistelephonebind = fistelephonebind;
    }

    public String getFlastlogintime() {
        return flastlogintime;
    }

    public void setFlastlogintime(String flastlogintime) {
        this.flastlogintime = flastlogintime;
    }

    public String getFloginname() {
        return floginname;
    }

    public void setFloginname(String floginname) {
        this.floginname = floginname;
    }

    public String getFnationality() {
        return fnationality;
    }

    public void setFnationality(String fnationality) {
        this.fnationality = fnationality;
    }

    public int getFrealischeck() {
        return frealischeck;
    }

    public void setFrealischeck(int frealischeck) {
        this.frealischeck = frealischeck;
    }

    public String getFrealname() {
        return frealname;
    }

    public void setFrealname(String frealname) {
        this.frealname = frealname;
    }

    public String getFtelephone() {
        return ftelephone;
    }

    public void setFtelephone(String ftelephone) {
        this.ftelephone = ftelephone;
    }

    public String getFtradepassword() {
        return ftradepassword;
    }

    public void setFtradepassword(String ftradepassword) {
        this.ftradepassword = ftradepassword;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public int getPaypasswdinterval() {
        return paypasswdinterval;
    }

    public void setPaypasswdinterval(int paypasswdinterval) {
        this.paypasswdinterval = paypasswdinterval;
    }

    public boolean isTradepasswordNotNull() {
        return tradepasswordNotNull;
    }

    public void setTradepasswordNotNull(boolean tradepasswordNotNull) {
        this.tradepasswordNotNull = tradepasswordNotNull;
    }



    public boolean isBindBankCard() {
        return bindBankCard;
    }


    public String getFaddressinfo() {
        return faddressinfo;
    }

    public void setFaddressinfo(String faddressinfo) {
        this.faddressinfo = faddressinfo;
    }
}
