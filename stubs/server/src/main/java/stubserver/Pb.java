package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;
import com.squareup.wire.Wire;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryMatchDetailInfoReq;
import com.tencent.protocol.cfm_game_proxy_protos.QueryUserHistoryMatchDetailInfoRsp;
import com.tencent.wegame.game_data.pb.GetPlayerBattleListReq;
import com.tencent.wegame.game_data.pb.GetPlayerBattleListRsp;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * The protobuf envelopes: biz_req (JSON {cs_head, req_body=base64(pb)} -> {cs_head{result}, rsp_body})
 * and /app/zhtransmit (zhReq=base64 of the same JSON, reply data.zhRsp). Handlers are keyed by
 * "cmd/subcmd"; the replies are read from the data file and encoded with the app's Wire classes.
 */
final class Pb {

    interface Handler {
        Message handle(byte[] reqBody) throws Exception;
    }

    static final Wire WIRE = new Wire();
    private final Map<String, Handler> handlers = new HashMap<>();
    final Scenes scenes;

    Pb(Scenes scenes) {
        this.scenes = scenes;
        // CMD_PUBG_BATTLE_PROXY / SUBCMD_GET_PALYER_BATTLE_LIST: data "pubgBattles"[role_id]
        on(0x6003, 0x08, fromData(GetPlayerBattleListReq.class, GetPlayerBattleListRsp.class, "pubgBattles", "role_id"));
        // CMD_CFM_GAME_PROXY_SVR / SUBCMD_QUERY_USER_HISTORY_MATCH_DETAIL_INFO: data "cfmBattles"[uuid]
        on(13687, 1, fromData(QueryUserHistoryMatchDetailInfoReq.class, QueryUserHistoryMatchDetailInfoRsp.class, "cfmBattles", "uuid"));
        HomePageScenes.register(this);
        GameDataScenes.registerPb(this, scenes);
        PubgScenes.registerPb(this, scenes);
        AssistantScenes.registerPb(this, scenes);
        CfPcCardScenes.registerPb(this, scenes);
        CfPcSummaryScenes.registerPb(this, scenes);
        CfWebProfileScenes.registerPb(this, scenes);
    }

    void on(int cmd, int subcmd, Handler h) {
        handlers.put(cmd + "/" + subcmd, h);
    }

    /**
     * A handler that decodes the request, takes its field keyField as the key into the data file's
     * object dataKey (entry "*" when the key has none) and encodes that entry, with result 0, as rsp.
     */
    <Q extends Message, R extends Message> Handler fromData(Class<Q> req, Class<R> rsp, String dataKey, String keyField) {
        return body -> {
            Q q = WIRE.parseFrom(body, req);
            Object k = req.getField(keyField).get(q);
            String key = k instanceof ByteString ? ((ByteString) k).utf8() : String.valueOf(k);
            JsonObject all = Scenes.obj(scenes.data(), dataKey);
            JsonElement entry = Scenes.keyedOrAny(all, key);
            JsonObject out = (entry == null ? new JsonObject() : entry.getAsJsonObject()).deepCopy();
            out.addProperty("result", 0);
            return toWire(rsp, out);
        };
    }

    /** Handles one envelope {cs_head, req_body}; returns {cs_head{cmd, subcmd, seq, result}, rsp_body}. */
    JsonObject handle(String envelope) {
        JsonObject in = JsonParser.parseString(envelope).getAsJsonObject();
        JsonObject head = in.getAsJsonObject("cs_head");
        JsonObject outHead = new JsonObject();
        for (String k : new String[]{"cmd", "subcmd", "seq"}) {
            if (head.has(k)) {
                outHead.add(k, head.get(k));
            }
        }
        JsonObject out = new JsonObject();
        String body = "";
        int result = 0;
        long user = head.has("user_id") ? parse(head.get("user_id").getAsString()) : 0;
        String token = head.has("auth_token") ? head.get("auth_token").getAsString() : "";
        Handler h = handlers.get(head.get("cmd").getAsInt() + "/" + head.get("subcmd").getAsInt());
        if (user != 0 && !token.isEmpty() && !scenes.validToken(user, token)) {
            result = 5001;
        } else if (h == null) {
            result = 404;
        } else {
            try {
                byte[] req = Base64.getMimeDecoder().decode(in.has("req_body") ? in.get("req_body").getAsString() : "");
                body = Base64.getEncoder().encodeToString(h.handle(req).toByteArray());
            } catch (Exception e) {
                result = 500;
            }
        }
        if (result != 0) {
            System.err.println("[stubserver] pb " + head.get("cmd") + "/" + head.get("subcmd") + " -> " + result);
        }
        outHead.addProperty("result", result);
        out.add("cs_head", outHead);
        out.addProperty("rsp_body", body);
        return out;
    }

    /** The /app/zhtransmit scene: data {zhRsp: base64(handle(base64-decoded zhReq))}. */
    JsonElement zhTransmit(Scenes.Req r) {
        String env = new String(Base64.getMimeDecoder().decode(r.s("zhReq")), StandardCharsets.UTF_8);
        String rsp = handle(env).toString();
        return Scenes.with(new JsonObject(), "zhRsp", Base64.getEncoder().encodeToString(rsp.getBytes(StandardCharsets.UTF_8)));
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Builds a Wire message of class type from JSON whose keys are the message's field names. */
    @SuppressWarnings("unchecked")
    static <M extends Message> M toWire(Class<M> type, JsonObject json) throws Exception {
        Class<?> builderType = Class.forName(type.getName() + "$Builder");
        Object builder = builderType.getConstructor().newInstance();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            Field f = type.getField(e.getKey());
            if (f.getAnnotation(ProtoField.class) != null && !e.getValue().isJsonNull()) {
                builderType.getField(e.getKey()).set(builder, value(f.getGenericType(), e.getValue()));
            }
        }
        return (M) builderType.getMethod("build").invoke(builder);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Type t, JsonElement v) throws Exception {
        if (t instanceof ParameterizedType) {
            Type item = ((ParameterizedType) t).getActualTypeArguments()[0];
            List<Object> list = new ArrayList<>();
            for (JsonElement e : v.getAsJsonArray()) {
                list.add(value(item, e));
            }
            return list;
        }
        Class<?> c = (Class<?>) t;
        if (Message.class.isAssignableFrom(c)) {
            return toWire((Class<? extends Message>) c, v.getAsJsonObject());
        } else if (ProtoEnum.class.isAssignableFrom(c)) {
            return v.getAsJsonPrimitive().isNumber() ? Message.enumFromInt((Class) c, v.getAsInt()) : Enum.valueOf((Class) c, v.getAsString());
        } else if (c == ByteString.class) {
            return ByteString.encodeUtf8(v.getAsString());
        } else if (c == Integer.class) {
            return v.getAsInt();
        } else if (c == Long.class) {
            return v.getAsLong();
        } else if (c == Boolean.class) {
            return v.getAsBoolean();
        } else if (c == Double.class) {
            return v.getAsDouble();
        } else if (c == Float.class) {
            return v.getAsFloat();
        }
        return v.getAsString();
    }
}
