// Stand-in for the Tencent COS (cloud object storage) SDK COSEndPoint: the storage regions.
package com.tencent.cos.common;

public enum COSEndPoint {
    COS_GZ
}
