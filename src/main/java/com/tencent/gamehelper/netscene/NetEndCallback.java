package com.tencent.gamehelper.netscene;

/**
 * The scene callback under the name most screens use; onNetEnd as in NetSceneCallback.
 */
public interface NetEndCallback extends NetSceneCallback {
}
