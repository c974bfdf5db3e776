/*
 * Shows a promotion as a row of buttons. bindItem turns the promotion's JSON list into
 * HomePageFunction entries, capped at showCount when that is positive, passes them to a
 * PromotionButtonAdapter, and sets the strip height from calcItemSize. Tapping a button jumps to
 * that function for the current game and reports a click event chosen by its url or name. The
 * "more" label is shown only for type-0 promotions whose list was cut short, and it opens
 * ChannelAllActivity with the whole promotion.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.bible.utils.DeviceUtils;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.adapter.PromotionButtonAdapter;
import com.tencent.gamehelper.ui.information.channel.ChannelAllActivity;
import com.tencent.gamehelper.ui.information.model.InfoPromotion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoPromoButtonItemView extends InfoPromoBaseItemView {

    public InfoPromoButtonItemView(Context context) {
        super(context);
    }

    @Override
    public void bindInfo(ChannelPageData pageData) {
        super.bindInfo(pageData);
        mListView.setDividerWidth(DensityUtil.dp2px(context, 4.0f));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are the HomePageFunction entries built in bindItem, so the
                // casts hold.
                Jumper.jumpWithGame(context, AccountMgr.getInstance().getCurrentGameInfo(), (HomePageFunction) parent.getAdapter().getItem(position));
                HomePageFunction homePageFunction = (HomePageFunction) parent.getAdapter().getItem(position);
                // The reported event id depends on the entry's url, or for some entries on its
                // name. Entries that match none of these are not reported.
                if ("cfpage://cfpc_lottery".equals(homePageFunction.url)) {
                    EventReporter.reportIfNotEmpty("540", "22620");
                } else if ("cfpage://cfpc_lottery".equals(homePageFunction.url)) {
                    EventReporter.reportIfNotEmpty("540", "22611");
                } else if ("cfpage://cfpc_huoxianbi".equals(homePageFunction.url)) {
                    EventReporter.reportIfNotEmpty("540", "22612");
                } else if ("cfpage://cfpc_hero_time".equals(homePageFunction.url)) {
                    EventReporter.reportIfNotEmpty("540", "22621");
                } else if ("信用星级".equals(homePageFunction.name)) {
                    EventReporter.reportIfNotEmpty("540", "22614");
                } else if ("武器百科".equals(homePageFunction.name)) {
                    EventReporter.reportIfNotEmpty("540", "22622");
                }
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                // updateMoreView sets the tag only when it makes the label visible.
                if (object != null && object instanceof InfoPromotion) {
                    ChannelAllActivity.start(context, (InfoPromotion)object);
                }
            }
        });
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new PromotionButtonAdapter();
    }

    @Override
    public void bindItem(InfoItemModel itemModel) {
        // A null model or info returns before super.bindItem, so the row keeps whatever it showed
        // before.
        if (itemModel == null || itemModel.info == null)
            return;

        super.bindItem(itemModel);

        InfoPromotion infoPromotion = itemModel.info.infoPromotion;
        // Without a promotion the adapter keeps its previous entries.
        if (infoPromotion == null) {
            return;
        }

        ((PromotionButtonAdapter) adapter).setPromotion(infoPromotion);

        JSONArray jsonArray = infoPromotion.list;
        List<HomePageFunction> buttons = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            // With showCount 4 and six entries, the loop stops at index 4 and four buttons are
            // built. With showCount 0, all six are built.
            if (infoPromotion.showCount > 0 && i > infoPromotion.showCount - 1)
                break;
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            buttons.add(new HomePageFunction(jsonObject));
        }

        ((PromotionButtonAdapter) adapter).setItems(buttons);

        if (buttons.size() > 0) {
            // Only the height from calcItemSize is used here. It is set only when at least one
            // button was built.
            int[] itemSize = calcItemSize(buttons.size(), infoPromotion.ratio);
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
            layoutParams.height = itemSize[1];
            mListView.setLayoutParams(layoutParams);
        }

        updateMoreView(infoPromotion);
    }

    private void updateMoreView(InfoPromotion infoPromotion) {
        if (infoPromotion == null || infoPromotion.type != 0 || infoPromotion.list == null) {
            moreView.setVisibility(GONE);
            return;
        }

        // The label is hidden when there is no cap, or when the cap already covers the whole list.
        // For example, showCount 4 with six entries shows the label, while showCount 6 hides it.
        if (infoPromotion.showCount <= 0 || infoPromotion.showCount >= infoPromotion.list.length()) {
            moreView.setVisibility(GONE);
        } else {
            moreView.setVisibility(VISIBLE);
            moreView.setTag(infoPromotion);
        }
    }

    /**
     * Returns {width, height} in pixels. With no items, or a ratio of at most 0.0001, it falls
     * back to a fixed 82×40dp. Otherwise the screen width, minus 16dp on each side and 4dp between
     * items, is split evenly, and the height is that width divided by the ratio. At density 3 on a
     * 1080 px screen with four items: (1080 − 96 − 36) / 4 = 237, and a ratio of 1.5 gives a
     * height of 158.
     */
    public static int[] calcItemSize(int count, double d) {
        int[] result = new int[2];
        Context context = GameConfig.getInstance().getContext();
        if (count == 0 || d - 0.0001 <= 0.0) {
            int height = DensityUtil.dp2px(context, 40.0f);
            int width = DensityUtil.dp2px(context, 82.0f);
            result[0] = width;
            result[1] = height;
        } else {
            // fill the screen width, minus 16dp padding on each side and the dividers
            int margin = DensityUtil.dp2px(context, 4.0f);
            int width = (DeviceUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 16.0f) * 2 - margin * (count - 1)) / count;
            int height = (int)(width * 1.0 / d);
            result[0] = width;
            result[1] = height;
        }
        return result;
    }
}
