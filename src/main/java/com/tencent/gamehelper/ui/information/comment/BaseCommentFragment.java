/*
 * An abstract fragment that holds a comment input box above a swipe-to-refresh comment list, with
 * submission left to subclasses. Once the view exists, initViews reads its settings from the host
 * activity's intent, wires the input, submit button and shadow overlay, and picks one of two
 * refresh containers. Typing passes through textWatcher, which wipes the text and shows a tip
 * unless both commentEnabled and hasFunctionPermission hold. A global layout listener tracks the
 * soft keyboard to show or hide the shadow overlay and to leave reply mode. A submit click goes to
 * submitComment or submitReply according to commentMode, and only after a role-binding check
 * passes.
 */
package com.tencent.gamehelper.ui.information.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.InfoCacheStorage;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.KeyboardUtils;

public abstract class BaseCommentFragment extends BaseFragment implements View.OnClickListener, CommentKeyHandler {
    protected Activity activity;
    protected Context context;
    protected View shadowView;
    protected EditText commentEditText;
    protected Button submitButton;
    protected String commentTargetId;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected StatePanel commentAdapter;
    protected boolean resultOk;
    protected long infoId;
    protected Handler handler = GameConfig.getInstance().getHandler();
    protected String detailTitle;
    /**
     * Defaults to true and is overwritten from the "enableComment" intent extra in initViews; when
     * false, any typed text is wiped at once.
     */
    private boolean commentEnabled = true;
    protected int eventId;
    protected int modId;
    // 是否允许发表评论
    protected boolean hasFunctionPermission;

    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //隐藏软键盘
            try {
                // If the fragment is detached, getContext() can return null; the catch swallows
                // the resulting exception, so the touch is still handled.
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception e) {
            }
            //手指触摸swipeRefreshLayout之后，禁止swipeRefreshLayout向上滑动，刷新才消失
            return swipeRefreshLayout.isRefreshing();
        }
    };

    protected Comment targetComment;
    protected boolean submitting;
    protected int commentMode = 1; // 1：回复楼主；2：回复某人
    /**
     * Holds whether the keyboard was visible at the last layout pass, so layoutListener can tell a
     * keyboard the user closed from one that never opened.
     */
    protected boolean keyboardShown = false;
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The order matters: commentEnabled is checked before the role permission, so a
            // disabled comment area shows its own tip even without permission.
            if (!TextUtils.isEmpty(commentEditText.getText().toString())) {
                if (!commentEnabled) {
                    submitButton.setEnabled(false);
                    // Clearing the text calls afterTextChanged again with empty text, and that
                    // pass takes the else branch and keeps submit disabled.
                    commentEditText.setText("");
                    String tips = "";
                    Activity activity = getActivity();
                    if (activity != null) {
                        // The host can supply its own tip through the "commentLimitTips" extra; an
                        // absent or empty extra falls back to the function_limit string.
                        tips = activity.getIntent().getStringExtra("commentLimitTips");
                        if (TextUtils.isEmpty(tips)) {
                            tips = activity.getString(R.string.function_limit);
                        }
                    }
                    showToast(tips);
                    return;
                }
                if (!hasFunctionPermission) {
                    submitButton.setEnabled(false);
                    commentEditText.setText("");
                    String function_limit_tip = getResources().getString(R.string.function_limit);
                    showToast(function_limit_tip);
                } else {
                    // Valid text removes any compound drawables from the input before submit is
                    // enabled.
                    commentEditText.setCompoundDrawables(null, null, null, null);
                    submitButton.setEnabled(true);
                }

            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    @Override@Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; the views inside it are looked up and wired later, in
        // onViewCreated through initViews.
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity and context are cached here because initViews, the listeners and onBack all
        // read them.
        activity = getActivity();
        context = getContext();
        //初始化界面
        initViews();
        //事件上报
        EventReporter.reportGameEventWithGame(eventId + 36, modId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //事件上报
        EventReporter.endGameEventWithGame(eventId + 36);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener that initViews added, so layout passes no longer call back into
        // this fragment once its view is gone.
        View rootView = getView();
        if (rootView != null) {
            View rootRl = rootView.findViewById(R.id.tgt_information_comment_rootview);
            if (rootRl != null) {
                rootRl.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onBack() {
        if (activity != null) {
            if (resultOk) {
                // The host receives 100 when resultOk was set and -100 otherwise.
                activity.setResult(100);
            } else {
                activity.setResult(-100);
            }
        }
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {
        // The back key leaves reply mode: the overlay is hidden and the hint and commentMode
        // return to plain commenting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            shadowView.setVisibility(View.GONE);
            commentEditText.setHint("写评论");
            commentMode = 1;
        }
    }

    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout passes can arrive after the view or activity is gone; this guard keeps the
            // listener from touching views that may no longer exist.
            if (getView() == null || activity == null) return;
            if (KeyboardUtils.isKeyboardVisible(activity.findViewById(android.R.id.content))) {
                shadowView.setVisibility(View.VISIBLE);
                keyboardShown = true;
            } else {
                if (commentMode == 2) {
                    // Trace: commentMode becomes 2 while the keyboard is still closed, and a
                    // layout pass with keyboardShown false keeps the reply. The keyboard then
                    // opens, setting keyboardShown to true. When the user closes it, this branch
                    // returns commentMode to 1.
                    if (keyboardShown) {
                        // 回复某人时，用户手动将键盘隐藏，恢复提示语
                        shadowView.setVisibility(View.GONE);
                        commentEditText.setHint("写评论");
                        commentMode = 1;
                    }

                } else if (commentMode == 1) {
                    shadowView.setVisibility(View.GONE);
                }
                keyboardShown = false;
            }
        }
    };

    /**
     * 隐藏评论输入框
     */
    protected void hideCommentInput() {
        // Like layoutListener, this does nothing before initViews has run or after the view is
        // gone.
        if (getView() == null || activity == null) return;
        if (KeyboardUtils.isKeyboardVisible(activity.findViewById(android.R.id.content))) {
            KeyboardUtils.hideKeyboard(commentEditText);
        }
        shadowView.setVisibility(View.GONE);
        commentEditText.setHint("写评论");
        commentMode = 1;
    }

    /**
     * Called on submit when commentMode is 1; subclasses send the comment.
     */
    abstract void submitComment();

    /**
     * Called on submit when commentMode is 2 and receives targetComment.
     */
    abstract void submitReply(Comment comment);

    protected void reportComment(String comment) {
        // The title comes from the info cache; when nothing is cached for infoId, an empty title
        // is reported.
        InformationBean bean = InfoCacheStorage.getInstance().getInfoByInfoId(infoId);
        EventReporter.reportDetailEventWithIdAlt(eventId + 32, modId, infoId, bean != null? bean.f_title : "", comment);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tgt_comment_btn_submit) {
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // Uses game id 0 when there is no current game. Nothing is submitted unless
            // checkRoleBound returns true, and a commentMode other than 1 or 2 submits nothing.
            if (RoleBindAlertActivity.checkRoleBound(gameItem != null? gameItem.f_gameId : 0, activity)) {
                if (commentMode == 1) {
                    submitComment();
                } else if (commentMode == 2) {
                    submitReply(targetComment);
                }
            }
        } else if (viewId == R.id.tgt_information_comment_shadowview) {
            hideCommentInput();
        }
    }

    protected void initViews() {
        View rootView = getView();
        // On an early return, none of the views is assigned, so the listeners and onKeyEvent would
        // find null fields.
        if (activity == null || rootView == null) return;
        Intent intent = activity.getIntent();
        commentTargetId = intent.getStringExtra("information_comment_target_id");
        detailTitle = intent.getStringExtra("information_detail_title");
        // Defaults to 0 when the extra is absent; reportComment then looks up info 0.
        infoId = intent.getLongExtra("KEY_INFORMATION_INFO_ID", 0L);
        eventId = intent.getIntExtra("eventId", 0);
        modId = intent.getIntExtra("modId", 0);

        RelativeLayout rootRl = (RelativeLayout)rootView.findViewById(R.id.tgt_information_comment_rootview);
        ViewTreeObserver viewTreeObserver = rootRl.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);

        shadowView = rootView.findViewById(R.id.tgt_information_comment_shadowview);
        shadowView.setOnClickListener(this);
        commentEditText = (EditText) rootView.findViewById(R.id.tgt_comment_et_comment);
        commentEditText.addTextChangedListener(textWatcher);
        submitButton = (Button) rootView.findViewById(R.id.tgt_comment_btn_submit);
        submitButton.setOnClickListener(this);

        // When KEY_COMMENT_NEW is 1, new_swipe_container is used and swipe_container is hidden;
        // any other value does the reverse, so exactly one container is shown.
        int newProtcol = intent.getIntExtra("KEY_COMMENT_NEW", 0);
        if (newProtcol == 1) {
            swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.new_swipe_container);
            View container = rootView.findViewById(R.id.swipe_container);
            container.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
            View new_container = rootView.findViewById(R.id.new_swipe_container);
            new_container.setVisibility(View.GONE);
        }
        // The result is read by textWatcher on every edit; it is taken once here, so it does not
        // change while the view is open.
        hasFunctionPermission = RoleManager.getInstance().checkFunctionLimit(7);
        commentEnabled = intent.getBooleanExtra("enableComment", true);
    }
}
