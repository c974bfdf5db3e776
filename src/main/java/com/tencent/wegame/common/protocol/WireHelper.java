/*
 * Turns a protobuf response buffer into a ProtocolResult subclass, using reflection to find the
 * status fields. The bytes are decoded with the shared Wire instance from WireProvider. The public
 * fields carrying ProtoField are then scanned for tag 1, the result code read as an Integer, and
 * tag 2, the error message read as a ByteString or String. Both are copied into a new Result
 * object. The optional ParseCallback runs only when the code is 0, so it sees only successful
 * messages. A missing code, a null parse or any exception gives result -1. Null comes back only
 * when the Result class cannot be instantiated.
 */
package com.tencent.wegame.common.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.tencent.common.log.TLog;
import com.tencent.wegame.common.utils.StringUtils;

import java.lang.reflect.Field;

import okio.ByteString;

public class WireHelper {


    /**
     * Runs only after a response whose tag-1 code is 0, with the decoded message and the
     * already-filled result, so the caller can copy payload fields into the result.
     */
    public interface ParseCallback<M extends Message, Result extends ProtocolResult> {
        public void onParsed(M response, Result result);
    }


    /**
     * Always reads both the result code and the error message.
     */
    public static <M extends Message, Result extends ProtocolResult> Result parseResponse(byte[] buffer, Class<M> clazz, Class<Result> resultClazz, ParseCallback<M, Result> callback) {
        return parseResponseInternal(buffer, clazz, resultClazz, callback, false);
    }

    /**
     * When onlyResponseResult is true, tag 2 is ignored and the scan can stop as soon as tag 1 is
     * seen.
     */
    private static <M extends Message, Result extends ProtocolResult> Result parseResponseInternal(byte[] buffer, Class<M> clazz, Class<Result> resultClazz, ParseCallback<M, Result> callback, boolean onlyResponseResult) {

        Result rsp = null;

        try {

            // Created before parsing so every later failure has an object to mark -1; newInstance
            // needs an accessible no-arg constructor, and if it throws, rsp stays null and null is
            // returned.
            rsp = resultClazz.newInstance();

            M message = (M) WireProvider.getWire().parseFrom(buffer, clazz);
            if (message != null) {
                // getFields returns only public fields, inherited ones included, so tag fields
                // must be public to be found.
                Field[] fields = clazz.getFields();

                boolean find_result_success = false;
                // Pre-set to true when the message is not wanted, so the early break below depends
                // on tag 1 alone.
                boolean find_errmsg_success = onlyResponseResult ? true : false;
                String _errMsg = null;
                Integer _result = null;

                for (int i = 0; i < fields.length; i++) {

                    if (fields[i].getAnnotation(ProtoField.class) == null) {
                        continue;
                    }

                    int tag = fields[i].getAnnotation(ProtoField.class).tag();

                    // A tag-1 field that is present but null or not an Integer still counts as
                    // found, yet leaves _result null, which leads to the -1 branch below.
                    if (tag == 1) {
                        find_result_success = true;
                        if (fields[i].get(message) instanceof Integer) {
                            _result = (Integer) fields[i].get(message);
                            find_result_success = true;
                        }
                    } else if (!onlyResponseResult && tag == 2) {
                        find_errmsg_success = true;
                        if (fields[i].get(message) instanceof ByteString) {
                            _errMsg = StringUtils.fromByteString((ByteString) fields[i].get(message));
                            find_errmsg_success = true;
                        } else if (fields[i].get(message) instanceof String) {
                            _errMsg = (String) fields[i].get(message);
                            find_errmsg_success = true;
                        }
                    }

                    // With fields ordered tag 1, tag 2, tag 3, the loop stops after tag 2 and
                    // never reads tag 3.
                    if (find_result_success && find_errmsg_success) {
                        break;
                    }
                }

                // A missing code is reported as -1, but any error message found is still kept.
                if (_result == null) {

                    rsp.result = -1;
                    rsp.errMsg = _errMsg;

                    TLog.e(clazz.getSimpleName(), "WireHelper.wire().parseFrom failed:result=null");

                    return rsp;

                } else {

                    rsp.result = _result;

                    // A nonzero server code, for example 1003, is kept as is together with its
                    // message, and the callback is skipped.
                    if (rsp.result != 0) {
                        rsp.errMsg = _errMsg;
                        TLog.e(clazz.getSimpleName(), "WireHelper.wire().parseFrom:result=" + rsp.result + " errMsg=" + rsp.errMsg);
                    } else {
                        if (callback != null) {
                            callback.onParsed(message, rsp);
                        }
                    }
                }

                TLog.d(clazz.getSimpleName(), rsp.toString());

            } else {

                TLog.e(clazz.getSimpleName(), "WireHelper.wire().parseFrom failed:rsp=null");

                rsp.result = -1;
            }

        } catch (Exception e) {
            // Any exception, including one thrown by the callback after result was set to 0, turns
            // the result into -1; errMsg keeps whatever was set before.
            TLog.printStackTrace(e);
            if (rsp != null) {
                rsp.result = -1;
            }
        }

        return rsp;
    }
}
