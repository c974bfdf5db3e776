package com.tencent.gamehelper.netscene;

/**
 * String lookup by key, with a separate default value per key and an on/off switch.
 */
public interface KeyValueLookup {
    /**
     * 根据key查找相应value
     *
     * @param key key
     * @return 返回找到的value值
     */
    String getValue(String key);

    /**
     * 该查找是否可用
     *
     * @return true:生效; false: 无效
     */
    boolean isActive();

    /**
     * 返回默认key所对应的value值
     *
     * @param key key
     * @return key对应的默认value值
     */
    String getDefaultValue(String key);
}
