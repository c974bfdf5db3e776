/*
 * Holds a start and end offset as two public mutable fields.
 */
package com.tencent.bible.download.sections;

public class Span {

	public long start;

	public long end;

	/**
	 * 构造器
	 * 
	 * 
	 */
	public Span(long start, long end) {
		this.start = start;
		this.end = end;
	}
}
