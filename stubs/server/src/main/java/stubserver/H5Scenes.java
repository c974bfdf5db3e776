package stubserver;

import com.google.gson.JsonObject;

/** Scenes of the homepage and game-data screens: profile edits. */
final class H5Scenes {

    private H5Scenes() {
    }

    static void register(Scenes s) {
        s.on("/user/updateuserinfo", r -> {
            String name = r.s("nickname").trim();
            if (name.isEmpty()) {
                throw new Scenes.Fail(-1, "nickname required");
            }
            JsonObject u = s.user(r.userId);
            u.addProperty("nickname", name);
            u.addProperty("sex", r.i("sex"));
            u.addProperty("signature", r.s("signature"));
            return new JsonObject();
        });
    }
}
