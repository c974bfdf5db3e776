/*
 * Moment card used for other users' pages and, when useSmoba is set, for the owner's own page; it
 * shows only the moment text. A loaded moment goes to the presenter. When isOpen is 1, its text is
 * formatted with 23dp emoji spans, stripped of leading whitespace and put in typeText. Moment
 * counts fall to the base class's empty handler.
 */
package com.tencent.gamehelper.ui.personhomepage.view.momentview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.moment.model.LinkForm;

public class SmobaMomentView extends BaseMomentView {

    private TextView typeText;

    public SmobaMomentView(Context context, ViewGroup parent, int viewType) {
        super(context, parent, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.smoba_moment_view;
    }

    @Override
    public void bindViews(View view) {
        typeText = (TextView) view.findViewById(R.id.moment_type_text);
    }


    @Override
    public void onMomentLoaded(LinkForm linkForm) {

        // A null moment leaves both the presenter and the text untouched.
        if (linkForm != null) {
            presenter.setMoment(linkForm);
            if (linkForm.isOpen == 1) {
                int smallLen = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23.0F);
                CharSequence spanned = EmojiSpanBuilder.formatMessage(linkForm.text, linkForm.links, smallLen, smallLen);
                if (spanned != null) {
                    CharSequence input  = trimWhitespace(spanned);
                    typeText.setText(input);
                }
            }
        }
    }

}
