package com.tencent.skin;

/**
 * A view that re-reads its skin attributes when the theme of its context changes.
 */
public interface Skinnable {
    void applySkin();
}
