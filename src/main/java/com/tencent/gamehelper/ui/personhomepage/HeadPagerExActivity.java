/*
 * Shows a full-screen, swipeable preview of either one user's avatar list or a list of images
 * passed in the Intent, with per-page delete, save, report and share actions. onCreate builds the
 * list and a ViewPager adapter whose pages load each URL through the image loader and show either
 * a zoomable PhotoView or a GIF view, depending on the cached file's header. In avatar mode the
 * list is reloaded from the contact store whenever contact storage events arrive, and the bottom
 * buttons change per page depending on whether the viewer is the owner. The field currentIndex is
 * shared state: the dialogs and reportImage set it from the pager, and the save listener and the
 * mark-photo delete callback read it later.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.DelImageScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.main.ReportActivity;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.DialogUtils;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.ShareDialog;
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

public class HeadPagerExActivity extends Activity implements ProcListener {
    private static final String TAG = "sampleuser|" + HeadPagerExActivity.class.getSimpleName();
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Backing list for the adapter; it is replaced on every reload rather than mutated, except
     * when a mark photo is deleted, where one entry is removed in place.
     */
    private List<ImgUri> imgList;

    private int previewType; // 1:大头像预览，2:图片预览
    private String userId; // 用户userId
    private int startIndex; // 初始位置
    /**
     * Set from the pager by the dialog handlers and reportImage; it is read later by asynchronous
     * callbacks, so it holds whatever page was current when the user last confirmed an action.
     */
    private int currentIndex; // 当前位置

    private TextView warningText;
    private RelativeLayout delLayout;
    private RelativeLayout downloadLayout;
    private RelativeLayout reportLayout;
    private RelativeLayout shareLayout;
    private View bottomLayout;

    private AvatarManager avatarManager;
    private EventRegistry eventManager;

    private int delType = 1;// 1表示删除头像，2表示删除马克照

    /**
     * Current game's id, or 0 when no game is selected; it is only sent with the mark-photo delete
     * request.
     */
    private int gameId;

    /**
     * When true, saving and sharing also report statistics events.
     */
    private boolean honorImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because setting the adapter calls getCount, which
        // reads imgList.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        Intent intent = getIntent();
        // Any value other than 1 or 2 closes the activity at once.
        this.previewType = intent.getIntExtra("IMG_PREVIEW_TYPE", -1);
        this.startIndex = intent.getIntExtra("IMG_PREVIEW_INDEX", 0);
        delType = intent.getIntExtra("DEL_PIC_TYPE", 1);
        userId = intent.getStringExtra("userId");
        honorImg = intent.getBooleanExtra("HONOR_IMG", false);

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        gameId = gameItem != null ? gameItem.f_gameId : 0;
        if (previewType == 1) {
            initAvatarPreview();
        } else if (previewType == 2) {
            initImagePreview();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Applies the fade transition on the way out as well; initView applies it on the way in.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void onDestroy() {
        // Drops the three contact registrations made in initData; eventManager is always created
        // there before any other path can reach this method.
        eventManager.unregisterAll();
        super.onDestroy();
    }

    @Override
    public void eventProc(final EventId id, Object udata) {
        switch (id) {
            case ON_STG_APPCONTACT_ADD:
            case ON_STG_APPCONTACT_MOD:
            case ON_STG_APPCONTACT_DEL:
            {
                // Only avatar mode reacts; the refresh touches views, so it is moved onto the UI
                // thread because the event may arrive on another thread.
                if (previewType == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshAvatarList();
                        }
                    });
                }
            }
            break;
            default: {
            }
            break;
        }
    }

    private void initData() {
        // Starts empty so the adapter has a non-null list before either preview mode fills it.
        this.imgList = new ArrayList<>();
        eventManager = new EventRegistry();
        eventManager.register(EventId.ON_STG_APPCONTACT_ADD, this);
        eventManager.register(EventId.ON_STG_APPCONTACT_MOD, this);
        eventManager.register(EventId.ON_STG_APPCONTACT_DEL, this);
    }

    private void initView() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_photo_ex);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Adds a 10 dp gap between neighbouring pages.
        viewPager.setPageMargin(DensityUtil.dip2px(this, 10.0F));
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @SuppressLint("InflateParams")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ImgUri imgUri = imgList.get(position);
                View pager = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.photo_view, null);
                // 标识pager
                pager.setTag("tag_pre_fix" + position);
                // 初始化photoview
                final PhotoView photoView = (PhotoView) pager.findViewById(R.id.photoview_widget);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Pages are inflated anew each time, so the reset puts any zoom state back to
                // default before loading.
                photoView.reset();

                final RotateGifImageView gifView = (RotateGifImageView) pager.findViewById(R.id.gif_view);
                final ProgressBar progressBar = (ProgressBar) pager.findViewById(R.id.progress_Bar);
                gifView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Items without an image URL use the avatar URL, so avatar entries and image
                // entries share one loading path.
                String url = TextUtils.isEmpty(imgUri.image) ? imgUri.avatar : imgUri.image;
                // The loader is not bound to a view. The size of 0 x 0 only serves the request.
                // The result is shown through photoView.loadImage or, for GIFs, from the disc
                // cache file.
                NonViewAware imageAware = new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP);
                ImageLoader.getInstance().displayImage(url, imageAware,
                        MyImageLoader.defaultOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                if (!isFinishing()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                if (!isFinishing()) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The activity may be closing by the time loading ends; in that
                                // case the page is left untouched.
                                if (HeadPagerExActivity.this.isFinishing() || TextUtils.isEmpty(imageUri)) {
                                    return;
                                }
                                progressBar.setVisibility(View.INVISIBLE);
                                try {
                                    // The type is read from the disc-cached file's header rather
                                    // than from the URL, so a GIF served under any name still
                                    // animates.
                                    File file = ImageLoader.getInstance().getDiscCache().get(imageUri);
                                    String imageType = ImageTypeUtil.getImageType(new FileInputStream(file));
                                    if ("gif".equals(imageType)) {
                                        photoView.setVisibility(View.INVISIBLE);
                                        gifView.setVisibility(View.VISIBLE);
                                        gifView.reset();
                                        gifView.setImageDrawable(new GifDrawable(file));
                                    } else {
                                        photoView.setVisibility(View.VISIBLE);
                                        gifView.setVisibility(View.INVISIBLE);
                                        photoView.loadImage(imgUri);
                                    }
                                } catch (IOException e) {
                                    Log.e("onLoadingComplete", "Throwable e = " + e);
                                    photoView.setVisibility(View.VISIBLE);
                                    gifView.setVisibility(View.INVISIBLE);
                                    photoView.loadImage(imgUri);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                container.addView(pager);
                return pager;
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every
                // page, which is what lets a reloaded or shortened list appear at once.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        warningText = (TextView) findViewById(R.id.text_warning);
        delLayout = (RelativeLayout) findViewById(R.id.rl_del);
        // The delete button serves both kinds of list: delType 1 deletes an avatar, any other
        // value deletes a mark photo.
        delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delType == 1) {
                    showDeleteAvatarDialog();
                } else {
                    showDeleteMarkPicDialog();
                }
            }
        });
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveImageDialog();
            }
        });
        reportLayout = (RelativeLayout) findViewById(R.id.rl_report);
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportImage();
            }
        });
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        bottomLayout = findViewById(R.id.photo_bottom_layout);
    }

    private void initAvatarPreview() {
        // Avatar mode needs a user id to load the list; without one the activity closes.
        if (TextUtils.isEmpty(userId)) {
            finish();
        } else {
            // All action buttons start hidden here; updateBottomButtons then shows those that fit
            // the first page and the viewer.
            warningText.setVisibility(View.GONE);
            delLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
            boolean withoutShare = getIntent().getBooleanExtra("PREVIEW_WITHOUT_SHARE_FUNCTION", false);
            if (!withoutShare) {
                shareLayout.setVisibility(View.VISIBLE);
            } else {
                shareLayout.setVisibility(View.GONE);
            }
            avatarManager = new AvatarManager(userId);
            imgList = loadAvatarList();
            // An empty avatar list has nothing to show, so the activity closes instead of showing
            // an empty pager.
            if (imgList.size() == 0) {
                finish();
                return;
            } else {
                pagerAdapter.notifyDataSetChanged();
                // An out-of-range start index falls back to the first page; for example, index 5
                // with 3 avatars opens page 1 of 3.
                if (startIndex >= imgList.size()) {
                    startIndex = 0;
                }
                viewPager.setCurrentItem(startIndex);
                updatePositionTitle(startIndex + 1, imgList.size());
                warningText.setVisibility(View.GONE);
                updateWarningText(startIndex);
                updateBottomButtons(startIndex);
            }
        }
    }

    private void initImagePreview() {
        // Each button's visibility comes from an Intent flag; delete is hidden unless the caller
        // passes false for PREVIEW_WITHOUT_DEL_FUNCTION.
        warningText.setVisibility(View.GONE);
        delLayout.setVisibility(View.GONE);
        boolean withoutSave = getIntent().getBooleanExtra("PREVIEW_WITHOUT_SAVE_FUNCTION", false);
        if (!withoutSave) {
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.GONE);
        }
        reportLayout.setVisibility(View.GONE);
        boolean withoutShare = getIntent().getBooleanExtra("PREVIEW_WITHOUT_SHARE_FUNCTION", false);
        if (!withoutShare) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }
        boolean withoutDel = getIntent().getBooleanExtra("PREVIEW_WITHOUT_DEL_FUNCTION", true);
        if (withoutDel) {
            delLayout.setVisibility(View.GONE);
        } else {
            delLayout.setVisibility(View.VISIBLE);
        }
        boolean hideBottomLayout = getIntent().getBooleanExtra("HIDE_BOTTOM_FUNCTION_LAYOUT", false);
        if (hideBottomLayout) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Unlike avatar mode, an empty or missing list does not close the activity; it leaves an
        // empty pager.
        imgList = (ArrayList<ImgUri>) getIntent().getSerializableExtra("IMG_PREVIEW_DATA");
        if (CollectionUtils.isEmpty(imgList)) {
            imgList = new ArrayList<>();
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        // Re-reads the same extra as the field startIndex into a local, clamps it the same way and
        // uses only the local.
        int startIndex = getIntent().getIntExtra("IMG_PREVIEW_INDEX", 0);
        if (startIndex >= imgList.size()) {
            startIndex = 0;
        }
        viewPager.setCurrentItem(startIndex);
        updatePositionTitle(startIndex + 1, imgList.size());
    }

    private List<ImgUri> loadAvatarList() {
        List<ImgUri> list = new ArrayList<>();
        // The contact manager is keyed by the numeric form of userId, so the string is parsed to a
        // long first.
        JSONArray map = AppContactManager.getInstance().getAppContactAvatars(JsonUtil.parseLong(userId));
        if (map.length() > 0) {
            for (int i = 0; i < map.length(); i++) {
                try {
                    JSONObject jsonObject = map.getJSONObject(i);
                    String compress = jsonObject.optString("smallUrl", "");
                    String origin = jsonObject.optString("originUrl", "");
                    String key;
                    String avatar = jsonObject.optString("avatar", "");
                    // Entries with no avatar key get the marker default_avatar, which
                    // updateBottomButtons checks to hide most actions.
                    if (TextUtils.isEmpty(avatar)) {
                        key = "default_avatar";
                    } else {
                        key = avatar;
                    }
                    int report = jsonObject.optInt("report", 0);
                    ImgUri imgUri = new ImgUri(key, compress, origin, report);
                    list.add(imgUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    private void refreshAvatarList() {
        // Hides the spinner that a pending avatar delete may have shown on the current page.
        ProgressBar pb = getProgressBar(currentIndex);
        if (pb != null) {
            pb.setVisibility(View.INVISIBLE);
        }
        // The index is adjusted before the reload, against the old list size; for example, with 3
        // avatars and the last one shown (index 2), it becomes 1, which is still valid if the
        // reload returns 2 items.
        currentIndex = adjustIndex(viewPager.getCurrentItem());
        imgList = loadAvatarList();
        if (imgList.size() > 0) {
            // A reload that shrinks the list below the kept index goes back to the first page.
            if (currentIndex >= imgList.size()) {
                currentIndex = 0;
            }
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex);
            updatePositionTitle(currentIndex + 1, imgList.size());
            updateWarningText(currentIndex);
            updateBottomButtons(currentIndex);
        } else {
            // The adapter is notified before finishing so the pager does not keep pages for an
            // empty list.
            pagerAdapter.notifyDataSetChanged();
            finish();
        }
    }

    private void refreshAfterMarkPicDelete() {
        ProgressBar pb = getProgressBar(currentIndex);
        if (pb != null) {
            pb.setVisibility(View.INVISIBLE);
        }
        // Here imgList has already lost the deleted item, so the index is kept and only clamped
        // to the new last item.
        currentIndex = Math.min(currentIndex, imgList.size() - 1);
        if (imgList.size() > 0) {
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex);
            updatePositionTitle(currentIndex + 1, imgList.size());
        } else {
            // When the last photo has been deleted, the index is -1 and the activity closes
            // instead of selecting a page.
            pagerAdapter.notifyDataSetChanged();
            finish();
        }
    }

    private ProgressBar getProgressBar(int position) {
        // 加载ProgressBar
        View temp = viewPager.findViewWithTag("tag_pre_fix" + position);
        if (temp != null) {
            return (ProgressBar) temp.findViewById(R.id.progress_Bar);
        }
        return null;
    }

    /**
     * Maps the current page to one that stays valid if the list loses one item. Sizes 0 or 1 give
     * 0; an index from 0 to size-2 is kept; the last index steps back by one; anything else gives
     * 0.
     */
    private int adjustIndex(int index) {
        if (imgList.size() <= 1) {
            index = 0;
        } else {
            if (index >= 0 && index < (imgList.size() - 1)) {

            } else if (index == imgList.size() - 1) {
                index = index - 1;
            } else {
                index = 0;
            }
        }
        return index;
    }

    /**
     * Takes a 1-based page number; callers pass index + 1.
     */
    private void updatePositionTitle(int index, int total) {
        ((TextView) findViewById(R.id.position_title)).setText(index + " / " + total);
    }

    private void updateWarningText(int index) {
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        ImgUri imgUri = imgList.get(index);
        // The warning is only managed when viewing one's own avatars; for others it stays hidden
        // as set in initAvatarPreview.
        if (TextUtils.equals(accountInfo.userId, userId)) {
            // 本人预览
            if (imgUri.report == 1) {
                warningText.setVisibility(View.VISIBLE);
            } else {
                warningText.setVisibility(View.GONE);
            }
        }
    }

    private void updateBottomButtons(int index) {
        ImgUri item = imgList.get(index);
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // The owner can only delete, and cannot delete the default avatar. Others can always
        // download, and can report any avatar except the default one.
        if (TextUtils.equals(accountInfo.userId, userId)) {
            // 本人预览
            if (TextUtils.equals(item.key, "default_avatar")) {
                // 默认头像，不加载底部按钮
                delLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
            } else {
                delLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals(item.key, "default_avatar")) {
                delLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.GONE);
            } else {
                delLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showDeleteAvatarDialog() {
        final Context mContext = this;
        DialogUtils.createConfirmDialog(mContext, "确认", "确认删除头像？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The page is read when the user confirms, not when the dialog opens, in case the
                // pager moved in between.
                currentIndex = viewPager.getCurrentItem();

                if (currentIndex >= 0 && currentIndex < imgList.size()) {
                    ProgressBar pb = getProgressBar(currentIndex);
                    if (pb != null) {
                        // The spinner shows while the delete runs; this method never hides it, but
                        // refreshAvatarList does when a contact storage event triggers it.
                        pb.setVisibility(View.VISIBLE);
                    }
                    ImgUri imgUri = imgList.get(currentIndex);
                    avatarManager.deleteAvatar(imgUri.key);
                    EventReporter.reportUserEvent21505();
                }
            }
        }).show();
    }

    private void showDeleteMarkPicDialog() {
        final Context mContext = this;
        DialogUtils.createConfirmDialog(mContext, "确认", "确认删除马克照？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentIndex = viewPager.getCurrentItem();

                if (currentIndex >= 0 && currentIndex < imgList.size()) {
                    ProgressBar pb = getProgressBar(currentIndex);
                    if (pb != null) {
                        pb.setVisibility(View.VISIBLE);
                    }
                    ImgUri imgUri = imgList.get(currentIndex);

                    // The request names the photo by its markPicIndex, not by its position in the
                    // pager.
                    DelImageScene scene = new DelImageScene(imgUri.markPicIndex, gameId);
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(int errCode, final int resultType, String errMsg, JSONObject responseJson, Object extraData) {
                            // Any transport or server error only shows the returned message; the
                            // list and spinner are left as they are.
                            if (errCode != 0 || resultType != 0) {
                                TGTToast.showToast(errMsg, Toast.LENGTH_SHORT);
                                return;
                            }
                            // The list change and refresh are posted to the config handler's
                            // thread; the runnable reads currentIndex when it runs, so it removes
                            // whatever index the field holds at that moment.
                            GameConfig.getInstance().getHandler().post(new Runnable() {

                                @Override
                                public void run() {
                                    imgList.remove(currentIndex);
                                    refreshAfterMarkPicDelete();
                                }
                            });
                            // Notifies other listeners that a mark photo was deleted; no data
                            // comes with the event.
                            EventCenter.getInstance().sendEventWithData(EventId.ON_MARK_PIC_DEL, (Object) null);
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }
            }
        }).show();
    }

    private void showSaveImageDialog() {
        final Context mContext = this;
        DialogUtils.createConfirmDialog(mContext, "确认", "确认保存图片？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentIndex = viewPager.getCurrentItem();

                if (currentIndex >= 0 && currentIndex < imgList.size()) {
                    // Items without an image URL fall back to the avatar URL, as in the pager.
                    ImgUri imgUri = imgList.get(currentIndex);
                    String imageUrl = TextUtils.isEmpty(imgUri.image) ? imgUri.avatar : imgUri.image;
                    // The result is handled by saveImageListener, which finds its spinner through
                    // currentIndex, so currentIndex must be set before this call.
                    ImageLoader.getInstance().loadImage(imageUrl, MyImageLoader.defaultOptions, saveImageListener);
                    if (honorImg) {
                        EventReporter.reportEvent530Plain(EventReporter.EVENT_22513 + "");
                    }
                }
            }
        }).show();
    }

    private void reportImage() {
        currentIndex = viewPager.getCurrentItem();
        // Guards against an empty list, where getCurrentItem can still return 0.
        if (currentIndex < 0 || currentIndex >= imgList.size()) {
            return;
        }
        ImgUri imgUri = imgList.get(currentIndex);
        String imgKey = imgUri.key;
        // Reports the avatar by its key for this user; the value 1 is passed through as it stands.
        ReportActivity.open(this, userId, 1, imgKey);
        EventReporter.reportTaUser21602(userId);
    }

    private void shareImage() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem < 0 || currentItem >= imgList.size()) {
            return;
        }
        // Sharing uses the image URL only, with no fallback to the avatar URL as in the pager and
        // save paths.
        String imageUrl = imgList.get(currentItem).image;
        // The disc cache path is worked out before loading starts and is handed to the share
        // dialog once loading completes.
        final String filePath = ImageLoader.getInstance().getDiscCache().get(imageUrl).getPath();
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                TGTToast.showToast(getString(R.string.share_img_loaded_failed));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Skips showing a dialog on an activity that is already closing.
                if (isFinishing()) {
                    return;
                }
                ShareDialog shareDialog = new ShareDialog(HeadPagerExActivity.this, -1L);
                // The channel ids and the file path are passed to ShareDialog as they stand.
                shareDialog.setImageShareParams(new int[]{8, 5, 1, 2, 3, 4}, filePath, null);
                shareDialog.show();
                if (honorImg) {
                    EventReporter.reportEvent530Plain(EventReporter.EVENT_22514 + "");
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the "n / total" title in step with swipes in both modes; the warning and
            // buttons only change per page in avatar mode.
            updatePositionTitle(position + 1, imgList.size());
            if (previewType == 1) {
                updateWarningText(position);
                updateBottomButtons(position);
            }
        }
    };

    /**
     * Shared by every save; the progress bar field is captured in onLoadingStarted and reused by
     * the later callbacks of the same load.
     */
    private ImageLoadingListener saveImageListener = new ImageLoadingListener() {

        private ProgressBar progressBar;

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (!isFinishing()) {
                // Looks up the spinner by currentIndex, which the save dialog set just before
                // starting the load.
                progressBar = getProgressBar(currentIndex);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            TGTToast.showToast(HeadPagerExActivity.this, "保存失败！", Toast.LENGTH_SHORT);
            if (!isFinishing() && progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Returns early if the activity is closing or the storage check fails.
            if (isFinishing() || !BitmapFileUtils.isSdCardAvailable()) {
                return;
            }
            File file = ImageLoader.getInstance().getDiscCache().get(imageUri);
            String path = "";
            boolean isSuccess = false;//保存图片是否成功
            try {
                //流接口，先从文件头判断是否是gif，若是则使用源文件保存
                String imageType = ImageTypeUtil.getImageType(new FileInputStream(file));
                if ("gif".equals(imageType)) {
                    // File names join the save directory, userId and the current time in
                    // milliseconds, so repeated saves of the same image get different names.
                    path = StoragePaths.getImageSaveDir() + userId + System.currentTimeMillis() + ".gif";
                    BitmapFileUtils.copyFile(file.getPath(), path);
                    // A GIF is copied byte for byte from the disc cache, keeping its animation;
                    // any other image is re-encoded from the loaded bitmap as JPEG.
                    isSuccess = true;
                } else {
                    path = StoragePaths.getImageSaveDir() + userId + System.currentTimeMillis() + ".jpg";
                    isSuccess = BitmapFileUtils.saveBitmap(loadedImage, path, Bitmap.CompressFormat.JPEG);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (isSuccess) {
                //插入数据库
                try {
                    // Registers the saved file with the media store, then asks the media scanner
                    // to index it so it shows up in the system gallery.
                    MediaStore.Images.Media.insertImage(getContentResolver(), path, "", "");
                    //广播通知系统图库扫描图片
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                TGTToast.showToast(HeadPagerExActivity.this, "保存成功，可到系统图库中查看！", Toast.LENGTH_SHORT);
            } else {
                TGTToast.showToast(HeadPagerExActivity.this, "保存失败！", Toast.LENGTH_SHORT);
            }

            // The spinner is hidden whether saving succeeded or failed.
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

}
