/*
 * Fills a three-slot ranking row from a JSON array and opens a link when a slot is tapped.
 * showTopThree stores each entry's "url" as the tag of its avatar view and loads the avatar image.
 * onClick maps the tapped layout to its avatar and reads that tag back.
 */
package com.tencent.gamehelper.ui.circle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.webview.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row of three ranking entries with avatars. A click treats the tag of the clicked layout's avatar
 * as a URL and opens it in a web view.
 */
public class TopList extends LinearLayout implements View.OnClickListener {
    /**
     * Package-visible rather than private, so the ButterKnife binding can assign it.
     */
    @BindView(R.id.battle_list_layout)
    RelativeLayout battle_list_layout;
    @BindView(R.id.battle_rank_layout)
    RelativeLayout battle_rank_layout;
    /**
     * The three avatars are looked up with findViewById, not ButterKnife.
     */
    private CircleImageView battleListAvatar;
    private CircleImageView battleRankAvatar;
    @BindView(R.id.fun_list_layout)
    RelativeLayout fun_list_layout;
    private CircleImageView funListAvatar;
    private View rootView;

    public TopList(Context context) {
        super(context);
        init(context);
    }

    public TopList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_list, this, true);
        this.battleRankAvatar = (CircleImageView) findViewById(R.id.battle_rank);
        this.battleListAvatar = (CircleImageView) findViewById(R.id.battle_list);
        this.funListAvatar = (CircleImageView) findViewById(R.id.fun_list);
        // Must run before setOnClickListener, because the three layout fields are null until
        // binding.
        ButterKnife.bind(this);
        this.battle_rank_layout.setOnClickListener(this);
        this.battle_list_layout.setOnClickListener(this);
        this.fun_list_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the first two layouts maps to funListAvatar. Before showTopThree
        // runs, the tag is null and a tap only logs.
        String url = (String) (view == this.battle_rank_layout ? this.battleRankAvatar : view == this.battle_list_layout ? this.battleListAvatar : this.funListAvatar).getTag();
        if (url == null) {
            TLog.i("TopList", "url is null on view " + view);
        } else {
            WebViewActivity.open(getContext(), url, false);
        }
    }

    public void showTopThree(JSONArray entries) {
        // Fewer than three entries hides the whole row. For example, 2 entries give GONE and 3
        // give VISIBLE.
        if (entries == null || entries.length() < 3) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Index 0 fills the battle-rank slot, 1 the battle-list slot and 2 the fun-list slot. At
        // index 3 the loop breaks, so with 5 entries the last two are ignored.
        for (int i = 0; i < entries.length(); i++) {
            try {
                // If an entry is not an object, that slot keeps its previous state and the loop
                // moves on.
                JSONObject entry = entries.getJSONObject(i);
                String avatarUrl = entry.optString("avatar");
                CircleImageView avatarView = i == 0 ? this.battleRankAvatar : i == 1 ? this.battleListAvatar : i == 2 ? this.funListAvatar : null;
                if (i == 3) {
                    break;
                } else if (avatarView != null) {
                    // An empty avatar URL makes the avatar INVISIBLE, which keeps its space in
                    // the layout, rather than GONE.
                    avatarView.setVisibility(TextUtils.isEmpty(avatarUrl) ? View.INVISIBLE : View.VISIBLE);
                    // optString gives an empty string for a missing "url", so the tag is non-null
                    // from here on.
                    avatarView.setTag(entry.optString("url"));
                    ImageLoader.getInstance().displayImage(avatarUrl, avatarView, MyImageLoader.avatarOptions);
                } else {
                    continue;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
