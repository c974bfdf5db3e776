/*
 * A list row that shows one RecentBattleInfo: a station image, finish time, car name, race name
 * and date, and up to two achievement icons. Every constructor inflates the row layout into the
 * view and builds the image options it shares. bindItem then fills the fields through the shared
 * ImageLoader.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;

public class BattleListItemView extends LinearLayout {
    private DisplayImageOptions imageOptions;

    private ImageView stationImage;
    private TextView finishTimeText;
    private TextView carNameText;
    private TextView raceNameText;
    private TextView raceDateText;

    private ImageView achieveIcon1;
    private ImageView achieveIcon2;

    public BattleListItemView(Context context) {
        super(context);
        initViews();
    }

    public BattleListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BattleListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.battle_info_list_item_speedm, this);

        stationImage = (ImageView) findViewById(R.id.image_station);
        finishTimeText = (TextView) findViewById(R.id.tv_finish_time);
        carNameText = (TextView) findViewById(R.id.car_name);
        raceNameText = (TextView) findViewById(R.id.race_name);
        raceDateText = (TextView) findViewById(R.id.race_date);
        achieveIcon1 = (ImageView) findViewById(R.id.race_achieve_icon1);
        achieveIcon2 = (ImageView) findViewById(R.id.race_achieve_icon2);

        initImageOptions();
    }

    /**
     * A null item returns at once and leaves the row's earlier contents in place. The fields map
     * as follows: battleInfo is the station image URL, value1 the car name, key1 the race name,
     * key2 the date, and value2 and value2Tag the icon URLs.
     */
    public void bindItem(RecentBattleInfo item) {
        if (item == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(item.battleInfo, stationImage, imageOptions);

        // Two spaces follow the finish time in the displayed text.
        finishTimeText.setText(item.finishTime + "  ");
        carNameText.setText(item.value1);
        raceNameText.setText(item.key1);
        raceDateText.setText(item.key2);
        loadImage(achieveIcon1, item.value2, imageOptions);
        loadImage(achieveIcon2, item.value2Tag, imageOptions);
    }

    /**
     * An empty URL or missing options makes the icon INVISIBLE, so it keeps its space in the
     * layout; otherwise it is shown and loaded.
     */
    private static void loadImage(ImageView view, String url, DisplayImageOptions options) {
        if (view == null) {
            return;
        }

        if (TextUtils.isEmpty(url) || options == null) {
            view.setVisibility(INVISIBLE);
        } else {
            view.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(url, view, options);
        }
    }

    /**
     * Images are cached in memory and on disk, and decoded with the source density marked as 320.
     */
    private void initImageOptions() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDensity = 320;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).decodingOptions(opt).build();
    }
}
