/*
 * Empty base type for request bodies, extended by the download, form and key-value bodies.
 */
package com.tencent.bible.net.http;

public abstract class RequestBase
{
}
