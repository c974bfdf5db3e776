// Stand-in for android-gif-drawable's AnimationListener.
package pl.droidsonroids.gif;

public interface AnimationListener {

    void onAnimationCompleted(int loopNumber);
}
