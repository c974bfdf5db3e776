// Stand-in for DanmakuFlameMaster's DanmakuContext: the factory and the line limits of a view.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private final Map<Integer, Integer> maximumLines = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Keys are danmaku types, values the most lines each may use; null clears the limits. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    public int getMaximumLines(int type, int fallback) {
        Integer lines = maximumLines.get(type);
        return lines == null || lines <= 0 ? fallback : lines;
    }
}
