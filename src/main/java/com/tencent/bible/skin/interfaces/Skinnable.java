/*
 * Empty type; SkinManager.addObserver accepts implementations of it.
 */
package com.tencent.bible.skin.interfaces;

public interface Skinnable {
}
