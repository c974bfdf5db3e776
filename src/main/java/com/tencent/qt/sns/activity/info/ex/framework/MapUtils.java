package com.tencent.qt.sns.activity.info.ex.framework;

import java.util.List;
import java.util.Map;

/**
 * Lenient getters over a Map<String,Object>. Exceptions are printed, not thrown, so a null map or
 * a wrong type yields the default.
 */
public class MapUtils {
    /**
     * 取Map中，对应key的值并将该值转化为Integer类型, 如果转化失败，则返回默认值
     *
     * @param m             map
     * @param key           与值对应的key
     * @param defaultValue  默认值
     * @return              因为key找到的值，并将之转化为Integer类型
     */
    public static Integer getInteger(Map<String, Object> m, String key, Integer defaultValue)
    {
        try
        {
            // An Integer is taken as is, and anything else is parsed from toString. For example,
            // "42" and 42L give 42, while 4.2 or "4.2" fails to parse and gives the default.
            Object o = m.get(key);
            if (o != null)
            {
                if (o instanceof Integer) defaultValue = (Integer) o;
                else {
                    defaultValue = Integer.parseInt(o.toString());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return defaultValue;
    }


    /**
     * 取Map里key所对应的值，并将之返回 string 类型，如果查找不到key,则返回null
     *
     * @param m         map
     * @param key       与值对应的key
     * @return          根据key在map中获取的string
     */
    public static String getString(Map<String, Object> m, String key)
    {
        return getStringOrDefault(m, key, null);
    }


    /**
     * 取Map里key所对应的值，并将之返回 string 类型，如果查找不到key,则返回默认值
     *
     * @param m             map
     * @param key           与值相对应的key
     * @param defaultValue  默认值
     * @return              根据key在map中获取的string,如果查找不到key,则返回默认值
     */
    public static String getStringOrDefault(Map<String, Object> m, String key, String defaultValue)
    {
        try
        {
            // Any non-null value is stringified, so 5 gives "5". A key mapped to null gives the
            // default.
            Object o = m.get(key);
            if (o != null)
            {
                defaultValue = o.toString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return defaultValue;
    }


    /**
     * 取Map里key所对应的值，并将之返回 Boolean 类型，如果查找不到key,则返回默认值
     *
     * @param map           map
     * @param key           与值相对应的key
     * @param defaultValue  默认值
     * @return              根据key在map中获取的boolean
     */
    @SuppressWarnings("unchecked")
    public static Boolean getBoolean(Map<String, Object> map, String key, Boolean defaultValue)
    {
        try
        {
            // A key mapped to null returns null, not the default. A non-Boolean value such as
            // "true" fails the cast and gives the default.
            if (map.containsKey(key))
            {
                return (Boolean) map.get(key);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return defaultValue;
    }


    /**
     * 根据 key 取得 Map 中的 Object
     *
     * @param m     map
     * @param key   与Object相对应的key
     * @param <T>   取得的 Object 类型
     * @return      取得的 Object
     */
    public static <T> T getObject(Map<String, Object> m, String key)
    {
        // The (T) null argument selects the generic overload, so a missing key gives null.
        return getValue(m, key,  (T)null);
    }


    /**
     * 根据 key 取得 Map 中的 Object，如果取不到，则返回默认值
     *
     * @param m             map
     * @param key           与值相对应的key
     * @param defaultValue  在取不到的情况下的默认值
     * @param <T>           获取的对象 Object 的类型
     * @return              根据key获取的值，如果key获取不到，则返回默认值
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Map<String, Object> m, String key, T defaultValue)
    {
        try
        {
            // The cast is unchecked because of erasure. A wrong type surfaces as
            // ClassCastException at the caller's assignment. A key mapped to null returns null.
            if (m.containsKey(key))
            {
                defaultValue = (T)m.get(key);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return defaultValue;
    }


    /**
     * 从 map 中根据 key 取得 values，并将之转化为 map 的 list
     *
     * @param m             map
     * @param key           与 map 的 list 相对应的 key
     * @param defaultValue  在取不到的情况下的默认值
     * @return              根据 key 取得 values 转化为的 map 的 list
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> getMapList(Map<String, Object> m, String key,
                                                       List<Map<String,Object>> defaultValue)
    {
        try
        {
            // Only the List type is checked here. A non-List value gives the default, but element
            // types are not checked until the caller reads them.
            if (m.containsKey(key))
            {
                return (List<Map<String, Object>>)m.get(key);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return defaultValue;

    }


    /**
     * 根据 key 取得 Integer 的 list，如果取得不到，则返回 null
     *
     * @param m     map
     * @param key   与Integer相对应的key的 list
     * @return      取得的Integer list
     */
    public static List<Integer> getIntegerList(Map<String, Object> m, String key)
    {
        return getIntegerListOrDefault(m, key, null);
    }


    /**
     * 从 map 中根据 key 值取得 values，并将之转 Integer 化的 list，若取不到，则返回默认值
     *
     * @param m             map
     * @param key           与 Integer 的 list 相对应的 key
     * @param defaultValue  在取不到的情况下的默认值
     * @return              根据 key 取得的 values 被转化为 Integer 的 list
     */
    @SuppressWarnings("unchecked")
    public static List<Integer> getIntegerListOrDefault(Map<String, Object> m, String key, List<Integer> defaultValue)
    {
        try
        {
            // As with getMapList, only the List type is checked and elements are not verified to
            // be Integer.
            if (m.containsKey(key))
            {
                return (List<Integer>)m.get(key);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return defaultValue;

    }


    /**
     * 将 map 中 key 对应 value 的 list 取出 ，若取不到，则返回 null
     *
     * @param m     map
     * @param key   与 value 的 list 相对应的 key
     * @param <T>   value 的 list 中 value 的类型
     * @return      取得的 value 的 list
     */
    public static <T> List<T> getList(Map<String, Object> m, String key)
    {
        return getListOrDefault(m, key, null);
    }


    /**
     * 由 map 中根据 key 值取得 values 的 list，并将取得的 values 的 list 返回，如果取不到，则返回默认值
     *
     * @param m             map
     * @param key           与 values 的 list 相对应的 key
     * @param defaultValue  在取不到的情况下 values 的 list 的默认值
     * @param <T>           values 的 list 中 value 的类型
     * @return              取得的 values 的 list
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getListOrDefault(Map<String, Object> m, String key, List<T> defaultValue)
    {
        try
        {
            // Same rules as getMapList: a non-List value gives the default, and elements are
            // unchecked.
            if (m.containsKey(key))
            {
                return (List<T>)m.get(key);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return defaultValue;

    }
}
