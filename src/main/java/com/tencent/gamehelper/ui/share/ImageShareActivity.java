/*
 * Shows one local image above a grid of share targets and sends a tap to the matching ShareUtil
 * channel. The static starters save a bitmap to the gallery when needed and pass the path, channel
 * codes, title, bottom-bar flag, action and module id as Intent extras. onCreate reads those
 * extras, builds the grid adapter, then decodes the image on ThreadPool, optionally appending a
 * bottom bar and re-saving it. Each tap records shareSource, which the success listeners later
 * send with the action and module id in an ON_STG_SHARE_SUCCESS event. The activity listens for
 * ON_SHARE_RESULT from onCreate to onDestroy and closes on a successful result; QQ results reach
 * TencentShareListener through onActivityResult, and that listener posts ON_SHARE_RESULT itself.
 */
package com.tencent.gamehelper.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.ShareUIListener;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享activity
 */
public class ImageShareActivity extends BaseActivity implements ProcListener {

    /**
     * One grid cell per entry, in array order; the click handler indexes this array by grid
     * position, so the adapter and the clicks must see the same array.
     */
    private int[] shareTypes;                       //分享类型参数
    /**
     * Read by clicks on the main thread but may be replaced on the worker thread once the bottom
     * bar is appended, so a tap before loading finishes shares the file without the bar.
     */
    private String imagePath;                       //本地图片路径
    private Bitmap shareBitmap;                     //分享bitmap
    /**
     * Reused for every save; onRestoreInstanceState replaces it with the restored nested bundle.
     */
    private Bundle savedState = new Bundle();
    private GridView shareGrid;                     //列表
    private ImageView shareImageView;               //分享图片
    private ShareTypeAdapter shareAdapter;          //列表适配器
    private String title = "";                      //分享标题
    /**
     * Used only for the QQ and QZone channels (codes 3 and 4), whose results come back through
     * onActivityResult.
     */
    private TencentShareListener tencentListener = new TencentShareListener();     //tencent分享接口

    /**
     * Used for every other channel in the click handler.
     */
    private ShareListener shareListener = new ShareListener();
    private boolean addShareBottom = false;         //是否添加分享底栏
    /**
     * Replaced in onCreate by the KEY_ACTION extra when that extra is greater than zero.
     */
    private int shareAction = ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue();
    private String moduleId = "";                   //分享模块参数

    /**
     * Set on each tap and read later by both success listeners, so it keeps the SHARE_SOURCE_NULL
     * value until the first tap.
     */
    private ShareUtil.ShareSource shareSource = ShareUtil.ShareSource.SHARE_SOURCE_NULL;

    /**
     * A null bitmap does nothing; otherwise the bitmap is written to the gallery so that only its
     * path has to travel in the Intent, and an empty returned path shows a toast instead of
     * opening the screen.
     */
    public static void startWithBitmap(Context context, String title, Bitmap bitmap, boolean addBottom) {
        if (bitmap != null) {
            String path = ShareUtil.saveBitmapToGallery(bitmap);
            if (TextUtils.isEmpty(path)) {
                TGTToast.showToast("生成分享图片失败！");
            } else {
                startWithImagePath(context, title, path, addBottom);
            }
        }
    }

    public static void startWithBitmapNoBottom(Context context, String title, Bitmap bitmap) {
        startWithBitmap(context, title, bitmap, false);
    }

    /**
     * Uses the fixed six channel codes and action -1, which onCreate turns into the battle action,
     * with an empty module id.
     */
    public static void startWithImagePath(Context context, String title, String path, boolean addBottom) {
        launch(context, title, new int[]{8, 5, 1, 2, 3, 4}, path, addBottom, -1, "");
    }

    /**
     * Same as startWithBitmap but never adds the bottom bar and carries a caller-chosen action and
     * module id.
     */
    public static void startWithActionBitmap(Context context, String title, int action, String moduleid, Bitmap bitmap) {
        if (bitmap != null) {
            String path = ShareUtil.saveBitmapToGallery(bitmap);
            if (TextUtils.isEmpty(path)) {
                TGTToast.showToast("生成分享图片失败！");
            } else {
                launch(context, title, new int[]{8, 5, 1, 2, 3, 4}, path, false, action, moduleid);
            }
        }
    }

    /**
     * The extra keys written here must match the keys onCreate reads; unlike ShareActivity.start,
     * no FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts.
     */
    public static void launch(Context context, String title, int[] shareTypes, String path, boolean addBottom, int action, String moduleId) {
        Intent intent = new Intent(context, ImageShareActivity.class);
        intent.putExtra("IMG_FILE_PATH_DATA", path);
        intent.putExtra("IMAGE_SHARE_TYPES_DATA", shareTypes);
        intent.putExtra("SHARE_TITLE", title);
        intent.putExtra("DATA_ADD_SHARE_BOTTOM", addBottom);
        intent.putExtra("KEY_ACTION", action);
        intent.putExtra("KEY_MODULE_ID", moduleId);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the channel codes, path, title and bottom-bar flag in a nested bundle under one
        // key, which onRestoreInstanceState reads back under the same key.
        savedState.putIntArray("IMAGE_SHARE_TYPES_DATA", shareTypes);
        savedState.putString("IMG_FILE_PATH_DATA", imagePath);
        savedState.putString("SHARE_TITLE", title);
        savedState.putBoolean("DATA_ADD_SHARE_BOTTOM", addShareBottom);
        outState.putBundle("BattleDetailActivity", savedState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so restored values overwrite the ones just read from
        // the Intent, although the adapter and the image load were already started with the Intent
        // values.
        if (savedInstanceState != null) {
            // When the nested bundle is missing, savedState becomes null and the fields keep their
            // Intent values.
            savedState = savedInstanceState.getBundle("BattleDetailActivity");
            if (savedState != null) {
                shareTypes = savedState.getIntArray("IMAGE_SHARE_TYPES_DATA");
                imagePath = savedState.getString("IMG_FILE_PATH_DATA");
                title = savedState.getString("SHARE_TITLE");
                addShareBottom = savedState.getBoolean("DATA_ADD_SHARE_BOTTOM", false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_share);
        // Registered before any share can start and removed in onDestroy, so eventProc sees every
        // result while the screen exists.
        EventCenter.getInstance().addListener(EventId.ON_SHARE_RESULT, this);

        //获取数据
        Intent intent = getIntent();
        if (intent != null) {
            shareTypes = intent.getExtras().getIntArray("IMAGE_SHARE_TYPES_DATA");
            imagePath = intent.getExtras().getString("IMG_FILE_PATH_DATA");
            title = intent.getExtras().getString("SHARE_TITLE");
            addShareBottom = intent.getExtras().getBoolean("DATA_ADD_SHARE_BOTTOM", false);
            // A missing extra gives 0 and the starters pass -1; both fail the greater-than-zero
            // test, so for example -1 becomes the battle action value.
            shareAction = intent.getIntExtra("KEY_ACTION", 0);
            shareAction = shareAction > 0 ? shareAction : ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue();
            moduleId = intent.getStringExtra("KEY_MODULE_ID");
        }

        // Built before initViews because initViews attaches it to the grid.
        shareAdapter = new ShareTypeAdapter(this, shareTypes);
        initViews();
        // Must run after initViews, since the UI-thread callback calls setShareBitmap, which uses
        // shareImageView.
        loadShareImage();
    }

    private void loadShareImage() {
        // 准备资源
        if (!TextUtils.isEmpty(imagePath)) {
            ThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        // Decoding runs off the main thread, and every step up to the UI post sits
                        // inside the try so that any failure is caught.
                        bitmap = BitmapFactory.decodeFile(imagePath);

                        // The bar is appended to the decoded bitmap and the result saved again;
                        // imagePath then points at the new file, so later taps share the image
                        // with the bar.
                        if (addShareBottom) {
                            bitmap = ShareUtil.appendBottomBar(GameConfig.getInstance().getContext(), bitmap);
                            imagePath = ShareUtil.saveBitmapToGallery(bitmap);
                        }

                        final Bitmap resultBitmap = bitmap;
                        // Views may only be touched on the main thread, and the destroyed check
                        // stops the result from being applied after the activity has gone.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (ActivityUtil.isDestroyed(ImageShareActivity.this)) {
                                    return;
                                }
                                // A null bitmap, for example one that could not be decoded, gives
                                // the same memory toast instead of an empty image.
                                if (resultBitmap != null) {
                                    setShareBitmap(resultBitmap);
                                } else {
                                    TGTToast.showToast("内存不够,显示分享错误！");
                                }
                            }
                        });
                    } catch (Throwable tr) {
                        // Every Throwable is logged, but only an OutOfMemoryError also shows a
                        // toast to the user.
                        if(tr instanceof OutOfMemoryError) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ActivityUtil.isDestroyed(ImageShareActivity.this)) {
                                        return;
                                    }
                                    TGTToast.showToast("内存不够,显示分享错误！");
                                }
                            });
                        }
                        TLog.e("ImageShareActivity", "", tr);
                    }
                }
            });
        }
    }

    /**
     * 设置分享图片
     */
    public void setShareBitmap(Bitmap bitmap) {
        // Keeps a reference to the shown bitmap as well as displaying it.
        shareBitmap = bitmap;
        shareImageView.setImageBitmap(shareBitmap);
    }

    private void initViews() {
        //取控件
        shareGrid = (GridView) findViewById(R.id.share_grid);
        shareImageView = (ImageView) findViewById(R.id.oneshare_shareimg);

        // The adapter and this listener both work from shareTypes, so grid position N always maps
        // to shareTypes[N].
        shareGrid.setAdapter(shareAdapter);
        shareGrid.setOnItemClickListener(itemClickListener);

        // Sets the activity title from the share title taken from the extras.
        setTitle(title);
    }

    /**
     * Each branch sets both the local shareSource and the ShareUtil singleton's source, starts
     * that channel with the current imagePath, and reports a share event with the title and a
     * channel label; code 5 sends no report.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long itemId) {
            Activity activity = ImageShareActivity.this;
            if (!TextUtils.isEmpty(imagePath)) {
                String shareImgPath = imagePath;
                Bundle args = new Bundle();
                switch (shareTypes[position]) {
                    case 8: {
                        // The moment channel takes a list of paths, here holding just the one
                        // image.
                        List<String> imgList = new ArrayList(1);
                        imgList.add(shareImgPath);
                        shareSource = ShareUtil.ShareSource.SHARE_SOURCE_MOMENT;
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_MOMENT);
                        ShareUtil.getInstance().publishMomentImagesWithCompress(activity, imgList, args, false, shareListener);
                        EventReporter.reportShareEvent23100(title, "游戏圈");
                        break;
                    }
                    case 6:
                        shareSource = ShareUtil.ShareSource.SHARE_SOURCE_FRIENDS;
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_FRIENDS);
                        ShareUtil.getInstance().shareImageToContactWithListener(activity, shareImgPath, args, -1, shareListener);
                        EventReporter.reportShareEvent23100(title, "好友");
                        break;
                    case 3:
                        shareSource = ShareUtil.ShareSource.SHARE_SOURCE_QQ;
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_QQ);
                        // QQ and QZone differ only in the flag passed, and both report through
                        // tencentListener rather than shareListener.
                        ShareUtil.getInstance().shareImageToQQWithFlag(activity, shareImgPath, 2, tencentListener);
                        EventReporter.reportShareEvent23100(title, "QQ好友");
                        break;
                    case 4:
                        shareSource = ShareUtil.ShareSource.SHARE_SOURCE_QZONE;
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_QZONE);
                        ShareUtil.getInstance().shareImageToQQWithFlag(activity, shareImgPath, 1, tencentListener);
                        EventReporter.reportShareEvent23100(title, "QQ空间");
                        break;
                    case 1:
                        shareSource = ShareUtil.ShareSource.SHARE_SOURCE_WX;
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_WX);
                        ShareUtil.getInstance().shareToStoryWithListener(shareImgPath, shareListener);
                        EventReporter.reportShareEvent23100(title, "微信好友");
                        break;
                    case 2:
                        shareSource = ShareUtil.ShareSource.SHARE_SOURCE_PYQ;
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_PYQ);
                        ShareUtil.getInstance().shareToMomentsWithListener(shareImgPath, shareListener);
                        EventReporter.reportShareEvent23100(title, "朋友圈");
                        break;
                    case 5:
                        shareSource = ShareUtil.ShareSource.SHARE_SOURCE_CONTACT;
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_CONTACT);
                        ShareUtil.getInstance().shareImageToFriendsWithListener(activity, shareImgPath, args, -1, shareListener);
                        break;
                    case 7:
                        shareSource = ShareUtil.ShareSource.SHARE_SOURCE_GROUP;
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_GROUP);
                        ShareUtil.getInstance().shareImageToGroupWithListener(activity, shareImgPath, args, -1, shareListener);
                        EventReporter.reportShareEvent23100(title, "群");
                        break;
                    // Codes with no branch are ignored.
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Shows a toast and posts ON_STG_SHARE_SUCCESS built from the tapped source, the action name
     * and the module id; unlike TencentShareListener it does not post ON_SHARE_RESULT, so it does
     * not itself close this screen.
     */
    public class ShareListener extends ShareUIListener {

        @Override
        public void onComplete(Object arg0) {
            TGTToast.showToast("分享成功");

            Map params = new HashMap<>();
            params.put("source", shareSource.getValue());
            params.put("action", ShareUtil.getShareActionName(shareAction));
            params.put("id", moduleId);
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_SHARE_SUCCESS, params);

            TLog.d("ImageShareActivity", "MyShareUIListener onComplete, source=" + shareAction);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the listener registered in onCreate is not called on a
        // destroyed activity.
        EventCenter.getInstance().removeListener(EventId.ON_SHARE_RESULT, this);
        super.onDestroy();
    }

    @Override
    public void eventProc(EventId eventId, Object eventData) {
        // Only a successful ShareResult closes the screen; any other event or a failed result is
        // ignored.
        if (eventId == EventId.ON_SHARE_RESULT && eventData instanceof ShareResult
                && ((ShareResult) eventData).success) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the Tencent SDK with tencentListener; the block below also
        // hands the data to handleResultData for one request code and three result codes.
        Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
        //交给腾讯SDK处理的回调结果
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, tencentListener);
            }
        }
    }

    //腾讯平台分享回调接口
    public class TencentShareListener implements IUiListener {

        @Override
        public void onCancel() {
            TLog.d("ImageShareActivity", "MyUIListener onCancel");
        }

        @Override
        public void onComplete(Object response) {
            // 分享成功
            ShareResult result = new ShareResult();
            result.success = true;
            result.resultCode = 3;
            EventCenter.getInstance().sendEventWithData(EventId.ON_SHARE_RESULT, result);
            TGTToast.showToast("分享成功");

            Map params = new HashMap<>();
            params.put("source", shareSource.getValue());
            params.put("action", ShareUtil.getShareActionName(shareAction));
            params.put("id", moduleId);
            EventCenter.getInstance().sendEventWithData(EventId.ON_STG_SHARE_SUCCESS, params);
        }

        @Override
        public void onError(UiError error) {
            TLog.e("ImageShareActivity", "MyUIListener onError");
        }
    }

    /**
     * Cached in each cell view's tag so findViewById runs only when a cell is first inflated.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView label;
    }

    /**
     * Static so it holds no hidden reference to the activity beyond the one passed in; it renders
     * one icon and label per channel code.
     */
    static class ShareTypeAdapter extends BaseAdapter {

        private Activity activity;
        private int[] shareTypes;

        public ShareTypeAdapter(Activity activity, int[] shareTypes) {
            this.activity = activity;
            this.shareTypes = shareTypes;
        }

        @Override
        public int getCount() {
            // A null code array gives an empty grid instead of an exception.
            return shareTypes == null ? 0 : shareTypes.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns null; clicks use the position to index shareTypes directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflate and look up the child views only for a new cell; a recycled cell reuses the
            // holder from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.smoba_item_share, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.tgt_share_iv_icon);
                holder.label = (TextView) convertView.findViewById(R.id.tgt_share_tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            switch (shareTypes[position]) {
                case 3: {
                    holder.icon.setImageResource(R.drawable.share_qq);
                    holder.label.setText(R.string.share_qq);
                    break;
                }
                case 4: {
                    holder.icon.setImageResource(R.drawable.share_qzone);
                    holder.label.setText(R.string.share_qzone);
                    break;
                }
                case 1: {
                    holder.icon.setImageResource(R.drawable.share_wx);
                    holder.label.setText(R.string.share_wx);
                    break;
                }
                case 2: {
                    holder.icon.setImageResource(R.drawable.share_wxquan);
                    holder.label.setText(R.string.share_wxquan);
                    break;
                }
                // Codes 5 and 8 register their icon with SkinThemeManager so it follows the
                // current skin, while codes 1 to 4 set a fixed drawable; other codes leave the
                // cell unchanged.
                case 5:
                    SkinThemeManager.getInstance().registerAttr(holder.icon, new int[]{R.styleable.SkinTheme_share_friend}, SkinSupportType.Src);
                    holder.label.setText(R.string.share_contacts);
                    break;
                case 8:
                    SkinThemeManager.getInstance().registerAttr(holder.icon, new int[]{R.styleable.SkinTheme_share_moment}, SkinSupportType.Src);
                    holder.label.setText(R.string.share_moment);
                    break;
                default:
                    break;
            }

            return convertView;
        }
    }
}
