/*
 * A LinkedList capped at maxSize that silently rejects null elements and trims itself after every
 * insertion path. Trimming removes from the head or the tail, as chosen at construction, until the
 * size fits. A maxSize of zero or less disables the cap.
 */
package com.tencent.bible.utils;

import java.util.Collection;
import java.util.LinkedList;

/** 大小受限的链表 */
public class FixedLinkedList< V > extends LinkedList< V >
{
	private final int maxSize;			//最大链表长度
	private final boolean evictFromHead;//删除位置， true -- 链表头部， false -- 链表尾部

	/**
	 * 按先进先出原则构造大小受限的链表
	 * @param maxSize 链表最大长度
	 */
	public FixedLinkedList(final int maxSize )
	{
		this( maxSize, true );
	}

	/**
	 * 构造大小受限的链表
	 * @param maxSize 链表最大长度
	 * @param evictFromHead
	 * 	true -- 删除链表头部的元素
	 * 	false -- 删除链表尾部的元素
	 */
	public FixedLinkedList(final int maxSize, final boolean evictFromHead )
	{
		super();

		this.maxSize = maxSize;
		this.evictFromHead = evictFromHead;
	}

	@Override
	public boolean add( final V object )
	{
		// Null inserts are ignored and return false, so the list never contains nulls.
		if (object == null)
			return false;

		final boolean added = super.add( object );
		evictExcess();
		return added;
	}

	@Override
	public void add( final int location, final V object )
	{
		if (object == null)
			return;

		super.add( location, object );
		evictExcess();
	}

	@Override
	public void addFirst( final V object )
	{
		if (object == null)
			return;

		super.addFirst( object );
		evictExcess();
	}

	@Override
	public void addLast( final V object )
	{
		if (object == null)
			return;

		super.addLast( object );
		evictExcess();
	}

	@Override
	public void push( final V object )
	{
		addFirst( object );
	}

	@Override
	public boolean addAll( final Collection< ? extends V > collection )
	{
		return addAll( size(), collection );
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public boolean addAll( final int location, final Collection< ? extends V > collection )
	{
		// Nulls are skipped, the remaining items are inserted in order, and the list is trimmed
		// once at the end. With maxSize 3 and head eviction, [a, b] plus [c, d] becomes [a, b, c,
		// d], then [b, c, d].
		final Object[] items = collection.toArray();
		int index = location;
		boolean changed = false;
		for( final Object item : items )
		{
			if( item == null )
				continue;
			super.add( index++, (V) item );
			changed = true;
		}
		evictExcess();
		return changed;
	}

	/**
	 * 删除链表中超出最大长度的元素
	 */
	private void evictExcess()
	{
		// The maxSize > 0 guard makes a cap of zero or less unbounded.
		while( maxSize > 0 && size() > maxSize )
		{
			if( evictFromHead )
				removeFirst();
			else
				removeLast();
		}
	}
}
