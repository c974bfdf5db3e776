/*
 * Shows a full-width input dialog, in a transparent style, over a content view the caller
 * supplies; that view holds a text field, an emoji toggle, an emoji pager and a send button. The
 * dialog closes itself when the soft keyboard goes away, which it detects from layout changes of
 * the input container. It also closes when the outside area, the container itself or the send
 * button is clicked. The emoji checkbox switches between the emoji panel and the keyboard. The
 * context passed in must be a FragmentActivity, or construction throws.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.chat.emoji.Callback2;
import com.tencent.gamehelper.ui.chat.emoji.Emoji;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;

import java.util.List;

public class TCInputTextMsgDialog extends Dialog implements View.OnClickListener {
    protected EditText mEditText;
    private Context    mContext;
    private View       mContentView;
    private CheckBox   mCbEmoji;
    /**
     * Height hidden below the visible window frame at the previous layout pass; 0 means no
     * keyboard has been seen since the dialog last closed.
     */
    private int        mLastDiff = 0;

    /**
     * The view must contain every id looked up in init, because each lookup result is used without
     * a null check.
     */
    public TCInputTextMsgDialog(Context context, View view)
    {
        super(context, R.style.transprarent_dialog);
        this.mContext = context;
        this.mContentView = view;
        this.init();
    }

    private void init()
    {
        // The content view is set before any findViewById call, because those lookups search it.
        setContentView(this.mContentView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        window.setAttributes(params);
        window.setWindowAnimations(R.style.windowDialogAnim);
        // 取消点击边界取消
        setCanceledOnTouchOutside(false);

        this.mEditText = (EditText) findViewById(R.id.chat_msg_input);
        findViewById(R.id.rl_outside_view).setOnClickListener(this);
        final LinearLayout container = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 监听聊天view高度来控制显示
            container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // Root height minus the bottom of the visible frame is the height the keyboard
                    // covers: for example 1920 - 1100 = 820 while it is open, and 1920 - 1920 = 0
                    // once it closes.
                    int diff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                    // Only a change from covered to uncovered closes the dialog, so a layout pass
                    // with no keyboard that was never open does nothing.
                    if(diff <= 0 && mLastDiff > 0){
                        KeyboardUtils.hideKeyboard(mEditText);
                        dismiss();
                    }
                    mLastDiff = diff;
                }
            });
        }
        container.setOnClickListener(this);

        mCbEmoji = (CheckBox) findViewById(R.id.function_emoji);
        mCbEmoji.setOnClickListener(this);

        findViewById(R.id.chat_action_send).setOnClickListener(this);

        initEmoji();
    }

    private void initEmoji() {
        // Emoji pages come from the shared manager and go to the pager adapter; the indicator then
        // follows the pager's pages.
        List<List<Emoji>> emojiList = EmojiManager.getInstance(GameConfig.getInstance().getContext()).load().getPages();
        ViewPager emojiPager = (ViewPager) findViewById(R.id.tgt_chat_emoji_viewpager);
        CirclePageIndicator emojiIndicator = (CirclePageIndicator) findViewById(R.id.tgt_chat_emoji_indicator);
        if (!(mContext instanceof FragmentActivity)) {
            throw new IllegalArgumentException("context should be an instance of FragmentActivity");
        }
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(emojiList, mOnEmojiSelectListener, GameConfig.getInstance().getContext());
        emojiPager.setAdapter(adapter);
        emojiIndicator.setViewPager(emojiPager);

    }

    private Callback2 mOnEmojiSelectListener = new Callback2() {
        @Override
        public void onEmoji(Emoji emoji) {

        }
    };

    @Override
    public void dismiss()
    {
        super.dismiss();
        // The reset means that, when the dialog is shown again, its first layout without a
        // keyboard is not read as the keyboard closing.
        mLastDiff = 0;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        if(id == R.id.function_emoji){
            View emojiView = mContentView.findViewById(R.id.tgt_chat_emoji_view);
            if(mCbEmoji.isChecked()){
                emojiView.setVisibility(View.VISIBLE);
                KeyboardUtils.hideKeyboard(mEditText);
            } else {
                // INVISIBLE, not GONE, keeps the panel's space in the layout while the keyboard
                // comes back.
                emojiView.setVisibility(View.INVISIBLE);
                KeyboardUtils.showKeyboard(mEditText);
            }
        } else if (id == R.id.rl_outside_view || id == R.id.rl_inputdlg_view) {
            // 点击边界外区域和聊天view区域，隐藏键盘
            KeyboardUtils.hideKeyboard(mEditText);
            dismiss();
        }  else if (id == R.id.chat_action_send) {
            // Sending only closes the dialog here; the typed text stays in mEditText.
            dismiss();
        }
    }
}
