/*
 * Passes assistant statistics events to EventReporter, supplying the context from GameConfig so
 * callers give only an event id and properties.
 */
package com.tencent.game.pluginmanager;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.Properties;

/**
 * Statistics events of the in-game assistant.
 */
public class StatReporter {

    public static void reportEvent(String eventId, Properties prop) {
        EventReporter.sendEvent(GameConfig.getInstance().getContext(), eventId, prop);
    }
}
