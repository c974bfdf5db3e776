package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.imageio.ImageIO;

/** Scenes of accounts, games, settings and tools (phone binding, game accounts). */
final class AccountScenes {
    private AccountScenes() {
    }

    static void register(Scenes s) {
        // phone binding: the stand-in's text message carries the number's last six digits as the code
        Map<Long, String> sentTo = new HashMap<>();
        s.on("/user/telsendmessage", r -> {
            if (!r.s("telNum").matches("1[0-9]{10}")) {
                throw new Scenes.Fail(-30300, "invalid phone number");
            }
            sentTo.put(r.userId, r.s("telNum"));
            return new JsonObject();
        });
        Scenes.Handler bind = r -> {
            String tel = r.s("telNum");
            if (!tel.equals(sentTo.get(r.userId)) || !r.s("message").equals(tel.substring(tel.length() - 6))) {
                throw new Scenes.Fail(-30301, "wrong verification code");
            }
            sentTo.remove(r.userId);
            s.user(r.userId).addProperty("telNum", tel);
            return new JsonObject();
        };
        s.on("/user/telbind", bind);
        s.on("/user/telexchange", bind);
        // a change starts by checking the number the user has bound
        s.on("/user/telexchangecheck", r -> {
            JsonElement bound = s.user(r.userId).get("telNum");
            if (bound == null || !bound.getAsString().equals(r.s("telNum"))) {
                throw new Scenes.Fail(-30302, "not the bound phone number");
            }
            return new JsonObject();
        });
        s.on("/user/telunbind", r -> {
            s.user(r.userId).remove("telNum");
            return new JsonObject();
        });
        s.on("/user/unbinduin", r -> {
            String uin = r.s("uin");
            JsonArray left = new JsonArray();
            boolean bound = false;
            for (int game : s.games(r.userId)) {
                bound |= s.uins(r.userId, String.valueOf(game)).contains(uin);
            }
            if (!bound) {
                throw new Scenes.Fail(-1, "no such account " + uin);
            }
            s.unboundUins.computeIfAbsent(r.userId, k -> new LinkedHashSet<>()).add(uin);
            for (int game : s.games(r.userId)) {
                for (String u : s.uins(r.userId, String.valueOf(game))) {
                    JsonObject o = Scenes.with(new JsonObject(), "uin", u);
                    o.addProperty("gameId", game);
                    o.addProperty("isMainUin", u.equals(s.mainUin(r.userId)));
                    o.addProperty("icon", "");
                    left.add(o);
                }
            }
            return left;
        });
        // AddRoleActivity: add 1 puts a role of the account's area back (the reply is the role), add 0 takes it off
        s.on("/game/setroleadd", r -> {
            for (JsonElement e : s.roles(r.userId, r.s("gameId"), r.s("uin"), r.i("areaId"), r.i("serverId"))) {
                JsonObject role = e.getAsJsonObject();
                if (role.get("roleId").getAsLong() == r.l("roleId")) {
                    String key = r.userId + "/" + r.l("roleId");
                    if (r.i("add") == 1) {
                        s.removedRoles.remove(key);
                        role.addProperty("add", 1);
                        return role;
                    }
                    s.removedRoles.add(key);
                    return Scenes.with(new JsonObject(), "roleId", r.l("roleId"));
                }
            }
            throw new Scenes.Fail(-1, "no such role " + r.s("roleId"));
        });
        // RemovedRoleActivity: the game's roles the user took off, each as its area lists it (add 0)
        s.on("/game/removedroles", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Scenes.arr(s.data(), "roles")) {
                JsonObject o = e.getAsJsonObject();
                for (JsonElement m : s.roles(r.userId, r.s("gameId"), null, o.get("areaId").getAsInt(), o.get("serverId").getAsInt())) {
                    if (m.getAsJsonObject().get("roleId").equals(o.get("roleId")) && m.getAsJsonObject().get("add").getAsInt() == 0) {
                        out.add(m);
                    }
                }
            }
            return out;
        });
        // logout cancels the reminders of the user's game clocks (the data's "gameClocks" by userId)
        s.on("/game/getgameclock", r -> {
            JsonElement clocks = Scenes.path(s.data(), "gameClocks", r.s("userId"));
            return clocks == null ? new JsonArray() : clocks.deepCopy();
        });
        s.on("/game/setrolevest", r -> {
            for (JsonElement e : s.roles(r.userId, r.s("gameId"), null, 0, 0)) {
                if (e.getAsJsonObject().get("roleId").getAsLong() == r.l("roleId")) {
                    s.vests.put(r.userId + "/" + r.l("roleId"), r.i("vest"));
                    return new JsonObject();
                }
            }
            throw new Scenes.Fail(-1, "no such role " + r.s("roleId"));
        });
        s.on("/user/delgameuin", r -> {
            if (!s.extraUins.getOrDefault(r.userId, new HashMap<>()).getOrDefault(r.s("gameId"), new ArrayList<>()).remove(r.s("uin"))) {
                throw new Scenes.Fail(-1, "no such account " + r.s("uin"));
            }
            return new JsonObject();
        });
        // the settings' QR code page (TwoDimensionCodeActivity): the address of the image the stand-in serves at QR_PATH
        s.on("/game/qrcode", r -> new JsonPrimitive(s.baseUrl + QR_PATH));
    }

    static final String QR_PATH = "/qrcode.png";

    /** A PNG of the QR code of the app's download address (the data file's appUpdates "MainActivity" apkURL). */
    static byte[] qrPng(Scenes s) throws IOException {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(Scenes.str(Scenes.obj(Scenes.obj(s.data(), "appUpdates"), "MainActivity"), "apkURL"),
                    BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
