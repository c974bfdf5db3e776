/*
 * Converts between Strings and utf-8 ByteStrings with null handling. Every decoding method ends in
 * one of the two orDefault overloads, and every encoding method ends in toByteString or
 * safeEncode. The named variants differ only in the default they supply ("" or the caller's value)
 * and in whether null is kept or encoded.
 */
package com.tencent.wegame.common.utils;

import okio.ByteString;

/**
 * Text helpers around wire {@link ByteString} fields: decoding is utf-8, a null field reads as "".
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String orDefault(ByteString data, String defaultValue) {
        // The default is returned as given, so a null defaultValue makes an unset field read as
        // null.
        return data == null ? defaultValue : data.utf8();
    }

    public static String orDefault(String text, String defaultValue) {
        return text == null ? defaultValue : text;
    }

    /**
     * The one-argument ByteString variants below all route here and share its rule: an unset field
     * reads as "", and any other field decodes as utf-8.
     */
    public static String safeString(ByteString data) {
        return orDefault(data, "");
    }

    public static String safeString(ByteString data, String defaultValue) {
        return orDefault(data, defaultValue);
    }

    public static String safeString(String text) {
        return orDefault(text, "");
    }

    /**
     * Gives the same result as safeString(String): null becomes "", and any other text is returned
     * unchanged.
     */
    public static String nullToEmpty(String text) {
        return orDefault(text, "");
    }

    public static String nullToEmpty(ByteString data) {
        return safeString(data);
    }

    public static String fromByteString(ByteString data) {
        return safeString(data);
    }

    public static String asString(ByteString data) {
        return safeString(data);
    }

    public static String toText(ByteString data) {
        return safeString(data);
    }

    public static String emptyIfNull(ByteString data) {
        return safeString(data);
    }

    public static String toSafeString(ByteString data) {
        return safeString(data);
    }

    public static String getText(ByteString data) {
        return safeString(data);
    }

    public static String decode(ByteString data) {
        return safeString(data);
    }

    public static String decodeText(ByteString data) {
        return safeString(data);
    }

    public static String decodeUtf8(ByteString data) {
        return safeString(data);
    }

    public static String bytesToString(ByteString data) {
        return safeString(data);
    }

    public static String byteStringToString(ByteString data) {
        return safeString(data);
    }

    /**
     * Like safeString with a default, this is an alias of the ByteString orDefault.
     */
    public static String defaultIfNull(ByteString data, String defaultValue) {
        return orDefault(data, defaultValue);
    }

    public static String decodeTextOrDefault(ByteString data, String defaultValue) {
        return orDefault(data, defaultValue);
    }

    public static String sanitize(ByteString data) {
        return safeString(data);
    }

    /** Null stays null, so an unset request field is left out. */
    public static ByteString toByteString(String text) {
        // Any non-null text, even "", becomes a field of its utf-8 bytes. The four methods below
        // are aliases of this one.
        return text == null ? null : ByteString.encodeUtf8(text);
    }

    public static ByteString encode(String text) {
        return toByteString(text);
    }

    public static ByteString encodeText(String text) {
        return toByteString(text);
    }

    public static ByteString encodeUtf8(String text) {
        return toByteString(text);
    }

    public static ByteString stringToByteString(String text) {
        return toByteString(text);
    }

    /** Null is sent as an empty field. */
    public static ByteString safeEncode(String text) {
        // Unlike toByteString, this turns null into a zero-length field, so the result is never
        // null; normalize is an alias.
        return ByteString.encodeUtf8(orDefault(text, ""));
    }

    public static ByteString normalize(String text) {
        return safeEncode(text);
    }
}
