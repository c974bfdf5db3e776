package com.tencent.wegame.common.downloader;

import com.tencent.common.log.TLog;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

class Utils {

    private static class StringBuilderWriter extends Writer
            implements Serializable {

        // -----------------------------------------------------------
        // Fields
        // -----------------------------------------------------------
        /** The underlying builder */
        private final StringBuilder builder;

        // -----------------------------------------------------------
        // Constructors
        // -----------------------------------------------------------
        /**
         * Create a new {@link StringBuilder}.
         *
         */
        public StringBuilderWriter() {
            builder = new StringBuilder();
        }

        /**
         * Create a new {@link StringBuilder} with the specified capacity.
         *
         * @param capacity
         *            The initial capacity of the underlying {@link StringBuilder}
         */
        public StringBuilderWriter(final int capacity) {
            builder = new StringBuilder(capacity);
        }

        /**
         * Create a new instance using the specified {@link StringBuilder}.
         *
         * @param builder
         *            The String builder. May be null, in which case a new
         *            {@link StringBuilder} is created
         */
        public StringBuilderWriter(final StringBuilder builder) {
            this.builder = builder != null ? builder : new StringBuilder();
        }

        // -----------------------------------------------------------
        // Writer methods
        // -----------------------------------------------------------
        /**
         * Close {@code this} writer. This operation is not needed in {@link StringBuilder}. Therefore its implementation does
         * nothing.
         *
         * @see Writer#close()
         */
        @Override
        public void close() {
        }

        /**
         * Flush {@code this} writer. This operation is not needed in {@link StringBuilder}. Therefore its implementation
         * does nothing.
         *
         * @see Writer#flush()
         */
        @Override
        public void flush() {
        }

        /**
         * Write a string to the underlying builder.
         *
         * @param value
         *            The value to write
         * @see Writer#write(String)
         */
        @Override
        public void write(final String value) {
            if (value != null) {
                builder.append(value);
            }
        }

        /**
         * Write a portion of a character array to the underlying builder.
         *
         * @param value
         *            The value to fill the string from
         * @param offset
         *            The offset from the start of the value
         * @param length
         *            The number of characters to write
         * @see Writer#write(char[], int, int)
         */
        @Override
        public void write(final char[] value, final int offset, final int length) {
            if (value != null) {
                builder.append(value, offset, length);
            }
        }

        // -----------------------------------------------------------
        // Additional methods
        // -----------------------------------------------------------
        /**
         * Get the underlying builder.
         *
         * @return The underlying builder
         */
        public StringBuilder getBuilder() {
            return builder;
        }

        /**
         * Returns the contents of the underlying builder.
         *
         * @return The contents of the underlying builder
         */
        @Override
        public String toString() {
            return builder.toString();
        }

        @Override
        public Writer append(char c) {
            builder.append(c);
            return this;
        }

        @Override
        public Writer append(CharSequence csq) {
            builder.append(csq);
            return this;
        }

        @Override
        public Writer append(CharSequence csq, int start, int end) {
            builder.append(csq, start, end);
            return this;
        }

    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
        }
    }

    public static long copyChars(Reader input, Writer output, char[] buffer) throws IOException {
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static long copyBytes(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }


    public static boolean writeString(File file, String string, String charsetName) {
        FileOutputStream fileOutputStream = null;
        boolean ok = true;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] srcBuffer = string.getBytes(charsetName);
            byte[] buffer = new byte[3072];
            copyBytes(new ByteArrayInputStream(srcBuffer), fileOutputStream, buffer);
        } catch (Exception e) {
            TLog.e("Utils", e.toString());
            ok = false;
        } finally {
            Utils.closeQuietly(fileOutputStream);
        }
        return ok;
    }

    public static String readString(File file, String charsetName) {
        String result = null;
        StringBuilderWriter sw = null;
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            sw = new StringBuilderWriter();
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream, charsetName);
            char[] buffer = new char[30 * 1024];
            copyChars(inputStreamReader, sw, buffer);
            result = sw.toString();
        } catch (Throwable ex) {
            TLog.e("Utils", ex.toString());
        } finally {
            Utils.closeQuietly(inputStreamReader);
            Utils.closeQuietly(fileInputStream);
        }
        return result;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String getHeaderValue(HttpResponse httpResp, String name) {
        Header header = httpResp.getFirstHeader(name);
        return header != null ? header.getValue() : null;
    }

    public static String decodeUtf8(byte[] bytes) {
        return decodeUtf8Range(bytes, 0, bytes.length);
    }
    public static String decodeUtf8Range(byte[] bytes, int srcPos, int byteCount) {
        String result = null;
        try {
            result = new String(bytes, srcPos, byteCount, "utf8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }

    public static byte[] encodeUtf8(String sequence) {
        byte[] bytes = null;
        try {
            bytes = sequence.getBytes("utf8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return bytes;
    }
}
