/*
 * Keeps a reference to a TaskQueue of HttpResult jobs without exposing it through any method.
 */
package com.tencent.bible.net.http;

public class RequestQueueHolder
{

	@SuppressWarnings("unused")
	private com.tencent.bible.utils.thread.TaskQueue<HttpResult> queue;

	public RequestQueueHolder(com.tencent.bible.utils.thread.TaskQueue<HttpResult> queue)
	{
		this.queue = queue;
	}

}
