/*
 * Empty type; SkinManager.addFilter accepts implementations of it.
 */
package com.tencent.bible.skin.interfaces;

public interface SkinFilter {
}
