package stubserver;

import static stubserver.Scenes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Videos, leagues, topic labels and photo albums. */
final class H9Scenes {
    private H9Scenes() {
    }

    static void register(Scenes s) {
        // Video moments (type 3) of the game, limit a page: type 0 older than momentId, type 1 newer.
        s.on("/moment/squarevideolist", r -> {
            JsonArray list = new JsonArray();
            int limit = r.i("limit") > 0 ? r.i("limit") : 10;
            for (JsonObject m : s.moments) {
                long id = m.get("momentId").getAsLong();
                boolean side = r.l("momentId") == 0 ? r.i("type") == 0 : r.i("type") == 0 ? id < r.l("momentId") : id > r.l("momentId");
                if ("3".equals(m.get("type").getAsString()) && side && list.size() < limit
                        && (r.i("gameId") <= 0 || m.get("gameId").getAsInt() == r.i("gameId"))) {
                    list.add(s.moment(m, r.userId));
                }
            }
            return with(new JsonObject(), "list", list);
        });
    }
}
