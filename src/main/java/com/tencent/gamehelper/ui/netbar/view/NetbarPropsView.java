/*
 * Shows the detail panel for one net bar: name, address, thumbnail with photo count, tag images, a
 * facilities grid, a spec-table list and an optional entrance to the bar's circle. Data arrives
 * either through setInfo or through loadNetbar, which sends a request; its callback parses the
 * reply on the main thread and then calls setInfo. setInfo copies the model lists into lists the
 * adapters already hold. The click handlers read the stored info, netbarId, location and netbar
 * fields, so each action does nothing useful until its data has been set.
 */
package com.tencent.gamehelper.ui.netbar.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.CircleDetailByBarIdScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.adapter.GenericListAdapter;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.ui.netbar.WalkPlanActivity;
import com.tencent.gamehelper.ui.netbar.model.ComputerProps;
import com.tencent.gamehelper.ui.netbar.model.Infrastructure;
import com.tencent.gamehelper.ui.netbar.model.NetbarInfo;
import com.tencent.gamehelper.ui.netbar.model.NetbarItem;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.ImageList;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.mapsdk.raster.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetbarPropsView extends LinearLayout {

    @BindView(R.id.scrollView) ScrollView mScrollView;
    @BindView(R.id.computer_list) ListView mComputerList;
    @BindView(R.id.netbar_props) GridView mGvNetbarProps;
    @BindView(R.id.netbar_tag) ImageList mIlNetbarTag;
    @BindView(R.id.netbar_icon) ImageView mIvNetbarImg;
    @BindView(R.id.image_count) TextView mTvImgCount;
    @BindView(R.id.address) TextView mTvAddress;
    @BindView(R.id.netbar_name) TextView mTvNetbarName;
    @BindView(R.id.entrance_view) View mCircleEntrance;
    private Context context;

    /**
     * The user's position, used as the walking start when the address is tapped.
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    private LatLng location = null;
    /**
     * Built only by the network callback, so after a direct setInfo call the address tap still
     * does nothing.
     */
    private NetbarItem netbar = null;

    private InfraAdapter infraAdapter;
    private ComputerPropsAdapter computerAdapter;
    /**
     * These lists are owned here and shared with the adapters, so they are updated in place and
     * never replaced.
     */
    private List<Infrastructure> infraList = new ArrayList<>();
    private List<ComputerProps> computerList = new ArrayList<>();
    /**
     * Only decides whether the entrance is visible; the entrance click reads info.cleId instead.
     */
    private long circleId;

    private NetbarInfo info;

    public NetbarPropsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NetbarPropsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NetbarPropsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout must be inflated into this view before ButterKnife.bind, which looks up the
        // annotated views inside it.
        inflater.inflate(R.layout.layout_netbar_props, this, true);
        ButterKnife.bind(this);

        computerAdapter = new ComputerPropsAdapter(context, computerList);
        mComputerList.setAdapter(computerAdapter);

        infraAdapter = new InfraAdapter(context, infraList);
        mGvNetbarProps.setAdapter(infraAdapter);

        mIvNetbarImg.setOnClickListener(clickListener);
        mTvAddress.setOnClickListener(clickListener);
        // The circle_entrance and phone views are looked up by id here because they have no bound
        // fields.
        findViewById(R.id.circle_entrance).setOnClickListener(clickListener);
        findViewById(R.id.phone).setOnClickListener(clickListener);
    }

    public void reset() {
    }

    public void setInfo(NetbarInfo info) {
        if (info == null) {
            return;
        }
        this.info = info;
        mTvAddress.setText(info.address);
        mTvNetbarName.setText(info.name);

        // Clearing and refilling keeps the adapter's list reference valid; notifyDataSetChanged
        // then redraws the grid.
        infraList.clear();
        infraList.addAll(info.infrastructure);
        infraAdapter.notifyDataSetChanged();

        computerList.clear();
        computerList.addAll(info.propRows);
        // Setting the adapter again drops recycled rows, so new rows take the current column count.
        mComputerList.setAdapter(computerAdapter);

        mIlNetbarTag.setImages(info.tags);

        // The thumbnail is loaded only when photos exist; otherwise the image view keeps whatever
        // it showed before.
        if (info.photos.size() > 0) {
            int img_id = R.drawable.nb_def_pic;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(img_id)
                    .showImageOnFail(img_id)
                    .showImageOnLoading(img_id)
                    .build();
            ImageLoader.getInstance().displayImage(info.thumb, mIvNetbarImg, options);
        }
        mTvImgCount.setText(context.getString(R.string.image_count, info.photos.size()));
        circleId = info.cleId;
        // Visibility combines the id with the hidden flag: cleId 5 with circleHidden false shows
        // the entrance, and cleId 0 hides it.
        if (circleId != 0 && !circleHidden) {
            mCircleEntrance.setVisibility(VISIBLE);
        } else {
            mCircleEntrance.setVisibility(GONE);
        }
        // Returns the scroll position to the top for each new net bar.
        mScrollView.smoothScrollTo(0, 0);
    }

    private long netbarId;

    public void loadNetbar(long netbarId) {
        // Kept for the circle entrance click, which passes it along with the circle id.
        this.netbarId = netbarId;
        CircleDetailByBarIdScene scene = new CircleDetailByBarIdScene(netbarId);
        scene.setCallback(netCallback);
        SceneCenter.getInstance().sendAsync(scene);
    }

    private boolean circleHidden;

    public void setCircleHidden(boolean circleHidden) {
        this.circleHidden = circleHidden;
        // Unlike setCircleId, this ignores circleId, so unhiding shows the entrance even when the
        // id is 0, until setInfo or setCircleId runs again.
        mCircleEntrance.setVisibility(circleHidden ? GONE : VISIBLE);
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
        if (circleId != 0 && !circleHidden) {
            mCircleEntrance.setVisibility(VISIBLE);
        } else {
            mCircleEntrance.setVisibility(GONE);
        }
    }

    private EntranceListener entranceListener;

    public void setEntranceListener(EntranceListener listener) {
        entranceListener = listener;
    }

    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errMsg, final JSONObject json, Object arg) {
            // Only a reply with both codes 0 and a non-null body is shown. An error shows its
            // message as a toast, and a success with no body does nothing.
            if (errType == 0 && errCode == 0) {
                if (json != null) {
                    MainThreadHandler.init();
                    // Parsing and the view updates are posted to the main thread because they
                    // touch views.
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NetbarInfo info = NetbarInfo.parse(json.optJSONObject("data"));
                            // A marker item holding the bar's coordinates, name and tags is kept
                            // for the walking-route screen opened from the address tap.
                            netbar = new NetbarItem(info.latitude, info.longitude);
                            netbar.name = info.name;
                            // The tags are copied into a new list rather than sharing info's list.
                            netbar.tags = new ArrayList<>(info.tags);
                            setInfo(info);
                        }
                    });
                }
            } else {
                TGTToast.showToast("" + errMsg);
            }
        }
    };

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.circle_entrance) {
                // Falls back to circle id 0 when no info has been set yet.
                long cleId = info != null ? info.cleId : 0;
                CircleActivity.open(context, cleId, netbarId);
                if (entranceListener != null) {
                    entranceListener.onEntranceClick();
                }
                // Each branch reports its event even when its action was skipped for lack of data.
                EventReporter.reportIfNotEmpty("630", "23704");
            } else if (id == R.id.phone) {
                if (info != null) {
                    CommonUtils.dialPhoneNumber(info.phone);
                }
                EventReporter.reportIfNotEmpty("630", "23706");
            } else if (id == R.id.netbar_icon) {
                if (info != null && info.photos.size() > 0) {
                    // Opens the photo pager at the first photo.
                    HeadPagerActivity.launchImg(context, 0, false, info.photos);
                }
                EventReporter.reportIfNotEmpty("630", "23703");
            } else if (id == R.id.address) {
                if (location != null && netbar != null) {
                    WalkPlanActivity.start(context, location.getLatitude(), location.getLongitude(), netbar);
                }
                EventReporter.reportIfNotEmpty("630", "23705");
            }
        }
    };

    private class ComputerPropsAdapter extends GenericListAdapter<ComputerProps> {

        public ComputerPropsAdapter(Context context, List<ComputerProps> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Columns are fixed when a row view is created, and recycled views keep their old
            // count.
            if (view == null) {
                ComputerPropsItemView itemView = new ComputerPropsItemView(context);
                // With no info the count is 0, which setColumns ignores; the row then has no
                // cells, and setProps accepts only empty rows.
                itemView.setColumns(info != null ? info.titles.size() : 0);
                view = itemView;
            }

            ComputerProps props = getItem(position);
            ComputerPropsItemView itemView = (ComputerPropsItemView) view;
            itemView.setProps(props);

            return view;
        }
    }

    private class InfraAdapter extends GenericListAdapter<Infrastructure> {

        public InfraAdapter(Context context, List<Infrastructure> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_netbar_infrastructure, null);
            }

            TextView title = (TextView) ViewCacheUtil.findCachedView(view, R.id.name);
            ImageView icon = (ImageView) ViewCacheUtil.findCachedView(view, R.id.icon);

            Infrastructure infra = getItem(position);

            title.setText(infra.name);

            ImageLoader.getInstance().displayImage(infra.iconUrl, icon, ImageOptions.errorOptions);

            return view;
        }
    }

    /**
     * Lets the host react after the circle entrance opens the circle screen.
     */
    public interface EntranceListener {
        void onEntranceClick();
    }
}
