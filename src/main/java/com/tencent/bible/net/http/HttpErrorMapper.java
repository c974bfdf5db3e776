/*
 * Flattens HttpResult failures and thrown exceptions into integer error codes. toErrorCode
 * switches on the failure kind, sending HTTP status payloads through mapHttpCode and exception
 * payloads through errorCodeOf; kinds it does not list return Integer.MIN_VALUE.
 */
package com.tencent.bible.net.http;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public class HttpErrorMapper
{
    public static int toErrorCode(HttpResult.ResultError error)
    {
        int code = Integer.MIN_VALUE;

        switch (error.code) {
            case 2:
                code = 30004;
                break;
            case 3:
                // Kind 3 needs an Integer payload, or the cast and unboxing throw; -10900 is
                // returned unmapped.
                code = (Integer) error.payload;

                if (code != -10900) {
                    code = mapHttpCode(code);
                }

                break;
            case 4:
                code = errorCodeOf((Throwable) error.payload);
                break;
            case 5:
                code = 30003;

                break;
            case 6:
                code = 1;

                break;
            case 7:
                code = 2;
                break;
            case 8:
                code = 30005;

                break;
        }
        return code;
    }

    /**
     * Moves codes above -30000 into a negative band, for example 404 becomes -30404; codes at or
     * below -30000 come back unchanged, so mapping twice has no further effect.
     */
    public static int mapHttpCode(int code)
    {
        if (code > -30000) {
            code = -30000 - code;
        }
        return code;
    }

    /**
     * The first matching instanceof wins, so subclasses must stay ahead of their parents:
     * ConnectException and NoRouteToHostException before SocketException, and each listed
     * IOException subtype before the IOException catch-all.
     */
    public static int errorCodeOf(Throwable error)
    {
        // Default for null and for any Exception or other Throwable not matched below.
        int code = 30023;

        if (error instanceof SSLPeerUnverifiedException) {
            code = 30012;
        }
        else if (error instanceof UnknownHostException) {
            code = 30014;
        }
        else if (error instanceof IllegalStateException) {
            code = 30017;
        }
        else if (error instanceof ConnectException) {
            code = 30025;
        }
        else if (error instanceof NoRouteToHostException) {
            code = 30026;
        }
        else if (error instanceof HttpRetryException) {
            code = 30027;
        }
        else if (error instanceof SSLProtocolException) {
            code = 30029;
        }
        else if (error instanceof CertPathValidatorException) {
            code = 30028;
        }
        else if (error instanceof SocketException) {
            code = 30018;
        }
        else if (error instanceof SocketTimeoutException) {
            code = 30019;
        }
        else if (error instanceof FileNotFoundException) {
            code = 30020;
        }
        else if (error instanceof IOException) {
            code = 30022;
        }
        else if (error instanceof Exception) {
        }
        else if (error instanceof OutOfMemoryError) {
            code = 30024;
        }
        return code;
    }
}
