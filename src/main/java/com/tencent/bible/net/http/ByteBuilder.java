package com.tencent.bible.net.http;

/**
 * Growable byte buffer. Bytes 0 to count-1 are valid, and the array may be larger.
 */
public final class ByteBuilder {
    private int count;
    private byte[] buffer;

    /**
     * @param capacity the initial size
     * @throws IllegalArgumentException if capacity is < 0
     */
    public ByteBuilder(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException(
                    "Buffer capacity may not be negative");
        }
        buffer = new byte[capacity];
    }

    private void ensureCapacity(int necessaryCapacity) {
        // Doubles the buffer or grows to the needed size, whichever is larger. Example: length 10,
        // need 12 gives 20; need 25 gives 25. At capacity 0, doubling gives 0, so the needed size
        // wins.
        byte[] newBuffer = new byte[Math.max(buffer.length << 1, necessaryCapacity)];
        System.arraycopy(buffer, 0, newBuffer, 0, count);
        buffer = newBuffer;
    }

    /**
     * Write <code>byteCount</code> bytes from the buffer <code>data</code>,
     * starting at <code>offset</code> to this buffer's byte array.
     */
    public void write(byte[] data, int offset, int byteCount) {
        // A null array is ignored rather than rejected.
        if (data == null) {
            return;
        }

        // The offset + byteCount < 0 test catches int overflow of the sum.
        if ((offset < 0) || (offset > data.length) || (byteCount < 0) || ((offset + byteCount) < 0)
                || ((offset + byteCount) > data.length)) {
            throw new IndexOutOfBoundsException();
        }
        if (byteCount == 0) {
            return;
        }
        int newCount = count + byteCount;
        if (newCount > buffer.length) {
            ensureCapacity(newCount);
        }
        System.arraycopy(data, offset, buffer, count, byteCount);
        count = newCount;
    }

    /**
     * Return the contents of this ByteBuilder as a byte array, may be an empty
     * array if nothing has been written to this ByteBuilder.
     *
     * @return this ByteBuilder's contents as a byte array
     */
    public byte[] toByteArray() {
        // Always a new array of exactly count bytes, so callers cannot change the buffer.
        byte[] result = new byte[count];
        if (count > 0) {
            System.arraycopy(buffer, 0, result, 0, count);
        }
        return result;
    }
}
