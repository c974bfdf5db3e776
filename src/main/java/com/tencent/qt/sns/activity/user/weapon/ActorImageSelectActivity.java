/*
 * Shows a weapon's feature pictures in a swipeable pager and hands back the URL of the picture on
 * screen when the user taps the confirm button. start opens the screen for a result, passing the
 * weapon id as an extra. initViews builds the pager with an adapter that reports zero pages, then
 * loadWeaponData fetches the weapon item, wraps its feature picture URLs in a MapGalleryData and
 * refreshes the adapter on the UI thread. The adapter, the title counter and confirmSelection all
 * read the shared galleryData, and each treats null as having no pictures.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.tencent.common.httpprotocol.JsonRequest;
import com.tencent.common.httpprotocol.SimpleRequestParams;
import com.tencent.dslist.CallbackHandler;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.CFTitleBarActivity;
import com.tencent.qt.sns.base.TitleBarUtil;
import com.tencent.qt.sns.mobile.v3.CfBattleHelper;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponWikiItem;
import com.tencent.qt.sns.zoomable.ImageZoomViewEx;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.lang.reflect.Type;
import java.util.List;

public class ActorImageSelectActivity extends CFTitleBarActivity {

    private static final String externalDir = Environment.getExternalStorageDirectory()
            .getPath();
    private static final String cfDir = externalDir + "/tencent/CF";
    /**
     * Null until a load returns at least one feature URL, and set to null again in onDestroy.
     */
    protected MapGalleryData galleryData;
    protected ViewPager pager;
    private GalleryPagerAdapter adapter;

    private String weaponId;
    private PCWeaponWikiItem weaponItem;

    /**
     * The caller's onActivityResult gets request code 60002 and, on RESULT_OK, the "imageUrl"
     * extra that confirmSelection sets.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, ActorImageSelectActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 60002);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weapon_img_select_gallery;
    }

    @Override
    protected void initViews() {
        super.initViews();
        weaponId = getIntent().getStringExtra("id");
        initPager();
        // The pager is built before loading starts, so the adapter exists by the time the success
        // callback calls notifyDataSetChanged.
        loadWeaponData();
    }

    @Override
    protected int getTitleBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    protected int getTitleBarMode() {
        return 1;
    }

    private void loadWeaponData() {
        // The indicator is hidden only on a success with at least one URL. An empty list or an
        // error leaves it showing and puts a retry message in the title.
        showProgress(null);
        Type type = new TypeToken<PCWeaponWikiItem>() {
        }.getType();
        JsonRequest<PCWeaponWikiItem> request = new JsonRequest<>(type, "collector");
        SimpleRequestParams params = new SimpleRequestParams(CfBattleHelper.buildGoodsUrl(weaponId));
        request.send(params, new CallbackHandler<PCWeaponWikiItem>() {
            @Override
            public void handleSuccess(@NonNull PCWeaponWikiItem data) {
                weaponItem = data;
                // When the item has no feature URLs, galleryData is left as it was, so the pager
                // keeps its previous page count.
                final List<String> featureUrls = weaponItem.getFeatuerPictureUrl();
                if (!CollectionUtils.isEmpty(featureUrls)) {
                    // Index 0 is preselected and no thumbnails are given. For example, three URLs
                    // give a three-page gallery.
                    galleryData = new MapGalleryData(0, featureUrls.toArray(new String[0]), null);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UI updates are skipped once the activity is destroyed, because the
                        // response can arrive after the user has left.
                        if (!isDestroyed_()) {
                            if (CollectionUtils.isEmpty(featureUrls)) {
                                showTitle("找不到数据，请重试");
                            } else {
                                // Makes the pager call getCount again, which now returns the
                                // number of URLs.
                                adapter.notifyDataSetChanged();
                                hideProgress();
                            }
                        }
                    }
                });
            }

            @Override
            public void handleError(int errCode, String errMsg) {
                if (!isDestroyed_())
                    showTitle("找不到数据，请重试");
            }
        });
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        TitleBarUtil.applyDefaultTheme(titleBar);

        // The confirm button does nothing until at least one picture has loaded.
        titleBar.addRightTextButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        refreshTitleBar();

        titleBar.setBackgroundImage(R.drawable.image_top_bg);
        // updateTitle returns at once while galleryData is null, so the counter only appears once
        // galleryData is set and updateTitle runs again.
        updateTitle(0);
    }

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.gallery);
        adapter = new GalleryPagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        // The preselected page is restored only if galleryData already exists at this point;
        // otherwise the pager starts at page 0.
        if (galleryData != null) {
            pager.setCurrentItem(galleryData.selectedIndex);
            updateTitle(galleryData.selectedIndex);
        }
    }

    private void confirmSelection() {

        // With no pager, no data or an empty URL array, the tap is ignored and the activity stays
        // open.
        if (pager != null && galleryData != null && galleryData.imageUrls.length >= 1) {
            // The pager's page count is imageUrls.length, so the current item falls within the
            // array.
            int pos = pager.getCurrentItem();

            String imageUrl = galleryData.imageUrls[pos];

            Intent data = new Intent();
            data.putExtra("imageUrl", imageUrl);
            setResult(RESULT_OK, data);
            finish();
        }
    }


    @Override
    public void onDestroy() {
        galleryData = null;
        weaponItem = null;
        super.onDestroy();
    }

    private void updateTitle(int position) {
        if (galleryData == null || null == galleryData.imageUrls) {
            return;
        }

        int total = galleryData.imageUrls.length;
        // Shows a one-based counter. For example, position 0 with 3 URLs gives "1/3".
        setTitle(String.format("%d/%d", position + 1, total));
    }

    /**
     * Holds the selected index, the full-size URLs and the optional thumbnail URLs. It is written
     * to a Parcel as the index, then a length followed by an array for each URL list.
     */
    public static class MapGalleryData implements Parcelable {
        public final String[] imageUrls;
        public final String[] thumbUrls;
        public final int selectedIndex;
        public static final Creator<MapGalleryData> CREATOR = new Creator() {
            @Override
            public MapGalleryData createFromParcel(Parcel in) {
                return readFromParcel(in);
            }

            @Override
            public ActorImageSelectActivity.MapGalleryData[] newArray(int size) {
                return createArray(size);
            }

            // Reads the fields in the order writeToParcel writes them. Each array is allocated
            // from the length read just before it, because readStringArray fills an existing array
            // whose size must match. A null thumbUrls is written with length 0, so it comes back
            // as an empty array, not null.
            public ActorImageSelectActivity.MapGalleryData readFromParcel(Parcel in) {
                int selectedIndex = in.readInt();
                int data_length = in.readInt();
                String[] imageUrls = new String[data_length];
                in.readStringArray(imageUrls);
                data_length = in.readInt();
                String[] thumbUrls = new String[data_length];
                in.readStringArray(thumbUrls);
                return new ActorImageSelectActivity.MapGalleryData(selectedIndex, imageUrls, thumbUrls);
            }

            public ActorImageSelectActivity.MapGalleryData[] createArray(int size) {
                return new ActorImageSelectActivity.MapGalleryData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.selectedIndex);
            // imageUrls is dereferenced for its length, so it must not be null; only thumbUrls has
            // a null branch.
            dest.writeInt(this.imageUrls.length);
            dest.writeStringArray(this.imageUrls);
            if (this.thumbUrls != null) {
                dest.writeInt(this.thumbUrls.length);
                dest.writeStringArray(this.thumbUrls);
            } else {
                dest.writeInt(0);
                dest.writeStringArray(new String[0]);
            }

        }

        public MapGalleryData(int selectedIndex, String[] imageUrls, String[] thumbUrls) {
            this.selectedIndex = selectedIndex;
            this.imageUrls = imageUrls;
            this.thumbUrls = thumbUrls;
        }
    }

    /**
     * Pages are keyed by their URL. instantiateItem tags each inflated view with its URL and
     * returns that URL as the page key, and isViewFromObject matches a view by comparing its tag
     * with the key.
     */
    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return galleryData == null ? 0 : galleryData.imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg1 != null && arg1.equals(arg0.getTag());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = null;
            if (galleryData == null) {
                return url;
            } else {
                url = galleryData.imageUrls[position];
                // Inflating with the container as root attaches the item and returns the
                // container, so the new view is taken as the container's last child.
                LayoutInflater.from(ActorImageSelectActivity.this).inflate(R.layout.weapon_img_gallery_item, container);
                final View itemView = container.getChildAt(container.getChildCount() - 1);
                itemView.setTag(url);
                // The progress view is hidden whether the load succeeds or fails. A non-null
                // bitmap goes to the zoom view, and a failure shows the download-fail hint.
                WGImageLoader.loadImage(ActorImageSelectActivity.this, url, new WGImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoadSucceeded(String url, Bitmap bitmap) {
                        ImageZoomViewEx gl = (ImageZoomViewEx) itemView.findViewById(R.id.img);
                        itemView.findViewById(R.id.progress).setVisibility(View.GONE);
                        if (null != bitmap)
                            gl.displayBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(int error, String message) {
                        itemView.findViewById(R.id.progress).setVisibility(View.GONE);
                        itemView.findViewById(R.id.download_fail_hint).setVisibility(View.VISIBLE);
                    }

                });
            }

            return url;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the first child whose tag equals the page key, so if two pages share a URL,
            // the first match is the one removed.
            for (int i = 0, count = container.getChildCount(); i < count; i++) {
                View view = container.getChildAt(i);
                if (isViewFromObject(view, object)) {
                    container.removeView(view);
                    return;
                }
            }
        }
    }
}
