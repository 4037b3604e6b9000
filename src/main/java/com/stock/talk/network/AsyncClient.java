package com.stock.talk.network;

import com.elnetia.alchemy.NetWork.Async;
import com.stock.talk.Config;

/**
 * The library's Async aimed at the backend.
 */
public class AsyncClient {
    public static Async Post() {
        return Async.Post().setUrl(Config.getHost());
    }
}
