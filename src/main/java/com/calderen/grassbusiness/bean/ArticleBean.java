/*
 * Holds one article's title, cover, read count and detail link as strings, each with a getter and
 * setter that do no checking or conversion.
 */
package com.calderen.grassbusiness.bean;

/**
 * One article row of the maker classroom; detail_url opens in the in-app browser.
 */
public class ArticleBean {
    private String title;
    private String cover;
    /**
     * read_number is a String, not a number, so it is kept exactly as received and never parsed
     * here.
     */
    private String read_number;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRead_number() {
        return read_number;
    }

    public void setRead_number(String read_number) {
        this.read_number = read_number;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }
}
