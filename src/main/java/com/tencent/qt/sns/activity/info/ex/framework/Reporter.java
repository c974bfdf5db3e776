/*
 * Static reporting hook; report has an empty body, so calls do nothing.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

public class Reporter
{
    public static void report(String eventName, int position)
    {
    }
}
