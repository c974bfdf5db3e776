/*
 * Builds a self-contained card that shows one gun rank entry: the area line, the segment bar, the
 * level name, a rank type tag, three circular stats and a level icon. Construction inflates
 * `view_gun_rank_share` into the view itself and binds the annotated fields. `bindItem` fills
 * everything synchronously except the icon, which loads asynchronously. The callback fires only
 * after that load succeeds or fails, so a caller can wait until the card is complete.
 */
package com.tencent.qt.sns.activity.user.gun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.dslist.ResultCallback;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.user.gun.obj.GunRank;
import com.tencent.qt.sns.activity.user.gun.obj.GunRankMeta;
import com.tencent.qt.sns.views.ProgressWheel;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class GunRankShareView extends FrameLayout {

    @BindView(R.id.tv_area_info)
    protected TextView areaInfo;
    @BindView(R.id.gunPrgoressView)
    protected GunProgressView gunPrgoressView;
    @BindView(R.id.tv_gun_rank_level)
    protected TextView tv_gun_rank_level;
    @BindView(R.id.progressWheel1)
    protected ProgressWheel progressWheel1;
    @BindView(R.id.progressWheel2)
    protected ProgressWheel progressWheel2;
    @BindView(R.id.progressWheel3)
    protected ProgressWheel progressWheel3;

    @BindView(R.id.imageViewGunLevel)
    protected ImageView imageViewGunLevel;

    @BindView(R.id.tv_top_title)
    protected TextView tv_top_title;

    public GunRankShareView(Context context) {
        super(context);
        initView(context, null);
    }

    public GunRankShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GunRankShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflation has to come first, because `bind` looks the ids up among the children just
        // added to this view.
        View.inflate(context, R.layout.view_gun_rank_share, this);
        ButterKnife.bind(this, this);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.GRAY);

        // Fixes the bar at six segments, so `item.medal` is expected to fall between 0 and 6. Any
        // other value leaves the bar blank.
        gunPrgoressView.setSegments(6);
    }

    public void bindItem(GunRankMeta meta, GunRank.GunRankItem item, final ResultCallback callback) {
        String title = meta.subtitle;
        // A null or empty subtitle falls back to "未命名". For example, subtitle "A", title "B" and
        // index 3 give "A | B | Lv.3".
        if (TextUtils.isEmpty(meta.subtitle)) {
            title = "未命名";
        }
        title = title + " | " + meta.title + " | Lv." + meta.index;
        areaInfo.setText(title);

        gunPrgoressView.setVisibility(View.VISIBLE);
        // A medal count of 0 hides the bar. The visibility is reset to VISIBLE first, so a reused
        // view does not stay hidden from an earlier item.
        if (item.medal == 0) {
            gunPrgoressView.setVisibility(GONE);
        }

        gunPrgoressView.setProgress(item.medal);
        gunPrgoressView.setProgressColor(item.getLevelColor());
        tv_gun_rank_level.setText(item.getLevelName());

        // Only rank types 1, 2 and 4 set a tag background. Any other value leaves whatever
        // background the tag already had.
        if (item.ranktype == 1){
            tv_top_title.setBackgroundResource(R.drawable.gun_rank_team_tag);
        }else if (item.ranktype == 2){
            tv_top_title.setBackgroundResource(R.drawable.gun_rank_boom_tag);
        }else if (item.ranktype == 4){
            tv_top_title.setBackgroundResource(R.drawable.gun_rank_personal_tag);
        }

        // Rates arrive as fractions: 0.456 becomes a 164° arc and the text "45.6%".
        progressWheel1.setProgress(toAngle(item.headshot_percent));
        progressWheel1.setText(String.format("%.1f%%", item.headshot_percent * 100.0));

        progressWheel2.setProgress(toAngle(item.win_percent));
        progressWheel2.setText(String.format("%.1f%%", item.win_percent * 100.0));

        // The K/D value goes through the same angle mapping without scaling, so any K/D of 1.0 or
        // more fills the whole wheel. For example, 1.5 gives 540, which is clamped to 360, and the
        // text shows "1.5".
        progressWheel3.setProgress(toAngle(item.kd_value));
        progressWheel3.setText(String.format("%.1f", item.kd_value));

        WGImageLoader.loadImage(getContext(), item.getBigRankIconResouces(), new WGImageLoader.LoadListener() {
            @Override
            public void onLoadSucceed(String url, Bitmap bmp) {
                imageViewGunLevel.setImageBitmap(bmp);
                if (callback != null) {
                    // The object passed here is the anonymous listener, not this view, because
                    // `this` inside the listener refers to the listener.
                    callback.onSuccess(this);
                }
            }

            @Override
            public void onLoadFailed(int error, String errorMsg) {
               // On failure the icon keeps its previous image, and the caller gets the fixed code
               // -1 instead of the loader's own error.
               if (callback != null) {
                   callback.onError(-1, "加载失败");
               }
            }
        });
    }

    /**
     * Maps a fraction to degrees by truncating toward zero and clamping to 0..360. For example,
     * 0.999 gives 359, -0.1 gives 0, and NaN gives 0 because Java casts NaN to int as 0.
     */
    private int toAngle(double d) {
        int value = (int) (d * 360);
        if (value < 0) {
            return 0;
        } else if (value <= 360) {
            return value;
        } else {
            return 360;
        }
    }

}
