package com.tencent.bible.db.adapter;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registry of type adapters, looked up by class name.
 */
public class TypeAdapterRegistry {
    /**
     * Keyed by Class.getName(); also caches lookup results, including null for classes with no
     * adapter.
     */
    private static final HashMap<String, TypeAdapter2> adaptersByName;
    /**
     * Classes whose adapter also applies to their subtypes, in registration order.
     */
    private static final ArrayList<Class<?>> assignableClasses;

    static {
        adaptersByName = new HashMap<String, TypeAdapter2>();
        assignableClasses = new ArrayList<Class<?>>();

        BooleanAdapter booleanAdapter = new BooleanAdapter();
        // Primitive and boxed classes have different names, e.g. "boolean" and
        // "java.lang.Boolean", so each needs its own entry sharing one adapter.
        register(boolean.class, booleanAdapter, false);
        register(Boolean.class, booleanAdapter, false);

        ByteArrayAdapter byteArrayAdapter = new ByteArrayAdapter();
        register(byte[].class, byteArrayAdapter, false);

        ByteAdapter byteAdapter = new ByteAdapter();
        register(Byte.TYPE, byteAdapter, false);
        register(Byte.class, byteAdapter, false);

        CharacterAdapter characterAdapter = new CharacterAdapter();
        register(Character.TYPE, characterAdapter, false);
        register(Character.class, characterAdapter, false);

        register(Date.class, new DateAdapter(), false);

        DoubleAdapter doubleAdapter = new DoubleAdapter();
        register(Double.TYPE, doubleAdapter, false);
        register(Double.class, doubleAdapter, false);

        FloatAdapter floatAdapter = new FloatAdapter();
        register(Float.TYPE, floatAdapter, false);
        register(Float.class, floatAdapter, false);

        IntegerAdapter integerAdapter = new IntegerAdapter();
        register(Integer.TYPE, integerAdapter, false);
        register(Integer.class, integerAdapter, false);

        LongAdapter longAdapter = new LongAdapter();
        register(Long.TYPE, longAdapter, false);
        register(Long.class, longAdapter, false);

        ShortAdapter shortAdapter = new ShortAdapter();
        register(Short.TYPE, shortAdapter, false);
        register(Short.class, shortAdapter, false);

        register(java.sql.Date.class, new SqlDateAdapter(), false);

        register(String.class, new StringAdapter(), false);

        // Registration order matters: getAdapter scans assignable classes newest first, so a class
        // implementing both List and Serializable gets the List adapter.
        register(Parcelable.class, new ParcelableAdapter(), true);
        register(Serializable.class, new SerializableAdapter(), true);

        Class<List> listClass = List.class;
        final ListAdapter2 listAdapter = new ListAdapter2();
        register(listClass, listAdapter, true);
        register(ArrayList.class, listAdapter, true);
    }

    /**
     * Method to get adapter for class passed.
     * If no adapter is registered under the class name, the adapter of the
     * most recently registered assignable class is returned.
     * The result, null included, is cached under the class name.
     *
     * @param clazz class to get adapter for.
     *
     * @return adapter for class passed, null if not found.
     */
    public static synchronized TypeAdapter2 getAdapter(Class clazz) {
        String className = clazz.getName();
        TypeAdapter2 result = null;
        // An exact name match wins; otherwise the last-registered assignable supertype is used.
        if (!adaptersByName.containsKey(className)) {
            for (int i = assignableClasses.size() - 1; i >= 0; i--) {
                Class<?> assignableClass = assignableClasses.get(i);
                if (assignableClass.isAssignableFrom(clazz)) {
                    result = adaptersByName.get(assignableClass.getName());
                    break;
                }
            }

            // Caches the outcome, null included, so later lookups skip the scan; a later register
            // call for this name is then ignored.
            adaptersByName.put(className, result);
        } else {
            result = adaptersByName.get(className);
        }

        return result;
    }

    /**
     * Get SQL type name for class passed.
     *
     * @param clazz class that needs to be stored in database.
     *
     * @return SQL type name.
     */
    public static String getSqlType(Class clazz) {
        TypeAdapter2 adapter = getAdapter(clazz);
        // Classes without an adapter fall back to a TEXT column.
        return adapter != null ? adapter.getSqlType() : "TEXT";
    }

    /**
     * Determine if exist {@link TypeAdapter2} implementation
     * for class passed.
     *
     * @param fieldClass class to be checked for adapter existence.
     *
     * @return true if adapter exist, or false otherwise.
     */
    public static boolean hasAdapter(Class fieldClass) {
        return getAdapter(fieldClass) != null;
    }

    /**
     * Register {@link TypeAdapter2} implementation for class passed.
     *
     * @param clazz    target class.
     * @param adapter  adapter for class passed.
     * @param assignee true if adapter is applicable for all child classes.
     */
    public static synchronized void register(Class<?> clazz, TypeAdapter2 adapter, boolean assignee) {
        // The first registration for a name wins; duplicates are ignored.
        if (!adaptersByName.containsKey(clazz.getName())) {
            adaptersByName.put(clazz.getName(), adapter);
            if (assignee) {
                assignableClasses.add(clazz);
            }
        }
    }

}
