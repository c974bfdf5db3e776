package com.tencent.bible.utils;

import java.io.Serializable;

/**
 * 记录Key和Value的键值对
 */
public class KeyValue implements Serializable
{
	/** Key */
	private String key;
	/** Value */
	private Object value;

	/**
	 * 创建KeyValue对象
	 * @param key Key
	 * @param value Value
	 */
	public KeyValue( final String key, final Object value )
	{
		// Neither argument is checked; serializing fails unless value is itself Serializable or
		// null.
		this.key = key;
		this.value = value;
	}

	/** Key */
	public String getKey()          { return key; }

	/** Value */
	public Object getValue()        { return value; }
}
