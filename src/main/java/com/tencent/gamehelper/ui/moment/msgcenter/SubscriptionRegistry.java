/*
 * Pairs a MsgDispatcher with a list of Subscription records. subscribe forwards each registration
 * to the dispatcher and records a Subscription only when addListener returns false, meaning the
 * listener was null or was already registered for that id.
 */
package com.tencent.gamehelper.ui.moment.msgcenter;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionRegistry {
        private MsgDispatcher dispatcher;
        List<Subscription> subscriptions;

        public SubscriptionRegistry(MsgDispatcher msgDispatcher) {
            dispatcher = msgDispatcher;
            subscriptions = new ArrayList<>();
        }

        public void subscribe(MsgId id, MsgListener listener) {
            boolean res = dispatcher.addListener(id, listener);
            if (!res) {
                Subscription sub = new Subscription(id, listener);
                subscriptions.add(sub);
            }
        }


    /**
     * Holds the id and listener of one recorded subscribe call; the listener reference here is a
     * strong one, unlike those kept inside the dispatcher.
     */
    public static class Subscription {
        MsgId msgId;
        MsgListener listener;

        public Subscription(MsgId id, MsgListener listener) {
            msgId = id;
            this.listener = listener;
        }
    }
}
