package com.tencent.common.httpprotocol;

import java.lang.reflect.Type;

/**
 * A JSON request whose callers hand it a {@link com.tencent.dslist.CallbackHandler}, so results
 * arrive on the main thread.
 */
public class HttpLoader<R> extends JsonRequest<R> {

    public HttpLoader(Type type, String tag) {
        super(type, tag);
    }
}
