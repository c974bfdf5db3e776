/*
 * Decides whether a response is valid for the given result.
 */
package com.tencent.bible.net.http;

/**
 * Http Response Checker.
 */
public interface ResponseChecker
{
    boolean isValid(HttpResult result, HttpResponse2 response);
}
