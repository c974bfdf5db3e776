/*
 * A horizontal strip of operational ad entries, each shown as an image, a name and an optional
 * update note. The constructor inflates the layout. setupList then binds mHlvPic and attaches an
 * AdsAdapter that reads the shared adsItems list, so setupList must run before setAdsItems, which
 * calls adapter.notifyDataSetChanged. A tap turns the item's raw JSON into a HomePageFunction,
 * jumps for the current game and reports a click event.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meetme.android.horizontallistview.InsideHorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.adapter.GenericListAdapter;
import com.tencent.gamehelper.ui.information.model.ItemInfo2;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class InfoOpAdsColumnView extends LinearLayout {
    @BindView(R.id.hlv_pic)
    InsideHorizontalListView mHlvPic;

    /**
     * This single list object is handed to the adapter and only ever changed in place, so the
     * adapter sees every update.
     */
    private List<ItemInfo2> adsItems = new ArrayList<>();

    private AdsAdapter adapter;

    private Context context;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // position indexes adsItems directly, in the same order the adapter shows them.
            ItemInfo2 item = adsItems.get(position);
            HomePageFunction hpFunc = new HomePageFunction(item.rawJson);
            Jumper.jumpWithGame(context, AccountMgr.getInstance().getCurrentGameInfo(), hpFunc);
            Properties properties = new Properties();
            properties.put("buttonId", hpFunc.buttonId);
            // The event carries the tapped item's buttonId as an extra property.
            EventReporter.reportWithExtras("540", "22605", properties);
        }
    };

    public InfoOpAdsColumnView(final Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.info_opads_column, this, true);
    }

    public void setupList() {
        ButterKnife.bind(this);
        adapter = new AdsAdapter(context, adsItems);
        mHlvPic.setAdapter(adapter);
        mHlvPic.setOnItemClickListener(itemClickListener);
    }

    public void setAdsItems(final List<ItemInfo2> ads) {
        // A null list is ignored and the current items stay; an empty list clears the strip.
        if (ads != null) {
            adsItems.clear();
            adsItems.addAll(ads);
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdsVisibility(int visibility) {
        mHlvPic.setVisibility(visibility);
        this.setVisibility(visibility);
        // The list, this view and the opads_root child all get the same visibility, so none of
        // them stays visible on its own.
        findViewById(R.id.opads_root).setVisibility(visibility);
    }

    private class AdsAdapter extends GenericListAdapter<ItemInfo2> {

        private DisplayImageOptions displayOptions;

        public AdsAdapter(final Context context, final List<ItemInfo2> datas) {
            super(context, datas);

            // One skin drawable serves as the placeholder for an empty URI, a failed load and a
            // load in progress.
            Drawable mDefImage = SkinManager.getDrawable(InfoOpAdsColumnView.this.getContext(), R.drawable.skin_info_list_def_img);
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(mDefImage)
                    .showImageOnFail(mDefImage)
                    .showImageOnLoading(mDefImage)
                    .build();
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            ItemInfo2 item = (ItemInfo2) getItem(position);
            View view = convertView;
            if (view == null) {
                // Inflated with no parent only when there is no convertView to reuse.
                view = LayoutInflater.from(context).inflate(R.layout.item_single_video, null);
            }

            TextView name = (TextView) ViewCacheUtil.findCachedView(view, R.id.name);
            ImageView bg = (ImageView) ViewCacheUtil.findCachedView(view, R.id.image);
            TextView updateText = (TextView) ViewCacheUtil.findCachedView(view, R.id.update_time);

            ImageLoader.getInstance().displayImage(item.icon, bg, displayOptions);

            name.setText(item.name);

            // The update label is hidden when opUpdate is null or empty, and shown with its text
            // otherwise.
            if (TextUtils.isEmpty(item.opUpdate)) {
                updateText.setVisibility(View.GONE);
            } else {
                updateText.setVisibility(View.VISIBLE);
                updateText.setText(item.opUpdate);
            }

            // The position is kept as a tag on the row view.
            view.setTag(R.id.position, position);
            return view;
        }
    }
}
