/*
 * The three skin source kinds that loadSkin and loadResources take.
 */
package com.tencent.bible.skin.interfaces;

public enum SkinType {
    RESOURCE_SUFFIX, BUILTIN, NETWORK
}
