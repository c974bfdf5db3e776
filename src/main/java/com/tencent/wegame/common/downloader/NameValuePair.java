/*
 * Holds an immutable name and value pair with value-based equality, and converts arrays or lists
 * of these pairs into Apache HttpClient pairs. equals and hashCode both go through LangUtils over
 * the same two fields. Equal pairs therefore hash alike, and either field may be null.
 */
package com.tencent.wegame.common.downloader;

import java.io.Serializable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.LangUtils;

/**
 * A simple class encapsulating an attribute/value pair.
 * This class is immutable and therefore thread-safe.
 *
 */
public class NameValuePair implements Serializable {

    private final String name;
    private final String value;

    /**
     * Default Constructor taking a name and a value. The value may be null.
     *
     * @param name  The name.
     * @param value The value.
     */
    public NameValuePair(final String name, final String value) {
        super();
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public boolean equals(final Object object) {
        if (object instanceof NameValuePair) {
            NameValuePair that = (NameValuePair) object;
            // LangUtils.equals treats two nulls as equal, so (null, "x") equals (null, "x").
            return LangUtils.equals(name, that.name) && LangUtils.equals(value, that.value);
        }
        return false;
    }

    public int hashCode() {
        int hash = LangUtils.HASH_SEED;
        hash = LangUtils.hashCode(hash, name);
        hash = LangUtils.hashCode(hash, value);
        return hash;
    }

    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append(name);
        buffer.append("=");
        // A null value prints as "null"; e.g. name "a" with a null value gives "a=null".
        buffer.append(value);
        return buffer.toString();
    }

    public static org.apache.http.NameValuePair[] toHttpClient(NameValuePair[] nvps) {
        // Builds an array of the same length in the same order; a null array or a null element
        // throws NullPointerException.
        org.apache.http.NameValuePair[] ret = new org.apache.http.NameValuePair[nvps.length];
        for (int i = 0; i < nvps.length; ++i) {
            NameValuePair nvp = nvps[i];
            ret[i] = new BasicNameValuePair(nvp.getName(), nvp.getValue());
        }
        return ret;
    }

    public static org.apache.http.NameValuePair[] toHttpClient(List<NameValuePair> nvps) {
        // Does the same conversion as the array form and keeps list order; a null list or a null
        // element throws NullPointerException.
        org.apache.http.NameValuePair[] ret = new org.apache.http.NameValuePair[nvps.size()];
        for (int i = 0; i < nvps.size(); ++i) {
            NameValuePair nvp = nvps.get(i);
            ret[i] = new BasicNameValuePair(nvp.getName(), nvp.getValue());
        }
        return ret;
    }

}
