package stubserver;

import static stubserver.Scenes.arr;
import static stubserver.Scenes.obj;
import static stubserver.Scenes.set;
import static stubserver.Scenes.str;
import static stubserver.Scenes.with;

import com.google.gson.JsonObject;

/** The drawer's latest-moment row and the play-together setting (data file: "momentOpenGames", "smobaAssists"). */
final class DrawerScenes {
    private DrawerScenes() {
    }

    static void register(Scenes s) {
        // The newest moment of the user or a friend in that game; isOpen for the games whose community is open.
        s.on("/moment/getlastfeed", r -> {
            JsonObject d = with(new JsonObject(), "isOpen", arr(s.data(), "momentOpenGames").contains(new com.google.gson.JsonPrimitive(r.i("gameId"))) ? 1 : 0);
            int friendsNew = 0;
            for (JsonObject m : s.moments) {
                long author = m.get("userId").getAsLong();
                if (m.get("gameId").getAsInt() == r.i("gameId") && (author == r.userId || set(s.friends, r.userId).contains(author))) {
                    if (!d.has("moment")) {
                        JsonObject p = with(new JsonObject(), "momentId", m.get("momentId").getAsLong());
                        for (String k : new String[]{"text", "links", "icon", "name"}) {
                            p.addProperty(k, str(m, k));
                        }
                        d.add("moment", p);
                    }
                    friendsNew += author == r.userId ? 0 : 1;
                }
            }
            d.addProperty("unreadNum", friendsNew);
            d.addProperty("hasNewFeed", friendsNew > 0 ? 1 : 0);
            return d;
        });
    }
}
