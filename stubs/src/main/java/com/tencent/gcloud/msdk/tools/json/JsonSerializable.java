// Stand-in for the Tencent GCloud MSDK JsonSerializable: public fields to and from JSON.
package com.tencent.gcloud.msdk.tools.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class JsonSerializable {
    protected JsonSerializable() {
    }

    protected JsonSerializable(String json) throws JSONException {
        this(new JSONObject(json));
    }

    protected JsonSerializable(JSONObject json) throws JSONException {
        for (Field f : getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName())) {
                continue;
            }
            try {
                Class<?> t = f.getType();
                if (t == int.class) {
                    f.setInt(this, json.getInt(f.getName()));
                } else if (t == long.class) {
                    f.setLong(this, json.getLong(f.getName()));
                } else if (t == boolean.class) {
                    f.setBoolean(this, json.getBoolean(f.getName()));
                } else if (t == String.class) {
                    f.set(this, json.getString(f.getName()));
                }
            } catch (IllegalAccessException e) {
                throw new JSONException(e.toString());
            }
        }
    }

    public String toJSONString() throws JSONException {
        JSONObject json = new JSONObject();
        for (Field f : getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                try {
                    json.put(f.getName(), f.get(this));
                } catch (IllegalAccessException e) {
                    throw new JSONException(e.toString());
                }
            }
        }
        return json.toString();
    }

    @Override
    public String toString() {
        try {
            return toJSONString();
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
