package com.tencent.common.ui.titlebar;

public class TitleBarCompat {
}
