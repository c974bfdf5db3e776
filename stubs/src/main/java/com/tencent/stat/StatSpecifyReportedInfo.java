// Stand-in for the Tencent MTA statistics SDK StatSpecifyReportedInfo: report settings for one app key.
package com.tencent.stat;

public class StatSpecifyReportedInfo {
    private String appKey;

    public String getAppKey() {
        return appKey;
    }
}
