package com.tencent.common.util;

/**
 * Other name of {@link com.tencent.common.util.thread.MainThreadHandler}.
 */
public class MainThreadHandler extends com.tencent.common.util.thread.MainThreadHandler {
}
