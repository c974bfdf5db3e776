/*
 * Builds a JsonRequest from a Builder, copying the builder's cmd, url, params and listener into a
 * new scene. build refuses to run when neither a cmd nor a url was set.
 */
package com.tencent.gamehelper.netscene.base;

import android.text.TextUtils;

/**
 * JsonRequest on the app's own host (host URL + cmd), built with its Builder.
 */
public class GameHelperJsonScene extends JsonRequest {

    public static class Builder extends RequestBuilder<GameHelperJsonScene, Builder> {

        @Override
        public GameHelperJsonScene build() {
            // One of the two is enough. For example, a cmd with an empty url passes, while both
            // empty throws IllegalArgumentException.
            if (TextUtils.isEmpty(cmd) && TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("Request url and cmd should not be all empty value.");
            }
            GameHelperJsonScene scene = new GameHelperJsonScene();
            scene.setCmd(cmd);
            scene.setUrl(url);
            // params and listener are passed as they are, even when still unset on the builder.
            scene.setParams(params);
            scene.setProtocolRequestListener(listener);
            return scene;
        }
    }
}
