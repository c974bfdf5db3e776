package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A friend's roles (the chat opened on a friend asks which role to talk to) and the share callback. */
final class FriendRoleScenes {
    private FriendRoleScenes() {
    }

    static void register(Scenes s) {
        s.on("/game/allrolelistv2", r -> { // keyed by the game asked for, else by each game the user has roles in
            JsonObject out = new JsonObject();
            for (JsonElement g : Scenes.arr(s.data(), "roles")) {
                String game = r.s("gameId").isEmpty() ? Scenes.str(g.getAsJsonObject(), "gameId") : r.s("gameId");
                JsonArray roles = out.has(game) ? null : s.roles(r.l("friendUserId"), game, null, 0, 0);
                if (roles != null && r.l("friendUserId") != r.userId) { // a "*" role is the asking account's, not the friend's
                    roles = Scenes.without(roles, s.data(), "*");
                }
                if (roles != null && (roles.size() > 0 || !r.s("gameId").isEmpty())) {
                    roles.forEach(e -> e.getAsJsonObject().addProperty("userId", r.l("friendUserId")));
                    out.add(game, roles);
                }
            }
            return out;
        });
        java.util.Map<Long, Integer> shares = new java.util.HashMap<>();
        s.on("/user/sharecallback", r -> { // a completed share is counted; the notice of the data file's "shareNotice" tells the count
            JsonObject notice = Scenes.obj(s.data(), "shareNotice").deepCopy();
            JsonObject content = notice.getAsJsonObject("content");
            content.addProperty("text", String.format(Scenes.str(content, "text"), shares.merge(r.userId, 1, Integer::sum)));
            return notice;
        });
    }
}
