/*
 * Plain holder for a news item, set and read through getters and setters. All fields are strings
 * except the praise count.
 */
package com.stock.talk.Model.hot;

/**
 * One news item; also the whole reply of getNewsDetail.
 */
public class HotInfo {
    private String newsId;
    //may hold HTML markup
    private String newsTitle;
    private String newsIcon;
    /**
     * Address of the full article, kept as text.
     */
    private String newsUrl;
    private String newsContent;
    private String author;
    private String date;
    /**
     * Like count, 0 when never set.
     */
    private int praiseNum;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /**
     * Returns the title as stored, markup included. Strip or render the markup before showing it
     * as plain text.
     */
    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsIcon() {
        return newsIcon;
    }

    public void setNewsIcon(String newsIcon) {
        this.newsIcon = newsIcon;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
}
