/*
 * Binds one row of the recent-matches list: the game entry at the row's position is read from the
 * fragment and written into cached child views of the row. bindView fills the icon, result, mode,
 * name, MVP badge, time and selected-mode marker. It then delegates the three stat slots to
 * setTagViews, passing the match result so that every stat icon and text colour follows either the
 * win palette or the loss palette. setTagViews decodes the entry's tags JSON array and maps each
 * element's numeric type to an icon, a text label, or a minutes-and-seconds rendering.
 */
package com.tencent.gamehelper.ui.personhomepage.view.nzview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePagePlayGameInfo;
import com.tencent.gamehelper.ui.personhomepage.view.BaseBattleView;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.text.SimpleDateFormat;

import master.flame.danmaku.danmaku.util.TextParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NZBattleView extends BaseBattleView {

    public NZBattleView(Activity activity, Context context, int index, ViewGroup parentView) {
        super(activity, context, index, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nz_recent_play_game_item;
    }

    @Override
    public void bindView(int position, View rootView) {
        // The layout has three stat slots, each a pair: the *_tag_text view holds a text label and
        // the *_tag view holds the value with an optional leading icon.
        ImageView headIcon = (ImageView) ViewCacheUtil.findCachedView(rootView, R.id.head_icon);
        TextView modeTag = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.is_competitive_tag_tv);
        TextView status = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.status_tag);
        TextView heroType = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.game_name);
        TextView firstTag = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.first_tag);
        TextView firstTagContent = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.first_tag_text);
        TextView secondTag = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.second_tag);
        TextView secondTagContent = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.second_tag_text);
        TextView thirdTag = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.third_tag);
        TextView thirdTagContent = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.third_tag_text);
        ImageView modeSelectTag = (ImageView) ViewCacheUtil.findCachedView(rootView, R.id.select_tag);
        ImageView mvpTag = (ImageView) ViewCacheUtil.findCachedView(rootView, R.id.mvp_logo);
        TextView time = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.game_time);

        // The cast assumes the fragment's tab item at this position is a HomePagePlayGameInfo.
        HomePagePlayGameInfo homePagePlayGameInfo = (HomePagePlayGameInfo) fragment.getTabItem(position);
        ImageLoader.getInstance().displayImage(homePagePlayGameInfo.iconUrl, headIcon, ImageOptions.emptyOptions);
        // Only result 1 counts as a win. Every other value, including 0 or an unknown code, takes
        // the loss branch with its colour and stat palette.
        if (homePagePlayGameInfo.result == 1) {
            status.setText("胜利");
            status.setTextColor(ContextCompat.getColor(GameConfig.getInstance().getContext(), R.color.nz_battle_win_color));
            setTagViews(homePagePlayGameInfo, firstTagContent, secondTagContent, thirdTagContent, firstTag, secondTag, thirdTag, true);
        } else {
            status.setText("失败");
            status.setTextColor(ContextCompat.getColor(GameConfig.getInstance().getContext(), R.color.c9));
            setTagViews(homePagePlayGameInfo, firstTagContent, secondTagContent, thirdTagContent, firstTag, secondTag, thirdTag, false);
        }

        modeTag.setText(homePagePlayGameInfo.modeName);
        modeTag.setVisibility(View.VISIBLE);
        // The mode tag always gets the non-competitive background, whatever the mode name is.
        modeTag.setBackgroundResource(R.drawable.non_competitive_tag);

        heroType.setText(homePagePlayGameInfo.name);

        if (homePagePlayGameInfo.isMvp) {
            mvpTag.setVisibility(View.VISIBLE);
        } else {
            mvpTag.setVisibility(View.GONE);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // The time field is a string count of seconds. It is parsed to a long and multiplied by
        // 1000 so formatElapsed receives milliseconds, with the MM-dd HH:mm pattern passed along
        // for its date output.
        time.setText(TimeUtils.formatElapsed(JsonUtil.parseLong(homePagePlayGameInfo.time) * 1000L, sdf));

        // The selected-mode marker is a plain on/off flag: any non-empty selectedTag shows it, and
        // the tag's text itself is not used.
        if (TextUtils.isEmpty(homePagePlayGameInfo.selectedTag)) {
            modeSelectTag.setVisibility(View.GONE);
        } else {
            modeSelectTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders up to three stats from info.tagsJson into the slot pairs: the before views receive a
     * text label and the after views receive the value plus an optional icon. isWin selects one
     * palette of text colour and icons, which is applied to every slot.
     */
    private void setTagViews(HomePagePlayGameInfo info, TextView beforeFirstTag, TextView beforeSecondTag, TextView beforeThirdTag,
                             TextView afterFirstTag, TextView afterSecondTag, TextView afterThirdTag,
                             boolean isWin) {
        int textColor;
        int icon_kill;
        int icon_death;
        int icon_score;
        int icon_time;
        int icon_hurt;

        if (isWin) {
            textColor = Color.parseColor("#62aae4");
            icon_kill = R.drawable.nz_win_kill;
            icon_death = R.drawable.nz_win_die;
            icon_score = R.drawable.nz_win_score;
            icon_time = R.drawable.nz_win_time;
            icon_hurt = R.drawable.nz_win_hurt;
        } else {
            textColor = Color.parseColor("#f96250");
            icon_kill = R.drawable.nz_fail_kill;
            icon_death = R.drawable.nz_fail_die;
            icon_score = R.drawable.nz_fail_score;
            icon_time = R.drawable.nz_fail_time;
            icon_hurt = R.drawable.nz_fail_hurt;
        }

        // tagsJson is expected to be a JSON array of objects, each with an integer type and a
        // string value. A parse error or a non-object element throws JSONException, which is
        // logged; slots already filled keep their content and later slots are left untouched.
        String tagsJson = info.tagsJson;
        try {
            JSONArray array = new JSONArray(tagsJson);
            // Only indices 0 to 2 are drawn; further elements are still decoded but match no slot
            // branch. When the array has fewer than three elements, the remaining slots are not
            // touched here.
            for (int i=0; i<array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int type = object.optInt("type");
                String value = object.optString("value");
                // Per-element defaults are no icon, no label and plain text, so a type outside 1
                // to 7 shows its raw value without an icon or a label.
                Drawable drawable = null;
                String nameText = "";
                boolean isHaveUnit = false;
                TextParser textParser = null;
                switch (type) {
                    // Type 1 is the only type that gets a text label instead of an icon.
                    case 1:// 统一为KD
                        nameText = "KD";
                        break;
                    case 2:// 统一为击杀
                        isHaveUnit = false;
                        drawable = context.getResources().getDrawable(icon_kill);
                        break;
                    case 3:// 统一为死亡
                        isHaveUnit = false;
                        drawable = context.getResources().getDrawable(icon_death);
                        break;
                    case 4:// 统一为积分
                        isHaveUnit = false;
                        drawable = context.getResources().getDrawable(icon_score);
                        break;
                    case 5:// 统一为时长
                        isHaveUnit = true;
                        drawable = context.getResources().getDrawable(icon_time);

                        // value is in seconds, shown as minutes and seconds
                        int totalTime = NumberUtils.parseInt(value);
                        int min = 0;
                        int seconds = 0;
                        // Example: value 125 gives min 2 and seconds 5, rendered as 2分5秒 with the
                        // digits at the larger text size and the units at the smaller. Value 120
                        // gives only 2分, 45 gives only 45秒, and 0 appends nothing.
                        if(totalTime >= 60){
                            min = totalTime / 60;
                            seconds = totalTime - min * 60;
                        }else{
                            seconds = totalTime;
                        }

                        int bigTextSize = (int) context.getResources().getDimension(R.dimen.textsize_20px);
                        int smallTextSize = (int) context.getResources().getDimension(R.dimen.textsize_16px);
                        textParser = new TextParser();
                        // Zero parts are omitted, so a whole number of minutes drops the seconds
                        // part.
                        if (min > 0) {
                            textParser.append(min + "", bigTextSize, textColor, 0);
                            textParser.append("分", smallTextSize, textColor, 0);
                        }
                        if (seconds > 0) {
                            textParser.append(seconds + "", bigTextSize, textColor, 0);
                            textParser.append("秒", smallTextSize, textColor, 0);
                        }
                        break;
                    // Type 6 is rendered exactly like type 5, with the same time icon and the same
                    // minutes-and-seconds text.
                    case 6:
                        isHaveUnit = true;
                        drawable = context.getResources().getDrawable(icon_time);

                        // totalTime, min, seconds and the text sizes reuse the variables declared
                        // in the case 5 block, because all cases of a switch share one scope.
                        totalTime = NumberUtils.parseInt(value);
                        min = 0;
                        seconds = 0;
                        if(totalTime >= 60){
                            min = totalTime / 60;
                            seconds = totalTime - min * 60;
                        }else{
                            seconds = totalTime;
                        }

                        bigTextSize = (int) context.getResources().getDimension(R.dimen.textsize_20px);
                        smallTextSize = (int) context.getResources().getDimension(R.dimen.textsize_16px);
                        textParser = new TextParser();
                        if (min > 0) {
                            textParser.append(min + "", bigTextSize, textColor, 0);
                            textParser.append("分", smallTextSize, textColor, 0);
                        }
                        if (seconds > 0) {
                            textParser.append(seconds + "", bigTextSize, textColor, 0);
                            textParser.append("秒", smallTextSize, textColor, 0);
                        }
                        break;
                    case 7:// 统一为伤害
                        isHaveUnit = false;
                        drawable = context.getResources().getDrawable(icon_hurt);
                        break;
                }

                // An empty value hides the value view, and the label view keeps whatever
                // visibility it already had.
                if (i == 0) {
                    if (TextUtils.isEmpty(value)) {
                        afterFirstTag.setVisibility(View.GONE);
                    } else {
                        afterFirstTag.setVisibility(View.VISIBLE);
                        // The styled minutes-and-seconds text is used only when a TextParser was
                        // built, which happens for types 5 and 6. All other types show value
                        // verbatim.
                        if(isHaveUnit && textParser != null) {
                            textParser.parse(afterFirstTag);
                        }else{
                            afterFirstTag.setText(value);
                        }
                        afterFirstTag.setTextColor(textColor);

                        if (drawable != null) {
                            // setCompoundDrawables draws with the drawable's current bounds, so
                            // the bounds are first set to its minimum size. Without this step the
                            // icon would have empty bounds and not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            afterFirstTag.setCompoundDrawables(drawable, null, null, null);
                            beforeFirstTag.setVisibility(View.GONE);
                        } else {
                            // With no icon, the label view is shown only when there is a name to
                            // put in it. Clearing the compound drawables removes any icon the
                            // value view still holds, so the label and an icon are never shown
                            // together.
                            if (!TextUtils.isEmpty(nameText)) {
                                afterFirstTag.setCompoundDrawables(null, null, null, null);
                                beforeFirstTag.setVisibility(View.VISIBLE);
                                beforeFirstTag.setText(nameText);
                                beforeFirstTag.setTextColor(textColor);
                            }
                        }
                    }
                } else if (i == 1) {
                    // Second slot, following the same rules as the first.
                    if (TextUtils.isEmpty(value)) {
                        afterSecondTag.setVisibility(View.GONE);
                    } else {
                        afterSecondTag.setVisibility(View.VISIBLE);
                        if(isHaveUnit && textParser != null) {
                            textParser.parse(afterSecondTag);
                        }else{
                            afterSecondTag.setText(value);
                        }
                        afterSecondTag.setTextColor(textColor);

                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            afterSecondTag.setCompoundDrawables(drawable, null, null, null);
                            beforeSecondTag.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(nameText)) {
                                afterSecondTag.setCompoundDrawables(null, null, null, null);
                                beforeSecondTag.setVisibility(View.VISIBLE);
                                beforeSecondTag.setText(nameText);
                                beforeSecondTag.setTextColor(textColor);
                            }
                        }
                    }

                } else if (i == 2) {
                    // Third slot, following the same rules as the first.
                    if (TextUtils.isEmpty(value)) {
                        afterThirdTag.setVisibility(View.GONE);
                    } else {
                        afterThirdTag.setVisibility(View.VISIBLE);
                        if(isHaveUnit && textParser != null) {
                            textParser.parse(afterThirdTag);
                        }else{
                            afterThirdTag.setText(value);
                        }
                        afterThirdTag.setTextColor(textColor);

                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            afterThirdTag.setCompoundDrawables(drawable, null, null, null);
                            beforeThirdTag.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(nameText)) {
                                afterThirdTag.setCompoundDrawables(null, null, null, null);
                                beforeThirdTag.setVisibility(View.VISIBLE);
                                beforeThirdTag.setText(nameText);
                                beforeThirdTag.setTextColor(textColor);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
