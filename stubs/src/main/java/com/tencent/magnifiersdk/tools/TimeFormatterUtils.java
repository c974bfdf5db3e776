// Stand-in for the Tencent Magnifier SDK TimeFormatterUtils.
package com.tencent.magnifiersdk.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatterUtils {
    public static String getFormatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
