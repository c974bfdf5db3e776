package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A friend's roles (the chat opened on a friend asks which role to talk to) and the share callback. */
final class H13Scenes {
    private H13Scenes() {
    }

    static void register(Scenes s) {
        s.on("/game/allrolelistv2", r -> { // keyed by the game asked for
            JsonArray roles = s.roles(r.l("friendUserId"), r.s("gameId"), null, 0, 0);
            for (JsonElement e : roles) {
                e.getAsJsonObject().addProperty("userId", r.l("friendUserId"));
            }
            JsonObject out = new JsonObject();
            out.add(r.s("gameId"), roles);
            return out;
        });
    }
}
