// Stand-in for DanmakuFlameMaster's BaseDanmaku: one comment with its style and start time.
package master.flame.danmaku.danmaku.model;

/**
 * Unlike DanmakuFlameMaster's abstract BaseDanmaku, this stub is concrete and stores its type.
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
