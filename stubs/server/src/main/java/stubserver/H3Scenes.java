package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Community: the data file's "seedMoments" as moments already posted (oldest first). */
final class H3Scenes {
    private H3Scenes() {
    }

    static void register(Scenes s) {
        for (JsonElement e : arr(s.data(), "seedMoments")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonObject u = s.user(m.get("userId").getAsLong());
            m.addProperty("momentId", s.nextMomentId++);
            m.addProperty("name", str(u, "nickname"));
            m.addProperty("icon", str(u, "avatar"));
            m.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
            m.addProperty("time", System.currentTimeMillis() / 1000);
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
    }
}
