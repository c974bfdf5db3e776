package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.obj;
import static stubserver.Scenes.set;
import static stubserver.Scenes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        // The circles the asker may post to: the ones joined.
        s.on("/circle/postcircles", r -> {
            JsonArray ids = new JsonArray();
            set(s.circles, r.userId).forEach(ids::add);
            return ids;
        });
    }
}
