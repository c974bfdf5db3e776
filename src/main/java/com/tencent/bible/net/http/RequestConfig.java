/*
 * Plain mutable settings that AsyncHttpClient.createConnection passes to
 * HttpUtil.createHttpEngine. The three timeouts are in timeUnit, seconds by default, and the
 * numeric fields start at -1.
 */
package com.tencent.bible.net.http;

import java.util.concurrent.TimeUnit;

/**
 * 请求设置项
 */
public final class RequestConfig
{
    public String tag;
    public boolean useCache = false;

    /** 连接超时时间 */
    public long connectTimeout = -1L;
    /** 读超时时间 */
    public long readTimeout = -1L;
    /** 写超时时间 */
    public long writeTimeout = -1L;
    /** 时间单位，默认为{@link java.util.concurrent.TimeUnit#SECONDS} */
    public TimeUnit timeUnit = TimeUnit.SECONDS;

    /** 最大重试次数 */
    public int maxRetries = -1;
    public int retryInterval = -1;

    /** 是否自动重定向 */
    public boolean followRedirects = true;
    public boolean keepAlive = false;
    /** 是否压缩请求体 */
    public boolean gzipRequest = false;
}
