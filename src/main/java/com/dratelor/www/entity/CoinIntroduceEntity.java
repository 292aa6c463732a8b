/*
 * Describes one coin's introduction as a bean of private fields with plain getters and setters and
 * no checks between them. Apart from the int id, every value is kept as a String, including
 * totals, prices and times, so callers get the raw text and must do any parsing or formatting
 * themselves. Setters accept any value, null included, and nothing is derived from other fields.
 */
package com.dratelor.www.entity;

public class CoinIntroduceEntity {
    /**
     * The only primitive field, so it reads 0 until set, while each String field reads null until
     * set.
     */
    private int id;

    private String issuetime;

    /**
     * Kept as text, not a number, so reading it needs no parsing but comparing or adding totals
     * needs a conversion first.
     */
    private String issuetotal;

    /**
     * Same as the totals: a price held as an unparsed string.
     */
    private String crowfundprice;

    private String officialweb;

    private String currencytotal;

    private String whitepaper;

    private String areablock;

    private String content;

    private String symbol;

    private String keyword;

    /**
     * The language id is a String here, so it compares by equals, not by ==.
     */
    private String languageid;

    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIssuetime() {
        return issuetime;
    }

    public void setIssuetime(String issuetime) {
        this.issuetime = issuetime;
    }

    public String getIssuetotal() {
        return issuetotal;
    }

    public void setIssuetotal(String issuetotal) {
        this.issuetotal = issuetotal;
    }

    public String getCrowfundprice() {
        return crowfundprice;
    }

    public void setCrowfundprice(String crowfundprice) {
        this.crowfundprice = crowfundprice;
    }

    public String getOfficialweb() {
        return officialweb;
    }

    public void setOfficialweb(String officialweb) {
        this.officialweb = officialweb;
    }

    public String getCurrencytotal() {
        return currencytotal;
    }

    public void setCurrencytotal(String currencytotal) {
        this.currencytotal = currencytotal;
    }

    public String getWhitepaper() {
        return whitepaper;
    }

    public void setWhitepaper(String whitepaper) {
        this.whitepaper = whitepaper;
    }

    public String getAreablock() {
        return areablock;
    }

    public void setAreablock(String areablock) {
        this.areablock = areablock;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLanguageid() {
        return languageid;
    }

    public void setLanguageid(String languageid) {
        this.languageid = languageid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

}
