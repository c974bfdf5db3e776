/*
 * Base of fluent request builders that collect cmd, url, parameters and a listener. Each setter
 * returns the builder cast to BuilderType, so chained calls keep the subclass type, and build
 * produces the request.
 */
package com.tencent.gamehelper.netscene.base;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestBuilder<Scene, BuilderType extends RequestBuilder> {

    protected String cmd;

    protected String url;

    protected Map<String, String> headers;

    protected Map<String, Object> params;

    protected Map<Object, Object> extraData;

    /**
     * Defaults to 0, which JsonRequestBuilder treats as not set.
     */
    protected int timeout;

    protected ProtocolRequestListener listener;

    public BuilderType setCmd(String cmd) {
        this.cmd = cmd;
        return (BuilderType) this;
    }

    public BuilderType setUrl(String url) {
        this.url = url;
        return (BuilderType) this;
    }

    public BuilderType putParam(String key, Object value) {
        if (key != null) {
            // A null key is ignored and the map is created on first use. A null value is stored
            // here but later left out of the form body.
            if(params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
        }
        return (BuilderType) this;
    }

    public BuilderType setListener(ProtocolRequestListener listener) {
        this.listener = listener;
        return (BuilderType) this;
    }

    public abstract Scene build();
}
