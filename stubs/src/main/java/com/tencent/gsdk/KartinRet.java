// Stand-in for the Tencent GSDK KartinRet: a network-quality answer; 0 stars means nothing was measured.
package com.tencent.gsdk;

public class KartinRet {
    public String tag;
    public int network_star;
    public int jump_direct;
}
