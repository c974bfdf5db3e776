package stubserver;

import static stubserver.Scenes.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Daily sign-in, toolbox, server state, feedback and QR login scenes; limits from the data file's "signIn". */
final class ToolScenes {
    private final Scenes s;
    /** roleId -> signed date -> the date it was signed on (today for a plain sign-in, later for a retroactive one) */
    private final Map<Long, Map<LocalDate, LocalDate>> signed = new HashMap<>();

    private ToolScenes(Scenes s) {
        this.s = s;
    }

    static void register(Scenes s) {
        ToolScenes h = new ToolScenes(s);
        s.on("/game/getsignin", h::signInRecords);
        s.on("/game/signin", h::retroactiveSignIn);
        s.on("/user/optpush", h::zoneStates);
        s.on("/report/report", r -> {
            if (r.i("reason") < 1 || r.i("reason") > Scenes.arr(obj(s.data(), "gameSetting"), "reportReason").size()) {
                throw new Scenes.Fail(-1, "no such reason " + r.s("reason"));
            }
            h.reports.add(new HashMap<>(r.p));
            return new JsonObject();
        });
        // feedback, an appeal against a kick from a group and a zipped log: multipart forms (StubServer.multipart), kept as sent
        s.on("/game/addfeedback", r -> h.kept(h.feedback, r, "content"));
        s.on("/game/appealkickoutuser", r -> h.kept(h.feedback, r, "reason"));
        s.on("/report/uploadclientlog", r -> h.kept(h.logs, r, "file"));
        // a manager's kick from a group or room: the kicked role leaves a chat group, and its user gets the group's notice
        // (type kickOutUser, 33) with the reason in 【】, which opens the appeal
        s.on("/game/kickoutuser", r -> {
            JsonObject g = s.groupOrLive(r.l("groupId"));
            String name = Scenes.str(s.user(r.l("beKickUserId")), "nickname");
            for (JsonElement e : Scenes.arr(s.data(), "roles")) {
                name = e.getAsJsonObject().get("roleId").getAsLong() == r.l("beKickRoleId") ? Scenes.str(e.getAsJsonObject(), "roleName") : name;
            }
            Scenes.arr(s.groups.get(r.l("groupId")), "memberRoleIds").remove(new JsonPrimitive(r.l("beKickRoleId")));
            JsonObject m = s.message(name + "因【" + r.s("reason") + "】被管理员踢出", "");
            m.addProperty("fUserId", r.userId);
            m.addProperty("toUserId", r.l("beKickUserId"));
            m.addProperty("toRoleId", r.l("beKickRoleId"));
            m.addProperty("groupId", r.l("groupId"));
            m.add("gameId", g.get("gameId"));
            m.addProperty("c2c", 4); // a group's message
            m.addProperty("type", "kickOutUser");
            s.push(r.l("beKickUserId"), Scenes.envelope("chatMessage", m.get("gameId"), m));
            return new JsonObject();
        });
        // a manager's mute and kick menu: the reasons (the data's report reasons, numbered from 1), for a mute (type 1) its
        // lengths (the data's "muteMinutes"), how often the role was muted today (tfc) and kicked out in all (kc)
        s.on("/game/getforbiddensetting", r -> {
            JsonArray reasons = new JsonArray();
            JsonArray words = Scenes.arr(obj(s.data(), "gameSetting"), "reportReason");
            for (int i = 0; i < words.size(); i++) {
                JsonArray reason = new JsonArray();
                reason.add(i + 1);
                reason.add(words.get(i));
                reasons.add(reason);
            }
            JsonObject d = Scenes.with(new JsonObject(), "reasonTypes", reasons);
            if (r.i("type") == 1) {
                d.add("times", Scenes.arr(s.data(), "muteMinutes").deepCopy());
            }
            d.addProperty("tfc", h.muted.getOrDefault(r.l("roleId"), new java.util.ArrayList<>()).stream().filter(LocalDate.now()::equals).count());
            d.addProperty("kc", s.messages.stream().filter(m -> "kickOutUser".equals(Scenes.str(m, "type")) && m.get("toRoleId").getAsLong() == r.l("roleId")).count());
            return d;
        });
        s.on("/game/forbiddengrouptalk", r -> { // a manager mutes a role in a group: kept for the menu's count
            s.groupOrLive(r.l("groupId"));
            h.muted.computeIfAbsent(r.l("fbRoleId"), k -> new java.util.ArrayList<>()).add(LocalDate.now());
            return new JsonObject();
        });
        s.on("/user/updateoptpushstate", r -> {
            h.pushOff.put(r.userId + "/" + r.s("gameId"), "off".equals(r.s("optPush")));
            return new JsonObject();
        });
    }

    final java.util.List<Map<String, String>> reports = new java.util.ArrayList<>();
    /** feedback and appeals as sent (with the cmd), and the uploaded logs (the file part: its name, "file.size" its length) */
    private final java.util.List<Map<String, String>> feedback = new java.util.ArrayList<>();
    private final java.util.List<Map<String, String>> logs = new java.util.ArrayList<>();

    private JsonElement kept(java.util.List<Map<String, String>> to, Scenes.Req r, String needed) {
        if (r.userId == 0 || r.s(needed).trim().isEmpty()) {
            throw new Scenes.Fail(-1, needed + " and a signed-in user required");
        }
        to.add(new HashMap<>(r.p));
        return new JsonObject();
    }
    /** roleId -> the days it was muted in a group (/game/forbiddengrouptalk) */
    private final Map<Long, java.util.List<LocalDate>> muted = new HashMap<>();
    /** userId/gameId -> maintenance alerts turned off */
    private final Map<String, Boolean> pushOff = new HashMap<>();

    /** The alert switch and the state of the servers the user has roles on. */
    private JsonElement zoneStates(Scenes.Req r) {
        JsonArray servers = new JsonArray();
        JsonElement areas = Scenes.path(s.data(), "servers", r.s("gameId"));
        for (JsonElement role : s.roles(r.userId, r.s("gameId"), null, 0, 0)) {
            JsonObject o = role.getAsJsonObject();
            for (JsonElement a : areas == null ? new JsonArray() : areas.getAsJsonArray()) {
                for (JsonElement sv : Scenes.arr(a.getAsJsonObject(), "servers")) {
                    if (Scenes.str(a.getAsJsonObject(), "areaId").equals(Scenes.str(o, "areaId"))
                            && Scenes.str(sv.getAsJsonObject(), "serverId").equals(Scenes.str(o, "serverId"))) {
                        JsonObject state = sv.getAsJsonObject().deepCopy();
                        for (String k : new String[] {"areaId", "areaName", "areaStatus"}) {
                            state.add(k, a.getAsJsonObject().get(k));
                        }
                        servers.add(state);
                    }
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("optPush", !pushOff.getOrDefault(r.userId + "/" + r.s("gameId"), false));
        d.addProperty("showStatus", 1);
        d.add("servers", servers);
        return d;
    }

    private Map<LocalDate, LocalDate> roleDays(Scenes.Req r) {
        for (int g : s.games(r.userId)) {
            for (JsonElement e : s.roles(r.userId, String.valueOf(g), null, 0, 0)) {
                if (e.getAsJsonObject().get("roleId").getAsLong() == r.l("roleId")) {
                    return signed.computeIfAbsent(r.l("roleId"), k -> new TreeMap<>());
                }
            }
        }
        throw new Scenes.Fail(-1, "not your role " + r.s("roleId"));
    }

    /** Retroactive sign-ins left: [this month, today]. */
    private int[] remain(Map<LocalDate, LocalDate> days, LocalDate today) {
        JsonObject limits = obj(s.data(), "signIn");
        int month = limits.get("monthRetroactive").getAsInt();
        int day = limits.get("dayRetroactive").getAsInt();
        for (Map.Entry<LocalDate, LocalDate> e : days.entrySet()) {
            if (!e.getKey().equals(e.getValue())) {
                month -= YearMonth.from(e.getValue()).equals(YearMonth.from(today)) ? 1 : 0;
                day -= e.getValue().equals(today) ? 1 : 0;
            }
        }
        return new int[] {month, day};
    }

    private JsonElement signInRecords(Scenes.Req r) {
        Map<LocalDate, LocalDate> days = roleDays(r);
        LocalDate today = LocalDate.now();
        JsonObject d = new JsonObject();
        d.addProperty("today", today.toString());
        for (int m = 0; m < 2; m++) {
            YearMonth month = YearMonth.from(today).minusMonths(m);
            JsonArray in = new JsonArray();
            JsonArray can = new JsonArray();
            for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()) && day.isBefore(today.plusDays(1)); day = day.plusDays(1)) {
                if (days.containsKey(day)) {
                    in.add(day.getDayOfMonth());
                } else if (day.isBefore(today)) {
                    can.add(day.getDayOfMonth());
                }
            }
            d.add(m == 0 ? "currMonthSignin" : "lastMonthSignin", in);
            d.add(m == 0 ? "currMonthCanSignin" : "lastMonthCanSignin", can);
        }
        int[] left = remain(days, today);
        d.addProperty("monthRemain", left[0]);
        d.addProperty("todayRemain", left[1]);
        return d;
    }

    private JsonElement retroactiveSignIn(Scenes.Req r) {
        Map<LocalDate, LocalDate> days = roleDays(r);
        LocalDate today = LocalDate.now();
        LocalDate day = LocalDate.of(r.i("year"), r.i("month"), r.i("day"));
        if (!day.isBefore(today) || day.isBefore(YearMonth.from(today).minusMonths(1).atDay(1))) {
            throw new Scenes.Fail(-1, "cannot sign in for " + day);
        }
        if (days.containsKey(day)) {
            throw new Scenes.Fail(-1, "already signed in for " + day);
        }
        int[] left = remain(days, today);
        if (left[0] <= 0 || left[1] <= 0) {
            throw new Scenes.Fail(-1, left[0] <= 0 ? "no retroactive sign-ins left this month" : "no retroactive sign-ins left today");
        }
        days.put(day, today);
        return new JsonObject();
    }
}
