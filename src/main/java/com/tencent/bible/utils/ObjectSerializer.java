/*
 * Converts objects to byte arrays and back by two routes: Parcelables and lists are written into a
 * pooled Parcel and marshalled, while Serializables go through Java object streams. Each writer
 * pairs with the reader of its own route. A null input gives null, and the readers and
 * serializableToBytes also give null when an exception is thrown.
 */
package com.tencent.bible.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Turns objects into bytes and back: Parcelables and lists through a Parcel, Serializables through
 * Java serialization. Null or bad bytes give null.
 */
public class ObjectSerializer {

    public static byte[] parcelableToBytes(Parcelable value) {
        if (value == null) {
            return null;
        }
        // Parcels come from a pool, and the finally block recycles this one even when writing
        // throws; the returned array is built before that runs.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T bytesToParcelable(byte[] bytes, ClassLoader loader) {
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it must be rewound to
            // 0 before anything can be read back.
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(loader);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static byte[] listToBytes(List value) {
        if (value == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeList(value);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static List bytesToList(byte[] bytes, ClassLoader loader) {
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return parcel.readArrayList(loader);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static byte[] serializableToBytes(Serializable value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The stream is closed before toByteArray so its buffered bytes are flushed into bos;
            // reading earlier could give a short array.
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(value);
            out.close();
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T bytesToSerializable(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // try-with-resources closes the stream on every path; a bad header, an unknown class or a
        // wrong cast of the content all end in the catch.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (T) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
