/*
 * Builds a comment bar for a page: an input box with a submit button, a like button with a
 * flying-icon animation, a comment count, and a short auto-scrolling list of live comments. init
 * inflates the layout, binds the views and attaches one click listener, one text watcher and one
 * global-layout listener, and these three drive most visibility changes. Callers feed comments
 * through bindCommentData or addComments. A Handler then posts scrollRunnable every 1500 ms to
 * drop the oldest comment and ask the listener for more when the backlog runs low. Permission
 * fields in the CommentData given to setCommentInfo gate liking and typing, and user actions go
 * out through CommentActionListener.
 */
package com.tencent.gamehelper.ui.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.LiveComment;
import com.tencent.gamehelper.ui.information.adapter.LiveCommentAdapter;
import com.tencent.gamehelper.ui.information.CommentPanel;
import com.tencent.gamehelper.ui.information.LiveCommentSwitch;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.SlideDisableListView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论通用布局
 */

public class CommentView extends FrameLayout {

    @BindView(R.id.slide_disable_list_view)
    SlideDisableListView mSlideDisableListView;
    @BindView(R.id.edit_text)
    public EditText mEditText;
    @BindView(R.id.good_up)
    ImageView mIvGoodUp;
    @BindView(R.id.shadow)
    View mShadow;
    @BindView(R.id.comment_amount)
    public TextView mTvCommentAmount;
    @BindView(R.id.good_amount)
    TextView mTvThumbUpAmount;
    @BindView(R.id.submit)
    public Button mBtnSubmit;
    @BindView(R.id.comment_list_toggle)
    ImageButton mCommentToggle;
    @BindView(R.id.base_comment_view)
    LinearLayout mCommentView;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.iv_comment)
    public ImageView ivComment;

    /**
     * Set by setPanelHelper. While its isActive() is true, the list and toggle stay hidden and
     * every root layout pass is forwarded to it.
     */
    CommentPanel panelHelper;

    private Context context;
    /**
     * Backlog shown by the adapter: addComments appends, scrollRunnable removes from the front,
     * and clearComments empties it. The adapter is handed this same list instance on each update.
     */
    private List<LiveComment> comments = new ArrayList<>();
    private LiveCommentAdapter commentAdapter;//文字弹幕适配器
    private boolean commentListVisible;//评论列表是否可见
    /**
     * Gates whether addComments may start scrolling. initCommentToggle overwrites it from the
     * switch, setPanelHelper overwrites it again, and startAutoScroll forces it true.
     */
    private boolean showComments = true;//打开评论功能时，默认打开
    /**
     * Local like state. A click flips it and notifies the listener, while setGoodUpChecked sets it
     * silently.
     */
    private boolean goodUpChecked;
    private CommentActionListener actionListener;
    private LiveCommentSwitch commentToggleState;//评论开关状态
    /**
     * Null until the first startAutoScroll, which replaces it on every call.
     */
    private Handler handler;
    /**
     * True while a scrollRunnable chain is scheduled, so addComments does not start a second
     * chain.
     */
    private boolean timerRunning;
    /**
     * May be null, and then neither the like nor the comment permission check applies.
     */
    private CommentData commentInfo;

    public CommentView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    @TargetApi(21)
    public CommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        init();
    }

    /**
     * Binding must follow inflation because every later line uses the bound fields. The layout is
     * inflated with a null parent, so the XML root's layout attributes are not applied when it is
     * added. initCommentToggle runs last and resets showComments from the switch state.
     */
    private void init(){
        addView(LayoutInflater.from(context).inflate(R.layout.comment_layout, null));
        ButterKnife.bind(this);
        mEditText.setOnClickListener(clickListener);
        mEditText.addTextChangedListener(textWatcher);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        commentAdapter = new LiveCommentAdapter(context);
        mSlideDisableListView.setAdapter(commentAdapter);
        findViewById(R.id.good_up).setOnClickListener(clickListener);
        findViewById(R.id.comment_list_toggle).setOnClickListener(clickListener);
        findViewById(R.id.comment_amount_view).setOnClickListener(clickListener);
        findViewById(R.id.submit).setOnClickListener(clickListener);
        initCommentToggle();
    }

    /**
     * panel must not be null because it is dereferenced at once. When the panel is active, the
     * list and toggle are hidden and addComments will not start scrolling. When it is not active,
     * only the toggle is shown, and the list keeps whatever visibility it had.
     */
    public void setPanelHelper(CommentPanel panel){
        panelHelper = panel;
        if(panel.isActive()){
            showComments=false;
            mSlideDisableListView.setVisibility(View.GONE);
            mCommentToggle.setVisibility(View.GONE);
        }else{
            showComments=true;
            mCommentToggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats the gap between the screen height and the bottom of the visible window frame as the
     * keyboard. For example, with density 3, heightPixels 2400 and a frame bottom of 1500, the gap
     * is 900, which is above 300 (100 dp), so the keyboard counts as shown.
     */
    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEYBOARD_HEIGHT_DP_SHOWN = 100;

        if (rootView == null) {
            return false;
        }
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = dm.heightPixels - r.bottom;
        return heightDiff > dm.density * SOFT_KEYBOARD_HEIGHT_DP_SHOWN;
    }
    private int getCommentHeight(){
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so this returns the bar's natural
        // height even before it has been laid out.
        mCommentView.measure(0, 0);
        int height = mCommentView.getMeasuredHeight();
        return height;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Lifts the given view by the bar's height while this view is visible so the bar does not
     * cover it, and resets the margin to 0 otherwise. A null view or one without margin params is
     * ignored. Call it after changing this view's visibility.
     */
    public void adjustBottomMargin(View view){
        if(view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if(lp == null || !(lp instanceof ViewGroup.MarginLayoutParams)){
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
        if(getVisibility() == View.VISIBLE){
            marginLayoutParams.bottomMargin=getCommentHeight();
        }else {
            marginLayoutParams.bottomMargin=0;
        }
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Undoes the registration made in init. The removal method exists from API 16, so on older
     * versions the listener stays attached. Any exception from the observer is swallowed.
     */
    public void unregisterLayoutListener(){
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                mRootView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(globalLayoutListener);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs on every layout pass of the root. With the keyboard up, the bar shows the shadow and
     * submit button and hides the toggle, count and like views. Otherwise it does the reverse.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isKeyboardShown(mRootView)) {
                mShadow.setVisibility(VISIBLE);
                mBtnSubmit.setVisibility(VISIBLE);
                mCommentToggle.setVisibility(View.GONE);
                findViewById(R.id.comment_amount_view).setVisibility(View.GONE);
                findViewById(R.id.good_view).setVisibility(View.GONE);
            } else {
                mShadow.setVisibility(GONE);
                mBtnSubmit.setVisibility(GONE);
                // Not shown and hidden again in one pass while a panel is active: each change asked
                // for another layout, so the page laid itself out without end.
                mCommentToggle.setVisibility(panelHelper != null && panelHelper.isActive() ? View.GONE : View.VISIBLE);
                findViewById(R.id.comment_amount_view).setVisibility(VISIBLE);
                findViewById(R.id.good_view).setVisibility(VISIBLE);
            }
            // An active panel always keeps the toggle hidden.
            if(panelHelper != null && panelHelper.isActive()){
                panelHelper.onRootLayout(mRootView);
                mCommentToggle.setVisibility(GONE);
            }
        }
    };

    /**
     * One listener dispatched by view id. The edit text also uses it, but its id matches no
     * branch, so clicks there do nothing here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           int id = v.getId();
            if(id == R.id.good_up){
                // A thumbUpPermission of 0 blocks liking. The toast uses commentInfo's tip, or the
                // default string when that tip is empty.
                if(commentInfo != null && commentInfo.thumbUpPermission == 0) {
                    TGTToast.showToast(!TextUtils.isEmpty(commentInfo.thumbUpLimitTip) ? commentInfo.thumbUpLimitTip : context.getString(R.string.function_limit));
                } else {
                    // The state flips before the listener is called, so onThumbUp receives the new
                    // value. The icon stays visible in both branches and only its skin source
                    // changes.
                    goodUpChecked=!goodUpChecked;
                    if(actionListener != null){
                        actionListener.onThumbUp(goodUpChecked);
                    }
                    if(goodUpChecked){
                        mIvGoodUp.setVisibility(View.VISIBLE);
                        SkinThemeManager.getInstance().registerAttr(mIvGoodUp, new int[]{R.styleable.SkinTheme_info_detail_good_check}, SkinSupportType.Src);
                        playThumbUpAnimation();
                    }else{
                        mIvGoodUp.setVisibility(View.VISIBLE);
                        SkinThemeManager.getInstance().registerAttr(mIvGoodUp, new int[]{R.styleable.SkinTheme_info_detail_good}, SkinSupportType.Src);
                    }
                }
            }else if(id == R.id.comment_amount_view){
                if(actionListener != null){
                    actionListener.onCommentAmountClick();
                }
            }else if(id == R.id.submit){
                 // Sends the raw text, including blanks, and leaves the input as it is. Callers
                 // clear it with clearInput.
                 if(actionListener != null){
                     actionListener.onSubmit(mEditText.getText().toString());
                 }
            }else if(id == R.id.comment_list_toggle){
                // The switch state is read before this click changes it. startAutoScroll runs only
                // when the switch was closed beforehand and this click opens the list.
                boolean wasCommentClosed = commentToggleState.isCommentClosed();
                // commentListVisible, not the switch, decides the direction. startAutoScroll may
                // have set it true without touching the switch.
                if (commentListVisible) {
                    //关闭
                    commentListVisible = false;
                    SkinThemeManager.getInstance().registerAttr(mCommentToggle, new int[]{R.styleable.SkinTheme_info_live_comment_toggle_off}, SkinSupportType.Background);
                    mSlideDisableListView.setVisibility(View.GONE);
                    commentToggleState.closeComments();
                } else {
                    commentListVisible = true;
                    SkinThemeManager.getInstance().registerAttr(mCommentToggle, new int[]{R.styleable.SkinTheme_info_live_comment_toggle}, SkinSupportType.Background);
                    mSlideDisableListView.setVisibility(View.VISIBLE);
                    commentToggleState.openComments();
                }
                if(wasCommentClosed && commentListVisible){
                    startAutoScroll();
                }
            }

        }
    };
    private TextWatcher textWatcher = new TextWatcher(){
        // Read once when this view is built and not checked again.
        private boolean  functionAllowed = RoleManager.getInstance().checkFunctionLimit(7);
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the text inside this callback re-enters the watcher with empty text. That
            // pass takes the last branch and disables submit, so the recursion stops after one
            // round.
            if (!TextUtils.isEmpty(mEditText.getText().toString())) {
               if(commentInfo != null && commentInfo.commentPermission == 0) {
                    mBtnSubmit.setEnabled(false);
                    mEditText.setText("");
                    TGTToast.showToast(!TextUtils.isEmpty(commentInfo.commentLimitTip) ? commentInfo.commentLimitTip : context.getString(R.string.function_limit));
                } else {
                    if(functionAllowed){
                        mBtnSubmit.setEnabled(true);
                    }else{
                        mBtnSubmit.setEnabled(false);
                        mEditText.setText("");
                        TGTToast.showToast(getResources().getString(R.string.function_limit), 0);
                    }
                }
            } else {
                mBtnSubmit.setEnabled(false);
            }
        }
    };
    /**
     * The switch's closed state decides the starting showComments and the skin background of the
     * toggle.
     */
    private void initCommentToggle(){
        showComments = false;
        commentToggleState = new LiveCommentSwitch();
        showComments = !commentToggleState.isCommentClosed();
        if(!showComments){
            SkinThemeManager.getInstance().registerAttr(mCommentToggle, new int[]{R.styleable.SkinTheme_info_live_comment_toggle_off}, SkinSupportType.Background);
        } else{
            SkinThemeManager.getInstance().registerAttr(mCommentToggle, new int[]{R.styleable.SkinTheme_info_live_comment_toggle}, SkinSupportType.Background);
        }
    }

    /**
     * A null or empty list is ignored. New comments go to the end of the backlog, and scrolling
     * starts only when no chain is running and showComments is true.
     */
    public void addComments(List<LiveComment> list){
        if(list != null && list.size()>0){
            comments.addAll(list);
            if(commentAdapter != null){
                commentAdapter.updateComments(comments);
            }
            if (comments.size() > 0 && !timerRunning && showComments) {
                startAutoScroll();
            }
        }
    }
    /**
     * Forces the list visible and sets the flags. Pending posts on the old handler are removed
     * before it is replaced, so two chains never tick together. The first tick comes after 1500
     * ms.
     */
    private void startAutoScroll(){
        timerRunning = true;
        showComments = true;
        commentListVisible = true;
        mSlideDisableListView.setVisibility(View.VISIBLE);
        if (handler != null) {
            handler.removeCallbacks(scrollRunnable);
        }
        handler = new Handler();
        if (scrollRunnable != null) {
            handler.postDelayed(scrollRunnable, 1500);
        }
    }
    /**
     * Each tick with more than 3 comments drops the first one, refreshes the adapter, and
     * reschedules. For example, 9 comments become 8 with no request; the next tick leaves 7, which
     * fires onLoadMoreComments, and the request fires again on every tick while 7 or fewer remain.
     */
    Runnable scrollRunnable = new Runnable() {
        // Lives in the single runnable, so it keeps counting across restarts and is reset only
        // when it passes 3.
        int retryCount;

        @Override
        public void run() {
            if (comments.size() > 0) {
                if (comments.size() > 3) {
                    comments.remove(0);
                    commentAdapter.updateComments(comments);
                    if (comments.size() <= 7) {
                        if (actionListener != null) {
                            actionListener.onLoadMoreComments();
                        }
                    }
                    handler.postDelayed(this, 1500);
                } else {
                    // With 3 or fewer comments the tick waits. After 3 waiting ticks, the fourth
                    // hides the list and stops the chain. For example, with 3 comments the ticks
                    // at 1.5, 3 and 4.5 s reschedule, and the tick at 6 s stops.
                    retryCount++;
                    if (retryCount > 3) {
                        retryCount = 0;
                        handler.removeCallbacksAndMessages(null);
                        mSlideDisableListView.setVisibility(View.GONE);
                        commentListVisible = false;
                        timerRunning = false;
                    } else {
                        handler.postDelayed(this, 1500);
                    }
                }
            } else {
                // An empty backlog stops at once, with no waiting ticks.
                if(handler != null){
                    handler.removeCallbacksAndMessages(null);
                    mSlideDisableListView.setVisibility(View.GONE);
                    commentListVisible = false;
                    timerRunning = false;
                }

            }

        }
    };

    /**
     * Empties the backlog and the adapter, and clears timerRunning so a later addComments can
     * start again. A tick already posted then finds the list empty and hides it.
     */
    public void clearComments(){
        timerRunning = false;
        comments.clear();
        if(commentAdapter != null){
            commentAdapter.updateComments(comments);
        }
    }

    /**
     * A null argument is ignored. The counts are shown as given. This does not set commentInfo, so
     * permissions still come only from setCommentInfo.
     */
    public void bindCommentData(CommentData data){
        if(data != null){
            addComments(data.comments);
            setCommentAmount(data.commentCount);
            setThumbUpAmount(data.likeCount);
        }
    }

    public void clearInput(){
        // Setting empty text runs the watcher, which disables submit.
        mEditText.setText("");
        KeyboardUtils.hideKeyboard(mEditText);
    }

    private void setCommentAmount(String amount){
        mTvCommentAmount.setText(amount);
    }

    private void setThumbUpAmount(String amount){
        mTvThumbUpAmount.setText(amount);
    }

    /**
     * Unlike a click, this sets the state without calling the listener or playing the animation.
     */
    private void setGoodUpChecked(boolean checked){
        goodUpChecked = checked;
        mIvGoodUp.setVisibility(View.VISIBLE);
        if (checked) {
            SkinThemeManager.getInstance().registerAttr(mIvGoodUp, new int[]{R.styleable.SkinTheme_info_detail_good_check}, SkinSupportType.Src);
        } else {
            SkinThemeManager.getInstance().registerAttr(mIvGoodUp, new int[]{R.styleable.SkinTheme_info_detail_good}, SkinSupportType.Src);
        }
    }

    public void setActionListener(CommentActionListener listener){
        actionListener = listener;
    }

    /**
     * Places good_down at the like icon, using the icon's global left edge and its top relative to
     * the root. It then moves it 500 px up and 400 px right while rotating it 45 degrees over 3 s,
     * and hides it at the end. The cast requires good_down's parent to be a LinearLayout.
     */
    private void playThumbUpAnimation(){
        SkinThemeManager.getInstance().registerAttr(mIvGoodUp, new int[]{R.styleable.SkinTheme_info_detail_good_check}, SkinSupportType.Src);
        Rect rootRect = new Rect();
        mRootView.getGlobalVisibleRect(rootRect);
        Rect rect = new Rect();
        mIvGoodUp.getGlobalVisibleRect(rect);
        int x = rect.left;
        int y = rect.top - rootRect.top;
        final View view = findViewById(R.id.good_down);
        view.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams  lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        ObjectAnimator translatey = ObjectAnimator.ofFloat(view, "y",
                y, y-500);
        ObjectAnimator translatex = ObjectAnimator.ofFloat(view, "x",
                x, x+400);
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view, "rotation", 0, 45);

        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.play(translatey).with(translatex).with(rotateAnim);
        animatorSet.setDuration(3000);
        animatorSet.start();
        // The animation runs asynchronously, so a listener added right after start still receives
        // the end event.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });

    }

    public void setCommentInfo(CommentData commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * onLoadMoreComments can fire on every scroll tick while the backlog holds 7 or fewer, so
     * implementations will see repeated calls.
     */
    public interface CommentActionListener {
        void onCommentAmountClick();
        void onLoadMoreComments();
        void onSubmit(String content);
        void onThumbUp(boolean checked);
    }

}
