// Stand-in for the Tencent COS (cloud object storage) SDK COSClient: the client for one bucket; the storage
// service cannot be reached from this stand-in.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;

public class COSClient {
    public COSClient(Context context, String appId, COSClientConfig config, String persistenceId) {
    }

    /** Uploads synchronously; here every upload fails, as no storage service is reachable. */
    public PutObjectResult putObject(PutObjectRequest request) {
        PutObjectResult result = new PutObjectResult();
        result.code = -1;
        result.msg = "storage service unavailable: " + request.getCosPath();
        return result;
    }
}
