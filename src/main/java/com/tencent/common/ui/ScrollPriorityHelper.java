package com.tencent.common.ui;

public class ScrollPriorityHelper {
}
