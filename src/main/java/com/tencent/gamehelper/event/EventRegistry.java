/*
 * Records the ProcListener registrations made through EventCenter, so one unregisterAll or release
 * call removes them all.
 */
package com.tencent.gamehelper.event;

import java.util.ArrayList;
import java.util.List;

/**
 * @see EventCenter
 */
public class EventRegistry {

    private List<Registration> registrations;

    public EventRegistry() {
        registrations = new ArrayList<Registration>();
    }

    public void register(EventId eventId, ProcListener listener) {
        // Only registrations that EventCenter accepted are recorded, so a rejected duplicate is
        // never tracked.
        if (EventCenter.getInstance().addListener(eventId, listener)) {
            registrations.add(new Registration(eventId, listener));
        }
    }

    /**
     * 注销所有监听事件.
     */
    public void unregisterAll() {
        for (Registration r : registrations) {
            EventCenter.getInstance().removeListener(r.eventId, r.listener);
        }
    }

    private static class Registration {
        EventId eventId;
        ProcListener listener;

        private Registration(EventId eventId, ProcListener listener) {
            this.eventId = eventId;
            this.listener = listener;
        }
    }

    public void release() {
        unregisterAll();
    }
}
