package com.tencent.bible.utils.timer;

/**
 * The timer a {@link TimerCallback} runs on.
 */
public interface TimerHandle {

    boolean isStopped();
}
