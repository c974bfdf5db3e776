package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Scenes of accounts, games, settings and tools (jobs J04-J53 of helper h1). */
final class H1Scenes {
    private H1Scenes() {
    }

    static void register(Scenes s) {
        s.on("/user/delgameuin", r -> {
            if (!s.extraUins.getOrDefault(r.userId, new HashMap<>()).getOrDefault(r.s("gameId"), new ArrayList<>()).remove(r.s("uin"))) {
                throw new Scenes.Fail(-1, "no such account " + r.s("uin"));
            }
            return new JsonObject();
        });
    }
}
