/*
 * Generic box holding one backend-specific value, fixed at construction and read back with
 * getValue.
 */
package com.tencent.bible.net.http.request;

public class Holder<T>
{
	private T value;

	public Holder(T valueObject)
	{
		this.value = valueObject;
	}

	public T getValue()
	{
		return value;
	}

}
