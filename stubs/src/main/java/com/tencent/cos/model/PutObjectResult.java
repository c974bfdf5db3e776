// Stand-in for the Tencent COS SDK PutObjectResult: the answer to an upload, with the uploaded file's URL.
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String access_url;
}
