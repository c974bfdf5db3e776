/*
 * Builds the battle page in code inside a ScrollView: a summary line, then for each player entry a
 * team header when the team changes and a row with hero icon, name, KDA, grade and equipment
 * icons. Data can arrive before or after the view exists. setBattleDetailParams stores it and
 * onCreateView binds stored data, so whichever happens last triggers bind. captureShareBitmap
 * draws the laid-out content into a bitmap and hands it to the callback with the share footer
 * added.
 */
package com.tencent.gamehelper.ui.smoba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.ui.ResultCallback;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.ui.smoba.model.BattleDetailParams;
import com.tencent.gamehelper.ui.smoba.model.BattlePlayer;
import com.tencent.gamehelper.ui.smoba.model.BattlePlayerEntry;
import com.tencent.gamehelper.ui.smoba.model.BattleSummary2;
import com.tencent.gamehelper.ui.smoba.model.EquipmentItem;
import com.tencent.gamehelper.ui.smoba.model.TeamStats;
import com.tencent.gamehelper.utils.ImageOptions;

import java.util.List;

/**
 * First page of the battle detail: the battle summary and both teams, own team first, each
 * player with hero, KDA, grade and final equipment.
 */
public class SmobaBattleFragment extends Fragment {

    /**
     * Null until onCreateView runs; used as the sign that the view exists.
     */
    private LinearLayout content;
    /**
     * Kept across view recreation, so a new view is filled without asking the activity again.
     */
    private BattleDetailParams params;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        scrollView.addView(content);
        if (params != null) {
            // Binds data that arrived before the view was created.
            bind();
        }
        return scrollView;
    }

    /**
     * Called by the activity when the battle data has arrived; shown at once if the page exists.
     */
    public void setBattleDetailParams(BattleDetailParams params) {
        this.params = params;
        if (content != null) {
            bind();
        }
    }

    private void bind() {
        // Clears earlier rows, so calling bind again does not add a second copy.
        content.removeAllViews();
        BattleSummary2 summary = params.getBattleSummary();
        if (summary != null) {
            // usedTime is divided by 60 with integer division and labelled in minutes, e.g. 1530
            // gives 25.
            addText(summary.pvpTypeName + "  " + summary.mapName + "\n" + summary.eventTime + "  " + (summary.usedTime / 60) + "分钟", 14, Color.DKGRAY);
        }
        List<BattlePlayerEntry> entries = params.getPlayerEntries();
        if (entries == null) {
            return;
        }
        // Headers follow reference changes: entries of one team must share one TeamStats object
        // and be consecutive, otherwise a header is repeated.
        TeamStats lastTeam = null;
        for (BattlePlayerEntry entry : entries) {
            if (entry.teamStats != null && entry.teamStats != lastTeam) {
                lastTeam = entry.teamStats;
                // The header shows the team side and its kill/death/assist totals.
                addText((lastTeam.isBlue ? "蓝方" : "红方") + "  " + lastTeam.killCnt + "/" + lastTeam.deadCnt + "/" + lastTeam.assistCnt, 16, Color.BLACK);
            }
            if (entry.player != null) {
                content.addView(createPlayerRow(entry.player, entry.isSelf));
            }
        }
    }

    private void addText(String text, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        // 8 dp converted to pixels for the current screen density.
        int padding = DensityUtil.dp2px(getContext(), 8);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setText(text);
        content.addView(view);
    }

    private View createPlayerRow(BattlePlayer player, boolean self) {
        int padding = DensityUtil.dp2px(getContext(), 8);
        int iconSize = DensityUtil.dp2px(getContext(), 40);
        int equipSize = DensityUtil.dp2px(getContext(), 20);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Vertical padding is half the horizontal one, e.g. 24 px gives 12 px top and bottom.
        row.setPadding(padding, padding / 2, padding, padding / 2);
        if (self) {
            // Marks the user's own row with a background colour.
            row.setBackgroundColor(0xfffff5e6);
        }
        ImageView hero = new ImageView(getContext());
        row.addView(hero, new LinearLayout.LayoutParams(iconSize, iconSize));
        ImageLoader.getInstance().displayImage(player.heroIcon, hero, ImageOptions.avatarOptions);

        TextView info = new TextView(getContext());
        info.setPadding(padding, 0, padding, 0);
        info.setTextColor(Color.BLACK);
        // The MVP tag appears when either the winning or the losing MVP count is above 0.
        String mvp = player.winMvp > 0 || player.loseMvp > 0 ? "  MVP" : "";
        info.setText(player.roleName + mvp + "\n" + player.killCnt + "/" + player.deadCnt + "/" + player.assistCnt + "  " + player.gradeGame);
        // Width 0 with weight 1 lets the text take the space between the hero icon and the
        // equipment icons.
        row.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // A null equipment list leaves the row without icons.
        if (player.equipments != null) {
            for (EquipmentItem equipment : player.equipments) {
                ImageView icon = new ImageView(getContext());
                row.addView(icon, new LinearLayout.LayoutParams(equipSize, equipSize));
                ImageLoader.getInstance().displayImage(equipment.iconUrl, icon);
            }
        }
        return row;
    }

    /**
     * Draws the whole page (not only the visible part) with the share footer below it; null when
     * the page has no view.
     */
    public void captureShareBitmap(ResultCallback<Bitmap> callback) {
        // A zero size means the page is not laid out, and a zero-sized bitmap cannot be created.
        if (content == null || content.getWidth() == 0 || content.getHeight() == 0) {
            callback.onResult(null);
            return;
        }
        // RGB_565 has no alpha, so white is drawn first to fill any area the views leave
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Drawing content rather than the ScrollView also captures rows scrolled out of sight.
        content.draw(canvas);
        callback.onResult(ShareUtil.appendBottomBar(getContext(), bitmap));
    }
}
