// Stand-in for DanmakuFlameMaster's AndroidUtils.
package master.flame.danmaku.danmaku.util;

import android.app.ActivityManager;
import android.content.Context;

public class AndroidUtils {

    /** The app's heap limit in MB, as the activity manager reports it. */
    public static int getMemoryClass(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }
}
