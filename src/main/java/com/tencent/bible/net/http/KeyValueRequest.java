/*
 * Request body carrying a single key and value pair, readable through getters only.
 */
package com.tencent.bible.net.http;

public class KeyValueRequest
        extends RequestBase
{
    private String key;
    private String value;

    public String getKey()
    {
        return this.key;
    }

    public String getValue()
    {
        return this.value;
    }
}
