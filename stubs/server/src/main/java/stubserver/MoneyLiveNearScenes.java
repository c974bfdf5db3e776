package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.str;
import static stubserver.Scenes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Red packets of the data file's "moneyPackets": grabbing splits what is left among the rest, the detail and receivers follow;
 * a role's grabbed currency is moved into the game up to "moneyExchange".maxExchange at a time.
 * Live groups of "liveGroups" (by group id). Nearby team-up: players with a role of their own in the game are recommended
 * in turn, leaving out those the asker has already invited; an accepted invitation makes a room (the inviter owns it)
 * that its members enter. Live gifts of "liveGifts" are paid from the user's balance
 * (its "balance" to start with) and ranked per group by what each fan gave.
 */
final class MoneyLiveNearScenes {
    private final Scenes s;
    /** moneyId -> the grabs so far, as the receiver list shows them */
    private final Map<String, List<JsonObject>> grabs = new HashMap<>();

    /** "inviter>invitee" -> pending invitation {invitationId, roleId}; team-up rooms by group id */
    private final Map<String, JsonObject> invitations = new HashMap<>();
    private final Map<Long, JsonObject> rooms = new HashMap<>();
    /** userId -> the users they invited to team up */
    private final Map<Long, java.util.Set<Long>> invited = new HashMap<>();

    /** userId -> coins spent on gifts; groupId -> fan userId -> popularity given */
    private final Map<Long, Integer> spent = new HashMap<>();
    private final Map<Long, Map<Long, Integer>> fans = new HashMap<>();

    private MoneyLiveNearScenes(Scenes s) {
        this.s = s;
    }

    static void register(Scenes s) {
        MoneyLiveNearScenes h = new MoneyLiveNearScenes(s);
        s.on("/game/grabmoney", h::grab);
        s.on("/game/getmoneyinfo", h::info);
        s.on("/game/getlivegroupinfo", r -> {
            JsonElement g = Scenes.obj(s.data(), "liveGroups").get(r.s("groupId"));
            if (g == null) {
                throw new Scenes.Fail(-30191, "no live group " + r.s("groupId"));
            }
            return with(g.deepCopy().getAsJsonObject(), "groupId", r.l("groupId"));
        });
        s.on("/near/getrecommnduserlist", h::recommend);
        s.on("/near/sendinvitation", r -> {
            if (!s.users.containsKey(r.l("toUserId"))) {
                throw new Scenes.Fail(-1, "no user " + r.s("toUserId"));
            }
            h.invited.computeIfAbsent(r.userId, k -> new java.util.HashSet<>()).add(r.l("toUserId"));
            String key = r.userId + ">" + r.s("toUserId"); // one pending invitation a pair
            JsonObject inv = h.invitations.computeIfAbsent(key, k -> with(with(new JsonObject(), "invitationId", s.nextMessageId++), "roleId", r.l("roleId")));
            return with(with(new JsonObject(), "countDown", 60), "invitationId", inv.get("invitationId"));
        });
        s.on("/near/acceptinvitation", r -> {
            JsonObject inv = h.invitations.get(r.s("inUserId") + ">" + r.userId);
            if (inv == null || !str(inv, "invitationId").equals(r.s("invitationId"))) {
                throw new Scenes.Fail(-1, "no such invitation");
            }
            long groupId = 500000 + s.nextMessageId++;
            JsonArray team = new JsonArray();
            team.add(with(new JsonObject(), "roleInfo", h.member(r.l("roleId"), r.userId)));
            h.rooms.put(groupId, with(with(new JsonObject(), "ownerRoleInfo", h.member(inv.get("roleId").getAsLong(), r.l("inUserId"))), "teamList", team));
            h.invitations.remove(r.s("inUserId") + ">" + r.userId);
            return with(new JsonObject(), "groupId", groupId);
        });
        s.on("/game/enterblackbox", r -> {
            JsonObject room = h.rooms.get(r.l("groupId"));
            boolean in = room != null && room.getAsJsonObject("ownerRoleInfo").get("userId").getAsLong() == r.userId;
            for (JsonElement m : room == null ? new JsonArray() : arr(room, "teamList")) {
                in |= m.getAsJsonObject().getAsJsonObject("roleInfo").get("userId").getAsLong() == r.userId;
            }
            if (!in) {
                throw new Scenes.Fail(-1, "not in this room");
            }
            JsonObject d = with(with(with(new JsonObject(), "groupId", r.l("groupId")), "gameId", r.i("gameId")), "groupType", 17);
            with(d, "groupName", str(room.getAsJsonObject("ownerRoleInfo"), "nickname") + "'s team");
            return with(d, "btGroupInfo", room.deepCopy());
        });
        s.on("/live/giftconfig", r -> with(Scenes.obj(s.data(), "liveGifts").deepCopy(), "balance", h.balance(r.userId)));
        s.on("/live/sendgift", h::sendGift);
        s.on("/live/toplist", r -> {
            JsonArray list = new JsonArray();
            h.fans.getOrDefault(r.l("groupId"), new HashMap<>()).entrySet().stream().filter(e -> r.i("type") == 1)
                    .sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                        JsonArray score = new JsonArray();
                        score.add(String.valueOf(e.getValue()));
                        list.add(with(s.contact(e.getKey(), r.userId), "score", score));
                    });
            return with(with(new JsonObject(), "list", list), "pageCount", 1);
        });
        s.on("/game/getrolemoney", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.roles(r.userId, r.s("gameId"), null, 0, 0)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                list.add(with(with(o, "userId", r.userId), "remain", h.remain(o.get("roleId").getAsLong())));
            }
            return with(with(new JsonObject(), "list", list), "maxExchange", Scenes.obj(s.data(), "moneyExchange").get("maxExchange"));
        });
        s.on("/game/exchangemoney", r -> {
            int remain = h.remain(r.l("roleId"));
            String max = str(Scenes.obj(s.data(), "moneyExchange"), "maxExchange");
            boolean mine = false;
            for (JsonElement e : s.roles(r.userId, r.s("gameId"), null, 0, 0)) {
                mine |= str(e.getAsJsonObject(), "roleId").equals(r.s("roleId"));
            }
            if (remain <= 0 || !mine) {
                throw new Scenes.Fail(-1, "nothing to exchange");
            }
            if (remain > Integer.parseInt(max) && r.i("confirm") == 0) { // over the limit: the app asks before exchanging the limit
                throw new Scenes.Fail(-30116, "over the limit");
            }
            h.exchanged.merge(r.l("roleId"), Math.min(remain, Integer.parseInt(max)), Integer::sum);
            return with(with(new JsonObject(), "remain", h.remain(r.l("roleId"))), "max", max);
        });
        s.on("/game/getmoneyreceiverlist", r -> with(with(new JsonObject(), "lastIndex", 0), "list", h.list(r.s("moneyId"))));
    }

    /** roleId -> red-packet currency moved into the game */
    private final Map<Long, Integer> exchanged = new HashMap<>();

    /** What a role grabbed and has not yet moved into the game. */
    private int remain(long roleId) {
        int got = grabs.values().stream().flatMap(List::stream).filter(g -> g.get("roleId").getAsLong() == roleId)
                .mapToInt(g -> g.get("packet").getAsInt()).sum();
        return got - exchanged.getOrDefault(roleId, 0);
    }

    private int balance(long userId) {
        return Scenes.obj(s.data(), "liveGifts").get("balance").getAsInt() - spent.getOrDefault(userId, 0);
    }

    private JsonElement sendGift(Scenes.Req r) {
        JsonObject gift = null;
        for (JsonElement e : arr(Scenes.obj(s.data(), "liveGifts"), "list")) {
            gift = str(e.getAsJsonObject(), "giftId").equals(r.s("giftId")) ? e.getAsJsonObject() : gift;
        }
        if (gift == null || r.i("number") <= 0) {
            throw new Scenes.Fail(-1, "no gift " + r.s("giftId"));
        }
        int cost = gift.get("price").getAsInt() * r.i("number");
        if (cost > balance(r.userId)) {
            throw new Scenes.Fail(-2, "balance too low");
        }
        spent.merge(r.userId, cost, Integer::sum);
        fans.computeIfAbsent(r.l("groupId"), k -> new HashMap<>()).merge(r.userId, cost, Integer::sum);
        return with(with(new JsonObject(), "messageId", s.nextMessageId++), "balance", balance(r.userId));
    }

    /** A role of the data file with its owner, as a room shows its members. */
    private JsonObject member(long roleId, long userId) {
        JsonObject m = new JsonObject();
        for (JsonElement e : arr(s.data(), "roles")) {
            m = str(e.getAsJsonObject(), "roleId").equals(String.valueOf(roleId)) ? e.getAsJsonObject().deepCopy() : m;
        }
        m.remove("uin");
        return with(with(with(m, "roleId", roleId), "userId", userId), "nickname", str(s.user(userId), "nickname"));
    }

    private JsonElement recommend(Scenes.Req r) {
        for (long id : s.users.keySet()) {
            if (id != r.userId && !invited.getOrDefault(r.userId, new java.util.HashSet<>()).contains(id)) {
                for (JsonElement e : arr(s.data(), "roles")) {
                    JsonObject role = e.getAsJsonObject();
                    if (str(role, "gameId").equals(r.s("gameId")) && str(role, "uin").equals(str(s.user(id), "openid"))) {
                        JsonObject c = s.contact(id, r.userId);
                        role.entrySet().forEach(k -> c.add(k.getKey(), k.getValue()));
                        c.remove("uin");
                        return with(with(with(c, "distance", "1km"), "countDown", 60), "nextTime", 0);
                    }
                }
            }
        }
        return new JsonObject();
    }

    private JsonObject packet(String moneyId) {
        for (JsonElement e : arr(s.data(), "moneyPackets")) {
            if (str(e.getAsJsonObject(), "moneyId").equals(moneyId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Scenes.Fail(-1, "no red packet " + moneyId);
    }

    private JsonArray list(String moneyId) {
        JsonArray out = new JsonArray();
        grabs.getOrDefault(moneyId, new ArrayList<>()).forEach(out::add);
        return out;
    }

    private int taken(String moneyId) {
        return grabs.getOrDefault(moneyId, new ArrayList<>()).stream().mapToInt(g -> g.get("packet").getAsInt()).sum();
    }

    private JsonElement grab(Scenes.Req r) {
        JsonObject p = packet(r.s("moneyId"));
        JsonObject role = null;
        for (JsonElement e : s.roles(r.userId, str(p, "gameId"), null, 0, 0)) {
            role = str(e.getAsJsonObject(), "roleId").equals(r.s("roleId")) ? e.getAsJsonObject() : role;
        }
        if (role == null) {
            throw new Scenes.Fail(-1, "not your role " + r.s("roleId"));
        }
        List<JsonObject> got = grabs.computeIfAbsent(r.s("moneyId"), k -> new ArrayList<>());
        for (JsonObject g : got) {
            if (str(g, "roleId").equals(r.s("roleId"))) {
                return with(with(new JsonObject(), "get", 1), "packet", g.get("packet"));
            }
        }
        int left = p.get("number").getAsInt() - got.size();
        if (p.get("expireTime").getAsLong() < System.currentTimeMillis() / 1000 || left == 0) {
            return with(with(new JsonObject(), "get", left == 0 ? 0 : 3), "packet", 0);
        }
        int rest = p.get("currency").getAsInt() - taken(r.s("moneyId"));
        JsonObject g = role.deepCopy();
        g.remove("uin");
        with(g, "userId", r.userId);
        with(g, "nickname", str(s.user(r.userId), "nickname"));
        with(g, "packet", left == 1 ? rest : rest / left);
        with(g, "time", System.currentTimeMillis() / 1000);
        with(g, "moneyId", r.s("moneyId"));
        got.add(g);
        return with(with(with(new JsonObject(), "get", 2), "packet", g.get("packet")), "messageId", s.nextMessageId++);
    }

    private JsonElement info(Scenes.Req r) {
        JsonObject p = packet(r.s("moneyId"));
        JsonObject info = p.deepCopy();
        with(info, "leftNum", p.get("number").getAsInt() - grabs.getOrDefault(r.s("moneyId"), new ArrayList<>()).size());
        with(info, "leftCurrency", p.get("currency").getAsInt() - taken(r.s("moneyId")));
        with(info, "isExpire", p.get("expireTime").getAsLong() < System.currentTimeMillis() / 1000);
        JsonObject sender = new JsonObject();
        for (JsonElement e : arr(s.data(), "roles")) {
            if (str(e.getAsJsonObject(), "roleId").equals(str(p, "senderRoleId"))) {
                sender = e.getAsJsonObject().deepCopy();
            }
        }
        with(sender, "userId", p.get("senderUserId"));
        return with(with(new JsonObject(), "info", info), "senderInfo", sender);
    }
}
