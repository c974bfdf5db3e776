/*
 * Generic list response holding an error code, message and item list, whose getters never return
 * null: the message falls back to an empty string and the list to an empty one.
 */
package com.tencent.common.httpprotocol;

import android.support.annotation.NonNull;

import com.tencent.qt.base.common.StringUtils;
import com.tencent.wegame.common.miscellaneous.NonProguard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List的通用返回值
 */
public class ListResult<T> implements NonProguard {
    private int code;
    private String msg;
    private List<T> list;

    @NonNull
    public List<T> getData() {
        return getDataList();
    }

    public int getErrorCode() {
        return code;
    }

    @NonNull
    public String getErrorMsg() {
        return StringUtils.nullToEmpty(msg);
    }

    @NonNull
    public List<T> getDataList() {
        // Returns a new copy with every null removed, e.g. [a, null, b] gives [a, b]; changing the
        // copy does not touch the stored list.
        List<T> result = new ArrayList<>();
        if (list != null) {
            result.addAll(list);
            result.removeAll(Collections.singleton((T) null));
        }

        return result;
    }

    @Override
    public String toString() {
        return "ListResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }
}
