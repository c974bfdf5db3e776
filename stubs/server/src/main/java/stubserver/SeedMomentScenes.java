package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.obj;
import static stubserver.Scenes.set;
import static stubserver.Scenes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/** Community: the data file's "seedMoments" as moments already posted (oldest first). */
final class SeedMomentScenes {
    private SeedMomentScenes() {
    }

    static void register(Scenes s) {
        for (JsonElement e : arr(s.data(), "seedMoments")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonObject u = s.user(m.get("userId").getAsLong());
            m.addProperty("momentId", s.nextMomentId++);
            m.addProperty("name", str(u, "nickname"));
            m.addProperty("icon", str(u, "avatar"));
            m.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
            m.addProperty("time", System.currentTimeMillis());
            for (String k : new String[]{"roleId", "likeTotal", "commentTotal", "forwardTotal"}) {
                m.addProperty(k, m.has(k) ? str(m, k) : "0");
            }
            for (String k : new String[]{"likeList", "commentList"}) {
                m.addProperty(k, "[]");
            }
            for (String k : new String[]{"content", "links", "secret", "labels", "cleIds", "lotteryId", "timeDesc"}) {
                m.addProperty(k, str(m, k));
            }
            s.moments.add(0, m);
        }
        // A user's moment header (the asker's own when friendUserId is 0) and the publish settings.
        s.on("/moment/home", r -> {
            long id = r.l("friendUserId") > 0 ? r.l("friendUserId") : r.userId;
            JsonObject d = s.contact(s.user(id).get("userId").getAsLong(), r.userId);
            d.addProperty("canAdd", id != r.userId && !set(s.friends, r.userId).contains(id) ? 1 : 0);
            d.add("config", obj(s.data(), "momentConfig").deepCopy());
            return d;
        });
        // Signs for uploads to the moments' storage (the data's moment.storage): one per path of pathList ({"1": path, ...}),
        // under the same key, for the asker's own folder (/userId/...) only, valid signSeconds.
        s.on("/moment/sign", r -> {
            JsonObject storage = obj(obj(s.data(), "moment"), "storage");
            long expired = System.currentTimeMillis() / 1000 + storage.get("signSeconds").getAsLong();
            JsonObject signs = new JsonObject();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.s("pathList")).getAsJsonObject().entrySet()) {
                String path = e.getValue().getAsString();
                if (!path.startsWith("/" + r.userId + "/")) {
                    throw new Scenes.Fail(-30001, "not your folder: " + path);
                }
                JsonObject sign = new JsonObject();
                sign.addProperty("sign", Scenes.md5(str(storage, "bucket") + path + expired));
                sign.addProperty("expired", expired);
                signs.add(e.getKey(), sign);
            }
            JsonObject d = new JsonObject();
            d.addProperty("appId", str(storage, "appId"));
            d.addProperty("bucket", str(storage, "bucket"));
            d.add("signList", signs);
            return d;
        });
        // The circles the asker may post to: the ones joined.
        s.on("/circle/postcircles", r -> {
            JsonArray ids = new JsonArray();
            set(s.circles, r.userId).forEach(ids::add);
            return ids;
        });
    }
}
