/*
 * One page of messages, with totalPage for paging. messageList is null until set and holds Message
 * from this package, not android.os.Message.
 */
package com.stock.talk.Model.message;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class MessageResultDO extends BaseResultDO {
    private List<Message> messageList;
    //总页数
    private int totalPage;

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
