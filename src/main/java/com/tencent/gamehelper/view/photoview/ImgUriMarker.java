package com.tencent.gamehelper.view.photoview;

// 标记接口
public interface ImgUriMarker {
}
