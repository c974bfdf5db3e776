package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Scenes of accounts, games, settings and tools (phone binding, game accounts). */
final class AccountScenes {
    private AccountScenes() {
    }

    static void register(Scenes s) {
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
        s.on("/user/delgameuin", r -> {
            if (!s.extraUins.getOrDefault(r.userId, new HashMap<>()).getOrDefault(r.s("gameId"), new ArrayList<>()).remove(r.s("uin"))) {
                throw new Scenes.Fail(-1, "no such account " + r.s("uin"));
            }
            return new JsonObject();
        });
    }
}
