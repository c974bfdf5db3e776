package com.tencent.bible.core.data;

/**
 * A source of data of a known length in bytes.
 */
public interface DataSource {

    int getLength();
}
