package com.stock.talk.Model;

/**
 * Base of the reply classes. result, errorCode and errorMsg are read by the network layer
 * (Response) before the reply is parsed into a subclass, so nothing is kept here.
 */
public class BaseResultDO {
}
