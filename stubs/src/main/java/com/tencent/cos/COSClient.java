// Stand-in for the Tencent COS (cloud object storage) SDK COSClient: the client for one bucket; the storage
// service cannot be reached from this stand-in.
package com.tencent.cos;

import android.content.Context;

public class COSClient {
    public COSClient(Context context, String appId, COSClientConfig config, String persistenceId) {
    }
}
