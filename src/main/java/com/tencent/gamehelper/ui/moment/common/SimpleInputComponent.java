/*
 * A full-screen, dimmed input dialog with an edit text, a send button and a paged emoji picker. A
 * picked emoji is inserted as an image span and recorded in mLinkList as an EmojiItem range,
 * measured in ChatMsgUtils.textLength units rather than char indexes. The text watcher moves those
 * ranges when text changes before them, and deleteEmoji removes a whole emoji when the cursor sits
 * at its end. Send passes the raw text, the text with ranges removed and the serialized ranges to
 * the callback, then clears both. Showing and closing are reported to the optional
 * OnInputComponentListener.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.util.Callback;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.emoji.Callback2;
import com.tencent.gamehelper.ui.chat.emoji.Emoji;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SimpleInputComponent extends Dialog implements View.OnClickListener {

    /**
     * The close type passed to onInputComponentClose; send closes only when dismissAfterSend(true)
     * was set.
     */
    public static final int CLOSE_TYPE_BY_CLICK_SEND = 0;

    public static final int CLOSE_TYPE_BY_CLICK_OUTSIDE = 1;

    protected EditText mEditText;

    private TextView mTvSend;

    private ViewPager mVpEmoji;

    private CirclePageIndicator mEmojiIndicator;

    private CheckBox mCbEmoji;

    private View mEmojiView;

    private com.tencent.common.util.Callback mCallback;

    private List<List<Emoji>> mEmojis;

    private boolean shouldDismissAfterSend;

    private OnInputComponentListener onInputComponentListener;

    /**
     * Each item records a start and a length; addEmoji puts a new item ahead of an existing item
     * with the same start, and otherwise at the end.
     */
    protected List<EmojiItem> mLinkList = new ArrayList<>();

    /**
     * Set by addEmoji just before the insert, so afterTextChanged leaves the new item's start
     * alone; cleared at the end of every afterTextChanged.
     */
    protected boolean isLinkInput; //是否存在插入链接

    protected Callback2 mOnEmojiSelectListener = new Callback2() {
        @Override
        public void onEmoji(Emoji emoji) {
            // The delete icon removes the emoji before the cursor; other emoji are inserted only
            // when they have a name.
            if (emoji.resourceId == R.drawable.face_del_ico_dafeult) {
                deleteEmoji();
            } else {
                if (!TextUtils.isEmpty(emoji.name)) {
                    addEmoji(emoji);
                }
            }
        }
    };

    protected View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts on key down only, so one press deletes once. The key is consumed only when an
            // emoji range was removed; otherwise the edit text's normal deletion runs.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                return deleteEmoji();
            }
            return false;
        }
    };

    protected View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (mCbEmoji != null) {
                    mCbEmoji.setChecked(false);
                }
                // Focus returning to the text re-enables send if text is already present.
                if (mEditText != null && mEditText.getText().length() > 0) {
                    mTvSend.setEnabled(true);
                }
            }
        }
    };

    public SimpleInputComponent(Context context) {
        super(context, android.R.style.Theme_Panel);
        setContentView(R.layout.moment_input_layout);
        getWindow().getAttributes();
        // init needs the content view set on the line above, and initData runs after it.
        init();
        initData();
    }

    public void setUserEmoji(boolean userEmoji) {
        if (userEmoji) {
            mCbEmoji.setVisibility(View.VISIBLE);
        } else {
            mCbEmoji.setVisibility(View.GONE);
        }
    }

    public void setText(String text) {
        // Null or empty text leaves the field untouched; otherwise the cursor moves to the end.
        if (!TextUtils.isEmpty(text)) {
            mEditText.setText(text);
            mEditText.setSelection(text.length());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_outside_view) {
            close(CLOSE_TYPE_BY_CLICK_OUTSIDE);
        } else if (id == R.id.function_emoji) {
            // The emoji panel and the keyboard swap with each other.
            if (mEmojiView.getVisibility() == View.VISIBLE) {
                mEmojiView.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(mEditText);
            } else {
                KeyboardUtils.hideKeyboard(mEditText);
                mEmojiView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.action_send) {
            // Without a callback, send does nothing and the text stays.
            if (mCallback != null) {
                String rawContent = mEditText.getText().toString();
                //链接处理
                String removedUrlContent = EmojiSpanBuilder.removeRangesSorted(rawContent, mLinkList);
                //emoji处理
                String linkStr = EmojiSpanBuilder.serializeRanges(mLinkList);
                // Arguments are the raw text, the text with emoji ranges removed, and the
                // serialized ranges, in that order.
                mCallback.callback(rawContent,removedUrlContent,linkStr);
                // The list is cleared before the text, so the watcher triggered by setText finds
                // no ranges to move.
                mLinkList.clear();
                mEditText.setText("");

                if(shouldDismissAfterSend){
                    close(CLOSE_TYPE_BY_CLICK_SEND);
                }
            }
        }
    }

    private void init() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window fills the screen and resizes for the soft keyboard.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        lp = window.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        mEditText = (EditText) findViewById(R.id.text_input);
        mEditText.setOnClickListener(this);
        mEditText.setOnKeyListener(mOnKeyListener);

        mTvSend = (TextView) findViewById(R.id.action_send);
        mTvSend.setOnClickListener(this);
        // Send stays disabled until the watcher sees text.
        mTvSend.setEnabled(false);

        mVpEmoji = (ViewPager) findViewById(R.id.tgt_chat_emoji_viewpager);
        mEmojiIndicator = (CirclePageIndicator) findViewById(R.id.tgt_chat_emoji_indicator);
        mCbEmoji = (CheckBox) findViewById(R.id.function_emoji);
        mCbEmoji.setOnClickListener(this);
        mEmojiView = findViewById(R.id.tgt_chat_emoji_view);

        mEditText.setOnFocusChangeListener(mOnFocusChangeListener);
        mEditText.addTextChangedListener(mTextWatcher);

        // Emoji pages are loaded through the context that GameConfig holds, not the dialog's
        // context.
        mEmojis = EmojiManager.getInstance(GameConfig.getInstance().getContext()).load().getPages();
        mVpEmoji.setAdapter(new EmojiPagerAdapter(mEmojis, mOnEmojiSelectListener, GameConfig.getInstance().getContext()));

        mEmojiIndicator.setViewPager(mVpEmoji);
        findViewById(R.id.ll_outside_view).setOnClickListener(this);
        findViewById(R.id.chat_emoji_dice).setVisibility(View.GONE);

        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onInputComponentListener != null) {
                    onInputComponentListener.onInputComponentShow(SimpleInputComponent.this);
                }
            }
        });
    }

    public void hideKeyboard() {
        // Takes focus away from the edit text by making the send button focusable and requesting
        // focus on it.
        mTvSend.setFocusableInTouchMode(true);
        mTvSend.setFocusable(true);
        mTvSend.requestFocus();
    }

    private void initData() {
        shouldDismissAfterSend = false;
    }

    private void close(int closeType) {
        // The keyboard is hidden before dismissing, and the listener is told last.
        KeyboardUtils.hideKeyboard(mEditText);
        dismiss();
        if (onInputComponentListener != null) {
            onInputComponentListener.onInputComponentClose(this, closeType);
        }
    }

    @Override
    public void dismiss() {
        if (mEditText != null) {
            mEditText.setCursorVisible(false);
        }
        super.dismiss();
    }

    //添加emoji
    protected void addEmoji(Emoji emojiData) {
        String rawText = mEditText.getText().toString();
        // A raw length above 98 chars rejects the emoji; at 98 the emoji is still added, so the
        // text can grow past 98.
        if (rawText.length() > 98) {
            TGTToast.showToast("已达到字数上限");
        } else {

            isLinkInput = true;
            int curPos = mEditText.getSelectionStart();//光标位置
            // Converts the char cursor into textLength units, the same units that item starts use.
            int start = ChatMsgUtils.textLength(rawText.substring(0, curPos));
            int index = -1;
            //找到插入的链接位置
            EmojiItem item = new EmojiItem(1, start, 2, emojiData.fileName);
            for (int i = 0; i < mLinkList.size(); i++) {
                EmojiItem link = mLinkList.get(i);
                if (link.start == start) {
                    index = i;
                    break;
                }
            }
            // The new item must come before an old one at the same start. afterTextChanged clears
            // isLinkInput on the first item at that start and moves the rest. For example, with an
            // item at 5, inserting there keeps the new item at 5 and moves the old one to 7.
            if (index != -1) {
                mLinkList.add(index, item);
            } else {
                mLinkList.add(item);
            }
            SpannableString spannableString = EmojiSpanBuilder.buildImageSpan(emojiData.resourceId, "em");

            mEditText.getText().insert(curPos, spannableString);
        }
    }

    public EditText getEditText(){
        return mEditText;
    }

    // 删除链接
    protected boolean deleteEmoji() {
        boolean deleted = false;
        int curPos = mEditText.getSelectionStart(); //当前文本框光标开始位置
        // At position 0 or with no ranges, false is returned, so normal deletion runs.
        if (curPos == 0 || mLinkList.size() == 0) {
            return deleted;
        }
        Editable editable = mEditText.getText();
        //光标前文本的长度
        int cursorStart = ChatMsgUtils.textLength(editable.toString().substring(0, curPos));
        for (int i = 0; i < mLinkList.size(); i++) {
            EmojiItem link = mLinkList.get(i);

            // Only an emoji ending exactly at the cursor is removed, all at once.
            if (link.start + link.length == cursorStart) {
                mLinkList.remove(i);
                int realStart;


                String realText = EmojiSpanBuilder.truncateUtf8(editable.toString(), link.start);
                // The length of the prefix returned for link.start is used as the char index where
                // deletion begins; null counts as 0.
                realStart = realText == null ? 0 : realText.length();
                //realStart 获取到链接前字符长度
                editable.delete(realStart, realStart + link.length);
                return true;
            }
        }
        return deleted;
    }

    public void sendCallback(com.tencent.common.util.Callback callback) {
        mCallback = callback;
    }

    /**
     * 发送消息后关闭输入组件
     */
    public void dismissAfterSend(boolean isDismiss) {

        shouldDismissAfterSend = isDismiss;
    }

    public void setInputHint(String hint) {
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    public void setOnInputComponentListener(OnInputComponentListener onInputComponentListener) {
        this.onInputComponentListener = onInputComponentListener;
    }

    public interface OnInputComponentListener {

        void onInputComponentShow(SimpleInputComponent inputComponent);

        void onInputComponentClose(SimpleInputComponent inputComponent, int closeType);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        int beforeLength;
        int delta;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the length before each change so afterTextChanged can compute the change.
            beforeLength = ChatMsgUtils.textLength(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //按钮状态变化
            if (s.length() > 0) {
                mTvSend.setEnabled(true);
            } else {
                mTvSend.setEnabled(false);
            }
            //链接变化
            int cursorPos = mEditText.getSelectionStart();
            // Returns early when the cursor is at the end or no emoji exists; it still resets
            // isLinkInput.
            if(cursorPos == mEditText.getText().length()||mLinkList.size() == 0){
                isLinkInput = false;
                return;
            }

            // delta is negative for deletions, in textLength units.
            delta = ChatMsgUtils.textLength(s) - beforeLength;
            //获取光标前在之前字符串里的位置
            String subStr = mEditText.getText().toString().substring(0,cursorPos);
            // Maps the cursor back into the text before the change. For example, typing "z" at 0
            // in a text with an emoji at 2 gives cursor 1, delta 1 and cursorStart 0, so the emoji
            // moves to 3.
            int cursorStart = ChatMsgUtils.textLength(subStr) - delta;
            for(int i=0; i<mLinkList.size(); i++){
                EmojiItem link = mLinkList.get(i);
                //如果在光标以后的链接
                if(link.start > cursorStart){
                    link.start += delta;
                }else if(link.start == cursorStart ){
                    //判断是否文本在前， 添加文本造成的影响
                    if(delta>0 && isLinkInput){
                        isLinkInput = false;
                    }else{
                        link.start += delta;
                    }
                }
            }
            isLinkInput = false;
        }
    };

}
