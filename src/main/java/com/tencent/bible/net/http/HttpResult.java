/*
 * Carries the outcome of one request: a ResultState, response fields in ResponseData and the URL,
 * which must not be empty. The state starts as failed (status 2); setSucceeded sets 1, and
 * isCanceled also accepts 3 or a CanceledError. Each ResultError subclass fixes its code: status
 * 3, exception 4, message 5, network unavailable 6, canceled 8.
 */
package com.tencent.bible.net.http;

import android.text.TextUtils;

import com.tencent.bible.utils.AssertUtil;

import java.util.Map;

/**
 * 请求结果
 */
public class HttpResult
{
    private final ResultState state = new ResultState();
    private final Marker attachment = new Marker();
    private final ResponseData data = new ResponseData();
    private final String url;

    public HttpResult(final String url)
    {
        AssertUtil.assertTrue(!TextUtils.isEmpty(url));
        this.url = url;
    }

    /**
     * 请求流程状态
     */
    public ResultState getState()
    {
        return this.state;
    }

    /**
     * 响应数据
     */
    public ResponseData getData()
    {
        return this.data;
    }

    public static final class Marker
    {
        Marker()
        {
        }
    }

    public static final class ResultState
    {
        private int status = 2;
        private ResultError error;
        public int httpStatus;

        public final void setSucceeded()
        {
            this.status = 1;
        }

        public boolean isSucceeded()
        {
            return this.status == 1;
        }

        public final void setFailed(final ResultError error)
        {
            this.status = 2;
            this.error = error;
        }

        public boolean isFailed()
        {
            return this.status == 2;
        }

        public ResultError getError()
        {
            // A non-null error is returned only while the state is failed, so a stale error is
            // hidden after setSucceeded.
            return isFailed() ? this.error : null;
        }

        public Throwable getThrowable()
        {
            Throwable ex = null;
            ResultError error = getError();
            // Only an ExceptionError, code 4, yields a throwable; other errors give null.
            if ( ( null != error ) && ( error.code == 4 ) )
            {
                ex = (Throwable) error.payload;
            }
            return ex;
        }

        public final boolean isCanceled()
        {
            // A failure whose error is a CanceledError also counts as cancelled, which is how
            // AsyncHttpClient drops such results without notifying.
            return ( this.status == 3 ) || ( isFailed() && ( this.error instanceof CanceledError ) );
        }
    }

    public static final class ResponseData
    {
        public long endTime;
        public long startTime;
        public String message;
        public String description;
        public Object result;
        public Map<String, String> headers;
        public long contentLength;
        public String mimeType;
        public String charset;
        public int length;

        ResponseData()
        {
        }
    }

    public abstract static class ResultError
    {
        public int code;
        public Object payload;

        public ResultError(final int code, final Object payload)
        {
            this.code = code;
            this.payload = payload;
        }
    }

    public static class CanceledError extends ResultError
    {
        public CanceledError()
        {
            super(8, "canceled");
        }
    }

    public static class StatusError extends ResultError
    {
        public StatusError(final int payload)
        {
            super(3, payload);
        }
    }

    public static class NetworkUnavailableError extends ResultError
    {
        public NetworkUnavailableError()
        {
            super(6, "Network unavailable!");
        }
    }

    public static class ExceptionError extends ResultError
    {
        public ExceptionError(final Throwable payload)
        {
            super(4, payload);
        }
    }

    public static class MessageError extends ResultError
    {
        public MessageError(final String message)
        {
            super(5, message);
        }
    }
}
