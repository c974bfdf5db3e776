package com.tencent.gamehelper.netscene;

/**
 * Scene callback under the name the React Native bridge uses.
 */
public interface INetSceneCallback extends NetEndCallback {
}
