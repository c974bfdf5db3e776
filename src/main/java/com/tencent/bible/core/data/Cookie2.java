package com.tencent.bible.core.data;

/**
 * A numbered token a task holds while it runs and gives back when it ends.
 */
public class Cookie2 {

    private final int id;
    /**
     * Whether the holder writes its state back when it gives the cookie up.
     */
    public boolean backWrite;

    public Cookie2(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void release() {
        backWrite = false;
    }
}
