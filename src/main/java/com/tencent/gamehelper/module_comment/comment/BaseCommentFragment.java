/*
 * Base fragment for a comment screen that inflates the comment layout, reads target ids and
 * switches from the host activity's intent, and wires up the input box, submit button and dimming
 * shadow view. A text watcher enables submit only when there is text and both comment switches
 * allow it. A global layout listener shows the shadow while the keyboard is up and drops reply
 * mode when it closes. onClick sends a submit to submitComment in mode 1 or submitReply in mode 2
 * after a role-bound check. initView must run from onViewCreated before these listeners fire,
 * because they use the views it looks up.
 */
package com.tencent.gamehelper.module_comment.comment;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Comment;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.module_comment.R;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.InfoCacheStorage;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.KeyboardUtils;

public abstract class BaseCommentFragment extends BaseFragment implements View.OnClickListener {

    protected Activity activity;
    protected Context context;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected String commentTargetId;
    protected String informationTitle;
    protected long informationId;
    /**
     * Read from the intent in initView and used as a base event id: eventId + 36 for the page
     * event and eventId + 32 for a posted comment.
     */
    protected int eventId;
    protected int modId;
    /**
     * Records whether the previous layout pass saw the keyboard open, so reply mode is reset only
     * on a change from shown to hidden.
     */
    protected boolean keyboardShown = false;
    protected View shadowView;
    protected EditText commentEditText;
    protected Button submitButton;
    protected Comment comment;
    protected boolean loading;
    /**
     * Role-based switch from the function-limit check with id 7; the watcher consults it only when
     * enableComment is true.
     */
    protected boolean commentEnabled;
    protected StatePanel informationAdapter;
    /**
     * 1 means a new comment and 2 means a reply to comment; onClick dispatches on it, and
     * layoutListener and hideCommentInput set it back to 1.
     */
    protected int commentMode = 1;

    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Hides the soft keyboard on any touch of the view it is attached to. An exception, for
        // example from a null context after detach, is ignored so the touch still reaches the
        // return.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception e) {

            }
            // Returning true consumes the touch, so the view ignores touches while the swipe
            // layout shows its refresh spinner.
            return swipeRefreshLayout.isRefreshing();
        }
    };

    protected TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Two switches gate input: enableComment from the intent, checked first, and
        // commentEnabled from the role limit. When either blocks, the text is cleared and a toast
        // is shown. Calling setText("") here runs this watcher again with empty text, which takes
        // the last branch and keeps submit disabled.
        @Override
        public void afterTextChanged(Editable editable) {
            String msg = commentEditText.getText().toString();
            if (!TextUtils.isEmpty(msg)) {
                if (!enableComment) {
                    submitButton.setEnabled(false);
                    commentEditText.setText("");
                    String limitTips = "";
                    Activity activity = getActivity();
                    if (activity != null) {
                        // A tip supplied by the caller in the intent wins; an empty or missing one
                        // falls back to the default limit string.
                        limitTips = activity.getIntent().getStringExtra("commentLimitTips");
                        if (TextUtils.isEmpty(limitTips)) {
                            limitTips = activity.getString(R.string.comment_function_limit);
                        }
                    }
                    showToast(limitTips);
                } else {
                    if (commentEnabled) {
                        // Clears any icon drawables on the box once a comment is allowed.
                        commentEditText.setCompoundDrawables(null, null, null, null);
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setEnabled(false);
                        commentEditText.setText("");
                        showToast(getResources().getString(R.string.comment_function_limit));
                    }
                }
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    /**
     * Defaults to true and is replaced from the intent's "enableComment" extra in initView.
     */
    private boolean enableComment = true;

    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Runs on every layout pass of the root view and detects the keyboard from the size of the
        // content view. The activity check returns early before initView has stored the activity.
        @Override
        public void onGlobalLayout() {
            if (getView() != null) {
                boolean isActive = activity != null;
                if (!isActive) {
                    return;
                }
                boolean isKeyboardVisible = KeyboardUtils.isKeyboardVisible(activity.findViewById(android.R.id.content));
                if (isKeyboardVisible) {
                    shadowView.setVisibility(View.VISIBLE);
                    keyboardShown = true;
                } else {
                    // In reply mode the hint and mode are restored only if the keyboard was seen
                    // open before, so a layout pass before it first appears does not cancel a
                    // reply.
                    if (commentMode == 2) {
                        if (keyboardShown) {
                            shadowView.setVisibility(View.GONE);
                            commentEditText.setHint("写评论");
                            commentMode = 1;
                        }
                    } else if (commentMode == 1){
                        shadowView.setVisibility(View.GONE);
                    }
                    keyboardShown = false;
                }
            }
        }
    };

    protected Handler handler = GameConfig.getInstance().getHandler();

    /**
     * Inflates with attachToRoot false because the fragment framework attaches the returned view
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_fragment_comment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        context = getContext();
        // initView must run before the report: it reads eventId from the intent, and without it
        // the event would be reported as 0 + 36 = 36.
        initView();
        EventReporter.reportGameEventWithGame(eventId + 36, modId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the same eventId + 36 event that onViewCreated started.
        EventReporter.endGameEventWithGame(eventId + 36);
    }

    @Override
    public void onDestroyView() {
        // The layout listener is removed from the same root view it was added to, before super
        // tears the view down, so it does not fire on a dead view.
        View container = getView();
        if (container != null) {
            View relativeLayout = container.findViewById(R.id.tgt_information_comment_rootview);
            if (relativeLayout != null) {
                relativeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
        super.onDestroyView();
    }

    /**
     * Package-private abstract hooks, so only subclasses in this package can implement them.
     */
    abstract void submitComment();

    abstract void submitReply(Comment replyTo);

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tgt_comment_btn_submit) {
            // Without a current game the role check is made with game id 0; nothing is submitted
            // unless checkRoleBound returns true.
            GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
            int gameId = currentGame != null ? currentGame.f_gameId : 0;
            if(RoleBindAlertActivity.checkRoleBound(gameId, activity)) {
                if (commentMode == 1) {
                    submitComment();
                } else if (commentMode == 2) {
                    submitReply(comment);
                }
            }
        } else if (resId == R.id.tgt_information_comment_shadowview) {
            hideCommentInput();
        }
    }

    protected void initView() {
        View container = getView();
        if (activity != null && container != null) {
            Intent intent = activity.getIntent();
            commentTargetId = intent.getStringExtra("information_comment_target_id");
            informationTitle = intent.getStringExtra("information_detail_title");
            informationId = intent.getLongExtra("KEY_INFORMATION_INFO_ID", 0);
            eventId = intent.getIntExtra("eventId", 0);
            modId = intent.getIntExtra("modId", 0);

            // The root must be a RelativeLayout, since it is cast directly; the layout listener
            // goes on it.
            RelativeLayout relativeLayout = (RelativeLayout)container.findViewById(R.id.tgt_information_comment_rootview);
            relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            shadowView = container.findViewById(R.id.tgt_information_comment_shadowview);
            shadowView.setOnClickListener(this);
            commentEditText = (EditText)container.findViewById(R.id.tgt_comment_et_comment);
            commentEditText.addTextChangedListener(commentWatcher);
            submitButton = (Button)container.findViewById(R.id.tgt_comment_btn_submit);
            submitButton.setOnClickListener(this);

            // An extra of 1 selects new_swipe_container and hides swipe_container; any other
            // value, including the default 0, does the reverse. Both views must exist in
            // module_fragment_comment.
            int isNewComment = intent.getIntExtra("KEY_COMMENT_NEW", 0);
            if (isNewComment == 1) {
                swipeRefreshLayout = (SwipeRefreshLayout)container.findViewById(R.id.new_swipe_container);
                container.findViewById(R.id.swipe_container).setVisibility(View.GONE);
            } else {
                swipeRefreshLayout = (SwipeRefreshLayout)container.findViewById(R.id.swipe_container);
                container.findViewById(R.id.new_swipe_container).setVisibility(View.GONE);
            }

            commentEnabled = RoleManager.getInstance().checkFunctionLimit(7);
            enableComment = intent.getBooleanExtra("enableComment", true);
        }
    }

    /**
     * Does the same reset as the layout listener when the keyboard closes, but on demand. The
     * keyboard is hidden only if it is visible. Nothing happens before the view and activity
     * exist.
     */
    protected void hideCommentInput() {
        if (getView() != null && activity != null) {
            if (KeyboardUtils.isKeyboardVisible(activity.findViewById(android.R.id.content))) {
                KeyboardUtils.hideKeyboard(commentEditText);
            }
            shadowView.setVisibility(View.GONE);
            commentEditText.setHint("写评论");
            commentMode = 1;
        }
    }

    protected void reportComment(String commentId) {
        // The title comes from the cached information entry and falls back to an empty string when
        // nothing is cached under informationId.
        InformationBean bean = InfoCacheStorage.getInstance().getInfoByInfoId(informationId);
        String title = bean != null ? bean.f_title : "";
        EventReporter.reportDetailEventWithIdAlt(eventId + 32, modId, informationId, title, commentId);
    }

}
