/*
 * Holds the result of one request: its payload, return code, message, headers and whether it came
 * from the network. It can be written to and read back from an Android Parcel.
 */
package com.tencent.gamehelper.netscene.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * 网络请求返回Entry.
 */
public class ProtocolResponse implements Parcelable {

    private Object data;        //Response 返回数据
    /**
     * Starts at Integer.MIN_VALUE so that a response whose code was never set is not a success;
     * only 0 counts as success.
     */
    private int returnCode = Integer.MIN_VALUE;
    private String message;     //Response 信息
    /**
     * True after the no-argument constructor; the JSON parsers in this package create responses
     * with false.
     */
    private boolean fromNetwork = true;
    private Map<String, String> headers;        //Response 返回头部信息

    public ProtocolResponse() {

    }

    public ProtocolResponse(boolean fromNetwork) {
        this.fromNetwork = fromNetwork;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFromNetwork() {
        return fromNetwork;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public boolean isSuccess() {
        return returnCode == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: network flag, a data tag (2 Parcelable, 1
        // Serializable, 0 none), the data, return code, message, headers.
        dest.writeInt(isFromNetwork() ? 1 : 0);
        // Parcelable is tested first, so data that is both is written as Parcelable. Data that is
        // neither is dropped, and only tag 0 is written.
        if (data instanceof Parcelable) {
            dest.writeInt(2);
            dest.writeParcelable((Parcelable) data, 0);
        } else if (data instanceof Serializable) {
            dest.writeInt(1);
            dest.writeSerializable((Serializable) data);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(returnCode);
        dest.writeString(message);
        dest.writeMap(headers);
    }

    public static final Parcelable.Creator<ProtocolResponse> CREATOR = new Parcelable.Creator<ProtocolResponse>() {

        @Override
        public ProtocolResponse createFromParcel(Parcel source) {
            boolean isFromNetwork = false;
            if (source.readInt() == 1) {
                isFromNetwork = true;
            }
            ProtocolResponse response = new ProtocolResponse(isFromNetwork);
            switch (source.readInt()) {
                case 0:
                    // no data was written
                    break;
                case 2:
                    response.setData(source.readParcelable(getClass().getClassLoader()));
                    break;
                // Any tag other than 0 and 2 is read as Serializable, matching the 1 written for
                // that case.
                default:
                    response.setData(source.readSerializable());
                    break;
            }
            response.setReturnCode(source.readInt());
            response.setMessage(source.readString());
            // Headers come back as the HashMap from readHashMap, loaded with the creator's class
            // loader.
            response.setHeaders(source.readHashMap(getClass().getClassLoader()));
            return response;
        }

        @Override
        public ProtocolResponse[] newArray(int size) {
            return new ProtocolResponse[size];
        }
    };
}
