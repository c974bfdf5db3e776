/*
 * Converts between JSON text and objects of a fixed Type using Gson, with a builder supplied by
 * the caller or by defaultBuilder. Each fromJson or toJson call builds a fresh Gson from the held
 * builder, turning on null serialization first. The default builder adds two GsonExclude exclusion
 * strategies, a factory for List types that drops null elements, and adapters for String, numbers
 * and booleans. Those adapters turn JSON null into an empty string, zero or false and accept
 * mismatched token types. Parse failures are logged and yield null instead of throwing.
 */
package com.tencent.common.httpprotocol;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ParseUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通过Gson自动解析返回，可通过定义GsonBuilder控制解析过程
 *
 */
public class JsonConverter<R> {
    @NonNull
    private final Type type;
    @NonNull
    private final GsonBuilder gsonBuilder;

    /**
     * A null builder falls back to defaultBuilder, so the field is never null.
     */
    public JsonConverter(@NonNull Type type, @Nullable GsonBuilder gsonBuilder) {
        this.type = type;
        if (gsonBuilder == null) {
            gsonBuilder = defaultBuilder();
        }
        this.gsonBuilder = gsonBuilder;
    }

    public JsonConverter(@NonNull Type type) {
        this(type, null);
    }

    /**
     * 通过Gson将Json内容解析成对象
     *
     * @param str 消息Json内容
     * @return 解析的返回值
     */
    public R fromJson(String str) {
        Gson gson;

        R result = null;
        JsonReader reader = null;
        try {
            gson = createGson();
            reader = new JsonReader(new StringReader(str));
            // Lenient mode lets Gson accept non-strict JSON such as unquoted names or
            // single-quoted strings.
            reader.setLenient(true);
            result = gson.fromJson(reader, type);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        } finally {
            // The reader is still null when createGson threw before it was built.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    TLog.printStackTrace(e);
                }
            }
        }

        return result;
    }

    public String toJson(R r) {
        String str = null;
        try {
            Gson gson = createGson();
            // On failure the exception is printed and null is returned.
            str = gson.toJson(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    protected Gson createGson() {
        Gson gson;
        // serializeNulls sets the flag on the held builder itself, so a builder passed in by the
        // caller also gets it; fields holding null are written as JSON null instead of being left
        // out.
        gson = gsonBuilder.serializeNulls().create();
        return gson;
    }

    /**
     * 默认的Json解析控制器
     * 主要功能如下：
     * 1、注册List的转换（自动剔除掉List中的无效项）
     * 2、注册String、int等基本类型的转换（使他们在某些情况下默认类型正常转换）
     * 3、使用GsonExclude的字段不进行Json解析
     *
     * @return 默认的Gson
     */
    public static GsonBuilder defaultBuilder() {
        // Each call returns a new builder, so callers may add settings without affecting other
        // converters. The boxed and primitive forms of each type share one adapter class, so an
        // int field and an Integer field read the same way.
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new FieldExclusionStrategy(true))
                .addDeserializationExclusionStrategy(new FieldExclusionStrategy(false))
                .registerTypeAdapterFactory(ListAdapter2.factory)
                .registerTypeAdapter(String.class, new StringAdapter())
                .registerTypeAdapter(int.class, new IntegerAdapter())
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(long.class, new LongAdapter())
                .registerTypeAdapter(Long.class, new LongAdapter())
                .registerTypeAdapter(float.class, new FloatAdapter())
                .registerTypeAdapter(Float.class, new FloatAdapter())
                .registerTypeAdapter(double.class, new DoubleAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(boolean.class, new BooleanAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanAdapter())
                ;
    }

    // 对List的解析进行特殊改造
    // 主要通过List在解析的过程中剔除掉null项
    public static final class ListAdapter2<E> extends TypeAdapter<List<E>> {
        /**
         * Only handles types whose raw class is exactly List and that carry a type argument; for
         * ArrayList, raw List or anything else it returns null so Gson uses its other adapters.
         * The element adapter comes from the same Gson, so registered adapters such as
         * IntegerAdapter apply to the elements.
         */
        public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
                Type type = typeToken.getType();
                if (typeToken.getRawType() != List.class || !(type instanceof ParameterizedType))
                    return null;

                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
                return new ListAdapter2(gson, (TypeAdapter<Object>) elementTypeAdapter);
            }
        };

        private final Gson gson;
        private final TypeAdapter<E> elementAdapter;

        public ListAdapter2(Gson context, TypeAdapter<E> elementAdapter) {
            this.gson = context;
            this.elementAdapter = elementAdapter;
        }

        // 从Json中读取List
        @Override
        public List<E> read(JsonReader in) throws IOException {
            // A JSON null becomes an empty list, never null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return new ArrayList<>();
            }

            List<E> list = new ArrayList<>();
            in.beginArray();
            while (in.hasNext()) {
                E element = elementAdapter.read(in);
                list.add(element);
            }
            in.endArray();

            // 剔除null项
            list.removeAll(Collections.singleton((E) null));
            return list;
        }

        // 写Json
        @Override
        public void write(JsonWriter out, List<E> list)
                throws IOException {
            // A null list is written as JSON null.
            if (list == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : list) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }
    }

    /**
     * 适用于字符类型转换
     */
    public static final class StringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader in) throws IOException {
            return readString(in);
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            writeString(out, value);
        }

        public void writeString(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        /**
         * JSON null reads as an empty string, a boolean becomes "true" or "false", and numbers
         * come back as their text via nextString. An object or array token makes nextString throw,
         * which fromJson turns into a null result.
         */
        public String readString(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.nextNull();
                return "";
            }

            String str;
            if (peek == JsonToken.BOOLEAN) {
                str = Boolean.toString(in.nextBoolean());
            } else {
                str = in.nextString();
            }

            return str;
        }
    }

    /**
     * 适用于int类型转换
     */
    public static final class IntegerAdapter extends TypeAdapter<Integer> {
        @Override
        public Integer read(JsonReader in) throws IOException {
            return readInteger(in);
        }

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            writeInteger(out, value);
        }

        public void writeInteger(JsonWriter out, Integer value) throws IOException {
            out.value(value);
        }

        /**
         * JSON null reads as 0 and a boolean as 1 or 0. Any other token is read as text, so both
         * 12 and "12" reach ParseUtils.parseInt as the string "12", with 0 as the fallback value
         * passed in.
         */
        public Integer readInteger(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.nextNull();
                return 0;
            }

            Integer value;
            if (peek == JsonToken.BOOLEAN) {
                value = in.nextBoolean() ? 1 : 0;
            } else {
                value = ParseUtils.parseInt(in.nextString(), 0);
            }

            return value;
        }
    }

    /**
     * 适用于long类型转换
     */
    public static final class LongAdapter extends TypeAdapter<Long> {
        @Override
        public Long read(JsonReader in) throws IOException {
            return readLong(in);
        }

        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            writeLong(out, value);
        }

        public void writeLong(JsonWriter out, Long value) throws IOException {
            out.value(value);
        }

        /**
         * Same rules as readInteger: null gives 0L, true gives 1L, false gives 0L, and other
         * tokens are read as text and passed to ParseUtils.parseLong with fallback 0.
         */
        public Long readLong(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.nextNull();
                return 0L;
            }

            Long value;
            if (peek == JsonToken.BOOLEAN) {
                value = in.nextBoolean() ? 1L : 0L;
            } else {
                value = ParseUtils.parseLong(in.nextString(), 0);
            }

            return value;
        }
    }

    /**
     * 适用于float类型转换
     */
    public static final class FloatAdapter extends TypeAdapter<Float> {
        @Override
        public Float read(JsonReader in) throws IOException {
            return readFloat(in);
        }

        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            writeFloat(out, value);
        }

        public void writeFloat(JsonWriter out, Float value) throws IOException {
            out.value(value);
        }

        /**
         * Null gives 0F and a boolean 1F or 0F; other tokens go as text to ParseUtils.parseFloat
         * with fallback 0.
         */
        public Float readFloat(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.nextNull();
                return 0F;
            }

            Float value;
            if (peek == JsonToken.BOOLEAN) {
                value = in.nextBoolean() ? 1F : 0F;
            } else {
                value = ParseUtils.parseFloat(in.nextString(), 0);
            }

            return value;
        }
    }

    /**
     * 适用于double类型转换
     */
    public static final class DoubleAdapter extends TypeAdapter<Double> {
        @Override
        public Double read(JsonReader in) throws IOException {
            return readDouble(in);
        }

        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            writeDouble(out, value);
        }

        public void writeDouble(JsonWriter out, Double value) throws IOException {
            out.value(value);
        }

        /**
         * Null gives 0D and a boolean 1D or 0D; other tokens go as text to ParseUtils.parseDouble
         * with fallback 0.
         */
        public Double readDouble(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.nextNull();
                return 0D;
            }

            Double value;
            if (peek == JsonToken.BOOLEAN) {
                value = in.nextBoolean() ? 1D : 0D;
            } else {
                value = ParseUtils.parseDouble(in.nextString(), 0);
            }

            return value;
        }
    }

    /**
     * 适用于boolean类型转换
     */
    public static final class BooleanAdapter extends TypeAdapter<Boolean> {
        @Override
        public Boolean read(JsonReader in) throws IOException {
            return readBoolean(in);
        }

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            writeBoolean(out, value);
        }

        public void writeBoolean(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }

        /**
         * JSON null reads as false and a real boolean is taken as is; any other token is read as
         * text and passed to ParseUtils.parseBoolean with false as the fallback.
         */
        public Boolean readBoolean(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.nextNull();
                return false;
            }

            Boolean value;
            if (peek == JsonToken.BOOLEAN) {
                value = in.nextBoolean();
            } else {
                value = ParseUtils.parseBoolean(in.nextString(), false);
            }

            return value;
        }
    }
}
