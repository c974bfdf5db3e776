package com.tencent.gamehelper.model;

/**
 * A local picture to upload, where it goes and the signature the upload uses.
 */
public class UploadFile {
    public int index;
    public String filePath;
    public String destPath;
    public int width;
    public int height;
    public String bucket;
    public String sign;
    public int expired;
    public String resourceUrl;
}
