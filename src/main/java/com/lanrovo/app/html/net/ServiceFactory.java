/*
 * Hands out one lazily created Retrofit proxy per service interface. Each proxy has its own lock,
 * so different services can be created at the same time while each one is created only once.
 * Creating a proxy constructs a MainRetrofit, which rebuilds the shared client and Retrofit before
 * generating it.
 */
package com.lanrovo.app.html.net;

import com.lanrovo.app.html.service.IIndexService;
import com.lanrovo.app.html.service.IOrderService;
import com.lanrovo.app.html.service.IUserService;

public class ServiceFactory {
    private static IUserService userService;
    private static IIndexService indexService;
    private static IOrderService orderService;

    public static final Object lockUser = new Object();
    public static final Object lockIndex = new Object();
    public static final Object lockOrder = new Object();

    public static IUserService genUserService() {
        synchronized (lockUser) {
            // Later calls return the cached proxy, even if the client or base URL has been rebuilt
            // since.
            if (userService == null) {
                userService = new MainRetrofit().generateService(IUserService.class);
            }
            return userService;
        }
    }

    public static IIndexService genIndexService() {
        synchronized (lockIndex) {
            if (indexService == null) {
                indexService = new MainRetrofit().generateService(IIndexService.class);
            }
            return indexService;
        }
    }

    public static IOrderService genOrderService() {
        synchronized (lockOrder) {
            if (orderService == null) {
                orderService = new MainRetrofit().generateService(IOrderService.class);
            }
            return orderService;
        }
    }
}
