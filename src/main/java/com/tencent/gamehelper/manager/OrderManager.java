/*
 * Records payment orders by id, type and game in OrderStorage and removes them by id and type; the
 * one instance is shared through getInstance.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.Orders;
import com.tencent.gamehelper.storage.OrderStorage;

/**
 * Payment orders waiting for their result.
 */
public class OrderManager {

    private static volatile OrderManager sInstance;

    public static OrderManager getInstance() {
        if (sInstance == null) {
            synchronized (OrderManager.class) {
                if (sInstance == null) {
                    sInstance = new OrderManager();
                }
            }
        }
        return sInstance;
    }

    private OrderManager() {
    }

    public void addOrder(String orderId, int type, int gameId) {
        Orders order = new Orders();
        order.f_orderId = orderId;
        order.f_type = type;
        order.f_gameId = gameId;
        // Stored with addOrUpdate, so an order already present goes through the same call as a new
        // one.
        OrderStorage.getInstance().addOrUpdate(order);
    }

    public void delOrder(String orderId, int type) {
        // Deletion matches both the order id and the type.
        OrderStorage.getInstance().deleteOrder(orderId, type);
    }
}
