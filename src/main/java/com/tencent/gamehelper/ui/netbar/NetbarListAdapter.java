/*
 * Feeds the nearby netbar list page by page. The pager base class asks createRequest for a
 * GetInternetBarsScene at the current page and stored location. parseItems turns each reply's list
 * into NetbarItems, and isLastPage decides from hasMore whether paging stops. A sentinel item with
 * id -1 stands for the loading footer at the end of items and gets its own view type. Tapping a
 * row opens a NetbarDetailDialog for that bar, with the stored location for navigation.
 */
package com.tencent.gamehelper.ui.netbar;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.GetInternetBarsScene;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.netbar.model.NetbarItem;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.ImageList;
import com.tencent.gamehelper.view.pagerlistview.FlatListView;
import com.tencent.gamehelper.view.pagerlistview.PagerListAdapter;
import com.tencent.mapsdk.raster.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetbarListAdapter extends PagerListAdapter<NetbarItem> {

    private FlatListView listView;
    private NetbarMessenger messenger;
    /**
     * Holds latitude at index 0 and longitude at index 1; setLocation fills it, and later requests
     * and dialogs read it.
     */
    private double[] location = new double[2];

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes items directly, matching getItemId, which returns the position.
            NetbarItem item = (NetbarItem) items.get(position);
            NetbarDetailDialog dialog = new NetbarDetailDialog(context, item.id, item.cleId);
            dialog.setNavigationData(new LatLng(location[0], location[1]));
            dialog.show();
        }
    };

    public NetbarListAdapter(Context context, FlatListView listView, NetbarMessenger messenger) {
        super(context);
        this.listView = listView;
        this.messenger = messenger;
        this.listView.setOnItemClickListener(itemClickListener);
    }

    public void setLocation(double latitude, double longitude) {
        location[0] = latitude;
        location[1] = longitude;
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // The request uses page as it stands, and nextPage adds one to it each time.
        return new GetInternetBarsScene(page, location[0], location[1]);
    }

    @Override
    public void addLoadingFoot() {
        // Adds the footer only when items is empty or its last entry is not already the footer, so
        // repeated calls leave exactly one footer.
        if (items.size() <= 0 || items.get(items.size()-1).id != -1) {
            NetbarItem footItem = new NetbarItem(-1L);
            items.add(footItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeLoadingFoot() {
        // Only a footer in the last slot is removed; an empty list or a real last item leaves
        // items unchanged.
        if (items.size() != 0) {
            NetbarItem footItem = items.get(items.size()-1);
            if (footItem.id == -1) {
                items.remove(footItem);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void nextPage() {
        page += 1;
    }

    @Override
    public boolean isLastPage(List<NetbarItem> resultList, JSONObject data) {
        // A reply without hasMore counts as the last page: hasMore stays 0, as it also does when
        // reading it throws.
        int hasMore = 0;
        try {
            if (data.has("hasMore")) {
                hasMore = data.getInt("hasMore");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasMore == 0 ? true : false;
    }

    @Override
    public List<NetbarItem> parseItems(JSONObject data) {
        List<NetbarItem> resultList = new ArrayList<NetbarItem>();
        JSONArray array = null;
        try {
            // getJSONArray throws when list is absent or not an array, and the catch returns
            // whatever was parsed before the failure; a bad third entry, for example, yields the
            // first two items and skips the location dispatch.
            array = data.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                resultList.add(new NetbarItem(json));
            }
            String location = data.optString("location");
            if (!TextUtils.isEmpty(location)) {
                // The fragment listens for this message to show the location text in its header.
                messenger.dispatch(MsgId.NETBAR_LOCATION_GOT, location);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the loading footer and type 1 a netbar row, matching the two types counted
        // above, so convert views are reused only between rows of one kind.
        if (items.get(position).id == -1) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Field initializers run after super(context) returns, so context is read only once the
     * superclass constructor is done; photos get corners of 2 dp, converted to pixels.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.netclub_img_default) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.netclub_img_default) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.netclub_img_default) // 设置图片加载或解码过程中发生错误显示的图片
            .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(context, 2.0F))) // 设置成圆角图片
            .build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NetbarItem item = items.get(position);
        View rootView = convertView;
        if (rootView == null) {
            if (item.id == -1) {
                rootView = LayoutInflater.from(context).inflate(R.layout.loading_foot, null);
                rootView.setBackgroundColor(context.getResources().getColor(R.color.c6));
            } else {
                rootView = LayoutInflater.from(context).inflate(R.layout.netbar_item, null);
            }
        }

        // Only rows with a positive id are filled; the footer keeps its inflated layout as is.
        if (item.id > 0) {
            // prepare view
            ImageView photoView = (ImageView) ViewCacheUtil.findCachedView(rootView, R.id.netbar_photo);
            TextView nameView = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.netbar_name);
            ImageList tagsView = (ImageList) ViewCacheUtil.findCachedView(rootView, R.id.netbar_tags);
            TextView addressView = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.netbar_address);
            TextView seatsView = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.netbar_seats);
            TextView configView = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.netbar_config);
            TextView distanceView = (TextView) ViewCacheUtil.findCachedView(rootView, R.id.netbar_distance);

            // draw view
            ImageLoader.getInstance().displayImage(item.photo, photoView, imageOptions);
            nameView.setText(item.name);
            tagsView.setImages(item.tags);
            addressView.setText(item.address);
            seatsView.setText(context.getResources().getString(R.string.netbar_seats, item.seats));
            // Builds the config line as a label followed by the config text and colors only the
            // config part: with a 4-character label and config "i7", the span covers characters 4
            // to 6.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(context.getResources().getString(R.string.netbar_config));
            int len = builder.length();
            // set color span
            ForegroundColorSpan span = new ForegroundColorSpan(item.color);
            builder.append(item.config);
            builder.setSpan(span, len, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            configView.setText(builder);
            distanceView.setText(item.distance);
        }
        return rootView;
    }

}
