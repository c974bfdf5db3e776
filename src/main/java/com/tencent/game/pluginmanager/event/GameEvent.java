package com.tencent.game.pluginmanager.event;

/**
 * In-game moments the assistant captures; the value is the honor picture type, which is also the
 * index of its tab on the honor picture screen.
 */
public enum GameEvent {
    PentaKill(1),
    QuataryKill(2),
    TripleKill(3),
    Odyssey(4),
    MVP(5);

    private final int val;

    GameEvent(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
