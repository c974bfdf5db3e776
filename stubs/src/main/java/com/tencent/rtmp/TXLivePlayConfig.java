// Stand-in for the Tencent LiteAV/RTMP SDK TXLivePlayConfig.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
