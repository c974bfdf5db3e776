/*
 * Single notification hook with no arguments, passed to SkinManager.loadSkin.
 */
package com.tencent.bible.skin.interfaces;

public interface SkinCallback {
    void onSkinChanged();
}
