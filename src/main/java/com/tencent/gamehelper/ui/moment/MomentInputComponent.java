package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.ui.chat.SelectContactActivity;
import com.tencent.gamehelper.ui.chat.emoji.Emoji;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 动态输入框：表情、@好友、#话题#。
 * Emoji ranges are kept in formatList as EmojiItems whose start and length count UTF-8 bytes of the
 * text, as EmojiSpanBuilder reads them; the watcher shifts ranges that lie after an edit.
 */
public class MomentInputComponent extends EditText {

    private static final int REQUEST_CODE_AT = 10001;

    public interface OnTextChangeListener {
        void onTextChanged(Editable s);
    }

    private List<EmojiItem> formatList = new ArrayList<>();
    private ArrayList<Long> mentionIds = new ArrayList<>();
    private SubmitMomentBaseFragment fragment;
    private OnTextChangeListener onTextChangeListener;
    // set while an emoji is inserted, so a range starting at the insert point is not shifted
    private boolean isLinkInput;
    // set before text restored together with its ranges, so the ranges are not shifted again
    private boolean restoring;

    public MomentInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(textWatcher);
    }

    public void bindFragment(SubmitMomentBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    public void setRestoring(boolean restoring) {
        this.restoring = restoring;
    }

    /** The live range list; callers may clear and refill it before restoring text. */
    public List<EmojiItem> getFormatList() {
        return formatList;
    }

    /** A copy of the ranges sorted by start, as the server expects them. */
    public List<EmojiItem> getSubmitFormatList() {
        List<EmojiItem> list = new ArrayList<>(formatList);
        Collections.sort(list, new Comparator<EmojiItem>() {
            @Override
            public int compare(EmojiItem a, EmojiItem b) {
                return a.start - b.start;
            }
        });
        return list;
    }

    public ArrayList<Long> getMentionIds() {
        return mentionIds;
    }

    public void insertEmoji(Emoji emoji) {
        int cursor = Math.max(getSelectionStart(), 0);
        int start = byteLength(getText().subSequence(0, cursor));
        EmojiItem item = new EmojiItem(1, start, 2, emoji.fileName);
        // A range already starting here goes behind the new one.
        int index = formatList.size();
        for (int i = 0; i < formatList.size(); i++) {
            if (formatList.get(i).start == start) {
                index = i;
                break;
            }
        }
        formatList.add(index, item);
        isLinkInput = true;
        SpannableString span = EmojiSpanBuilder.buildImageSpan(emoji.resourceId, "em");
        getText().insert(cursor, span);
    }

    /** Deletes the emoji right before the cursor, or one character when there is none. */
    public void deleteEmoji() {
        int cursor = getSelectionStart();
        if (cursor <= 0) {
            return;
        }
        Editable editable = getText();
        int end = byteLength(editable.subSequence(0, cursor));
        for (int i = 0; i < formatList.size(); i++) {
            EmojiItem item = formatList.get(i);
            if (item.start + item.length == end) {
                formatList.remove(i);
                String before = EmojiSpanBuilder.truncateUtf8(editable.toString(), item.start);
                int realStart = before == null ? 0 : before.length();
                editable.delete(realStart, realStart + item.length);
                return;
            }
        }
        editable.delete(cursor - 1, cursor);
    }

    /** Opens the friend picker; insertChar also types the "@" the picked names follow. */
    public void insertAt(boolean insertChar) {
        if (insertChar) {
            getText().insert(Math.max(getSelectionStart(), 0), "@");
        }
        if (fragment != null) {
            SelectContactActivity.startSelectContact(fragment, REQUEST_CODE_AT);
        }
    }

    /** Types "##" and puts the cursor between the two marks. */
    public void insertTopic() {
        int cursor = Math.max(getSelectionStart(), 0);
        getText().insert(cursor, "##");
        setSelection(cursor + 1);
    }

    /** Takes the picked contacts: the first name follows the typed "@", the others get their own. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_AT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<?> contacts = (List<?>) data.getSerializableExtra("data");
        if (contacts == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Object object : contacts) {
            long userId;
            String name;
            if (object instanceof AppContact) {
                userId = ((AppContact) object).f_userId;
                name = ((AppContact) object).f_nickname;
            } else if (object instanceof Contact) {
                userId = ((Contact) object).f_userId;
                name = ((Contact) object).f_roleName;
            } else {
                continue;
            }
            if (names.length() > 0) {
                names.append("@");
            }
            names.append(name).append(" ");
            if (!mentionIds.contains(userId)) {
                mentionIds.add(userId);
            }
        }
        getText().insert(Math.max(getSelectionStart(), 0), names);
    }

    private static int byteLength(CharSequence text) {
        byte[] bytes = EmojiSpanBuilder.toUtf8Bytes(text);
        return bytes == null ? 0 : bytes.length;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        private int beforeLength;
        // bytes of the old text that the edit removes or replaces
        private int removedStart;
        private int removedEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeLength = byteLength(s);
            removedStart = byteLength(s.subSequence(0, start));
            removedEnd = byteLength(s.subSequence(0, start + count));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (restoring) {
                restoring = false;
            } else if (formatList.size() > 0) {
                int delta = byteLength(s) - beforeLength;
                int cursor = Math.max(getSelectionStart(), 0);
                // Where the edit began in the old text, in bytes; for a deletion its old end.
                int editStart = byteLength(s.subSequence(0, cursor)) - delta;
                for (Iterator<EmojiItem> it = formatList.iterator(); it.hasNext(); ) {
                    EmojiItem item = it.next();
                    if (removedEnd > removedStart && item.start < removedEnd
                            && item.start + item.length > removedStart) {
                        // the emoji's text was removed or replaced
                        it.remove();
                    } else if (item.start > editStart) {
                        item.start += delta;
                    } else if (item.start == editStart) {
                        // the first range here is the emoji just inserted, which stays
                        if (delta > 0 && isLinkInput) {
                            isLinkInput = false;
                        } else {
                            item.start += delta;
                        }
                    }
                }
            }
            isLinkInput = false;
            if (onTextChangeListener != null) {
                onTextChangeListener.onTextChanged(s);
            }
        }
    };
}
