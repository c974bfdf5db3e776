/*
 * Moment card for the viewer's own page, with an avatar, a tip line and a close button. A loaded
 * moment is handed to the presenter, and when it is open, its icon and emoji-formatted text are
 * shown. The moment count and the close button both drive presenter.refreshTabState.
 */
package com.tencent.gamehelper.ui.personhomepage.view.momentview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.moment.model.LinkForm;
import com.tencent.gamehelper.utils.ImageOptions;

public class MyMomentView extends BaseMomentView implements View.OnClickListener {

    private ImageView avatarView;
    private TextView tipView;
    private View closeView;

    public MyMomentView(Context context, ViewGroup parent, int viewType) {
        super(context, parent, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_moment_view;
    }

    @Override
    public void bindViews(View view) {
        avatarView = (ImageView) view.findViewById(R.id.moment_avatar);
        tipView = (TextView) view.findViewById(R.id.my_moment_tip);
        // The close view is the only view this card registers itself on as click listener.
        closeView = view.findViewById(R.id.my_moment_tip_close);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onMomentLoaded(LinkForm linkForm) {

        if (linkForm != null) {
            // The moment reaches the presenter even when isOpen is not 1; only the display is
            // skipped.
            presenter.setMoment(linkForm);
            if (linkForm.isOpen == 1) {
                ImageLoader.getInstance().displayImage(linkForm.icon, avatarView, ImageOptions.avatarOptions);
                // Emoji spans are drawn 23dp square.
                int smallLen = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 23.0F);
                CharSequence spanned = EmojiSpanBuilder.formatMessage(linkForm.text, linkForm.links, smallLen, smallLen);
                if (spanned != null) {
                    CharSequence input  = trimWhitespace(spanned);
                    tipView.setText(input);
                }
            }
        }
    }

    @Override
    public void onMomentCount(int count) {
        // A count of 8 calls refreshTabState(false, true), the same as the close button, and a
        // count of 0 calls refreshTabState(true, true); any other count changes nothing.
        if (count == 8) {
            presenter.refreshTabState(false, true);
        } else if (count == 0) {
            presenter.refreshTabState(true, true);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.my_moment_tip_close) {
            presenter.refreshTabState(false, true);
        }
    }

    @Override
    public boolean isMyMoment() {
        return true;
    }

}
