/*
 * Holds a binary request body with its MIME type and rejects null data or a null type with
 * IllegalArgumentException. The one-argument constructor uses application/octet-stream. The array
 * is kept as given and is not copied.
 */
package com.tencent.bible.net.http;

/**
 * A body of binary data with MIME type.
 */
public class ByteArrayBody extends RequestBase {

    private String mimeType;
    private byte[] data;

    public ByteArrayBody(byte[] data, String mimeType) {
        super();
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        if (data == null) {
            throw new IllegalArgumentException("byte[] may not be null");
        }
        this.mimeType = mimeType;
        this.data = data;
    }

    public ByteArrayBody(byte[] data) {
        this(data, "application/octet-stream");
    }

    public String getMimeType() {
        return mimeType;
    }

    public byte[] getData() {
        return data;
    }

}
