/*
 * One row of the recent-records list, bound to a MedalGroupAdapter. Its items list is read by
 * position: 0 is the placement number, 1 the kill count, 2 the rating with its sub text, and 3 and
 * 4 the two item icons. A position the list does not reach leaves its views untouched. The row
 * also shows a description joined from line1 to line3 and a battle-type icon. Tapping anywhere on
 * the row follows jumpFunction.
 */
package com.tencent.gamehelper.personcenter.battle.pg.record;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.MenuAction;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.MedalGroupAdapter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;

/**
 * 近期战绩的每一行
 */
public class RecentRecordItemHolder extends MultiTypeAdapter.BaseHolder<MedalGroupAdapter> implements View.OnClickListener {

    TextView numberVarText;
    TextView numberText;
    TextView killNumText;
    TextView ratingText;
    TextView ratingSupText;
    ImageView battleTypeIcon;
    ImageView itemTwoIcon;
    ImageView itemOneIcon;
    TextView descText;
    /**
     * Holds the last non-null bound data, which the click handler uses.
     */
    private MedalGroupAdapter currentData;

    @Override
    protected void onInit() {
        setContentView(R.layout.battle_record_new_items);
        numberVarText = (TextView) getItemView().findViewById(R.id.number_var);
        numberText = (TextView) getItemView().findViewById(R.id.number_text);
        killNumText = (TextView) getItemView().findViewById(R.id.kill_num);
        ratingText = (TextView) getItemView().findViewById(R.id.rating);
        ratingSupText = (TextView) getItemView().findViewById(R.id.rating_sup);
        battleTypeIcon = (ImageView) getItemView().findViewById(R.id.icon_battle_type);
        itemTwoIcon = (ImageView) getItemView().findViewById(R.id.icon_item_two);
        itemOneIcon = (ImageView) getItemView().findViewById(R.id.icon_item_one);
        descText = (TextView) getItemView().findViewById(R.id.desc_text);
        // The whole row is the click target, not a single child view.
        getItemView().setOnClickListener(this);
    }

    @Override
    protected void bindData(int position, MedalGroupAdapter data) {
        if (data != null) {
            // Each index is guarded by its own size check. For example, a list of two items sets
            // only the placement and the kills. Views for missing indexes keep their earlier
            // contents when the holder is reused.
            if (data.items != null && data.items.size() > 0) {//名次相关
                MedalGroupAdapter.Item item = data.items.get(0);
                // A textColor of 0 leaves the current color alone. When the holder is reused, that
                // can be a color set for an earlier row.
                if (item.textColor != 0) {//设置了字体颜色，则覆盖原来的颜色
                    numberText.setTextColor(item.textColor);
                    numberVarText.setTextColor(item.textColor);
                }
                // Fake bold is set on the paints in both branches, so a reused row does not keep
                // bold from its previous data.
                TextPaint numberTextPaint = numberText.getPaint();
                TextPaint numberVarPaint = numberVarText.getPaint();
                if (item.bold) {
                    numberTextPaint.setFakeBoldText(true);
                    numberVarPaint.setFakeBoldText(true);
                } else {
                    numberTextPaint.setFakeBoldText(false);
                    numberVarPaint.setFakeBoldText(false);
                }
                if (item.bold) {//字体加粗
                    numberTextPaint.setFakeBoldText(true);
                } else {
                    numberTextPaint.setFakeBoldText(false);
                }
                // item.text must be non-null here, because contains is called on it.
                String text = item.text;
                //去掉文本中的“#”
                if (text.contains("#")) {
                    // Every "#" is removed; for example, "#3" becomes "3". Only numberText
                    // receives the text, while numberVarText gets just the color and the bold
                    // style.
                    text = text.replace("#", "");
                }
                numberText.setText(text);
            }
            if (data.items != null && data.items.size() > 1) {//击杀数
                MedalGroupAdapter.Item item = data.items.get(1);
                if (item.textColor != 0) {//设置了字体颜色，则覆盖原来的颜色
                    killNumText.setTextColor(item.textColor);
                }
                TextPaint killNumPaint = killNumText.getPaint();
                if (item.bold) {
                    killNumPaint.setFakeBoldText(true);
                } else {
                    killNumPaint.setFakeBoldText(false);
                }
                killNumText.setText(item.text);
            }
            if (data.items != null && data.items.size() > 2) {//积分
                MedalGroupAdapter.Item item = data.items.get(2);
                if (item.textColor != 0) {//设置了字体颜色，则覆盖原来的颜色
                    ratingText.setTextColor(item.textColor);
                }
                // secondaryColor applies only to the sub text. A value of 0 leaves its current
                // color.
                if (item.secondaryColor != 0) {
                    ratingSupText.setTextColor(item.secondaryColor);
                }
                TextPaint ratingPaint = ratingText.getPaint();
                if (item.bold) {
                    ratingPaint.setFakeBoldText(true);
                } else {
                    ratingPaint.setFakeBoldText(false);
                }
                ratingText.setText(item.text);
                ratingSupText.setText(item.subText);
            }
            if (data.items != null && data.items.size() > 3) {
                MedalGroupAdapter.Item item = data.items.get(3);
                // An empty or null URL makes the icon INVISIBLE rather than GONE, so the icon
                // still takes up its space in the layout.
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    // Index 3 fills itemTwoIcon and index 4 fills itemOneIcon.
                    CardImageLoader.getSharedLoader().displayImage(item.iconUrl, itemTwoIcon);
                    itemTwoIcon.setVisibility(View.VISIBLE);
                } else {
                    itemTwoIcon.setVisibility(View.INVISIBLE);
                }
            }
            if (data.items != null && data.items.size() > 4) {
                MedalGroupAdapter.Item item = data.items.get(4);
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    CardImageLoader.getSharedLoader().displayImage(item.iconUrl, itemOneIcon);
                    itemOneIcon.setVisibility(View.VISIBLE);
                } else {
                    itemOneIcon.setVisibility(View.INVISIBLE);
                }
            }
            // For example, lines "A", "B" and "C" become "A·B·C". A null line shows as the text
            // "null", because %s formats null that way.
            String descStr = String.format("%s·%s·%s", data.line1, data.line2, data.line3);
            descText.setText(descStr);
            // Unlike the item icons, iconUrl is passed to the loader without an empty check.
            CardImageLoader.getSharedLoader().displayImage(data.iconUrl, battleTypeIcon);
            currentData = data;
        }
    }

    @Override
    public void onClick(View v) {
        if (currentData != null && currentData.jumpFunction != null) {
            // The jump uses the currently selected game from AccountMgr. The click is reported
            // only when jumpFunction is present.
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            MenuAction.Jumper.jumpWithGame(getContext(), gameItem, currentData.jumpFunction);
            EventReporter.reportRecordItemClick();
        }
    }
}
