package com.tencent.common.httpprotocol;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * 通用的Protocol（返回的Json是一个指定的类型T）
 * 通过Gson自动解析返回，可通过自定义GsonBuilder控制解析过程
 * <p>
 * 示例：
 * 假设返回的Json
 * {
 * 　 "code": 0,
 * 　 "msg":　"OK",
 * 　 "data": { .... }
 * }
 * 接口返回类为
 * protected static class Result {
 * 　　int code;
 * 　　String msg;
 * private User data;
 * }
 * code 是协议错误码，msg 是错误说明，data 为实际数据
 */
public class JsonRequest<R> extends ProtocolRequest<RequestParams, R> {
    @NonNull
    protected final Type type;
    @Nullable
    protected final GsonBuilder gsonBuilder;

    public JsonRequest(@NonNull Type type, @Nullable GsonBuilder gsonBuilder, @Nullable String TAG) {
        super(TAG);
        this.type = type;
        this.gsonBuilder = gsonBuilder;
    }

    public JsonRequest(@NonNull Type type, @Nullable String TAG) {
        this(type, null, TAG);
    }

    /**
     * 通过Gson将Json内容解析成对象
     *
     * @param appendStr 消息Json内容
     * @return 解析的返回值
     */
    @Override
    protected R parseBody(RequestParams res, String appendStr, boolean fromCache) {
        // A new converter is built for each call, and a null gsonBuilder means
        // JsonConverter.defaultBuilder() is used. A parse failure comes back as null, which send
        // reports as an error.
        JsonConverter<R> convertor = new JsonConverter<>(type, gsonBuilder);
        return convertor.fromJson(appendStr);
    }
}
