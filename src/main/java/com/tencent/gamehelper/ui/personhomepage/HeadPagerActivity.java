/*
 * Full-screen swipeable image viewer that runs in one of two modes: mode 1 pages through a user's
 * avatar list read from the contact manager, and mode 2 pages through an ImgUri list passed in the
 * launching intent. The static launch helpers pack intent extras that onCreate reads to choose the
 * mode. The PagerAdapter inflates one page per entry and loads it through Universal Image Loader,
 * switching to a GIF view when the disk-cached file is a GIF. The bottom bar's share, report, save
 * and delete actions act on the pager's current item. In avatar mode, contact add, modify and
 * delete events reload the list and rebuild every page; the shared imgUris list is replaced, not
 * edited, on each reload.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.log.TLog;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.auxiliary.HonorPicActivity;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.DialogUtils;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.gamehelper.view.photoview.PhotoView;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class HeadPagerActivity extends FragmentActivity implements ProcListener {
    private static final String TAG = "jdoe|" + HeadPagerActivity.class.getSimpleName();

    /**
     * Page index used by the save, delete, report and refresh paths. saveImageListener reads it in
     * onLoadingStarted to find the page's progress bar, so it is set from the pager before each
     * image load starts.
     */
    private int currentIndex;

    private ViewPager pager;

    private AvatarManager avatarManager;

    private EventRegistry eventCenter;

    /**
     * Shared by the adapter, the page listener and every action. It is created empty in
     * initEvents, because getCount dereferences it as soon as the adapter is attached in
     * initViews.
     */
    private List<ImgUri> imgUris;

    private String userId;

    private TextView warningText;

    private RelativeLayout shareLayout;

    private RelativeLayout reportLayout;

    private RelativeLayout downloadLayout;

    private RelativeLayout deleteLayout;

    private TextView imageDescView;

    /**
     * Start page requested by the caller; setupUserAvatars resets it to 0 when it is beyond the
     * loaded list.
     */
    private int previewIndex;

    /**
     * 1 means avatar mode and 2 means intent image list; onCreate closes the activity for any
     * other value, including the -1 default.
     */
    private int previewType;

    /**
     * Starts avatar mode for the given user. HeadPagerExActivity is chosen instead of this class
     * when the current game's id equals 20001. FLAG_ACTIVITY_NEW_TASK is added for non-Activity
     * contexts, because Android refuses to start an activity from such a context without it.
     */
    public static void launchHead(Context context, String userId, int index) {
        TLog.d(TAG, "launchHead, index=" + index);
        final Intent intent;
        final GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null && gameItem.f_gameId == 20001)
            intent = new Intent(context, HeadPagerExActivity.class);
        else
            intent = new Intent(context, HeadPagerActivity.class);
        intent.putExtra("IMG_PREVIEW_TYPE", 1);
        intent.putExtra("userId", userId);
        intent.putExtra("IMG_PREVIEW_INDEX", index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shortcut for launchImgHideBottom that keeps the bottom function bar visible.
     */
    public static void launchImg(Context context, int index, boolean hideSaveBtn, ArrayList<ImgUri> data) {
        launchImgHideBottom(context, index, hideSaveBtn, false, data);
    }

    /**
     * Starts mode 2 with the list passed as a Serializable extra, which setupImagePreview casts
     * back to ArrayList<ImgUri>. HONOR_IMG records whether the caller is a HonorPicActivity.
     */
    public static void launchImgHideBottom(Context context, int index, boolean hideSaveBtn, boolean hideBottomFunctionLayout, ArrayList<ImgUri> data) {
        TLog.d(TAG, "launchImg, index=" + index + " hideAllBtn=" + hideBottomFunctionLayout);
        final Intent intent;
        final GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null && gameItem.f_gameId == 20001)
            intent = new Intent(context, HeadPagerExActivity.class);
        else
            intent = new Intent(context, HeadPagerActivity.class);
        intent.putExtra("IMG_PREVIEW_TYPE", 2);
        intent.putExtra("IMG_PREVIEW_INDEX", index);
        intent.putExtra("PREVIEW_WITHOUT_SAVE_FUNCTION", hideSaveBtn);
        intent.putExtra("HIDE_BOTTOM_FUNCTION_LAYOUT", hideBottomFunctionLayout);
        intent.putExtra("IMG_PREVIEW_DATA", data);
        intent.putExtra("HONOR_IMG", context instanceof HonorPicActivity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Mode 2 launcher that also sets the share-hiding, delete-type and delete-hiding extras next
     * to the save flag; the activity chosen depends on the game id, as in the other launchers.
     */
    public static void launchImgWithoutShare(Context context, int index, boolean hideSaveBtn, boolean hideSharebtn, ArrayList<ImgUri> data) {
        TLog.d(TAG, "launchImg, index=" + index + " hideSharebtn=" + hideSharebtn);
        final Intent intent;
        final GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null && gameItem.f_gameId == 20001)
            intent = new Intent(context, HeadPagerExActivity.class);
        else
            intent = new Intent(context, HeadPagerActivity.class);
        intent.putExtra("IMG_PREVIEW_TYPE", 2);
        intent.putExtra("DEL_PIC_TYPE", 2);
        intent.putExtra("IMG_PREVIEW_INDEX", index);
        intent.putExtra("PREVIEW_WITHOUT_SAVE_FUNCTION", hideSaveBtn);
        intent.putExtra("PREVIEW_WITHOUT_SHARE_FUNCTION", hideSharebtn);
        intent.putExtra("PREVIEW_WITHOUT_DEL_FUNCTION", false);
        intent.putExtra("IMG_PREVIEW_DATA", data);
        intent.putExtra("HONOR_IMG", context instanceof HonorPicActivity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initEvents must run before initViews: setAdapter in initViews makes the pager call
        // getCount, which would throw if imgUris were still null.
        initEvents();
        initViews();

        previewType = getIntent().getIntExtra("IMG_PREVIEW_TYPE", -1);
        previewIndex = getIntent().getIntExtra("IMG_PREVIEW_INDEX", 0);
        userId = getIntent().getStringExtra("userId");

        // Mode 1 also needs the userId extra; setupUserAvatars closes the activity when it is
        // empty.
        if (previewType == 1) {
            setupUserAvatars();
        } else if (previewType == 2) {
            setupImagePreview();
        } else {
            finish();
        }
    }

    /**
     * Builds pages directly from imgUris, so any change to the list must be followed by
     * notifyDataSetChanged.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return imgUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressLint("InflateParams")
        public Object instantiateItem(ViewGroup container, int position) {
            final ImgUri imgUri = imgUris.get(position);

            View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.photo_view, null);
            // The position-based tag lets findProgressBar locate this page's spinner later by
            // index alone, without holding a reference to the view.
            view.setTag("tag_pre_fix" + position);

            final PhotoView imageView = (PhotoView) view.findViewById(R.id.photoview_widget);
            // Tapping the still image closes the viewer; the GIF view below is given the same
            // behaviour, because only one of the two is visible at a time.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            imageView.reset();


            final RotateGifImageView gifImageView = (RotateGifImageView) view.findViewById(R.id.gif_view);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_Bar);

            gifImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            // The full image URL is preferred; the avatar URL is the fallback when image is empty.
            String uri = !TextUtils.isEmpty(imgUri.image) ? imgUri.image : imgUri.avatar;

            ImageSize imageSize = new ImageSize(0, 0);
            // The loader is pointed at a NonViewAware, so it only fetches and caches the image and
            // binds nothing to a view. The completion callback then decides whether the GIF view
            // or the PhotoView shows it.
            NonViewAware imageNonViewAware = new NonViewAware(imageSize, ViewScaleType.CROP);
            ImageLoader.getInstance().displayImage(uri, imageNonViewAware, MyImageLoader.displayOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Load callbacks can arrive after the user has closed the viewer, so UI
                    // changes are skipped once the activity is finishing.
                    if (!isFinishing()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Log.e("onLoadingFailed", "s = " + s + "failReason = " + failReason);
                    if (!isFinishing()) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (!isFinishing()) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // The file type is sniffed from the disk-cache file rather than from the
                        // URL, so a GIF served under any name still animates. Any failure, such as
                        // a missing cache file or a GIF decode error, falls back to the static
                        // PhotoView path.
                        File cache = ImageLoader.getInstance().getDiscCache().get(imageUri);
                        try {
                            if ("gif".equals(ImageTypeUtil.getImageType(new FileInputStream(cache)))) {
                                imageView.setVisibility(View.INVISIBLE);
                                gifImageView.setVisibility(View.VISIBLE);
                                gifImageView.reset();
                                gifImageView.setImageDrawable(new GifDrawable(cache));
                            } else {
                                imageView.setVisibility(View.VISIBLE);
                                gifImageView.setVisibility(View.INVISIBLE);
                                imageView.loadImage(imgUri);
                            }
                        } catch (Throwable e) {
                            Log.e("onLoadingComplete","Throwable e = " + e);
                            imageView.setVisibility(View.VISIBLE);
                            gifImageView.setVisibility(View.INVISIBLE);
                            imageView.loadImage(imgUri);
                        }
                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            container.addView(view);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces notifyDataSetChanged to destroy and re-create every page.
            // refreshAvatars needs this because it swaps in a whole new list, in which old
            // positions may point to different images.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // The title is 1-based: the first page shows "1 / n".
            updatePositionTitle(index + 1, imgUris.size());
            // The warning label and per-image buttons depend on avatar data and ownership, so they
            // are refreshed per page only in avatar mode.
            if (previewType == 1) {
                updateWarningVisibility(index);
                updateBottomButtons(index);
            }
        }
    };

    /**
     * One listener is shared by every save. Its progressBar field is set in onLoadingStarted from
     * currentIndex and cleared in the finish callbacks, so it tracks the page that was current
     * when the save was confirmed.
     */
    private ImageLoadingListener saveImageListener = new ImageLoadingListener() {

        private ProgressBar progressBar;

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (!isFinishing()) {
                progressBar = findProgressBar(currentIndex);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            TGTToast.showToast(HeadPagerActivity.this, "保存失败！", Toast.LENGTH_SHORT);
            if (!isFinishing() && progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // When the activity is closing or external storage is unavailable, the method returns
            // with no toast.
            if (isFinishing() || !BitmapFileUtils.isSdcardAvailable()) {
                return;
            }
            boolean success = false;
            String path = "";
            File cache = ImageLoader.getInstance().getDiscCache().get(imageUri);
            try {
                // A GIF is copied byte-for-byte from the disk cache to keep its animation; any
                // other type is re-encoded as JPEG from the decoded bitmap. The file name joins
                // the image directory, userId and the current time in milliseconds, so repeated
                // saves get distinct names.
                if ("gif".equals(ImageTypeUtil.getImageType(new FileInputStream(cache)))) {
                    // save gif
                    path = StoragePaths.getImageDir() + userId + System.currentTimeMillis() + ".gif";
                    BitmapFileUtils.copyFile(cache.getPath(), path);
                    success = true;
                } else {
                    // save bitmap as jpg
                    path = StoragePaths.getImageDir() + userId + System.currentTimeMillis() + ".jpg";
                    success = BitmapFileUtils.saveBitmap(loadedImage, path, Bitmap.CompressFormat.JPEG);
                }
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
            if (!success) {
                TGTToast.showToast(HeadPagerActivity.this, "保存失败！", Toast.LENGTH_SHORT);
            } else {
                try {
                    // insertImage adds the file to the MediaStore, and the scan broadcast asks the
                    // media scanner to index the saved path so the system gallery shows it. A
                    // FileNotFoundException here is only logged, and the success toast is still
                    // shown.
                    MediaStore.Images.Media.insertImage(getContentResolver(), path, "", "");
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                TGTToast.showToast(HeadPagerActivity.this, "保存成功，可到系统图库中查看！", Toast.LENGTH_SHORT);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The fade transition is set again on pause, so leaving the viewer also fades.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops contact events from calling refreshAvatars on a destroyed activity.
        eventCenter.unregisterAll();
        super.onDestroy();
    }

    @Override
    public void eventProc(EventId id, Object arg) {
        switch (id) {
            case ON_STG_APPCONTACT_ADD:
            case ON_STG_APPCONTACT_MOD:
            case ON_STG_APPCONTACT_DEL: {
                if (previewType == 1) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            refreshAvatars();
                        }
                    });
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    private void initEvents() {
        imgUris = new ArrayList<ImgUri>();

        // This registry belongs to this activity alone; onDestroy releases all three registrations
        // at once.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_APPCONTACT_ADD, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventCenter.register(EventId.ON_STG_APPCONTACT_DEL, this);
    }

    private void initViews() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_photo);

        pager = (ViewPager) findViewById(R.id.pager);
        // Adds 10dp of gap between neighbouring pages while swiping.
        pager.setPageMargin(DensityUtil.dp2px(this, 10.0F));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);

        warningText = (TextView) findViewById(R.id.text_warning);
        imageDescView = (TextView) findViewById(R.id.image_desc);
        // Long image descriptions scroll inside the text view instead of being cut off.
        imageDescView.setMovementMethod(ScrollingMovementMethod.getInstance());

        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareCurrentImage();
            }
        });

        reportLayout = (RelativeLayout) findViewById(R.id.rl_report);
        reportLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportCurrentImage();
            }
        });

        deleteLayout = (RelativeLayout) findViewById(R.id.rl_del);
        deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete button goes through onBottomActionClicked, which deletes only on the
                // viewer's own profile and otherwise offers to save.
                onBottomActionClicked();
            }
        });

        downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
        downloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmSaveImage();
            }
        });

        if (previewType == 1) {
            deleteLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
        } else if (previewType == 2) {
            deleteLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
        }
    }


    private void setupUserAvatars() {
        if (TextUtils.isEmpty(userId)) {
            finish();
        } else {
            // All action buttons start hidden; updateBottomButtons then shows the ones that fit
            // the first page, and share follows the PREVIEW_WITHOUT_SHARE_FUNCTION flag.
            deleteLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
            if (!getIntent().getBooleanExtra("PREVIEW_WITHOUT_SHARE_FUNCTION", false)) {
                shareLayout.setVisibility(View.VISIBLE);
            } else {
                shareLayout.setVisibility(View.GONE);
            }

            avatarManager = new AvatarManager(userId);
            imgUris = loadAvatarList();
            // A user with no avatars leaves nothing to show, so the viewer closes.
            if (imgUris.size() == 0) {
                finish();
            } else {
                pagerAdapter.notifyDataSetChanged();
                // An out-of-range start index falls back to the first page; for example, index 5
                // with 3 avatars opens page 0.
                if (previewIndex >= imgUris.size()) {
                    previewIndex = 0;
                }
                pager.setCurrentItem(previewIndex);
                updatePositionTitle(previewIndex + 1, imgUris.size());
                // The warning is hidden first, because updateWarningVisibility changes it only
                // when the viewed user is the logged-in user.
                warningText.setVisibility(View.GONE);
                updateWarningVisibility(previewIndex);
                updateBottomButtons(previewIndex);
            }
        }
    }

    private void setupImagePreview() {
        reportLayout.setVisibility(View.GONE);
        warningText.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        // The save button follows PREVIEW_WITHOUT_SAVE_FUNCTION, but HIDE_BOTTOM_FUNCTION_LAYOUT
        // below overrides it and also hides share.
        if (!getIntent().getBooleanExtra("PREVIEW_WITHOUT_SAVE_FUNCTION", false)) {
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.GONE);
        }


        if (getIntent().getBooleanExtra("HIDE_BOTTOM_FUNCTION_LAYOUT", false)) {
            shareLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
        }

        imgUris = (ArrayList<ImgUri>) getIntent().getSerializableExtra("IMG_PREVIEW_DATA");
        // With missing or empty data the viewer stays open with zero pages and an empty list, so
        // that getCount still works.
        if (CollectionUtils.isEmpty(imgUris)) {
            imgUris = new ArrayList<>();
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        int index = getIntent().getIntExtra("IMG_PREVIEW_INDEX", 0);
        // Same rule as avatar mode: an index beyond the list opens page 0.
        if (index >= imgUris.size()) {
            index = 0;
        }
        pager.setCurrentItem(index);
        updatePositionTitle(index + 1, imgUris.size());
    }

    private List<ImgUri> loadAvatarList() {
        // The avatar list is looked up by userId parsed as a long. Each entry supplies a small
        // URL, an origin URL, an avatar key and a report flag.
        JSONArray array = AppContactManager.getInstance().getAppContactAvatars(JsonUtil.parseLong(userId));
        List<ImgUri> uris = new ArrayList<ImgUri>();
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); ++i) {
                try {
                    JSONObject item = array.getJSONObject(i);

                    String image = item.optString("smallUrl", "");
                    String picUrl = item.optString("originUrl", "");
                    String key = item.optString("avatar", "");
                    // A missing key is replaced by the placeholder "default_avatar".
                    // updateBottomButtons checks for this placeholder to hide delete and report
                    // for the default picture.
                    if (TextUtils.isEmpty(key)) {
                        key = "default_avatar";
                    }
                    int report = item.optInt("report", 0);

                    ImgUri imgUri = new ImgUri(key, image, picUrl, report);
                    uris.add(imgUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return uris;
    }

    private void onBottomActionClicked() {
        // Ownership is decided by comparing the logged-in platform userId with the profile's
        // userId; the same test gates warnings and buttons.
        String vuid = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        if (TextUtils.equals(vuid, userId)) {
            confirmDeleteAvatar();
        } else {
            confirmSaveImage();
        }
    }

    private void refreshAvatars() {
        // The spinner that confirmDeleteAvatar may have shown on the current page is hidden before
        // the pages are rebuilt.
        ProgressBar progressbar = findProgressBar(currentIndex);
        if (progressbar != null) {
            progressbar.setVisibility(View.INVISIBLE);
        }
        // The index is adjusted against the old list size before reloading, on the assumption that
        // the current item may be the one that was removed.
        currentIndex = clampIndex(pager.getCurrentItem());
        imgUris = loadAvatarList();
        if (imgUris.size() > 0) {
            // If the new list is shorter than expected, the pager falls back to the first page.
            if (currentIndex >= imgUris.size()) {
                currentIndex = 0;
            }
            pagerAdapter.notifyDataSetChanged();
            pager.setCurrentItem(currentIndex);
            updatePositionTitle(currentIndex + 1, imgUris.size());
            updateWarningVisibility(currentIndex);
            updateBottomButtons(currentIndex);
        } else {
            pagerAdapter.notifyDataSetChanged();
            // When the last avatar is gone, the adapter is emptied first so the pager holds no
            // stale pages, and then the viewer closes.
            finish();
        }
    }

    /**
     * Returns null when the page at that index is not currently created, since ViewPager keeps
     * only nearby pages; callers check for null.
     */
    private ProgressBar findProgressBar(int index) {
        ProgressBar progressbar = null;
        View view = pager.findViewWithTag("tag_pre_fix" + index);
        if (view != null) {
            progressbar = (ProgressBar) view.findViewById(R.id.progress_Bar);
        }

        return progressbar;
    }

    /**
     * Picks the page to show after a refresh, based on the current list size. Example with 3
     * items: index 0 or 1 stays the same, while index 2 (the last) becomes 1, so the viewer steps
     * back when the last item is removed. Any size of 0 or 1, and any out-of-range index, gives 0.
     */
    private int clampIndex(int index) {
        if (imgUris.size() <= 1) {
            index = 0;
        } else if (index >= 0 && index < imgUris.size() - 1) {
            // index stays as it is
        } else if (index == imgUris.size() - 1) {
            index = index - 1;
        } else {
            index = 0;
        }

        return index;
    }

    private void updatePositionTitle(int current, int total) {
        TextView positionTitle = (TextView) findViewById(R.id.position_title);
        positionTitle.setText(current + " / " + total);
    }

    private void updateWarningVisibility(int index) {
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        ImgUri imgUri = imgUris.get(index);

        // Only the owner sees the warning, and only on avatars whose report flag equals 1. For
        // other viewers the label keeps the hidden state set during setup.
        if (TextUtils.equals(platformAccountInfo.userId, userId)) {
            if (imgUri.report == 1) {
                warningText.setVisibility(View.VISIBLE);
            } else {
                warningText.setVisibility(View.GONE);
            }
        }
    }

    private void updateBottomButtons(int index) {
        ImgUri imgUri = imgUris.get(index);
        AccountMgr.PlatformAccountInfo platformInfo = AccountMgr.getInstance().getPlatformAccountInfo();

        // Owner: delete is shown only for a real avatar, and everything is hidden on the default
        // placeholder. Other viewers: save is always shown, and report is added only for a real
        // avatar.
        if (TextUtils.equals(platformInfo.userId, userId)) {
            if (TextUtils.equals(imgUri.key, "default_avatar")) {
                reportLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.GONE);
            } else {
                reportLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals(imgUri.key, "default_avatar")) {
                reportLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
            } else {
                reportLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
            }
        }

        // The description area is cleared and collapsed when the current image has none, so text
        // from a previous page never lingers.
        if (!TextUtils.isEmpty(imgUri.imageDesc)) {
            imageDescView.setText(imgUri.imageDesc);
            imageDescView.setVisibility(View.VISIBLE);
        } else {
            imageDescView.setText("");
            imageDescView.setVisibility(View.GONE);
        }
    }

    public void shareCurrentImage() {
        int pos = pager.getCurrentItem();
        if (pos < 0 || pos >= imgUris.size()) {
            return;
        }
        ImgUri imgUri = imgUris.get(pos);
        // Shares the disk-cache file for the image URL, not the avatar fallback, so the picture
        // must already be cached by an earlier load.
        String imgPath = ImageLoader.getInstance().getDiscCache().get(imgUri.image).getPath();
        if (!TextUtils.isEmpty(imgPath)) {
            ShareUtil.openShareImage(this, imgPath);
            // The share statistic is reported only in avatar mode, with the profile id and image
            // URL.
            if (previewType == 1) {
                EventReporter.reportRoleJob(JsonUtil.parseLong(userId), imgUri.image);
            }
        } else {
            TGTToast.showToast("找不图片");
        }
    }

    private void reportCurrentImage() {
        currentIndex = pager.getCurrentItem();
        if (currentIndex >= 0 && currentIndex < imgUris.size()) {
            ImgUri uriInfo = imgUris.get(currentIndex);
            // Opens the report screen with type 1 for the current avatar's key, then records a
            // statistics event for the profile.
            ReportActivity.open(this, userId, 1, uriInfo.key);
            EventReporter.reportTaUser21602(userId);
        }
    }

    private void confirmSaveImage() {
        DialogUtils.createConfirmDialog(this, "确认", "确认保存图片？", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The page is read when the user confirms, not when the dialog opens, so the save
                // targets whatever page is showing at that moment. The loader returns a cached
                // copy or downloads it, and saveImageListener writes the file.
                currentIndex = pager.getCurrentItem();
                if (currentIndex >= 0 && currentIndex < imgUris.size()) {
                    ImgUri uriInfo = imgUris.get(currentIndex);
                    ImageLoader.getInstance().loadImage(!TextUtils.isEmpty(uriInfo.image) ? uriInfo.image : uriInfo.avatar, saveImageListener);
                    if (previewType == 1) {
                        EventReporter.reportCustomEvent(JsonUtil.parseLong(userId), uriInfo.image);
                    }
                }
            }
        }).show();
    }

    private void confirmDeleteAvatar() {
        DialogUtils.createConfirmDialog(this, "确认", "确认删除头像？", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The spinner shows the deletion in progress. refreshAvatars, which runs when a
                // contact add, modify or delete event arrives, hides it and reloads the list.
                currentIndex = pager.getCurrentItem();
                if (currentIndex >= 0 && currentIndex < imgUris.size()) {
                    ProgressBar progressbar = findProgressBar(currentIndex);
                    if (progressbar != null) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    ImgUri uriInfo = imgUris.get(currentIndex);
                    // Deletion goes through the AvatarManager created for this user in
                    // setupUserAvatars and is keyed by the avatar key, not by its URL.
                    avatarManager.deleteAvatar(uriInfo.key);
                    EventReporter.reportUserEvent21505();
                }
            }
        }).show();
    }
}
