/*
 * Describes one image to compress: source and output paths, position, GIF flag and size.
 */
package com.tencent.gamehelper.model;

public class CompressImg
{
    // 压缩的图片信息
    public String srcPath;
    public String outPath;
    public int position;
    public boolean isGif;
    public int width;
    public int height;
}
