package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.obj;
import static stubserver.Scenes.str;
import static stubserver.Scenes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/** A user's role cards on the homepage's record tab: one card per game the user holds roles in. */
final class RoleCardScenes {
    private RoleCardScenes() {
    }

    static void register(Scenes s) {
        s.on("/game/newrolecard", r -> {
            long who = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            Set<String> gameIds = new LinkedHashSet<>();
            arr(s.data(), "roles").forEach(e -> gameIds.add(str(e.getAsJsonObject(), "gameId")));
            JsonArray cards = new JsonArray();
            for (String g : gameIds) {
                JsonArray roles = s.roles(who, g, null, 0, 0);
                if (roles.size() == 0) {
                    continue;
                }
                JsonObject role = roles.get(0).getAsJsonObject(), card = new JsonObject();
                for (JsonElement e : arr(obj(s.data(), "gameSetting"), "games")) {
                    if (str(e.getAsJsonObject(), "id").equals(g)) {
                        card.add("name", e.getAsJsonObject().get("name"));
                    }
                }
                for (String k : new String[]{"gameId", "roleId", "roleName", "roleIcon"}) {
                    card.add(k, role.get(k));
                }
                JsonArray text = new JsonArray();
                text.add(role.get("areaName"));
                text.add(role.get("serverName"));
                card.add("roleText", text);
                card.addProperty("roleCount", roles.size());
                cards.add(card);
            }
            return with(with(with(new JsonObject(), "gameList", cards), "currPage", 1), "totalPages", 1);
        });
    }
}
