/*
 * Shows an overlay panel that lets the user choose album, camera or cancel, passes the choice to a
 * ClipImagePicker, and then slides the panel away. The animating flag is shared between the
 * animator listener and dispatchTouchEvent. While an animation runs, every touch is swallowed.
 * While the panel is shown, a press above a boundary computed from contentView's on-screen
 * rectangle dismisses it. Hiding slides contentView down by panelOffset and fades the whole layout
 * at the same time, and the listener sets the layout GONE when the animation finishes.
 */
package com.tencent.gamehelper.ui.clipimage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.statistics.EventReporter;

/**
 * 图片来源选择面板：相册、拍照、取消
 */
public class ImageSelectLayout extends RelativeLayout implements View.OnClickListener{

    /**
     * Inner panel: its visible rectangle sets the touch boundary, and it is the view that slides
     * during hidePanel.
     */
    private ViewGroup contentView;
    /**
     * 触摸边界，按下点在此值之上且面板显示时收起面板
     */
    private int touchBoundaryY;
    /**
     * Distance in pixels that contentView moves down while hiding.
     */
    private int panelOffset;
    /**
     * Cleared at the start of hidePanel, before the animation runs, so the end callback knows to
     * hide the view.
     */
    private boolean panelShown;
    private boolean animating;
    private ClipImagePicker imagePicker;

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
            // Sets the view GONE only if the panel was not shown again during the animation.
            if(!panelShown){
                setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };


    public ImageSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 动画进行中时吞掉所有触摸事件
        if(animating){
            return true;
        }
        // Only ACTION_DOWN is checked, so move and up events pass to children as usual.
        int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            updateTouchBoundary();
            int y = (int) ev.getY();
            if (y < touchBoundaryY) {
                if(panelShown) {
                    hidePanel();
                    // Consumes the press so it does not also reach the views under the overlay.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Example: content top 1500, content bottom 1900, screen height 1920 gives offset 20 and
     * touchBoundaryY 1480.
     */
    private void updateTouchBoundary() {
        Rect visible = new Rect();
        contentView.getGlobalVisibleRect(visible);
        int contentBottom = visible.bottom;
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        int screenHeight = deviceInfo.getScreenSize()[1];
        // 按内容区域底部与屏幕高度的差值修正触摸边界
        int offset = screenHeight - contentBottom;
        touchBoundaryY = visible.top - offset;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        // Runs on every size change and simply sets the same listeners again.
        findViewById(R.id.image_from_album).setOnClickListener(this);
        findViewById(R.id.image_from_capture).setOnClickListener(this);
        findViewById(R.id.image_cancel).setOnClickListener(this);
    }

    /**
     * Runs translationY 0→panelOffset and alpha 1→0 together over 180 ms, using a new AnimatorSet
     * on each call.
     */
    public void hidePanel(){
        panelShown = false;
        AnimatorSet as = new AnimatorSet();
        as.addListener(animatorListener);
        as.playTogether(ObjectAnimator.ofFloat(contentView, "translationY",0, panelOffset),
                ObjectAnimator.ofFloat(this, "alpha",1, 0));
        as.setDuration(180).start();
    }

    @Override
    public void onClick(View v) {
        // Every branch hides the panel; album and camera first launch the picker and afterwards
        // report a usage event.
        int id = v.getId();
        if (id == R.id.image_from_album){
            imagePicker.pickFromAlbum();
            hidePanel();
            EventReporter.reportUserEvent21510();

        } else if (id == R.id.image_from_capture){
            imagePicker.captureFromCamera();
            hidePanel();
            EventReporter.reportUserEvent21507();

        } else if (id == R.id.image_cancel){
            hidePanel();
        }else{
            hidePanel();
        }
    }
}
