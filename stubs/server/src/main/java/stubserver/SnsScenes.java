package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.list;
import static stubserver.Scenes.set;
import static stubserver.Scenes.str;
import static stubserver.Scenes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A role's game and SNS friends, its groups, a user's avatars, and the community's pinned infos (data file: "topFeeds"). */
final class SnsScenes {
    private SnsScenes() {
    }

    static void register(Scenes s) {
        s.on("/game/friends", r -> list(friendRoles(s, r, false)));
        s.on("/game/snsfriends", r -> list(friendRoles(s, r, true)));
        // The groups the asking role is a member of.
        s.on("/game/groups", r -> {
            JsonArray out = new JsonArray();
            com.google.gson.JsonPrimitive role = new com.google.gson.JsonPrimitive(r.l("roleId"));
            for (JsonObject g : s.groups.values()) {
                if (arr(g, "memberRoleIds").contains(role)) {
                    out.add(Scenes.roleGroup(g, role));
                }
            }
            return out;
        });
        s.on("/user/avatars", r -> {
            String a = str(s.user(r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId), "avatar");
            JsonArray out = new JsonArray();
            if (!a.isEmpty()) {
                out.add(with(with(new JsonObject(), "smallUrl", a), "originUrl", a));
            }
            return out;
        });
        s.on("/user/addavatar", r -> { // the uploaded picture becomes the user's avatar (the stand-in keeps one)
            s.user(r.userId).addProperty("avatar", r.s("avatar"));
            return new JsonObject();
        });
        // Pinned infos of the game for a scene (and circle): each names a news item, whose title it shows.
        s.on("/moment/gettopinfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(s.data(), "topFeeds")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("gameId").getAsLong() == r.l("gameId") && t.get("scene").getAsInt() == r.i("scene")
                        && (r.i("scene") != 3 || t.get("cleId").getAsLong() == r.l("cleId"))) {
                    for (JsonElement n : arr(s.data().getAsJsonObject("news"), "items")) {
                        JsonObject info = n.getAsJsonObject();
                        if (info.get("iInfoId").getAsLong() == t.get("infoId").getAsLong()) {
                            JsonObject o = with(new JsonObject(), "infoId", info.get("iInfoId").getAsLong());
                            o.addProperty("icon", str(info, "sImageAbbrAddrMiddle"));
                            o.addProperty("title", str(info, "sTitle"));
                            o.addProperty("btn", str(t, "btn"));
                            out.add(o);
                        }
                    }
                }
            }
            return list(out);
        });
    }

    /** The roles, in the asking role's game, of the asking user's friends, as contacts (SNS ones carry the friend's name). */
    private static JsonArray friendRoles(Scenes s, Scenes.Req r, boolean sns) {
        String gameId = r.s("gameId");
        for (JsonElement e : arr(s.data(), "roles")) {
            if (e.getAsJsonObject().get("roleId").getAsLong() == r.l("roleId")) {
                gameId = str(e.getAsJsonObject(), "gameId");
            }
        }
        JsonArray out = new JsonArray();
        for (long f : set(s.friends, r.userId)) {
            JsonObject u = s.users.get(f);
            for (JsonElement e : arr(s.data(), "roles")) {
                JsonObject o = e.getAsJsonObject();
                if (u != null && str(o, "gameId").equals(gameId) && Scenes.owns(u, str(o, "uin"))) {
                    JsonObject c = o.deepCopy();
                    c.addProperty("userId", f);
                    c.addProperty("openid", str(u, "openid"));
                    c.addProperty("nickname", str(u, "nickname"));
                    c.addProperty("avatar", str(u, "avatar"));
                    c.addProperty("online", s.online.contains(f) ? 1 : 0);
                    if (sns) {
                        c.addProperty("snsName", str(u, "nickname"));
                    }
                    out.add(c);
                }
            }
        }
        return out;
    }
}
