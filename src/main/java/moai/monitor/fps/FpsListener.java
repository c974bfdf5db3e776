/*
 * Receives session start, per-step values, stop and foreground changes.
 */
package moai.monitor.fps;

public interface FpsListener {
    void onStart();

    void onStep(float fps, float step);

    void onStop();

    void onForeground();
    void onBackground();
}
