package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.obj;
import static stubserver.Scenes.set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Likes of news items (the count lives on the data file's item, so the detail scene returns it). */
final class H2Scenes {
    private final Map<Long, Set<Long>> likes = new HashMap<>();

    static void register(Scenes s) {
        H2Scenes h = new H2Scenes();
        s.on("/user/addlike", r -> {
            JsonObject item = null;
            for (JsonElement e : arr(obj(s.data(), "news"), "items")) {
                if (e.getAsJsonObject().get("iInfoId").getAsLong() == r.l("iInfoId")) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                throw new Scenes.Fail(-1, "no info " + r.s("iInfoId"));
            }
            Set<Long> mine = set(h.likes, r.userId);
            boolean changed = r.i("like") == 1 ? mine.add(r.l("iInfoId")) : mine.remove(r.l("iInfoId"));
            if (changed) {
                item.addProperty("likes", item.get("likes").getAsInt() + (r.i("like") == 1 ? 1 : -1));
            }
            return new JsonObject();
        });
    }
}
