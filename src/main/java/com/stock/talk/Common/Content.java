/*
 * Holds the service endpoint and two page addresses as shared string constants.
 */
package com.stock.talk.Common;

public class Content {
    public static final String HOST = "http://203.0.113.10/stockService/service.action";

    public static final String PROTOCOL = "http://www.baidu.com";
    public static final String ABOUT = "http://www.baidu.com";

}
