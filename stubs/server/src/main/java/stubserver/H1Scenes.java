package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Scenes of accounts, games, settings and tools (jobs J04-J53 of helper h1). */
final class H1Scenes {
    private H1Scenes() {
    }

    static void register(Scenes s) {
        Map<String, Boolean> optPush = new HashMap<>();
        // maintenance alerts: the push switch of a user's game, and the servers their roles live on with their status
        s.on("/user/optpush", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("optPush", optPush.getOrDefault(r.userId + "/" + r.s("gameId"), false));
            d.addProperty("showStatus", 1);
            JsonArray servers = new JsonArray();
            for (JsonElement role : s.roles(r.userId, r.s("gameId"), null, 0, 0)) {
                JsonObject o = role.getAsJsonObject();
                for (JsonElement a : Scenes.arr(s.data().getAsJsonObject("servers"), r.s("gameId"))) {
                    for (JsonElement v : Scenes.arr(a.getAsJsonObject(), "servers")) {
                        JsonObject sv = v.getAsJsonObject().deepCopy();
                        if (Scenes.str(a.getAsJsonObject(), "areaId").equals(Scenes.str(o, "areaId"))
                                && Scenes.str(sv, "serverId").equals(Scenes.str(o, "serverId"))) {
                            sv.add("areaId", a.getAsJsonObject().get("areaId"));
                            sv.add("areaName", a.getAsJsonObject().get("areaName"));
                            servers.add(sv);
                        }
                    }
                }
            }
            d.add("servers", servers);
            return d;
        });
        s.on("/user/updateoptpushstate", r -> {
            optPush.put(r.userId + "/" + r.s("gameId"), "on".equals(r.s("optPush")));
            return new JsonObject();
        });
        // phone binding: the stand-in's text message carries the number's last six digits as the code
        Map<Long, String> sentTo = new HashMap<>();
        s.on("/user/telsendmessage", r -> {
            if (!r.s("telNum").matches("1[0-9]{10}")) {
                throw new Scenes.Fail(-30300, "invalid phone number");
            }
            sentTo.put(r.userId, r.s("telNum"));
            return new JsonObject();
        });
        Scenes.Handler bind = r -> {
            String tel = r.s("telNum");
            if (!tel.equals(sentTo.get(r.userId)) || !r.s("message").equals(tel.substring(tel.length() - 6))) {
                throw new Scenes.Fail(-30301, "wrong verification code");
            }
            sentTo.remove(r.userId);
            s.user(r.userId).addProperty("telNum", tel);
            return new JsonObject();
        };
        s.on("/user/telbind", bind);
        s.on("/user/telexchange", bind);
        s.on("/user/telunbind", r -> {
            s.user(r.userId).remove("telNum");
            return new JsonObject();
        });
        // a report names an existing user and one of the game setting's reasons (numbered from 1)
        s.on("/report/report", r -> {
            s.user(r.l("reportUserId"));
            if (r.i("reason") < 1 || r.i("reason") > Scenes.arr(s.data().getAsJsonObject("gameSetting"), "reportReason").size()) {
                throw new Scenes.Fail(-1, "no such reason " + r.s("reason"));
            }
            return new JsonObject();
        });
        s.on("/user/delgameuin", r -> {
            if (!s.extraUins.getOrDefault(r.userId, new HashMap<>()).getOrDefault(r.s("gameId"), new ArrayList<>()).remove(r.s("uin"))) {
                throw new Scenes.Fail(-1, "no such account " + r.s("uin"));
            }
            return new JsonObject();
        });
    }
}
