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

/**
 * A user's role cards on the homepage's record tab: one card per game the user holds roles in, with its role's season figures
 * and, for a game data "roleCardLinks" gives a page of, its way on.
 */
final class RoleCardScenes {
    private RoleCardScenes() {
    }

    /**
     * A role's season figures as the cards give them ({k, v: {v}}): of the type 1 record (the season overview) of data
     * "roleCards"[roleId], its first mode's name (after the season's, when there is one) with its tier, then the mode's own.
     */
    static JsonArray figures(Scenes s, String roleId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(obj(obj(s.data(), "roleCards"), roleId), "mainRecord")) {
            JsonObject record = e.getAsJsonObject();
            if (str(record, "type").equals("1") && arr(record, "info").size() > 0) {
                JsonObject mode = arr(record, "info").get(0).getAsJsonObject();
                String name = (str(record, "season") + " " + str(mode, "title")).trim();
                out.add(with(with(new JsonObject(), "k", name), "v", with(new JsonObject(), "v", str(mode, "divName"))));
                arr(mode, "pro").forEach(p -> out.add(p.deepCopy()));
            }
        }
        return out;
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
                card.add("gameData", figures(s, role.get("roleId").getAsString()));
                if (obj(s.data(), "roleCardLinks").has(g)) { // the game's page of a user, as a url route (the app adds the owner's userId),
                    // with the card's role as a profile button gives it: its account's CF uuid (the owner's, else the uin) and its id
                    JsonObject jump = with(with(new JsonObject(), "type", 10005), "url", obj(s.data(), "roleCardLinks").get(g));
                    JsonObject owner = s.user(who);
                    JsonObject param = with(new JsonObject(), "uuid", Scenes.owns(owner, str(role, "uin")) && owner.has("uuid") ? str(owner, "uuid") : str(role, "uin"));
                    param.add("roleId", role.get("roleId"));
                    jump.addProperty("param", param.toString());
                    card.addProperty("jumpInfo", jump.toString());
                }
                cards.add(card);
            }
            return with(with(with(new JsonObject(), "gameList", cards), "currPage", 1), "totalPages", 1);
        });
    }
}
