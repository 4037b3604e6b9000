/*
 * One entry of the message list: id, read state, text and date, filled through setters.
 */
package com.stock.talk.Model.message;

public class Message {
    private String messageId;
    //0 未读, 1 已读
    private int type;
    private String content;
    /**
     * Date text as received, not parsed here.
     */
    private String date;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * 0 is unread and 1 is read. An unset type is 0, so it counts as unread.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
