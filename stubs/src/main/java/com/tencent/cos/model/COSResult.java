// Stand-in for the Tencent COS SDK COSResult: the answer code (0: success) and message of a request.
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg;
}
