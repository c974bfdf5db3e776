package com.tencent.bible.core.data;

/**
 * Something of a known size in bytes.
 */
public interface SizeSource {

    int getSize();
}
