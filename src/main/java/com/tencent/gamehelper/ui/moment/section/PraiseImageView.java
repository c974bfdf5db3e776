/*
 * A like icon that switches between a normal and an active drawable according to the liked flag.
 * The drawable pair is chosen in the constructor and can be replaced by setBigStyle or setIcons,
 * each of which redraws at once. Drawables are resolved through SkinManager.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;

public class PraiseImageView extends RelativeLayout {
    @BindView(R.id.feed_attach_like_img)
    ImageView feed_attach_like;
    @BindView(R.id.feed_attach_like_ani)
    ImageView feed_attach_like_ani;

    /**
     * Drawable ids shown when not liked and when liked. They are 0 only until the constructor sets
     * them.
     */
    private int normalRes = 0;
    private int activeRes = 0;

    /**
     * The current like state; updateIcon reads it to choose between activeRes and normalRes.
     */
    boolean liked = false;

    public PraiseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.praise_image_view, this, true);
        ButterKnife.bind(this);
        // game 107 uses the large like icons
        if (GameConfig.getInstance().getGameId() == 107) {
            normalRes = R.drawable.feed_big_like;
            activeRes = R.drawable.feed_big_like_on;
        } else {
            normalRes = R.drawable.skin_feed_like;
            activeRes = R.drawable.skin_feed_like_on;
        }
        updateIcon();
        // The animation image starts hidden.
        feed_attach_like_ani.setVisibility(INVISIBLE);
    }

    public void setBigStyle(boolean big) {
        if (big) {
            normalRes = R.drawable.feed_big_like;
            activeRes = R.drawable.feed_big_like_on;
        } else {
            normalRes = R.drawable.skin_feed_like;
            activeRes = R.drawable.skin_feed_like_on;
        }
        updateIcon();

    }

    public void setLiked(boolean like) {
        // Redraw only when the state actually changes.
        if (like != liked) {
            liked = like;
            updateIcon();
        }
    }

    public void setIcons(int normal, int active) {
        normalRes = normal;
        activeRes = active;
        updateIcon();
    }

    private void updateIcon() {
        if (liked) {
            feed_attach_like.setImageDrawable(SkinManager.getDrawable(getContext(), activeRes));
        } else {
            feed_attach_like.setImageDrawable(SkinManager.getDrawable(getContext(), normalRes));
        }
    }
}
