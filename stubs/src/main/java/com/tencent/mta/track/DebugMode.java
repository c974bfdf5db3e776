// Stand-in for the Tencent MTA track SDK DebugMode.
package com.tencent.mta.track;

public enum DebugMode {
    DEBUG_OFF
}
