// Stand-in for DanmakuFlameMaster's DanmakuView: draws added comments scrolling right to left.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuView extends View {

    /** Pixels a comment moves per second. */
    private static final float SPEED = 160f;

    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> lineOf = new IdentityHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DanmakuContext config;
    private long startedAt;
    private long pausedAt = -1;
    private int nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the context is taken here, while the library's prepare also takes a parser that
     * supplies comments, so in this stub comments come only from addDanmaku.
     */
    public void prepare(DanmakuContext config) {
        this.config = config;
        startedAt = SystemClock.uptimeMillis();
        pausedAt = startedAt;
    }

    public boolean isPrepared() {
        return config != null;
    }

    public void start() {
        resume();
    }

    public void pause() {
        if (pausedAt < 0) {
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (pausedAt >= 0) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            invalidate();
        }
    }

    public void release() {
        items.clear();
        lineOf.clear();
        config = null;
        pausedAt = -1;
        invalidate();
    }

    /** Milliseconds played since prepare, pauses left out. */
    public long getCurrentTime() {
        if (config == null) {
            return 0;
        }
        long now = pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis();
        return now - startedAt;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item != null && config != null) {
            items.add(item);
            lineOf.put(item, nextLine++);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null || items.isEmpty()) {
            return;
        }
        long now = getCurrentTime();
        float lineHeight = 0;
        for (BaseDanmaku item : items) {
            lineHeight = Math.max(lineHeight, item.textSize + 2 * item.padding);
        }
        int lines = lineHeight <= 0 ? 1 : Math.max(1, (int) (getHeight() / lineHeight));
        lines = config.getMaximumLines(BaseDanmaku.TYPE_SCROLL_RL, lines);
        Iterator<BaseDanmaku> it = items.iterator();
        while (it.hasNext()) {
            BaseDanmaku item = it.next();
            if (item.getTime() > now) {
                continue;
            }
            String text = String.valueOf(item.text);
            paint.setTextSize(item.textSize);
            paint.setColor(item.textColor);
            float width = paint.measureText(text) + 2 * item.padding;
            // Every comment moves at one fixed speed from the right edge in this stub, while the
            // library times each scroll by a duration it gives the comment.
            float x = getWidth() - (now - item.getTime()) * SPEED / 1000f;
            if (x + width < 0) {
                it.remove();
                lineOf.remove(item);
                continue;
            }
            float y = (lineOf.get(item) % lines) * lineHeight + item.padding - paint.ascent();
            canvas.drawText(text, x + item.padding, y, paint);
            if (item.borderColor != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(item.borderColor);
                canvas.drawRect(x, y + paint.ascent() - item.padding, x + width, y + paint.descent() + item.padding, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        if (pausedAt < 0 && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
