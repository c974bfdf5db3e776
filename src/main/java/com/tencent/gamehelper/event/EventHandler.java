package com.tencent.gamehelper.event;

/**
 * Receives the events an EventRegistry registered it for.
 */
public interface EventHandler extends ProcListener {
}
