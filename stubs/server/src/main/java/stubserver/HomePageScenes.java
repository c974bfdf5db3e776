package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.wegame.account_bind.pb.CancelUserGameProfileReq;
import com.tencent.wegame.account_bind.pb.CancelUserGameProfileRsp;
import com.tencent.wegame.account_bind.pb.GetUserGameProfileStateReq;
import com.tencent.wegame.account_bind.pb.GetUserGameProfileStateRsp;

/** Scenes of the homepage and game-data screens: profile edits, a match of the arena game, Steam/game account binding state. */
final class HomePageScenes {

    private HomePageScenes() {
    }

    static void register(Pb pb) {
        // CMD_MUSERCENTER / SUBCMD_GET_USER_GAME_PROFILE_STATE: data "steamBinds"[user_id]
        pb.on(24578, 0x04, pb.fromData(GetUserGameProfileStateReq.class, GetUserGameProfileStateRsp.class, "steamBinds", "user_id"));
        // CMD_MUSERCENTER / SUBCMD_CANCEL_USER_GAME_PROFILE: drops the user's "steamBinds" entry, so 0x04 answers unbound ("*")
        pb.on(24578, 0x05, body -> {
            String user = Pb.WIRE.parseFrom(body, CancelUserGameProfileReq.class).user_id.utf8();
            boolean bound = Scenes.obj(pb.scenes.data(), "steamBinds").remove(user) != null;
            return new CancelUserGameProfileRsp.Builder().result(bound ? 0 : 1)
                    .error_msg(okio.ByteString.encodeUtf8(bound ? "" : "not bound")).build();
        });
    }

    /** The Steam sign-in page /game/setting names as steamAuthUrl (the in-app web view adds userId and token). */
    static final String STEAM_AUTH_PATH = "/steam/auth";

    /**
     * The Steam sign-in (GET STEAM_AUTH_PATH: a form for the Steam account) and its return (STEAM_AUTH_PATH + "/return"
     * with steam_name): the account is bound to the signed-in user in "steamBinds", which CMD_MUSERCENTER 0x04 reads,
     * and the page tells the app through its bridge (steamBandSuccess). Null for a request without a valid session.
     */
    static String steamAuth(Scenes s, String path, java.util.Map<String, String> q) {
        synchronized (s) {
            long user = Scenes.parse(q.get("userId"));
            if (!s.validToken(user, q.get("token"))) {
                return null;
            }
            if (path.equals(STEAM_AUTH_PATH)) {
                return "<html><body><form action=\"" + STEAM_AUTH_PATH + "/return\"><input type=\"hidden\" name=\"userId\" value=\"" + user
                        + "\"><input type=\"hidden\" name=\"token\" value=\"" + q.get("token")
                        + "\">Steam account <input name=\"steam_name\"><input type=\"submit\" value=\"Sign in through Steam\"></form></body></html>";
            }
            String name = q.getOrDefault("steam_name", "").trim();
            if (name.isEmpty()) {
                return "<html><body><script>GameHelper.steamBandSuccess(0)</script></body></html>";
            }
            JsonObject bind = Scenes.with(new JsonObject(), "gamename_bind_flag", 0);
            bind.addProperty("steam_bind_flag", 1);
            String id = "7656" + user;
            bind.addProperty("steam_id", id);
            bind.addProperty("steam_name", name);
            bind.addProperty("game_pic_url", "");
            Scenes.obj(s.data(), "steamBinds").add(String.valueOf(user), bind);
            for (int game : s.games(user)) { // the Steam account (uin type 3) and its role join the user's role game
                if (s.roles(user, String.valueOf(game), null, 0, 0).size() > 0 && !s.uins(user, String.valueOf(game)).contains(id)) {
                    JsonObject role = Scenes.with(new JsonObject(), "gameId", game);
                    role.addProperty("uin", id);
                    role.addProperty("uinType", 3);
                    role.addProperty("roleId", Long.parseLong(id));
                    role.addProperty("originalRoleId", id); // the Steam id the PUBG pages read
                    role.addProperty("roleName", name);
                    role.addProperty("isMainRole", false);
                    Scenes.arr(s.data(), "roles").add(role);
                    break;
                }
            }
            return "<html><body>" + name + "<script>GameHelper.steamBandSuccess(1)</script></body></html>";
        }
    }

    static void register(Scenes s) {
        s.on("/play/getplaydetail", r -> {
            JsonObject all = Scenes.obj(s.data(), "smobaBattles");
            JsonElement e = Scenes.keyedOrAny(all, r.s("gameSeq"));
            if (e == null) {
                throw new Scenes.Fail(-1, "no battle " + r.s("gameSeq"));
            }
            JsonObject d = e.getAsJsonObject().deepCopy();
            for (String camp : new String[]{"acntcampBlue", "acntcampRed"}) {
                for (JsonElement p : Scenes.arr(d, camp)) {
                    p.getAsJsonObject().addProperty("isSelf", r.l("roleId") == p.getAsJsonObject().get("roleId").getAsLong() ? 1 : 0);
                }
            }
            return d;
        });
        s.on("/user/updateuserinfo", r -> {
            String name = r.s("nickname").trim();
            if (name.isEmpty()) {
                throw new Scenes.Fail(-1, "nickname required");
            }
            JsonObject u = s.user(r.userId);
            int left = (u.has("sexTimes") ? u : s.data()).get("sexTimes").getAsInt();
            if (r.i("sex") != (u.has("sex") ? u.get("sex").getAsInt() : 0)) {
                if (left <= 0) {
                    throw new Scenes.Fail(-1, "no sex change left");
                }
                u.addProperty("sexTimes", left - 1);
            }
            u.addProperty("nickname", name);
            u.addProperty("sex", r.i("sex"));
            u.addProperty("signature", r.s("signature"));
            return new JsonObject();
        });
    }
}
