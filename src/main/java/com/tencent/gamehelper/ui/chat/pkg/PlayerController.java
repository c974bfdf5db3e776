/*
 * Drives the coin animation. dropBatch asks the generator for BATCH_SIZE coins, hands them to the
 * animator over the container, then posts itself again. A batch of 5 therefore starts every 400 ms
 * on the main thread until stop removes it; stop only prevents further batches.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Keeps coins falling over a layout: from start() until stop() a new batch is dropped every
 * BATCH_INTERVAL ms.
 */
public class PlayerController {
    private static final int BATCH_SIZE = 5;
    private static final long BATCH_INTERVAL = 400;

    private final PkgMoneyGenerator generator;
    private final PkgMoneyFlyAnimator animator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable dropBatch = new Runnable() {
        @Override
        public void run() {
            animator.playAnimation(generator.generateItems(BATCH_SIZE));
            handler.postDelayed(this, BATCH_INTERVAL);
        }
    };

    public PlayerController(Context context, RelativeLayout container) {
        generator = new PkgMoneyGenerator(context);
        animator = new PkgMoneyFlyAnimator(context, container);
    }

    public void start() {
        // Removing first means that calling start twice still runs only one loop.
        handler.removeCallbacks(dropBatch);
        handler.post(dropBatch);
    }

    public void stop() {
        handler.removeCallbacks(dropBatch);
    }
}
