// Stand-in for the Tencent COS (cloud object storage) SDK COSClient: the client for one app's storage; "uploads" a
// signed file by copying it into its own storage folder (files/cos/<appId>/<bucket>/<path>) and answers its file URL.
package com.tencent.cos;

import android.content.Context;
import android.net.Uri;

import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class COSClient {
    private final File root;

    public COSClient(Context context, String appId, COSClientConfig config, String persistenceId) {
        root = new File(new File(context.getFilesDir(), "cos"), appId);
    }

    /** Uploads synchronously; a request without a sign (none was got for its path) is refused, as the service does. */
    public PutObjectResult putObject(PutObjectRequest request) {
        PutObjectResult result = new PutObjectResult();
        if (request.getSign() == null || request.getSign().isEmpty()) {
            result.code = -96;
            result.msg = "no sign: " + request.getCosPath();
            return result;
        }
        File target = new File(new File(root, String.valueOf(request.getBucket())), request.getCosPath());
        try {
            target.getParentFile().mkdirs();
            Files.copy(new File(request.getSrcPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            result.code = -1;
            result.msg = String.valueOf(e.getMessage());
            return result;
        }
        result.access_url = Uri.fromFile(target).toString();
        return result;
    }
}
