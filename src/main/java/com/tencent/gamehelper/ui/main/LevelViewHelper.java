/*
 * Shows the signed-in user's level progress in a bound layout. It reads the user's own contact
 * from AppContactManager and parses its f_expJson. From that it fills the progress bar, the
 * remaining-experience text and the current and next level icons, and it makes the block jump to a
 * function built from the JSON. The block starts hidden and is hidden again when the contact or
 * its JSON is missing or fails to parse.
 */
package com.tencent.gamehelper.ui.main;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelViewHelper {
    private static final String TAG = LevelViewHelper.class.getSimpleName();

    @BindView(R.id.level_layout)
    protected ViewGroup levelRootView;
    @BindView(R.id.current_level_icon)
    protected ImageView currenLevelImg;
    @BindView(R.id.next_level_icon)
    protected ImageView nextLevelImg;
    @BindView(R.id.level_text)
    protected TextView nextLevelText;
    @BindView(R.id.level_ratingbar)
    protected ProgressBar levelRating;
    @BindView(R.id.user_level_layout)
    protected View userLevelLayout;

    /**
     * Binding assigns the annotated fields through LevelViewHelper_ViewBinding. The root stays
     * hidden until updateLevel finds usable data.
     */
    public LevelViewHelper(View view) {
        ButterKnife.bind(this, view);
        levelRootView.setVisibility(View.GONE);
    }

    public void updateLevel() {
        AppContactManager appContactManager = AppContactManager.getInstance();
        AccountMgr accountMgr = AccountMgr.getInstance();
        AppContact appContact = appContactManager.getAppContact(accountMgr.getMyselfUserId());
        TLog.d(TAG, "Contact:" + appContact);
        // With no contact for the user id, or with empty experience JSON, the block is hidden and
        // nothing else changes.
        if (appContact == null || TextUtils.isEmpty(appContact.f_expJson)) {
            levelRootView.setVisibility(View.GONE);
            return;
        }
        try {
            JSONObject joLevel = new JSONObject(appContact.f_expJson);
            String cLevelUrl = joLevel.optString("cLevelUrl");
            String nLevelUrl = joLevel.optString("nLevelUrl");
            // optInt yields 0 for a missing key, so absent numbers show as an empty bar and "0"
            // remaining.
            int remain = joLevel.optInt("remain");
            int max = joLevel.optInt("diff");
            int value = joLevel.optInt("have");
            String buttonInfo = joLevel.optString("buttonInfo");
            // Without buttonInfo the views are left as they were: hidden after construction, or
            // showing earlier data after a previous call.
            if (!TextUtils.isEmpty(buttonInfo)) {
                final HomePageFunction homeFunction = new HomePageFunction(buttonInfo);
                // 自己的等级
                userLevelLayout.setVisibility(View.GONE);
                levelRootView.setVisibility(View.VISIBLE);

                // The bar's range is "diff" and its fill is "have". For example, diff 100 and have
                // 40 draw the bar 40% full.
                levelRating.setMax(max);
                levelRating.setProgress(value);

                SpannableString spannableString = new SpannableString("还差"+remain + "经验升级");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(levelRootView.getContext().getResources().getColor(R.color.c2));
                // The colour covers only the number after the two-character prefix. For remain 150
                // the span runs from index 2 to 5, covering "150".
                spannableString.setSpan(foregroundColorSpan, 2, String.valueOf(remain).length()+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                nextLevelText.setText(spannableString);

                WGImageLoader.displayImage(cLevelUrl, currenLevelImg);
                WGImageLoader.displayImage(nLevelUrl, nextLevelImg);

                levelRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap uses the HomePageFunction parsed from buttonInfo, which the
                        // final local captures for the listener.
                        Jumper.jumpWithGame(view.getContext(), null, homeFunction);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure hides the block, as missing data does.
            levelRootView.setVisibility(View.GONE);
        }
    }

}
