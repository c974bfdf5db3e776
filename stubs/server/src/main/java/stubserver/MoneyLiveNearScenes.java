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
 * that its members enter, in a mode of "blackBoxModes" its owner picks; its seats keep ready, signal and quit, and the owner's
 * game room (/game/sponsorgame) is the one the member joins. Live gifts of "liveGifts" are paid from the user's balance
 * (its "balance" to start with), shown to the room as a "sendGift" message and ranked per group by what each fan gave; an
 * anchor who goes live (/live/setlivetype) is in her room and gets its messages. A packet's sender sends it once (/game/sendmoney) as a
 * "money" message to its receiver (a role, or a group whose messages /game/groupmessage gives). Entering a room
 * (/game/setgrouponline) answers its group and counts its online roles. An invitation and its acceptance become near messages
 * of the team-up account ("nearAccountId") for the other side. The nearby map lists the users who asked it from a place.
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
            return h.anchored(with(g.deepCopy().getAsJsonObject(), "groupId", r.l("groupId")), r.userId);
        });
        s.on("/live/setlivetype", r -> { // the anchor goes live (liveType 1 camera, 2 screen): the room's viewers get a liveStatus (type 37) message
            JsonObject group = s.groupOrLive(r.l("groupId"));
            JsonObject live = group.getAsJsonObject("liveInfo");
            if (live == null || live.get("anchor").getAsLong() != r.userId || r.i("liveType") <= 0) {
                throw new Scenes.Fail(-1, "not the anchor of " + r.s("groupId"));
            }
            h.liveStatus.put(r.l("groupId"), 1);
            s.roomUsers.computeIfAbsent(r.l("groupId"), k -> new java.util.HashSet<>()).add(r.userId); // she hosts it: its messages reach her
            JsonObject m = s.message("", "");
            with(with(with(with(m, "fUserId", r.userId), "toUserId", 0), "groupId", r.l("groupId")), "c2c", 4);
            with(with(m, "type", "liveStatus"), "data", with(new JsonObject(), "liveStatus", 1).toString());
            s.deliver(m, group.get("gameId").getAsInt());
            return new JsonObject();
        });
        s.on("/near/getrecommnduserlist", h::recommend);
        s.on("/near/sendinvitation", r -> {
            if (!s.users.containsKey(r.l("toUserId"))) {
                throw new Scenes.Fail(-1, "no user " + r.s("toUserId"));
            }
            h.invited.computeIfAbsent(r.userId, k -> new java.util.HashSet<>()).add(r.l("toUserId"));
            String key = r.userId + ">" + r.s("toUserId"); // one pending invitation a pair
            JsonObject inv = h.invitations.computeIfAbsent(key, k -> with(with(new JsonObject(), "invitationId", s.nextMessageId++), "roleId", r.l("roleId")));
            JsonObject param = h.member(r.l("roleId"), r.userId); // the invitee's near message: who invites, for how long
            with(with(with(param, "invitationId", inv.get("invitationId")), "countDown", 60), "distance", "1km");
            h.nearMessage(inv.get("invitationId").getAsLong(), r.l("toUserId"), "nearInvitation", str(param, "nickname") + " invites you to team up", param);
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
            JsonObject param = with(with(h.member(r.l("roleId"), r.userId), "groupId", groupId), "inRoleId", inv.get("roleId")); // the inviter's near message
            h.nearMessage(s.nextMessageId++, r.l("inUserId"), "acceptInvitation", str(param, "nickname") + " accepted your invitation", param);
            return with(new JsonObject(), "groupId", groupId);
        });
        s.on("/game/enterblackbox", r -> {
            JsonObject room = h.rooms.get(r.l("groupId"));
            boolean in = false; // a seat that quit (/game/quitblackbox) is not let in again
            for (JsonObject m : room == null ? new ArrayList<JsonObject>() : h.seats(room)) {
                in |= m.get("userId").getAsLong() == r.userId && !quit(m);
            }
            if (!in) {
                throw new Scenes.Fail(-1, "not in this room");
            }
            JsonObject d = with(with(with(new JsonObject(), "groupId", r.l("groupId")), "gameId", r.i("gameId")), "groupType", 17);
            with(d, "groupName", str(room.getAsJsonObject("ownerRoleInfo"), "nickname") + "'s team");
            JsonObject info = with(room.deepCopy(), "selModeList", arr(s.data(), "blackBoxModes").deepCopy());
            for (JsonElement m : arr(info, "selModeList")) { // the room's mode: the first until its owner switches it
                if (!info.has("modeInfo") || str(m.getAsJsonObject(), "id").equals(str(room, "modeId"))) {
                    info.add("modeInfo", m);
                }
            }
            return with(d, "btGroupInfo", info);
        });
        s.on("/game/switchblackboxmode", r -> {
            h.seat(r.l("groupId"), r.userId, true);
            h.rooms.get(r.l("groupId")).addProperty("modeId", r.s("modeId"));
            return new JsonObject();
        });
        s.on("/game/prepare", r -> {
            JsonObject seat = h.seat(r.l("groupId"), r.userId, false);
            seat.addProperty("isPrepare", r.i("isPrepare"));
            h.roomMessage(r.l("groupId"), seat, "groupUpdated", "");
            return new JsonObject();
        });
        s.on("/game/reportsignal", r -> {
            h.rooms.values().forEach(room -> h.seats(room).stream().filter(m -> m.get("userId").getAsLong() == r.userId
                    && m.get("roleId").getAsLong() == r.l("roleId")).forEach(m -> m.addProperty("signal", r.i("signal"))));
            return new JsonObject();
        });
        s.on("/game/sponsorgame", r -> { // the owner opens the game room in the room's mode, which the member then joins
            JsonObject seat = h.seat(r.l("groupId"), r.userId, true);
            JsonObject room = with(with(h.rooms.get(r.l("groupId")), "hasGameRoom", 1), "modeId", r.s("modeId"));
            String game = "groupId=" + r.s("groupId") + "&modeId=" + str(room, "modeId");
            h.roomMessage(r.l("groupId"), seat, "startupBattle", game);
            return with(new JsonObject(), "gameData", game);
        });
        s.on("/game/joingame", r -> {
            JsonObject seat = h.seat(r.l("groupId"), r.userId, false);
            JsonObject room = h.rooms.get(r.l("groupId"));
            if (!room.has("hasGameRoom")) {
                throw new Scenes.Fail(-1, "no game room yet");
            }
            h.roomMessage(r.l("groupId"), seat, "groupUpdated", "");
            return with(new JsonObject(), "gameData", "groupId=" + r.s("groupId") + "&modeId=" + str(room, "modeId"));
        });
        s.on("/game/quitblackbox", r -> {
            h.seat(r.l("groupId"), r.userId, false).addProperty("isQuitRoom", 1);
            return new JsonObject();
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
        s.on("/game/sendmoney", h::sendMoney);
        s.on("/game/getmymoneyinfo", r -> { // the record page's summary: what the user's roles grabbed and the packets the user sent
            List<JsonObject> got = new ArrayList<>();
            h.grabs.values().forEach(l -> l.stream().filter(g -> g.get("userId").getAsLong() == r.userId
                    && str(h.packet(str(g, "moneyId")), "gameId").equals(r.s("gameId"))).forEach(got::add));
            List<JsonObject> gave = new ArrayList<>();
            h.sent.values().stream().filter(p -> p.get("senderUserId").getAsLong() == r.userId && str(p, "gameId").equals(r.s("gameId"))).forEach(gave::add);
            JsonObject d = with(with(new JsonObject(), "receiveNum", got.size()), "receiveAmount", got.stream().mapToInt(g -> g.get("packet").getAsInt()).sum());
            return with(with(d, "sendNum", gave.size()), "sendAmount", gave.stream().mapToInt(p -> p.get("currency").getAsInt()).sum());
        });
        s.on("/game/getmymoneylist", r -> { // type 1: the role's grabs; 2: the packets the role sent (all on one page)
            JsonArray list = new JsonArray();
            if (r.i("type") == 1) {
                h.grabs.values().forEach(l -> l.stream().filter(g -> str(g, "roleId").equals(r.s("roleId")))
                        .forEach(g -> list.add(with(g.deepCopy(), "receiverType", h.packet(str(g, "moneyId")).get("receiverType")))));
            } else {
                h.sent.values().stream().filter(p -> str(p, "senderRoleId").equals(r.s("roleId"))).forEach(p -> {
                    JsonObject o = with(p.deepCopy(), "leftNum", p.get("number").getAsInt() - h.grabs.getOrDefault(str(p, "moneyId"), new ArrayList<>()).size());
                    with(with(o, "isExpire", p.get("expireTime").getAsLong() < System.currentTimeMillis() / 1000), "roleId", p.get("senderRoleId"));
                    list.add(with(o, "time", p.get("sendTime")));
                });
            }
            return with(with(new JsonObject(), "list", list), "lastIndex", 0);
        });
        s.on("/game/getcustomoffmessage", r -> {
            JsonObject m = h.nearMessages.get(r.l("messageId"));
            if (m == null || m.get("userId").getAsLong() != r.userId) {
                throw new Scenes.Fail(-1, "no message " + r.s("messageId"));
            }
            return m.deepCopy();
        });
        s.on("/game/groupmessage", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : s.messages) {
                if (m.has("groupId") && m.get("groupId").getAsLong() == r.l("groupId") && m.get("messageId").getAsLong() > r.l("maxMessageId")) {
                    out.add(m.deepCopy());
                }
            }
            return out;
        });
        s.on("/game/setgrouponline", h::setGroupOnline);
        s.on("/game/specialonlines", r -> { // the roles in a room (/game/setgrouponline): its active members (type 1) or audience strip (type 2), one page
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, Long> in : r.i("page") > 1 ? new HashMap<Long, Long>().entrySet() : h.onlineRoles.getOrDefault(r.l("groupId"), new HashMap<>()).entrySet()) {
                list.add(h.inRoom(in.getKey(), in.getValue(), r.userId));
            }
            JsonObject d = with(with(new JsonObject(), "list", list), "onlineNum", list.size());
            return with(with(d, "pageCount", 1), "adminUins", "");
        });
        s.on("/game/grouphosts", r -> { // the roles in a room as its members' page lists them: a live room's anchor's are its hosts, the others its audience
            JsonObject live = s.groupOrLive(r.l("groupId")).getAsJsonObject("liveInfo");
            JsonArray hosts = new JsonArray();
            JsonArray list = new JsonArray();
            h.onlineRoles.getOrDefault(r.l("groupId"), new HashMap<>()).forEach((roleId, userId) -> {
                boolean host = live != null && live.get("anchor").getAsLong() == userId;
                (host ? hosts : list).add(with(h.inRoom(roleId, userId, r.userId), "hostType", host ? 1 : 0));
            });
            return with(with(with(new JsonObject(), "hosts", hosts), "list", list), "onlineNum", list.size());
        });
        s.on("/near/getcurrentblackbox", h::currentRoom);
        s.on("/near/getuserlist", r -> {
            h.locate(r);
            JsonArray list = new JsonArray();
            h.located.forEach((id, at) -> {
                if (id != r.userId) {
                    JsonObject c = s.contact(id, r.userId);
                    with(with(c, "latitude", at[0]), "longitude", at[1]);
                    list.add(with(c, "distance", Math.round(h.km(at, new double[]{h.d(r, "latitude"), h.d(r, "longitude")})) + "km"));
                }
            });
            return with(new JsonObject(), "list", list);
        });
        s.on("/near/getusertotal", r -> {
            h.locate(r);
            return with(with(new JsonObject(), "total", h.located.size()), "addr", "");
        });
        s.on("/near/btsetting", r -> Scenes.obj(s.data(), "nearSetting").deepCopy());
        s.on("/play/setsmobaassists", r -> {
            JsonObject a = h.assists.computeIfAbsent(r.userId, k -> Scenes.obj(s.data(), "smobaAssists").deepCopy());
            r.p.forEach((k, v) -> {
                if (k.startsWith("is")) {
                    a.addProperty(k, r.i(k));
                }
            });
            return a.deepCopy();
        });
        s.on("/play/getsmobaassists", r -> h.assists.getOrDefault(r.userId, Scenes.obj(s.data(), "smobaAssists")).deepCopy());
    }

    /** near messages of the team-up account ("nearAccountId"), by message id, as a customOffMessage push names them */
    private final Map<Long, JsonObject> nearMessages = new HashMap<>();

    /** A near message of the team-up account to a user (an invitation is one message, under its id); its param is the content the app's near cards read. */
    private void nearMessage(long id, long to, String type, String text, JsonObject param) {
        JsonArray link = new JsonArray();
        link.add(12);
        link.add(0);
        link.add(0);
        link.add(with(new JsonObject(), "param", param).toString());
        JsonArray links = new JsonArray();
        links.add(link);
        JsonObject m = with(with(new JsonObject(), "messageId", id), "accountId", s.data().get("nearAccountId").getAsLong());
        with(with(with(m, "userId", to), "gameId", param.get("gameId")), "time", System.currentTimeMillis() / 1000);
        with(with(with(m, "type", "near"), "messageType", type), "message", text);
        nearMessages.put(m.get("messageId").getAsLong(), with(m, "links", links.toString()));
    }

    /** userId -> the play-together switches a user set (the data file's "smobaAssists" to start with) */
    private final Map<Long, JsonObject> assists = new HashMap<>();
    /** userId -> last {latitude, longitude} the user asked the nearby map from */
    private final Map<Long, double[]> located = new java.util.LinkedHashMap<>();
    /** groupId -> roleIds online in it -> their users */
    private final Map<Long, Map<Long, Long>> onlineRoles = new HashMap<>();
    /** red packets sent by /game/sendmoney (moneyId -> packet) */
    private final Map<String, JsonObject> sent = new HashMap<>();

    private double d(Scenes.Req r, String k) {
        try {
            return Double.parseDouble(r.s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void locate(Scenes.Req r) {
        located.put(r.userId, new double[]{d(r, "latitude"), d(r, "longitude")});
    }

    private double km(double[] a, double[] b) {
        double dy = (a[0] - b[0]) * 111, dx = (a[1] - b[1]) * 111 * Math.cos(Math.toRadians(a[0]));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** A packet the sender paid (its order) goes out once as a "money" message to its receiver: a role, or a group. */
    private JsonElement sendMoney(Scenes.Req r) {
        JsonObject p = null;
        for (JsonElement e : arr(s.data(), "moneyPackets")) {
            JsonObject o = e.getAsJsonObject();
            p = str(o, "orderId").equals(r.s("orderId")) || str(o, "moneyId").equals(r.s("moneyId")) ? o : p;
        }
        if (p == null || !str(p, "senderRoleId").equals(r.s("roleId")) || p.get("senderUserId").getAsLong() != r.userId) {
            throw new Scenes.Fail(-1, "no paid order " + r.s("orderId"));
        }
        if (sent.containsKey(str(p, "moneyId")) && r.s("moneyId").isEmpty()) {
            throw new Scenes.Fail(-1, "red packet sent already");
        }
        sent.put(str(p, "moneyId"), p);
        JsonObject role = member(p.get("senderRoleId").getAsLong(), r.userId);
        JsonObject extra = with(with(with(new JsonObject(), "orderId", str(p, "orderId")), "moneyId", str(p, "moneyId")), "message", str(p, "message"));
        JsonArray link = new JsonArray();
        link.add(3);
        link.add(0);
        link.add(2);
        link.add(extra.toString());
        JsonArray links = new JsonArray();
        links.add(link);
        boolean group = p.get("receiverType").getAsInt() == 2;
        JsonObject m = s.message(str(p, "message"), links.toString());
        m.addProperty("fUserId", r.userId);
        m.addProperty("toUserId", 0);
        m.addProperty("fromRoleId", r.l("roleId"));
        m.addProperty("toRoleId", group ? 0 : p.get("receiver").getAsLong());
        m.addProperty("groupId", group ? p.get("receiver").getAsLong() : 0);
        m.addProperty("gameId", p.get("gameId").getAsInt());
        m.addProperty("content", str(p, "message"));
        m.addProperty("nickname", str(s.user(r.userId), "nickname"));
        m.addProperty("avatar", str(s.user(r.userId), "avatar"));
        m.addProperty("fromRoleName", str(role, "roleName"));
        m.addProperty("c2c", 4);
        m.addProperty("type", "money");
        s.deliver(m, p.get("gameId").getAsInt());
        return m.deepCopy();
    }

    /** Entering (online 1) or leaving a chat room: its group as the room shows it, with the role the user chats as. */
    private JsonElement setGroupOnline(Scenes.Req r) {
        long groupId = r.l("groupId");
        JsonObject g = s.groupOrLive(groupId);
        Map<Long, Long> in = onlineRoles.computeIfAbsent(groupId, k -> new java.util.LinkedHashMap<>());
        if (r.i("online") == 1) { // the user's IM service gets the room's messages while in it
            s.roomUsers.computeIfAbsent(groupId, k -> new java.util.HashSet<>()).add(r.userId);
        } else {
            s.roomUsers.getOrDefault(groupId, new java.util.HashSet<>()).remove(r.userId);
        }
        for (String id : r.s("roleIds").split(",")) {
            if (r.i("online") == 1) {
                in.put(Scenes.parse(id), r.userId);
            } else {
                in.remove(Scenes.parse(id));
            }
        }
        boolean member = !"8".equals(str(g, "groupType")); // a self-made group answers only its members: one who left (/game/delselfgroup) gets no group, as after its dissolve
        for (JsonElement e : s.roles(r.userId, str(g, "gameId"), null, 0, 0)) {
            member |= arr(g, "memberRoleIds").contains(e.getAsJsonObject().get("roleId"));
        }
        if (!member) {
            throw new Scenes.Fail(-1, "not in group " + groupId);
        }
        g.remove("memberRoleIds");
        with(g, "roleId", Scenes.parse(r.s("roleIds").split(",")[0]));
        return anchored(with(with(g, "onlineNum", in.size()), "enterDelay", 0), r.userId);
    }

    /** groupId -> live state set by its anchor (/live/setlivetype), over the data file's liveStatus */
    private final Map<Long, Integer> liveStatus = new HashMap<>();

    /** A live room's info as its viewer gets it: its live state; its anchor is told so and gets its push address. */
    private JsonObject anchored(JsonObject g, long userId) {
        JsonObject live = g.getAsJsonObject("liveInfo");
        if (live != null) {
            Integer status = liveStatus.get(g.get("groupId").getAsLong());
            if (status != null) {
                live.addProperty("liveStatus", status);
            }
            boolean anchor = live.get("anchor").getAsLong() == userId;
            live.addProperty("isAnchor", anchor);
            if (!anchor) {
                live.remove("pushUrl");
            }
        }
        return g;
    }

    /** The team-up room the user is in: its group, the user's role there and the other side. */
    private JsonElement currentRoom(Scenes.Req r) {
        for (Map.Entry<Long, JsonObject> e : rooms.entrySet()) {
            JsonObject owner = e.getValue().getAsJsonObject("ownerRoleInfo");
            for (JsonElement t : arr(e.getValue(), "teamList")) {
                JsonObject m = t.getAsJsonObject().getAsJsonObject("roleInfo");
                boolean mine = owner.get("userId").getAsLong() == r.userId;
                if ((mine || m.get("userId").getAsLong() == r.userId) && !quit(mine ? owner : m)) { // not a room the user quit
                    JsonObject me = mine ? owner : m;
                    return with(with(with(new JsonObject(), "groupId", e.getKey()), "roleId", me.get("roleId")), "opposite", (mine ? m : owner).deepCopy());
                }
            }
        }
        return new JsonObject();
    }

    /** True for a seat that /game/quitblackbox marked as quit. */
    private static boolean quit(JsonObject seat) {
        return seat.has("isQuitRoom") && seat.get("isQuitRoom").getAsInt() == 1;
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
        // the room sees it as a "sendGift" message, its gift in its links as the sender's app keeps its own: [[14, 0, 2, {...}]]
        JsonObject given = with(with(with(new JsonObject(), "giftName", str(gift, "giftName")), "number", r.i("number")), "giftId", gift.get("giftId"));
        JsonArray link = new JsonArray();
        link.add(14);
        link.add(0);
        link.add(2);
        link.add(with(with(given, "price", gift.get("price")), "anchor", r.l("anchor")));
        JsonArray links = new JsonArray();
        links.add(link);
        JsonObject m = s.message("送了" + r.i("number") + "个【" + str(gift, "giftName") + "】", links.toString());
        with(with(with(with(m, "fUserId", r.userId), "toUserId", 0), "fromRoleId", r.l("roleId")), "groupId", r.l("groupId"));
        with(with(with(m, "nickname", str(s.user(r.userId), "nickname")), "c2c", 4), "type", "sendGift");
        for (JsonElement e : arr(s.data(), "roles")) { // the giving role's name, which the room shows as its giver
            if (e.getAsJsonObject().get("roleId").getAsLong() == r.l("roleId")) {
                m.add("fromRoleName", e.getAsJsonObject().get("roleName"));
            }
        }
        s.deliver(m, s.groupOrLive(r.l("groupId")).get("gameId").getAsInt());
        return with(with(new JsonObject(), "messageId", m.get("messageId")), "balance", balance(r.userId));
    }

    /**
     * A team-up room's message (no text) from a seat, pushed at once to the room's other seats: "groupUpdated" has them enter
     * the room again, "startupBattle" carries the owner's game room (sponsorGameData) the member joins.
     */
    private void roomMessage(long groupId, JsonObject from, String type, String game) {
        JsonObject m = s.message("", "");
        with(with(with(with(m, "fUserId", from.get("userId")), "toUserId", 0), "fromRoleId", from.get("roleId")), "groupId", groupId);
        with(with(with(m, "gameId", from.get("gameId")), "c2c", 4), "type", type);
        with(m, "data", with(new JsonObject(), "sponsorGameData", game).toString());
        for (JsonObject seat : seats(rooms.get(groupId))) {
            if (!seat.get("userId").equals(from.get("userId"))) {
                s.push(seat.get("userId").getAsLong(), Scenes.envelope("chatMessage", from.get("gameId"), m));
            }
        }
    }

    /** The seats of a team-up room: its owner's role first, then its team's. */
    private List<JsonObject> seats(JsonObject room) {
        List<JsonObject> out = new ArrayList<>();
        out.add(room.getAsJsonObject("ownerRoleInfo"));
        arr(room, "teamList").forEach(m -> out.add(m.getAsJsonObject().getAsJsonObject("roleInfo")));
        return out;
    }

    /** The user's seat in the room (the owner's seat when owner is asked for); fails for anyone else. */
    private JsonObject seat(long groupId, long userId, boolean owner) {
        for (JsonObject m : rooms.containsKey(groupId) ? seats(rooms.get(groupId)) : new ArrayList<JsonObject>()) {
            if (m.get("userId").getAsLong() == userId && (!owner || m == rooms.get(groupId).getAsJsonObject("ownerRoleInfo"))) {
                return m;
            }
        }
        throw new Scenes.Fail(-1, owner ? "not the room's owner" : "not in this room");
    }

    /** A role in a room with its user, as the viewer sees them. */
    private JsonObject inRoom(long roleId, long userId, long viewer) {
        JsonObject c = s.contact(userId, viewer);
        member(roleId, userId).entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        return c;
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
                    if (str(role, "gameId").equals(r.s("gameId")) && Scenes.owns(s.user(id), str(role, "uin"))) {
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
