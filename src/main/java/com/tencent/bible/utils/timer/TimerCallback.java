package com.tencent.bible.utils.timer;

/**
 * Called on each tick of a {@link RepeatingTimer}.
 */
public interface TimerCallback {

    /**
     * @return true to keep the timer running, false to stop it
     */
    boolean onTimer(TimerHandle timer);
}
