/*
 * Drives the screen for composing and publishing a moment: text with emoji and mention ranges, up
 * to nine pictures, a video, a link card or a forwarded moment, plus a visibility choice and
 * target circles. publishMode is read from the host activity's intent in refreshPublishMode. It
 * picks which preview panel is shown and which send path submitMoment takes. Pictures, videos and
 * links come back through onActivityResult, which updates imageList or writes PUBLISH_MODE into
 * the intent and then refreshes the mode. imageList keeps an add-button placeholder as its last
 * item until nine real pictures fill it, so its size minus one is normally the picture count.
 * Circles are fetched asynchronously in initConfig and kept in CircleListAdapter, whose selection
 * feeds every AddMomentScene request.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.base.ui.ResultCallback;
import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.utils.CollectionUtils;
import com.tencent.bible.utils.PreferenceUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.imagesave.ImageLoadHelper;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CircleManager;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.UploadFile;
import com.tencent.gamehelper.netscene.AddMomentScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.PostCircleScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.VideoUploadSignScene;
import com.tencent.gamehelper.permissions.PermissionHelper;
import com.tencent.gamehelper.ui.auxiliary.HonorPicActivity;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiSpanBuilder;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment.model.MomentImage;
import com.tencent.gamehelper.ui.moment.video.MomentVideoActivity;
import com.tencent.gamehelper.ui.selectimage.ImageScanActivity;
import com.tencent.gamehelper.ui.selectimage.MultiImageSelectorActivity;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.DataCache;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.utils.ScreenUtil;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXUGCPublish;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态发布画面
 */
public class SubmitMomentFragment extends SubmitMomentBaseFragment implements View.OnClickListener {
    // 最小字数
    private int minWordNum = 0;
    // 最大字数
    private int maxWordNum = 200;
    // 图片列表
    private List<MomentImage> imageList = new ArrayList<>();
    // 权限 1 公开 2 部分可见
    private int permission = 1;
    // 表情的输入框
    private MomentInputComponent inputComponent;
    /**
     * Raw DEFAULT_LABLES intent extra. It is passed unchanged as the last argument of every
     * AddMomentScene this class builds.
     */
    private String defaultLabels;
    /**
     * Read from FROM_SHARE in refreshPublishMode. It lets an empty draft pass onFunctionClick, and
     * it triggers onShareSuccess after a successful post on the picture, link and forward paths.
     */
    private boolean fromShare;
    // 公开选择按钮
    private ImageButton publicSelectButton;
    // 部分可见选择按钮
    private ImageButton sectionSelectButton;

    /**
     * 同步的圈子
     */
    private ViewGroup syncCircleContainer;
    /**
     * After every circleAdapter refresh, setListViewHeight sets this list's height to the sum of
     * its rows.
     */
    private ListView circleListView;
    private TextView circleSyncText;
    /**
     * Created with the fragment, so getSelectedCircleIds and getSyncType can read it (with no
     * items) before the circle request has returned.
     */
    private CircleListAdapter circleAdapter = new CircleListAdapter();

    // 输入字数展示控件
    private TextView amountText;
    // 图片网格图控件
    private GridView picGridView;
    // 图片和视频数量限制提示
    private View limitImgVideoTip;

    // 视频播放相关
    private TXCloudVideoView replayView;
    private TXLivePlayer livePlayer;
    // 视频发布相关
    private TXUGCPublish ugcPublisher;
    private String videoPath; // 选择的视频路径
    private String coverPath; // 选择的视频封面路径
    /**
     * Whole seconds. Gallery videos are rounded up from milliseconds, so 2300 ms is stored as 3.
     */
    private long videoDuration; // 视频时长
    /**
     * For a gallery video rotated by 90 or 270 degrees, onActivityResult swaps width and height,
     * so these describe the frame as it is displayed.
     */
    private int videoWidth; // 视频宽度
    private int videoHeight; // 视频高度
    private int videoOrientation; // 视频方向(0、1、2、3 对应旋转 0、90、180、270 度)

    // 发布类型
    private int publishType = 2;
    // 发布模式
    private int publishMode = 0;
    // 转发的动态ID
    private int forwardId;
    // 拍照保存的文件
    private File cameraFile;
    // 图片网格的适配器
    private BaseAdapter imageAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Type 1 is the add placeholder and type 0 a picture. Because getViewTypeCount returns 2,
        // the grid only hands each layout back to items of the same type.
        @Override
        public int getItemViewType(int position) {
            if (imageList.get(position).isAddView) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            if (convertView == null) {
                if (itemViewType == 1) {
                    convertView = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.submit_moment_add_view, parent, false);
                } else {
                    convertView = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.submit_moment_normal_pic, parent, false);
                }
            }
            // position is rewritten on every bind. previewImage and the delete dialog read it back
            // as the item's index in imageList.
            MomentImage image = imageList.get(position);
            image.position = position;
            if (itemViewType == 1) {
                // The tag carries the MomentImage, and the click goes to onClick, which dispatches
                // on the view id.
                View add = ViewCacheUtil.findCachedView(convertView, R.id.add_img);
                add.setTag(image);
                add.setOnClickListener(SubmitMomentFragment.this);
            } else {
                ImageView normalImage = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.normal_image);
                ImageLoader.getInstance().displayImage("file://" + image.image, normalImage, ImageOptions.errorOptions);
                normalImage.setTag(image);
                normalImage.setOnClickListener(SubmitMomentFragment.this);
                View del = ViewCacheUtil.findCachedView(convertView, R.id.del_img);
                del.setTag(image);
                del.setOnClickListener(SubmitMomentFragment.this);
                // gif_tag is null-checked, so a picture layout without the badge still binds.
                View gifTag = ViewCacheUtil.findCachedView(convertView, R.id.gif_tag);
                if (gifTag != null) {
                    if (image.isGif) {
                        gifTag.setVisibility(View.VISIBLE);
                    } else {
                        gifTag.setVisibility(View.GONE);
                    }
                }
            }

            // 调试日志
            if (convertView == null) {
                TLog.i("GET_VIEW_NULL", "@SubmitMomentFragment# convertView is null\u3002 itemViewType:" + itemViewType);
            }

            return convertView;
        }
    };

    // 缓存的表情面板高度
    private int cachedHeight = 0;

    private static final String TAG = "SubmitMomentFragment|" + SubmitMomentActivity.class.getSimpleName();
    /**
     * One fixed cache file is reused for every gallery-video thumbnail, so each new pick
     * overwrites the previous cover image.
     */
    private static final String thumbnailPath = StoragePaths.getCacheDirPath() + "momentlocalvideothumbnail.jpg";
    /**
     * Link JSON taken from request 9's result. submitMoment hands it to submitLinkMoment when
     * publishMode is 4.
     */
    private String publishData;
    /**
     * Set by restoreState when a saved bundle exists. It stops initImageMode from adding the
     * intent's images on top of the restored list during the first refreshPublishMode.
     */
    private boolean imagesRestored;

    @Override
    protected int getLayoutId() {
        return R.layout.submit_moment_layout;
    }

    /**
     * Order matters here. restoreState must run before initConfig, because initConfig adds the
     * placeholder only when imageList is empty. refreshPublishMode must run while imagesRestored
     * is still set.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 状态恢复
        restoreState(savedInstanceState);
        // 初始化配置
        initConfig();
        // 初始化发布模式
        refreshPublishMode();
        // Cleared only after the first refreshPublishMode, so the restore guard applies to that
        // first pass only.
        imagesRestored = false;
    }

    /**
     * 圈子是否已定
     */
    public boolean isCircleFixed() {
        // circleId comes from the base class. Above 0 means the moment is posted into that
        // one circle.
        return circleId > 0L;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (livePlayer != null) {
            livePlayer.stopPlay(true); // true代表清除最后一帧画面
            livePlayer = null;
            replayView.onDestroy();
        }
    }

    /**
     * Looks up and wires the layout's views. The circle section starts hidden until showCircleList
     * has circles to show. When a circle is fixed, or gameId is 107, the labels of the second
     * visibility option are replaced with fixed texts.
     */
    @Override
    protected void initContentViews(View view) {
        inputComponent = (MomentInputComponent) view.findViewById(R.id.moment_et_content);
        inputComponent.setOnClickListener(this);

        // 关注输入字数限制
        inputComponent.setOnTextChangeListener(new MomentInputComponent.OnTextChangeListener() {
            @Override
            public void onTextChanged(Editable s) {
                // Shows the current length against maxWordNum. The LengthFilter installed in
                // initConfig keeps the length at or below that value.
                amountText.setText(getResources().getString(R.string.moment_input_amount,
                        s.length(), maxWordNum));
            }
        });
        setInputComponent(inputComponent);

        // 输入的剩余字数控件
        amountText = (TextView) view.findViewById(R.id.submit_moment_input_amount);
        // 显示图片的网格图控件
        picGridView = (GridView) view.findViewById(R.id.pic_grid_view);
        picGridView.setAdapter(imageAdapter);
        limitImgVideoTip = view.findViewById(R.id.limit_img_video_tip);
        // 权限控件
        View publicAttrLayout = view.findViewById(R.id.public_attr_layout);
        publicSelectButton = (ImageButton) view.findViewById(R.id.public_item_select);
        View sectionAttrLayout = view.findViewById(R.id.section_public_attr_layout);
        sectionSelectButton = (ImageButton) view.findViewById(R.id.section_public_item_select);
        publicAttrLayout.setOnClickListener(this);
        sectionAttrLayout.setOnClickListener(this);
        // 初始化同步圈子
        syncCircleContainer = (ViewGroup) view.findViewById(R.id.section_syn_circle);
        circleListView = (ListView) view.findViewById(R.id.circle_list); // 用于展示圈子列表
        syncCircleContainer.setVisibility(View.GONE);
        circleListView.setAdapter(circleAdapter);
        circleSyncText = (TextView) view.findViewById(R.id.circle_sync_text);
        // 视频播放器View
        replayView = (TXCloudVideoView) view.findViewById(R.id.replay_view);
        // 设置圈子
        TextView sectionPublicAttrText = (TextView) view.findViewById(R.id.section_public_attr);
        TextView sectionPublicAttrDes = (TextView) view.findViewById(R.id.section_public_attr_desc);
        // A fixed circle is checked first, so game 107 changes the labels only when no circle is
        // fixed.
        if (isCircleFixed()) {
            sectionPublicAttrText.setText("\u4ec5\u5f53\u524d\u5708\u5b50\u53ef\u89c1");
            sectionPublicAttrDes.setText("\u5708\u5b50\u7684\u6210\u5458\u53ef\u89c1");
        } else if (HostConfig.gameId == 107) {
            sectionPublicAttrText.setText("\u4ec5\u4e92\u76f8\u5173\u6ce8\u7684\u4eba\u53ef\u89c1");
            sectionPublicAttrDes.setVisibility(View.GONE);
        }
        // 抽奖勾选部分
        lotteryTip = (TextView) view.findViewById(R.id.tv_lottery_flag);
        Drawable flag = getContext().getResources().getDrawable(R.drawable.moment_input_lottery_press);
        // The icon is sized to a 14dp square. setCompoundDrawables needs explicit bounds, unlike
        // the WithIntrinsicBounds variant.
        int length = DensityUtil.dip2px(getContext(), 14.0F);
        flag.setBounds(0, 0, length, length);
        lotteryTip.setCompoundDrawables(flag, null, null, null);
    }

    @Override
    public boolean handleBackPressed() {
        // Hides the soft keyboard before the base class handles back. emojiLayoutContainer is used
        // only as the view that carries the window, and may be null.
        if (emojiLayoutContainer != null) {
            KeyboardUtils.hideKeyboard(emojiLayoutContainer);
        }
        return super.handleBackPressed();
    }

    /**
     * Blocks only when all hold: no text, no real image (count <= 1 means placeholder only),
     * no forward, not from share and not video mode. imageAdapter.getCount() is imageList.size().
     */
    @Override
    protected void onFunctionClick() {
        // 内容
        int textLength = inputComponent.getText().length();
        // 图片数量
        int imageSize = imageAdapter.getCount();
        // 没有文字、没有图片、不是转发、不是分享且不是视频时不允许发布
        if (textLength <= 0 && imageSize <= 1 && forwardId == 0 && !fromShare && publishMode != 2) {
            // Example: empty text with only the placeholder (size 1) in normal mode gets this
            // toast. One picture (size 2), a nonzero forwardId, a share, or video mode goes
            // through to submitMoment.
            showToast("\u5fc5\u987b\u6709\u6587\u5b57\u6216\u56fe\u7247\u624d\u53ef\u4ee5\u53d1\u8868\u54e6");
        } else {
            submitMoment();
        }
    }

    /**
     * 更新同步圈子的可见性
     */
    private void updateSyncCircleVisibility() {
        // Shown only when there are circles to pick from and the moment is not bound to one
        // circle. The permission clicks call this too, but permission does not enter the test.
        if (circleAdapter.getCount() > 0 && !isCircleFixed()) {
            syncCircleContainer.setVisibility(View.VISIBLE);
        } else {
            syncCircleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        Activity activity = getActivity();
        // 最小字数配置
        int min = GlobalPrefs.getInstance().getInt("MIN_MOMENT_WORD_NUM");
        // 最大字数配置
        int max = GlobalPrefs.getInstance().getInt("MAX_MOMENT_WORD_NUM");
        // 未配置时使用默认值
        if (max > 0) {
            // A configured value of 0 or less falls back to 200 characters.
            maxWordNum = max;
        } else {
            maxWordNum = 200;
        }
        // 如果设置了最小长度
        if (min >= 0 && min < maxWordNum) {
            minWordNum = min;
        }
        // 设置长度限制
        inputComponent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWordNum)});
        // 设置输入字数的提示控件
        amountText.setText(getResources().getString(R.string.moment_input_amount, 0, maxWordNum));
        // 添加图片按钮
        if (imageList.size() <= 0) {
            // The "0" id and empty path mark the add placeholder. It is created only when
            // restoreState left the list empty.
            MomentImage image = new MomentImage("0", "");
            image.isAddView = true;
            imageList.add(image);
        }
        updateImageGrid();
        // Created once per view setup. uploadVideo later attaches its listener and starts the
        // upload with it.
        ugcPublisher = new TXUGCPublish(activity);

        // 话题与标签
        String defaultTopic = activity.getIntent().getStringExtra("DEFAULT_TOPIC");
        if (!TextUtils.isEmpty(defaultTopic)) {
            // A space is appended and left outside the colour span. With SPAN_EXCLUSIVE_EXCLUSIVE,
            // text typed after the topic therefore stays uncoloured.
            SpannableString spannableString = new SpannableString(defaultTopic + " ");
            spannableString.setSpan(new ForegroundColorSpan(GameConfig.getInstance().getContext().getResources().getColor(R.color.c8)), 0, spannableString.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputComponent.getText().insert(0, spannableString);
            inputComponent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(inputComponent);
                }
            }, 200L);
        }
        defaultLabels = activity.getIntent().getStringExtra("DEFAULT_LABLES");

        // Requests the ids of the circles the user can post to. Only ids found in CircleManager's
        // local cache become CircleItems; the others are logged and dropped.
        PostCircleScene scene = new PostCircleScene(gameId, NumberUtils.parseInt(userId));
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resultObj, Object extraData) {
                // The reply can arrive after the fragment is gone, so it stops before touching any
                // state.
                if (isDestroyed_()) {
                    return;
                }
                if (errCode == 0 && errSubCode == 0) {
                    try {
                        JSONArray obj = resultObj.optJSONArray("data");
                        final ArrayList<CircleItem> circles = new ArrayList<CircleItem>();
                        if (obj != null) {
                            int len = obj.length();
                            for (int i = 0; i < len; ++i) {
                                long circleId = obj.optLong(i);
                                CircleItem circle = new CircleItem();
                                circle.circleId = circleId;
                                Circle innerCircle = CircleManager.getInstance().getCirclesByCircleId(circleId);
                                if (innerCircle != null) {
                                    circle.name = innerCircle.f_name;
                                    circle.iconUrl = innerCircle.f_icon;

                                    circles.add(circle);
                                } else {
                                    TLog.w(TAG, "\u7f3a\u5c11\u7f13\u5b58\u6570\u636e\uff1acircle = " + circleId);
                                }
                            }
                        }
                        // showCircleList changes views, so it runs through
                        // ThreadPool.runOnUiThread. The fragment is checked again because the
                        // runnable can run later.
                        ThreadPool.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed_()) {
                                    showCircleList(circles);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any parse or lookup exception leaves the circle section as it was.
                        e.printStackTrace();
                    }
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 显示圈子列表
     */
    private void showCircleList(List<CircleItem> circles) {
        // A null or empty list hides the section. With a fixed circle, a sync row (circleId -1) is
        // put first and getSyncType reads its tick. Without one, the selection saved last time is
        // ticked again.
        if (circles == null || circles.isEmpty()) {
            // 不显示
            syncCircleContainer.setVisibility(View.GONE);
        } else {
            if (isCircleFixed()) {
                // 添加同步逻辑
                CircleItem syncCircleItem = new CircleItem();
                syncCircleItem.isSyncItem = true;
                syncCircleItem.name = "\u597d\u53cb\u52a8\u6001";
                // circles is the same list then passed to setItems, so the sync row becomes row 0.
                circles.add(0, syncCircleItem);
                circleSyncText.setText("\u52a8\u6001\u540c\u6b65");
            } else {
                circleSyncText.setText("\u5708\u5b50\u540c\u6b65");
            }
            circleAdapter.setItems(circles);
            if (!isCircleFixed()) {
                // 加载上次选中的列表
                ArrayList<Long> selectCircleIds = loadLastCircleIds(getActivity());
                // filterCircles keeps the saved ids that still exist in the list. replaceCircles
                // ignores an empty result, so nothing is ticked when no saved id matches.
                circleAdapter.replaceCircles(filterCircles(circles, selectCircleIds));
            }
            // Runs after setItems, so the count reflects the new list.
            updateSyncCircleVisibility();
        }
    }

    /**
     * Returns the circles whose id matches a saved id, in saved-id order. For example, ids [5, 3]
     * over circles [3, 4, 5] give [5, 3]. It returns null when either argument is null, which
     * replaceCircles treats as empty.
     */
    private static List<CircleItem> filterCircles(List<CircleItem> circles, List<Long> circleIds) {
        ArrayList<CircleItem> result = null;
        if (circleIds != null && circles != null) {
            result = new ArrayList<>();
            for (Long circleId : circleIds) {
                for (CircleItem circle : circles) {
                    if (circle.circleId == circleId) {
                        result.add(circle);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the comma-joined list stored under a per-user key. For example, "12,34" gives [12,
     * 34]. A missing or empty value gives an empty list, never null.
     */
    private static ArrayList<Long> loadLastCircleIds(Context context) {
        ArrayList<Long> result = new ArrayList<>();
        String cb = PreferenceUtils.getUserPreferences(context, AccountMgr.getInstance().getMyselfUserId()).getString("_last_select_circle_ids_v2_", "");
        if (!TextUtils.isEmpty(cb)) {
            String[] ss = cb.split(",");
            if (ss != null) {
                for (String s : ss) {
                    result.add(NumberUtils.parseLong(s));
                }
            }
        }
        return result;
    }

    /**
     * Writes the ids comma-joined under the key that loadLastCircleIds reads; for example, {12,
     * 34} becomes "12,34". An empty array stores an empty string, which loads back as no
     * selection. A null array writes nothing.
     */
    private static void saveLastCircleIds(Context context, long[] ids) {
        if (ids != null) {
            ArrayList<Long> circleIds = new ArrayList<>();
            if (ids != null) {
                for (long id : ids) {
                    circleIds.add(id);
                }
            }
            PreferenceUtils.getUserPreferences(context, AccountMgr.getInstance().getMyselfUserId())
                    .edit()
                    .putString("_last_select_circle_ids_v2_", TextUtils.join(",", circleIds))
                    .apply();
        }
    }

    /**
     * 预览图片
     *
     * @param position 预览的位置
     */
    private void previewImage(int position) {
        // The placeholder is the last item, so a picture's grid position equals its index in the
        // filtered list sent as IMG_PREVIEW_INDEX.
        if (isDestroyed_()) {
            return;
        }
        FragmentActivity activity = getActivity();
        Intent selectImage = new Intent(activity, ImageScanActivity.class);
        ArrayList<MomentImage> showImages = new ArrayList<MomentImage>();
        ArrayList<MomentImage> previewImages = new ArrayList<MomentImage>();
        for (int i = 0; i < imageList.size(); ++i) {
            MomentImage momentImage = imageList.get(i);
            if (!momentImage.isAddView) {
                showImages.add(momentImage);
                previewImages.add(momentImage);
            }
        }
        // The preview list is placed in the DataCache singleton, and a list with the same items
        // travels as the IMG_RESULT_LIST extra.
        DataCache.getInstance().put("IMG_PREVIEW_DATA", previewImages);
        selectImage.putExtra("IMG_PREVIEW_INDEX", position);
        selectImage.putExtra("IMG_RESULT_LIST", showImages);
        selectImage.putExtra("EXTRA_SELECT_COUNT", showImages.size());
        selectImage.putExtra("ONLY_PREVIEW", true);
        // onActivityResult has no branch for request code 2, so returning from the preview changes
        // nothing here.
        startActivityForResult(selectImage, 2);
    }

    /**
     * 显示选择菜单
     */
    protected void showPickMenu() {
        // 视频入口开关，目前不影响菜单项
        if (MomentConfig.getRecVFlag() == 1) {
        }
        // Only menu types 3 (camera) and 4 (gallery pictures) are offered; onMenuItemSelected also
        // handles 1, 2 and 5.
        showPhotoMenu(new int[]{3, 4});
    }

    @Override
    protected void onMenuItemSelected(int type) {
        SubmitMomentActivity activity = (SubmitMomentActivity) getActivity();
        switch (type) {
            case 1: {
                // 拍视频
                SubmitMomentPermissions.checkAndRequest(this);
                break;
            }
            case 2: {
                // 从相册选择视频
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 5);
                break;
            }
            case 3: {
                // 拍照
                requestCameraPermission();
                break;
            }
            case 4: {
                // 从相册选择图片
                Intent selectImage = new Intent(activity, MultiImageSelectorActivity.class);
                // 没有加号图片时的数量
                int selectCount = 9 - (imageList.size() - 1);
                selectImage.putExtra("EXTRA_SELECT_COUNT", selectCount);
                selectImage.putExtra("EXTRA_GIF", true);
                startActivityForResult(selectImage, 1);
                break;
            }
            case 5: {
                // Passes the free slot count only while the last item is the placeholder; size 4
                // gives 9 - 4 + 1 = 6. A full list passes 0.
                HonorPicActivity.launch(activity, 3, imageList.get(imageList.size() - 1).isAddView ? 9 - imageList.size() + 1 : 0);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on requestCode: 3 for shared pictures or a shared web page, 1 for gallery
        // pictures, 4 for a recorded video, 5 for a gallery video, 9 for a link card, and 0 for
        // the camera. Every branch except the camera needs non-null data and RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (isDestroyed_()) {
            return;
        }
        Activity activity = getActivity();
        if (data != null) {
            // 分享的图片
            if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                String[] list = data.getStringArrayExtra("sharePicPath");
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; ++i) {
                        // While size < 9, each picture goes in before the placeholder. At size 9
                        // with the placeholder last, the picture replaces the placeholder and the
                        // loop stops. Example: seven pictures plus the placeholder and three
                        // picks; the first is inserted (size 9), the second replaces the
                        // placeholder, and the third is dropped.
                        if (imageList.size() < 9) {
                            MomentImage image = new MomentImage("0", list[i]);
                            imageList.add(imageList.size() - 1, image);
                            continue;
                        }
                        if (imageList.size() == 9 && imageList.get(8).isAddView) {
                            MomentImage image = new MomentImage("0", list[i]);
                            imageList.set(8, image);
                        }
                        break;
                    }
                    updateImageGrid();
                } else {
                    // 处理从网页分享到动态
                    if (data.getBooleanExtra("EXTRA_SHARE_FROM_SMOA_MOMENT", false)) {
                        String title = data.getStringExtra("EXTRA_SHARE_WEB_TITLE");
                        String image = data.getStringExtra("EXTRA_SHARE_WEB_IMAGE");
                        Bundle extra = data.getBundleExtra("EXTRA_SHARE_WEB_EXTRA");
                        // Stores the page data in the host intent; refreshPublishMode then reads
                        // the intent again to pick the panel.
                        SubmitMomentActivity.putMomentPublishData(activity.getIntent(), title, image, extra);
                        refreshPublishMode();
                    }
                }
            }
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                ArrayList<ImgUri> list = (ArrayList<ImgUri>) data.getSerializableExtra("EXTRA_RESULT");
                if (list == null) {
                    return;
                }
                // Same fill rule as for shared pictures, and the GIF flag is carried over.
                for (ImgUri imgUri : list) {
                    if (imageList.size() < 9) {
                        MomentImage image = new MomentImage("0", imgUri.image);
                        image.isGif = imgUri.isGif;
                        imageList.add(imageList.size() - 1, image);
                        continue;
                    }
                    if (imageList.size() == 9 && imageList.get(8).isAddView) {
                        MomentImage image = new MomentImage("0", imgUri.image);
                        image.isGif = imgUri.isGif;
                        imageList.set(8, image);
                    }
                    break;
                }
                updateImageGrid();
            }
            if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                coverPath = data.getStringExtra("moment_cover_path");
                videoPath = data.getStringExtra("moment_video_path");
                // Width and height are taken from the cover image. If its size cannot be read, the
                // duration, orientation and mode are left untouched.
                int[] imgInfo = ImageTypeUtil.getImageSize(coverPath);
                if (imgInfo != null && imgInfo.length == 2) {
                    videoWidth = imgInfo[0];
                    videoHeight = imgInfo[1];
                    videoDuration = data.getLongExtra("moment_video_duration", 0);
                    videoOrientation = data.getIntExtra("moment_video_orientation", 0);
                    TLog.d(TAG, "coverPath =" + coverPath + "/n videoPath = " + videoPath);
                    // PUBLISH_MODE 2 in the host intent is what makes refreshPublishMode switch to
                    // the video panel and submitMoment to uploadVideo.
                    activity.getIntent().putExtra("PUBLISH_MODE", 2);
                    refreshPublishMode();
                }
            }
            if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                MediaMetadataRetriever retriever = null;
                try {
                    Uri uri = data.getData();
                    String videoPath = resolveVideoPath(GameConfig.getInstance().getContext(), uri);
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);
                    if (null != bitmap) {
                        BitmapFileUtils.saveBitmap(bitmap, thumbnailPath, Bitmap.CompressFormat.JPEG);
                    }
                    coverPath = thumbnailPath;
                    this.videoPath = videoPath;
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);

                    // 校验发布限制
                    long minDuration = GlobalPrefs.getInstance().getIntWithDefault("MOMENT_VIDEO_SHORT_DURATION", 2); // 视频最短时长，默认2s;
                    long maxDuration = GlobalPrefs.getInstance().getIntWithDefault("MOMENT_VIDEO_LIMIT_DURATION", 10); // 可上传视频最大时长，默认10s;
                    long limitSize = GlobalPrefs.getInstance().getIntWithDefault("MOMENT_VIDEO_LIMIT_SIZE", 50); // 可上传视频大小，默认50M
                    // Non-positive settings fall back to 2 s and 10 s. The size limit is raised to
                    // at least 50 MB, so a configured 20 becomes 50.
                    minDuration = minDuration > 0 ? minDuration : 2;
                    maxDuration = maxDuration > 0 ? maxDuration : 10;
                    limitSize = limitSize >= 50 ? limitSize : 50;

                    String videoDurationTmp = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Duration metadata is in milliseconds. A missing value makes Long.valueOf
                    // throw, and the catch below absorbs it without switching mode.
                    long duration = Long.valueOf(videoDurationTmp);
                    // Example with the defaults: 1500 ms is rejected as below 2000, and 10500 ms
                    // is rejected as above 10000.
                    if (duration < minDuration * 1000) {
                        TGTToast.showToast("\u4e0a\u4f20\u89c6\u9891\u4e0d\u80fd\u5c11\u4e8e" + minDuration + "\u79d2");
                        return;
                    }
                    if (duration > maxDuration * 1000) {
                        TGTToast.showToast("\u4e0a\u4f20\u89c6\u9891\u4e0d\u80fd\u8d85\u8fc7" + maxDuration + "\u79d2");
                        return;
                    }
                    long videoSize = !TextUtils.isEmpty(videoPath) ? BitmapFileUtils.getFileSize(videoPath) : 0;
                    // limitSize * 1024 * 1024 converts megabytes to bytes, so 50 allows up to
                    // 52,428,800. A missing path counts as size 0.
                    if (videoSize > limitSize * 1024 * 1024) {
                        TGTToast.showToast("\u4e0a\u4f20\u89c6\u9891\u4e0d\u80fd\u5927\u4e8e" + limitSize + "M");
                        return;
                    }
                    // 发布
                    videoDuration = duration / 1000;
                    // Rounds up to whole seconds: 2300 ms gives 2 and then 3, while 4000 ms stays
                    // 4.
                    if (duration % 1000 != 0) {
                        videoDuration += 1;
                    }
                    videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    // 90 and 270 swap width and height so they describe the upright frame. Any
                    // other angle leaves videoOrientation at its previous value.
                    int rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    if (rotation == 90) {
                        videoOrientation = 1;
                        int temp = videoWidth;
                        videoWidth = videoHeight;
                        videoHeight = temp;
                    } else if (rotation == 0) {
                        videoOrientation = 0;
                    } else if (rotation == 180) {
                        videoOrientation = 2;
                    } else if (rotation == 270) {
                        videoOrientation = 3;
                        int temp = videoWidth;
                        videoWidth = videoHeight;
                        videoHeight = temp;
                    }
                    TLog.d(TAG, "coverPath =" + coverPath + "/n videoPath = " + this.videoPath);

                    activity.getIntent().putExtra("PUBLISH_MODE", 2);
                    refreshPublishMode();
                } catch (Exception e) {
                    // 错误
                    e.printStackTrace();
                } finally {
                    // Runs on every exit, including the early returns after a failed limit check.
                    if (retriever != null) {
                        try {
                            retriever.release();
                        } catch (java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Request 9 sets publishMode directly instead of writing PUBLISH_MODE to the intent,
            // so a later refreshPublishMode resets it from the intent.
            if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
                // 发布动态样式
                View normalView = rootView.findViewById(R.id.feed_publish_normal_view);
                View linkView = rootView.findViewById(R.id.feed_publish_link_view);
                View videoView = rootView.findViewById(R.id.feed_publish_video_view);
                View momentView = rootView.findViewById(R.id.feed_publish_moment_view);
                publishMode = 4;

                switch (publishMode) {
                    case 4: {
                        funcButton.setEnabled(true);
                        publishType = 4;
                        normalView.setVisibility(View.GONE);
                        linkView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                        momentView.setVisibility(View.GONE);
                        // Here bindLinkPreview reads publishData from the result intent, not from
                        // the host intent.
                        bindLinkPreview(data);
                        // Kept for submitLinkMoment, which converts it to the title, image and
                        // link form when sending.
                        publishData = data.getStringExtra("publishData");
                        break;
                    }
                }
            }
        }

        // 拍照
        if (requestCode == 0) {
            // No data is needed for this result, because the photo was written to cameraFile
            // through EXTRA_OUTPUT. On cancel, the prepared file is deleted and forgotten.
            if (resultCode == Activity.RESULT_OK) {
                if (cameraFile != null) {
                    saveCameraImage();
                }
                updateImageGrid();
            } else {
                if (cameraFile != null && cameraFile.exists()) {
                    boolean result = cameraFile.delete();
                    if (result) {
                        cameraFile = null;
                    }
                }
            }
        }
    }

    /**
     * 将拍摄的照片加入图片列表
     */
    private void saveCameraImage() {
        // Broadcasts a media scan for the new photo, runs ImageTypeUtil.fixImageRotation on it,
        // then inserts it with the same placeholder rule as other picks. A full list without a
        // placeholder drops it. The caller refreshes the grid afterwards.
        if (isDestroyed_()) {
            return;
        }
        FragmentActivity activity = getActivity();
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(cameraFile);
        intent.setData(uri);
        activity.sendBroadcast(intent);
        if (imageList.size() < 9) {
            MomentImage image = new MomentImage("0", cameraFile.getAbsolutePath());
            ImageTypeUtil.fixImageRotation(image.image);
            imageList.add(imageList.size() - 1, image);
        } else if (imageList.size() == 9 && imageList.get(8).isAddView) {
            MomentImage image = new MomentImage("0", cameraFile.getAbsolutePath());
            ImageTypeUtil.fixImageRotation(image.image);
            imageList.set(8, image);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存状态
        Bundle bundle = new Bundle();
        if (cameraFile != null) {
            bundle.putString("cameraPath", cameraFile.getAbsolutePath());
        }
        // 保存图片信息
        JSONArray jsonImages = new JSONArray();
        for (MomentImage image : imageList) {
            JSONObject jsonImage = new JSONObject();
            try {
                // getView reassigns position on its next bind, so the saved value matters only
                // until the grid redraws.
                jsonImage.put("position", image.position);
                jsonImage.put("url", image.image);
                jsonImage.put("isAddView", image.isAddView);
                jsonImage.put("isGif", image.isGif);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonImages.put(jsonImage);
        }
        bundle.putString("imageList", jsonImages.toString());

        JSONArray jsonLinks = new JSONArray();
        List<EmojiItem> formatList = inputComponent.getFormatList();
        for (EmojiItem item : formatList) {
            JSONObject jsonLink = new JSONObject();
            try {
                jsonLink.put("info", item.content);
                jsonLink.put("length", item.length);
                jsonLink.put("start", item.start);
                jsonLink.put("type", item.type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonLinks.put(jsonLink);
        }
        bundle.putString("linkList", jsonLinks.toString());
        // The text is saved with the range spans removed, plus a serialized description of the
        // ranges. restoreState rebuilds the styled text from this pair, and the separate linkList
        // refills the input's range list.
        String textAfterTransform = EmojiSpanBuilder.removeRangesSorted(inputComponent.getText().toString(), formatList);
        String emojiLinkStr = EmojiSpanBuilder.serializeRanges(formatList);
        bundle.putString("afterTranText", textAfterTransform);
        bundle.putString("emojiLinkStr", emojiLinkStr);
        bundle.putInt("permission", permission);
        bundle.putString("videoPath", videoPath);
        bundle.putString("coverPath", coverPath);
        bundle.putLong("videoDuration", videoDuration);
        bundle.putInt("videoWidth", videoWidth);
        bundle.putInt("videoHeight", videoHeight);
        bundle.putInt("videoOrientation", videoOrientation);

        outState.putBundle("submitMomentActivity", bundle);
    }

    /**
     * 从savedInstanceState恢复状态数据
     */
    private void restoreState(Bundle savedInstanceState) {
        // With no saved bundle nothing changes. Otherwise imageList is replaced entirely,
        // placeholder included, which stops initConfig from adding a second one.
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle("submitMomentActivity");
            if (bundle != null) {
                // 恢复图片
                String jsonImages = bundle.getString("imageList");
                imagesRestored = true;
                try {
                    // Cleared before parsing. If the JSON fails, the list is left empty or partly
                    // filled, and initConfig adds a placeholder only when it is empty.
                    imageList.clear();
                    JSONArray array = new JSONArray(jsonImages);
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject jsonImage = array.optJSONObject(i);
                        int position = jsonImage.optInt("position");
                        String url = jsonImage.optString("url");
                        boolean isAddView = jsonImage.optBoolean("isAddView");
                        boolean isGif = jsonImage.optBoolean("isGif", false);
                        MomentImage image = new MomentImage("0", url);
                        image.position = position;
                        image.isAddView = isAddView;
                        image.isGif = isGif;
                        imageList.add(image);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 恢复拍照文件
                String cameraPath = bundle.getString("cameraPath");
                // Reattaches the photo file, so a camera result that arrives after recreation can
                // still add the picture.
                if (cameraFile == null && cameraPath != null) {
                    cameraFile = BitmapFileUtils.toFile(cameraPath, true);
                    updateImageGrid();
                }
                // 恢复链接和表情
                String jsonLinks = bundle.getString("linkList");
                try {
                    // Refills the input's own range list in place from the JSON saved as linkList.
                    List<EmojiItem> formatList = inputComponent.getFormatList();
                    formatList.clear();
                    JSONArray array = new JSONArray(jsonLinks);
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject jsonLink = array.optJSONObject(i);
                        jsonLink.optString("extra");
                        String info = jsonLink.optString("info");
                        int length = jsonLink.optInt("length");
                        int start = jsonLink.optInt("start");
                        int type = jsonLink.optInt("type");
                        formatList.add(new EmojiItem(type, start, length, info));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 恢复输入内容和链接
                String textAfterTransform = bundle.getString("afterTranText");
                String emojiLinkStr = bundle.getString("emojiLinkStr");
                inputComponent.setRestoring(true);
                Context context = GameConfig.getInstance().getContext();
                // Emoji are rebuilt as 25dp squares.
                int emojiSize = DensityUtil.dip2px(context, 25.0F);
                CharSequence content = EmojiSpanBuilder.formatMessage(textAfterTransform, emojiLinkStr, emojiSize, emojiSize);
                inputComponent.setText(content);

                // 恢复权限类型
                permission = bundle.getInt("permission", 1);
                videoPath = bundle.getString("videoPath");
                coverPath = bundle.getString("coverPath");
                videoDuration = bundle.getLong("videoDuration", 0);
                videoWidth = bundle.getInt("videoWidth", 0);
                videoHeight = bundle.getInt("videoHeight", 0);
                videoOrientation = bundle.getInt("videoOrientation", 0);
                // Reapplies the checkbox skins for the restored choice, the same pairs that
                // onClick sets.
                if (permission == 1) {
                    SkinThemeManager.getInstance().registerAttr(publicSelectButton, new int[]{R.styleable.SkinTheme_checkbox_pic_checked}, SkinSupportType.Background);
                    SkinThemeManager.getInstance().registerAttr(sectionSelectButton, new int[]{R.styleable.SkinTheme_checkbox_pic_empty}, SkinSupportType.Background);
                } else if (permission == 2) {
                    SkinThemeManager.getInstance().registerAttr(sectionSelectButton, new int[]{R.styleable.SkinTheme_checkbox_pic_checked}, SkinSupportType.Background);
                    SkinThemeManager.getInstance().registerAttr(publicSelectButton, new int[]{R.styleable.SkinTheme_checkbox_pic_empty}, SkinSupportType.Background);
                }
            }
        }
    }

    /**
     * 更新图片网格
     */
    private void updateImageGrid() {
        // The tip shows only while imageList holds at most one item, normally just the
        // placeholder.
        if(imageList.size() > 1){
            limitImgVideoTip.setVisibility(View.GONE);
        }else{
            limitImgVideoTip.setVisibility(View.VISIBLE);
        }
        // Rows at five items per row, placeholder included: sizes 1 to 5 give 1 row and 6 to 9
        // give 2. Any row count other than 1 to 3 keeps the 100dp default.
        int rowNum = (imageList.size() - 1) / 5 + 1;
        // 更新网格图控件的高度
        float gridViewWidth = getResources().getDimension(R.dimen.submit_moment_grid_view_width);
        float gridViewPadding = getResources().getDimension(R.dimen.pic_grid_view_padding);
        float gridViewVSpace = getResources().getDimension(R.dimen.pic_grid_view_vertical_space);
        // 计算网格图的高度
        int gridViewHeight = DensityUtil.dip2px(getContext(), 100.0F);
        if (rowNum == 1) {
            // One row is one item width plus top and bottom padding. Each extra row adds another
            // item width and one vertical gap.
            gridViewHeight = (int) (gridViewPadding * 2 + gridViewWidth);
        } else if (rowNum == 2) {
            gridViewHeight = (int) (gridViewWidth * 2 + gridViewPadding * 2 + gridViewVSpace);
        } else if (rowNum == 3) {
            gridViewHeight = (int) (3 * gridViewWidth + gridViewPadding * 2 + 2 * gridViewVSpace);
        }
        ViewGroup.LayoutParams params = picGridView.getLayoutParams();
        params.height = gridViewHeight;
        picGridView.setLayoutParams(params);
        // This also makes getView renumber MomentImage.position for every visible item.
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches on the view id: the two visibility rows, the grid's add, picture and delete
     * views, and the text input. A visibility row acts only when it changes the current choice.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.public_attr_layout) { // 公开图标选中
            if (permission != 1) {
                SkinThemeManager.getInstance().registerAttr(publicSelectButton, new int[]{R.styleable.SkinTheme_checkbox_pic_checked}, SkinSupportType.Background);
                SkinThemeManager.getInstance().registerAttr(sectionSelectButton, new int[]{R.styleable.SkinTheme_checkbox_pic_empty}, SkinSupportType.Background);
                permission = 1;
                updateSyncCircleVisibility();
            }
        } else if (id == R.id.section_public_attr_layout) { // 部分可见控件选中
            if (permission != 2) {
                SkinThemeManager.getInstance().registerAttr(sectionSelectButton, new int[]{R.styleable.SkinTheme_checkbox_pic_checked}, SkinSupportType.Background);
                SkinThemeManager.getInstance().registerAttr(publicSelectButton, new int[]{R.styleable.SkinTheme_checkbox_pic_empty}, SkinSupportType.Background);
                permission = 2;
                updateSyncCircleVisibility();
            }
        } else if (id == R.id.add_img) { // 添加按钮
            hideEmoji();
            showPickMenu();
        } else if (id == R.id.normal_image) { // 预览
            // 关闭软键盘
            hideEmoji();
            Object tag = view.getTag();
            if (tag != null && tag instanceof MomentImage) {
                MomentImage momentImage = (MomentImage) tag;
                // position was written by getView, so it indexes imageList. previewImage passes it
                // on as the preview index.
                previewImage(momentImage.position);
            }
        } else if (id == R.id.del_img) { // 删除按钮
            confirmDeleteImage(view);
        } else if (id == R.id.moment_et_content) {
            // 设置表情按钮的背景
            switchBtn.setBackgroundDrawable(SkinManager.getDrawable(getActivity(), R.drawable.skin_moment_emoji));
        }
    }

    /**
     * 点击发布视频动态
     */
    public void onVideoClick() {
        showVideoPicker();
    }

    /**
     * 请求相机和麦克风权限
     */
    public void requestCameraAndMicPermission() {
        PermissionHelper.showDeniedTip(getContext(), "\u76f8\u673a\u3001\u5f55\u97f3", new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, "\u62cd\u6444\u89c6\u9891\u4e0a\u4f20\u65f6\u4f1a\u6d89\u53ca\u8be5\u529f\u80fd\u670d\u52a1");
    }

    public void requestCameraAndMicWithCallback(final permissions.dispatcher.PermissionRequest callback) {
        if (isDestroyed_()) return;
        PermissionHelper.showRationaleDialog(getContext(), "\u76f8\u673a\u3001\u5f55\u97f3", new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, "\u62cd\u6444\u89c6\u9891\u4e0a\u4f20\u65f6\u4f1a\u6d89\u53ca\u8be5\u529f\u80fd\u670d\u52a1", new PermissionHelper.PermissionRationaleCallback() {
            @Override
            public void onProceed() {
                // Continues the pending permission request once the user accepts the rationale
                // dialog.
                callback.proceed();
            }
        });
    }

    /**
     * 请求相机和麦克风权限
     */
    public void requestCameraAndMic() {
        PermissionHelper.showNeverAskTip(getActivity(), "\u76f8\u673a\u3001\u5f55\u97f3", new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
    }

    /**
     * 获得了Camera权限的回调
     */
    @Override
    public void onCameraPermissionGot() {
        // super runs first. openCamera then prepares the target file and starts the capture with
        // request code 0.
        super.onCameraPermissionGot();
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isDestroyed_()) {
            return;
        }
        // Forwards the result to SubmitMomentPermissions only while the fragment is alive.
        SubmitMomentPermissions.onRequestResult(this, requestCode, grantResults);
    }

    /**
     * Asks before removing the picture whose MomentImage is the clicked view's tag. Removal is by
     * that image's position index.
     */
    private void confirmDeleteImage(final View view) {
        if (isDestroyed_()) {
            return;
        }
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle("\u5220\u9664\u56fe\u7247");
        dialog.setMessage("\u786e\u8ba4\u5220\u9664\u8be5\u56fe\u7247\uff1f");
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Object tag = view.getTag();
                if (tag != null && tag instanceof MomentImage) {
                    MomentImage image = (MomentImage) tag;
                    // 列表已满9项时，删除后需补回添加按钮
                    if (imageList.size() == 9) {
                        // At size 9 the last item decides. If a real ninth picture was there, no
                        // placeholder existed, so one is appended after the removal. If the
                        // placeholder was last, it simply stays. Example: nine pictures, delete
                        // index 3, giving eight pictures plus the placeholder.
                        MomentImage lastImage = imageList.get(8);
                        imageList.remove(image.position);
                        if (!lastImage.isAddView) {
                            MomentImage addImage = new MomentImage("0", "");
                            addImage.isAddView = true;
                            imageList.add(addImage);
                        }
                    } else {
                        // 普通情况，直接移除
                        imageList.remove(image.position);
                    }
                    // Redraws the grid, which also renumbers positions for the next delete or
                    // preview.
                    updateImageGrid();
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "del_image");
    }

    private void confirmDeleteVideo() {
        if (isDestroyed_()) {
            return;
        }
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle("\u5220\u9664\u89c6\u9891");
        dialog.setMessage("\u786e\u8ba4\u5220\u9664\u8be5\u89c6\u9891\uff1f");
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Writing PUBLISH_MODE 0 and refreshing returns to the picture panel. videoPath
                // and coverPath keep their values.
                getActivity().getIntent().putExtra("PUBLISH_MODE", 0);
                refreshPublishMode();
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "del_video");
    }

    private void showVideoPicker() {
        if (isDestroyed_()) {
            return;
        }
        // Opens the recorder with request code 4, using the same duration settings and fallbacks
        // (2 s and 10 s) as the gallery-video check.
        int minDuration = GlobalPrefs.getInstance().getIntWithDefault("MOMENT_VIDEO_SHORT_DURATION", 2); // 视频最短时长，默认2s;
        int maxDuration = GlobalPrefs.getInstance().getIntWithDefault("MOMENT_VIDEO_LIMIT_DURATION", 10); // 可上传视频最大时长，默认10s;
        minDuration = minDuration > 0 ? minDuration : 2;
        maxDuration = maxDuration > 0 ? maxDuration : 10;
        MomentVideoActivity.startForResult(this, 4, minDuration, maxDuration);
    }

    private void openCamera() {
        if (isDestroyed_()) {
            return;
        }
        // Needs an app that handles ACTION_IMAGE_CAPTURE. The target file is created first and
        // passed as EXTRA_OUTPUT, so the full-size photo is written there. If the file cannot be
        // created, an error toast is shown instead of launching.
        Activity activity = getActivity();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                cameraFile = BitmapFileUtils.createImageFile(activity);
            } catch (IOException e) {
                TLog.e(TAG, "", e);
            }
            if (cameraFile != null && cameraFile.exists()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, 0);
            } else {
                showToast(getString(R.string.error_image_not_exist));
            }
        } else {
            showToast(getString(R.string.msg_no_camera));
        }
    }

    @Override
    protected void onLayoutChanged() {
        if (isDestroyed_()) {
            return;
        }
        // With the keyboard up, the emoji panel is sized to the keyboard's height. With it down,
        // the panel is hidden unless keyboardMode is set.
        Activity activity = getActivity();
        View decorView = activity.findViewById(android.R.id.content);
        if (KeyboardUtils.isKeyboardShown(decorView)) {
            // 键盘处于展开状态
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int visibleBottom = rect.bottom;
            float barHeight = activity.getResources().getDimension(R.dimen.moment_emoji_top_menu_height);
            // 计算布局的高度
            int contentHeight = getKeyboardHeight(visibleBottom, (int) barHeight);
            // 显示表情面板
            emojiLayoutContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams topMenuParams = realEmojiLayout.getLayoutParams();
            topMenuParams.height = contentHeight;
            realEmojiLayout.setLayoutParams(topMenuParams);
            ViewGroup.LayoutParams layoutParams = emojiViewPager.getLayoutParams();
            // The emoji pager gets the panel height minus the top bar.
            layoutParams.height = contentHeight - (int) barHeight;
            emojiViewPager.setLayoutParams(layoutParams);
        } else {
            // 键盘收起且未在显示表情时隐藏面板
            if (!keyboardMode && emojiLayoutContainer.getVisibility() == View.VISIBLE) {
                emojiLayoutContainer.setVisibility(View.GONE);
            }
        }
    }

    private int getKeyboardHeight(int visibleBottom, int barHeight) {
        FragmentActivity activity = getActivity();
        // Measured once and cached: screen height minus the visible bottom is the keyboard, and
        // barHeight is added for the top bar. Example: a 2000 px screen, visible bottom 1200 and
        // bar 100 give 900. Later calls return 900 whatever they are passed. A null activity on
        // the first call returns 0 without caching.
        if (cachedHeight == 0 && activity != null) {
            int screenHeight = ScreenUtil.getRealScreenHeight(activity);
            // 缓存键盘高度，避免其它影响
            cachedHeight = screenHeight - visibleBottom + barHeight;
        }
        return cachedHeight;
    }

    public void initData() {
    }

    /**
     * 判断是否有未发布的内容
     */
    @Override
    public boolean shouldShowExitDialog() {
        // Any visible link or video panel, any picture beyond the placeholder, or any text counts
        // as content worth asking about.
        View linkView = rootView.findViewById(R.id.feed_publish_link_view);
        View videoView = rootView.findViewById(R.id.feed_publish_video_view);
        if (linkView != null && linkView.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            return true;
        }
        // 图片大于一张
        if (imageList.size() > 1) {
            return true;
        }
        // 判断文字
        return !TextUtils.isEmpty(inputComponent.getText().toString());

    }

    private void refreshPublishMode() {
        if (isDestroyed_()) {
            return;
        }
        FragmentActivity activity = getActivity();
        Intent intent = activity.getIntent();
        // Defaults to 0, normal picture posting, when the extra is absent.
        publishMode = intent.getIntExtra("PUBLISH_MODE", 0);
        fromShare = intent.getBooleanExtra("FROM_SHARE", false);

        // 隐藏布局
        View normalView = rootView.findViewById(R.id.feed_publish_normal_view);
        View linkView = rootView.findViewById(R.id.feed_publish_link_view);
        View videoView = rootView.findViewById(R.id.feed_publish_video_view);
        View momentView = rootView.findViewById(R.id.feed_publish_moment_view);
        // Shows one of four panels and sets publishType: mode 0 gives 2, 1 gives 6, 3 gives 7 and
        // 2 gives 3. Any other value leaves the views and publishType as they were.
        switch (publishMode) {
            case 0: { // 普通发布
                publishType = 2;
                normalView.setVisibility(View.VISIBLE);
                linkView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                momentView.setVisibility(View.GONE);
                initImageMode();
                break;
            }
            case 1: { // 链接发布
                funcButton.setEnabled(true);
                publishType = 6; // 图文链接
                normalView.setVisibility(View.GONE);
                linkView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                momentView.setVisibility(View.GONE);
                initLinkMode();
                break;
            }
            case 3: { // 转发动态
                funcButton.setEnabled(true);
                publishType = 7; // 转载
                normalView.setVisibility(View.GONE);
                linkView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                momentView.setVisibility(View.VISIBLE);
                initForwardMode();
                break;
            }
            case 2: { // 视频模式
                publishType = 3;
                funcButton.setEnabled(true);
                normalView.setVisibility(View.GONE);
                linkView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                momentView.setVisibility(View.GONE);
                initVideoMode();
                break;
            }
        }
    }

    /**
     * 初始化链接模式
     */
    private void initLinkMode() {
        if (isDestroyed_()) {
            return;
        }
        FragmentActivity activity = getActivity();
        Intent intent = activity.getIntent();
        bindLinkPreview(intent);
    }

    private void bindLinkPreview(Intent intent) {
        // Fills the card from the JSON keys summary, icon, isVideo and button. Invalid JSON is
        // caught and leaves the card as it was. The button JSON is parsed only on click, where it
        // becomes a HomePageFunction for Jumper.
        String jsonData = intent.getStringExtra("publishData");
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String icon = jsonObject.optString("icon");
            String summary = jsonObject.optString("summary");
            final String button = jsonObject.optString("button");

            TextView tvTitle = (TextView) rootView.findViewById(R.id.link_title);
            ImageView ivPic = (ImageView) rootView.findViewById(R.id.link_pic);
            tvTitle.setText(summary);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.def_link)
                    .showImageForEmptyUri(R.drawable.def_link)
                    .cacheOnDisc(true)
                    .cacheInMemory(true)
                    .build();
            ImageLoader.getInstance().displayImage(icon, ivPic, options);
            boolean isVideo = jsonObject.optBoolean("isVideo");
            if (isVideo) {
                View flVideo = rootView.findViewById(R.id.link_video);
                flVideo.setVisibility(View.VISIBLE);
            }
            // 点击跳转
            View linkView = rootView.findViewById(R.id.feed_publish_link_view);
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isDestroyed_()) return;
                    FragmentActivity activity = getActivity();
                    try {
                        JSONObject object = new JSONObject(button);
                        HomePageFunction function = new HomePageFunction(object);
                        Jumper.jumpWithGame(activity, AccountMgr.getInstance().getCurrentGameInfo(), function);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initVideoMode() {
        // Shows the cover from coverPath and wires the delete button to confirmDeleteVideo.
        // Nothing is wired if the cover view is missing from the layout.
        ImageView imageView = (ImageView) rootView.findViewById(R.id.feed_video_img);
        if (imageView != null) {
            ImageLoadHelper.displayImage("file://" + coverPath, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ImageView del = (ImageView) rootView.findViewById(R.id.feed_video_del);
            if (del != null) {
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDeleteVideo();
                    }
                });
            }
        }
    }

    private void initImageMode() {
        if (isDestroyed_()) {
            return;
        }
        FragmentActivity activity = getActivity();
        Intent intent = activity.getIntent();
        // Adds the images listed under publishData.images with the usual placeholder fill rule.
        // Any exception is caught, so absent or invalid publishData leaves the grid unchanged.
        String jsonData = intent.getStringExtra("publishData");
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray imagesArray = jsonObject.optJSONArray("images");
            if (imagesArray != null && imagesArray.length() > 0) {
                // Publishing is enabled whenever the intent brings images, even when restoring
                // skipped adding them.
                funcButton.setEnabled(true);
                for (int i = 0; i < imagesArray.length() && !imagesRestored; ++i) {
                    String imagePath = imagesArray.optString(i);
                    if (imageList.size() < 9) {
                        MomentImage image = new MomentImage("0", imagePath);
                        imageList.add(imageList.size() - 1, image);
                        continue;
                    }
                    if (imageList.size() == 9 && imageList.get(8).isAddView) {
                        MomentImage image = new MomentImage("0", imagePath);
                        imageList.set(8, image);
                    }
                    break;
                }
                updateImageGrid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 转发模式
    private void initForwardMode() {
        if (isDestroyed_()) {
            return;
        }
        FragmentActivity activity = getActivity();
        Intent intent = activity.getIntent();
        // Reads url, author, content and forwardId from publishData. A missing forwardId reads as
        // 0, so it no longer counts as a forward in onFunctionClick.
        String jsonData = intent.getStringExtra("publishData");
        ImageView img = (ImageView) rootView.findViewById(R.id.feed_moment_img);
        TextView author = (TextView) rootView.findViewById(R.id.feed_moment_author);
        TextView content = (TextView) rootView.findViewById(R.id.feed_moment_content);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String pic = jsonObject.optString("url");
            ImageLoader.getInstance().displayImage(pic, img);
            author.setText("@" + jsonObject.optString("author"));
            content.setText(jsonObject.optString("content"));
            forwardId = jsonObject.optInt("forwardId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交发布动态
     */
    private void submitMoment() {
        // The button is disabled before any request is sent. Failure callbacks turn it back on
        // through setPublishEnabled or setSubmitEnabled.
        funcButton.setEnabled(false);

        // The selection is saved before sending, so it is remembered even when the post fails.
        if (!isCircleFixed()) {
            // 记住本次选择的圈子
            saveLastCircleIds(getActivity(), getSelectedCircleIds());
        }

        // Mode 0 and any value without a case fall through to the picture path.
        switch (publishMode) {
            // 发布链接动态
            case 1: {
                // 直接发布
                submitPublishData();
                break;
            }
            // 发布视频
            case 2: {
                uploadVideo();
                break;
            }
            // 转发动态
            case 3: {
                submitForwardMoment();
                break;
            }
            case 4: {
                // 直接发布
                submitLinkMoment(publishData);
                break;
            }
            default:
                // 图片动态
                submitWithImages();
                break;
        }
    }

    /**
     * 提交图片动态
     */
    private void submitWithImages() {
        // More than one item means at least one real picture. Each uploaded file becomes {p: url,
        // s: "WxH"}, for example s = "1080x720". An empty result turns publishing back on, and a
        // null result is ignored.
        if (imageList.size() > 1) {
            // 异步上传图片
            uploadImages(imageList, new ResultCallback<List<UploadFile>>() {
                @Override
                public void onResult(List<UploadFile> fileList) {
                    if (fileList != null) {
                        if (fileList.size() > 0) {
                            // 动态图片数组
                            JSONArray array = new JSONArray();
                            for (UploadFile file : fileList) {
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("p", file.resourceUrl);
                                    object.put("s", file.width + "x" + file.height);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                array.put(object);
                            }
                            submitMomentRequest(array);
                        } else {
                            // 图片上传失败
                            setPublishEnabled(true);
                        }
                    }
                }
            });
        } else {
            // 直接发布
            showProgress("\u6b63\u5728\u63d0\u4ea4...");
            // With no pictures, a null array is passed, which becomes an empty image string.
            submitMomentRequest((JSONArray) null);
        }
    }

    /**
     * 发布图片动态
     */
    private void submitMomentRequest(JSONArray array) {
        // Before trimming, each range's start is shifted left by the number of leading whitespace
        // characters, so the ranges still line up. Example: "  hi" followed by an emoji at index 4
        // gives start 2 after trimming.
        String imageJsonStr = "";
        if (array != null) {
            imageJsonStr = array.toString();
        }
        String content = inputComponent.getText().toString();
        // 去掉开头空白后，修正各项的起始位置
        int prefixIndex = ChatMsgUtils.countLeadingSpaces((CharSequence) EmojiSpanBuilder.leadingWhitespace(content));
        List<EmojiItem> contentFormatList = inputComponent.getSubmitFormatList();
        for (EmojiItem e : contentFormatList) {
            e.start -= prefixIndex;
        }

        content = EmojiSpanBuilder.removeRangesSorted(content.trim(), contentFormatList);
        String emojiLinkStr = EmojiSpanBuilder.serializeRanges(contentFormatList);
        if (TextUtils.isEmpty(EmojiSpanBuilder.formatMessage(content, emojiLinkStr, 20 * 4, 20 * 4))) {
        }

        TLog.i("ABC", "\u5f00\u59cb\u53d1\u5e03\u52a8\u6001");
        // imageType is 2 when there is a picture and 1 when there is none. publishType is not used
        // on this path.
        int imageType = getImageMode();
        int syncType = getSyncType();
        Integer optionalId = getOptionalId();
        // Visibility, circle ids and sync flag are computed at send time from the current
        // selection.
        AddMomentScene scene = new AddMomentScene(userId, gameId, roleId, getPublishPermission().intValue(), imageType, content, imageJsonStr, emojiLinkStr, forwardId, getSelectedCircleIds(), inputComponent.getMentionIds(), syncType, optionalId, lotteryResult, defaultLabels);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resultObj, Object extraData) {
                if (isDestroyed_()) return;
                Activity activity = getActivity();
                if (errCode == 0 && errSubCode == 0) {
                    // 隐藏进度条
                    setPublishEnabled(false);
                    TLog.i("ABC", "\u53d1\u5e03\u52a8\u6001\u6210\u529f");
                    Intent intent = activity.getIntent();
                    // Reports RESULT_OK to the caller, then finishes. setIntent keeps a non-null
                    // intent on the activity.
                    activity.setResult(Activity.RESULT_OK);
                    activity.setIntent(intent != null ? intent : new Intent());
                    activity.finish();
                    // finish() only schedules the close, so onShareSuccess still runs on this
                    // fragment.
                    if (fromShare) {
                        onShareSuccess();
                    }
                } else {
                    setPublishEnabled(true);
                    TLog.i("ABC", "\u53d1\u5e03\u52a8\u6001\u5931\u8d25");
                    showToast(errMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 获取图片发布模式
     */
    private int getImageMode() {
        // Example: the placeholder plus one picture (size 2) gives 2, and the placeholder alone
        // gives 1.
        return hasMultipleImages() ? 2 : 1;
    }

    /**
     * 是否有图片（除添加按钮外）
     */
    private boolean hasMultipleImages() {
        // True with a single picture too, because the placeholder counts toward the size.
        return imageList.size() > 1;
    }

    private Integer getOptionalId() {
        return null;
    }

    /**
     * 提交发布链接动态
     */
    private void submitLinkMoment(String jsonData) {
        if (isDestroyed_()) {
            return;
        }
        // Converts the link JSON to {title, image, link}: summary becomes title, icon becomes
        // image, and the button's uri becomes link. On any JSON error an empty string is sent as
        // the attachment.
        String exchangeJsonStr = ""; // 转换后的Json
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject exchangeObject = new JSONObject();
            exchangeObject.put("title", jsonObject.opt("summary"));
            exchangeObject.put("image", jsonObject.opt("icon"));
            JSONObject jsonBtn = new JSONObject(jsonObject.optString("button"));
            exchangeObject.put("link", jsonBtn.opt("uri"));
            exchangeJsonStr = exchangeObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 内容
        String content = inputComponent.getText().toString();
        List<EmojiItem> contentFormatList = inputComponent.getSubmitFormatList();
        content = EmojiSpanBuilder.removeRangesSorted(content, contentFormatList);
        String emojiLinkStr = EmojiSpanBuilder.serializeRanges(contentFormatList);
        AddMomentScene scene = new AddMomentScene(userId, gameId, roleId, getPublishPermission().intValue(), publishType, content, exchangeJsonStr, emojiLinkStr, forwardId, getSelectedCircleIds(), inputComponent.getMentionIds(), getSyncType(), getOptionalId(), lotteryResult, defaultLabels);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resultObj, Object extraData) {
                if (isDestroyed_()) return;
                if (errCode == 0 && errSubCode == 0) {
                    // 隐藏进度条
                    setPublishEnabled(false);
                    TLog.i("ABC", "\u53d1\u5e03\u52a8\u6001\u6210\u529f");
                    getActivity().finish();
                    if (fromShare) {
                        onShareSuccess();
                    }
                } else {
                    setPublishEnabled(true);
                    TLog.i("ABC", "\u53d1\u5e03\u52a8\u6001\u5931\u8d25");
                    showToast(errMsg);
                    // 发布失败
                    setSubmitEnabled(true);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 直接提交数据
     */
    private void submitPublishData() {
        if (isDestroyed_()) {
            return;
        }
        // Sends the host intent's publishData unchanged as the attachment, with publishType 6 as
        // set by refreshPublishMode for mode 1.
        FragmentActivity activity = getActivity();
        Intent intent = activity.getIntent();
        // 第三方发布数据
        String jsonData = intent.getStringExtra("publishData");

        // 内容格式
        String content = inputComponent.getText().toString();
        List<EmojiItem> formatList = inputComponent.getSubmitFormatList();
        content = EmojiSpanBuilder.removeRangesSorted(content, formatList);

        String emojiLinkStr = EmojiSpanBuilder.serializeRanges(formatList);
        AddMomentScene scene = new AddMomentScene(userId, gameId, roleId, getPublishPermission().intValue(), publishType, content, jsonData, emojiLinkStr, forwardId, getSelectedCircleIds(), inputComponent.getMentionIds(), getSyncType(), getOptionalId(), lotteryResult, defaultLabels);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resultObj, Object extraData) {
                if (isDestroyed_()) return;
                if (errCode == 0 && errSubCode == 0) {
                    // 隐藏进度条
                    TLog.i("ABC", "\u53d1\u5e03\u52a8\u6001\u6210\u529f");
                    setPublishEnabled(false);
                    getActivity().finish();
                    if (fromShare) {
                        onShareSuccess();
                    }
                } else {
                    setPublishEnabled(true);
                    TLog.i("ABC", "\u53d1\u5e03\u52a8\u6001\u5931\u8d25");
                    showToast(errMsg);

                    setSubmitEnabled(true);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private long[] getSelectedCircleIds() {
        CircleListAdapter adapter = circleAdapter;
        // With a fixed circle only circleId is sent. Otherwise the selected circles with id >
        // 0 are sent, which always excludes the sync item because its id stays -1.
        ArrayList<Long> circleIds = new ArrayList<>(adapter.getCount());
        if (isCircleFixed()) {
            circleIds.add(circleId);
        } else {
            for (int i = 0; i < adapter.getCount(); ++i) {
                CircleItem item = adapter.getItem(i);
                if (item.circleId > 0 && adapter.isCircleSelected(item)) {
                    circleIds.add(item.circleId);
                }
            }
        }
        // Copied into a primitive array. Selected ids [12, 34] give {12, 34}, and no selection
        // gives an empty array, never null.
        long[] result = new long[circleIds.size()];
        for (int i = 0; i < circleIds.size(); ++i) {
            result[i + 0] = circleIds.get(i);
        }
        return result;
    }

    /**
     * 获取同步类型
     *
     * @return 0 不同步 1同步
     */
    public Integer getSyncType() {
        // 同步的列表
        CircleListAdapter adapter = circleAdapter;
        // Only a fixed circle combined with the second visibility option can turn sync off. Then
        // the result is 1 only if the sync row added in showCircleList is ticked. Example: fixed
        // circle, permission 2, sync row unticked gives 0.
        if (isCircleFixed() && permission == 2) {
            for (int i = 0; i < adapter.getCount(); ++i) {
                CircleItem circleItem = adapter.getItem(i);
                // 选中了同步项
                if (circleItem.isSyncItem && adapter.isCircleSelected(circleItem)) {
                    return 1;
                }
            }
            return 0;
        }
        // 其余情况默认同步
        return 1;
    }

    public Integer getPublishPermission() {
        Integer result;
        // Maps the UI choice to the value sent: 1 stays 1. Any other value gives 3 with a fixed
        // circle and 2 without; for example, permission 2 with circleId 55 gives 3.
        if (permission == 1) {
            result = permission;
        } else {
            if (isCircleFixed()) {
                result = 3;
            } else {
                result = 2;
            }
        }
        return result;
    }

    /**
     * 先获取视频上传签名，再调用上传接口
     */
    private void uploadVideo() {
        if (isDestroyed_()) {
            return;
        }
        // Runs three steps in order: fetch an upload signature, upload the video and cover, then
        // post the moment with the returned ids and dimensions.
        final BaseActivity baseActivity = (BaseActivity) getActivity();
        showProgress("\u5c0f\u89c6\u9891\u4e0a\u4f20\u4e2d...");
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        TLog.d(TAG, "MomentVideoUploadSignScene req, userid=" + info.userId);
        VideoUploadSignScene scene = new VideoUploadSignScene(JsonUtil.parseLong(info.userId), info.token);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resultObj, Object extraData) {
                if (isDestroyed_()) return;
                if (errCode == 0 && errSubCode == 0) {
                    if (resultObj != null) {
                        final String sign = resultObj.optString("data"); //上传签名
                        TLog.d(TAG, "MomentVideoUploadSignScene return");
                        if (ugcPublisher != null) {
                            TXRecordCommon.TXPublishParam param = new TXRecordCommon.TXPublishParam();
                            // The file is renamed to the current time in milliseconds. Element 0
                            // holds the old base name without extension and element 1 the new
                            // path; both are null if renaming failed, and then the original path
                            // is uploaded.
                            final String[] tempPathArr = renameFile(videoPath, null); //视频名称修改，上传接口不区分重名视频，故对视频重命名
                            if (tempPathArr[0] != null) {
                                videoPath = tempPathArr[1];
                            }
                            param.signature = sign; //上传签名
                            param.videoPath = videoPath; //视频路径
                            param.coverPath = coverPath; //视频预览图路径
                            ugcPublisher.setListener(new TXRecordCommon.ITXVideoPublishListener() {   //回调接口
                                @Override
                                public void onPublishProgress(long arg0, long arg1) {
                                    // The logged percent is arg0 * 100 / arg1 in float arithmetic;
                                    // 512 of 2048 gives 25. The tip text itself stays the same.
                                    TLog.d(TAG, "onPublishProgress arg0=" + arg0 + " arg1=" + arg1 + " progerss=" + (int) (arg0 * 100.0F / arg1));
                                    baseActivity.setProgressTips("\u5c0f\u89c6\u9891\u4e0a\u4f20\u4e2d...");
                                }

                                @Override
                                public void onPublishComplete(TXRecordCommon.TXPublishResult result) {
                                    TLog.d(TAG, "onPublishComplete." + result);
                                    // 上传结束后把视频名称改回原名
                                    if (tempPathArr != null && tempPathArr[0] != null) {
                                        String[] tempPathArr2 = renameFile(videoPath, tempPathArr[0]);
                                        videoPath = tempPathArr2[1];
                                    }
                                    // A null result turns publishing back on. A nonzero retCode
                                    // also logs the code and message.
                                    if (result == null) {
                                        setPublishEnabled(true);
                                    } else if (result.retCode == 0) {
                                        TLog.d(TAG, "TXUGCPublish success, url=" + result.videoURL + " id=" + result.videoId);
                                        // 内容
                                        String content = inputComponent.getText().toString();
                                        // Same leading-space shift as in submitMomentRequest,
                                        // applied before trimming.
                                        int prefixIndex = ChatMsgUtils.countLeadingSpaces((CharSequence) EmojiSpanBuilder.leadingWhitespace(content));
                                        List<EmojiItem> contentFormatList = inputComponent.getSubmitFormatList();
                                        for (EmojiItem e : contentFormatList) {
                                            e.start -= prefixIndex;
                                        }
                                        content = EmojiSpanBuilder.removeRangesSorted(content.trim(), contentFormatList);
                                        String emojiLinkStr = EmojiSpanBuilder.serializeRanges(contentFormatList);
                                        // 封装视频信息
                                        JSONObject videoInfo = new JSONObject();
                                        try {
                                            videoInfo.put("width", videoWidth);
                                            videoInfo.put("height", videoHeight);
                                            videoInfo.put("orientation", videoOrientation);
                                            // duration is in whole seconds. The thumb, id and URL
                                            // come from the upload result, not from local files.
                                            videoInfo.put("duration", videoDuration);
                                            videoInfo.put("thumb", result.coverURL);
                                            videoInfo.put("originalVid", result.videoId);
                                            videoInfo.put("originalUrl", result.videoURL);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // 提交
                                        AddMomentScene scene = new AddMomentScene(userId, gameId, roleId, getPublishPermission().intValue(), publishType, content, videoInfo.toString(), emojiLinkStr, forwardId, getSelectedCircleIds(), inputComponent.getMentionIds(), getSyncType(), getOptionalId(), lotteryResult, defaultLabels);
                                        scene.setCallback(new NetEndCallback() {
                                            @Override
                                            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resultObj, Object extraData) {
                                                if (errCode == 0 && errSubCode == 0) {
                                                    setPublishEnabled(false);
                                                    TLog.d(TAG, "\u53d1\u5e03\u89c6\u9891\u52a8\u6001\u6210\u529f");
                                                    baseActivity.finish();
                                                } else {
                                                    setPublishEnabled(true);
                                                    TLog.e(TAG, "\u53d1\u5e03\u89c6\u9891\u52a8\u6001\u5931\u8d25");
                                                    showToast(errMsg);
                                                }
                                            }
                                        });
                                        SceneCenter.getInstance().sendAsync(scene);
                                    } else {
                                        setPublishEnabled(true);
                                        TLog.e(TAG, "TXUGCPublish error, code=" + result.retCode + " msg=" + result.descMsg);
                                    }
                                }
                            });
                            ugcPublisher.publishVideo(param);  //开始上传
                        }
                    } else {
                        setPublishEnabled(true);
                    }
                } else {
                    setPublishEnabled(true);
                    // Signature request failed. The sub-code is logged as the code.
                    TLog.e(TAG, "MomentVideoUploadSignScene return error, code=" + errSubCode + " msg=" + errMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 提交转发动态
     */
    private void submitForwardMoment() {
        if (isDestroyed_()) {
            return;
        }
        // Sends the host intent's publishData unchanged as the forwarded payload, with forwardId
        // from initForwardMode and publishType 7. On success it reports RESULT_OK like the picture
        // path.
        final BaseActivity baseActivity = (BaseActivity) getActivity();

        List<EmojiItem> emotionList = inputComponent.getSubmitFormatList();
        String forwardData = baseActivity.getIntent().getStringExtra("publishData");

        // 内容
        String content = inputComponent.getText().toString();
        content = EmojiSpanBuilder.removeRangesSorted(content, emotionList);
        String emojiLinkStr = EmojiSpanBuilder.serializeRanges(emotionList);

        AddMomentScene scene = new AddMomentScene(userId, gameId, roleId, getPublishPermission().intValue(), publishType, content, forwardData, emojiLinkStr, forwardId, getSelectedCircleIds(), inputComponent.getMentionIds(), getSyncType(), getOptionalId(), lotteryResult, defaultLabels);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resultObj, Object extraData) {
                if (isDestroyed_()) return;
                if (errCode == 0 && errSubCode == 0) {
                    setPublishEnabled(false);
                    TLog.i("ABC", "\u53d1\u5e03\u52a8\u6001\u6210\u529f");
                    Intent intent = baseActivity.getIntent();
                    baseActivity.setResult(Activity.RESULT_OK);
                    baseActivity.setIntent(intent != null ? intent : new Intent());
                    baseActivity.finish();
                    if (fromShare) {
                        onShareSuccess();
                    }
                } else {
                    setPublishEnabled(true);
                    TLog.i("ABC", "\u53d1\u5e03\u52a8\u6001\u5931\u8d25");
                    showToast(errMsg);
                    // 发布失败
                    setSubmitEnabled(true);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    private void setSubmitEnabled(final Boolean enabled) {
        if (isDestroyed_()) return;
        ((BaseActivity) getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                funcButton.setEnabled(enabled);
            }
        });
    }

    /**
     * Equality and hash use circleId only, so the selected-circle HashSet matches items from
     * different lists by id.
     */
    public static class CircleItem {
        public long circleId = -1;
        public String name = "";
        public String iconUrl = "";
        public boolean isSyncItem = false; // 属于同步项

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CircleItem)) return false;

            CircleItem that = (CircleItem) o;

            return circleId == that.circleId;

        }

        @Override
        public int hashCode() {
            // Folds the long id into an int the same way Long.hashCode does.
            return (int) (circleId ^ (circleId >>> 32));
        }
    }

    /**
     * 查询本地视频数据库
     *
     * @param selection 条件
     */
    private String queryDataPath(Uri uri, String selection) {
        if (isDestroyed_()) {
            return null;
        }
        // Reads the _data column of the first matching row, for example with selection "_id=42" on
        // the external video table. It returns null when the fragment is gone, the cursor is null
        // or no row matches, and closes the cursor whenever one is returned.
        String path = null;
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, selection, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(projection[0]));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 解析本地视频
     */
    private String resolveVideoPath(Uri uri) {
        String path = "";
        // From API 19, document URIs are resolved by authority. A media document id of the form
        // "type:42" selects _id 42 in the external video table, and a downloads id is appended to
        // the public downloads URI. Other document authorities give an empty string. Plain content
        // URIs, and all URIs below API 19, are queried directly.
        if (Build.VERSION.SDK_INT >= 19) {
            if (DocumentsContract.isDocumentUri(getActivity(), uri)) {
                // 如果是document类型的uri，则通过document id处理
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // 解析出数字格式的id
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Video.Media._ID + "=" + id;

                    path = queryDataPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));

                    path = queryDataPath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // 如果是content类型的uri，则使用普通方式处理
                path = queryDataPath(uri, null);
            }
        } else {
            path = queryDataPath(uri, null);
        }
        return path;
    }

    /**
     * 解析本地视频
     */
    private String resolveVideoPath(Context context, Uri uri) {
        String filePath = null;

        if (null == uri) {
            return null;
        }

        String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            filePath = resolveVideoPath(uri);
        }

        return filePath;
    }

    /**
     * 视频重命名
     *
     * @param hoc 新文件名，为空时使用当前时间
     * @return [原文件名(不含扩展名), 新路径]，重命名失败时均为空
     */
    private String[] renameFile(String path, String hoc) {
        String fname;
        String newPath = null;
        try {
            File file = new File(path);
            String name = file.getName();
            String parent = file.getParent();
            // Example: path "/a/123.mp4" with hoc "clip" gives ["123", "/a/clip.mp4"], which is
            // how uploadVideo renames the file back. A name without a dot makes lastIndexOf return
            // -1 and substring throw, which yields [null, null].
            int j = name.lastIndexOf(".");
            fname = name.substring(0, j);
            String ext = name.substring(j, name.length());
            String tmpName = (hoc == null ? "" + System.currentTimeMillis() : hoc);
            File newFile = new File(parent + File.separator + tmpName + ext);
            boolean result = file.renameTo(newFile);
            String renamedPath = newFile.getPath();
            if (!result) {
                fname = null;
            } else {
                newPath = renamedPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fname = null;
        }
        return new String[]{fname, newPath};
    }

    /**
     * 按子项高度设置列表的高度
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (null != listAdapter) {
            // Measures rows with an unspecified spec until one has a nonzero height, then counts
            // that height for every row. Example: 3 rows of 120 px with 2 px dividers give 360 + 2
            // * 2 = 364.
            int itemHeight = 0;
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                if (itemHeight < 1) {
                    View view = listAdapter.getView(i, null, listView);
                    view.measure(0, 0);
                    itemHeight = view.getMeasuredHeight();
                }
                totalHeight += itemHeight;
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = listView.getDividerHeight() * (listAdapter.getCount() - 1) + totalHeight;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Row holder for the circle list. SubmitMomentFragment$CircleListAdapterHolder_ViewBinding
     * fills its fields from the layout named by getLayoutResId.
     */
    public static class CircleListAdapterHolder extends InflatedViewHolder {
        @BindView(R.id.select)
        public View select;
        @BindView(R.id.textView)
        public TextView textView;
        @BindView(R.id.imgView)
        public ImageView imageView;
        @BindView(R.id.selectContainer)
        public View selectContainer;
        @BindView(R.id.itemConatiner)
        public View itemConatiner;

        @Override
        public int getLayoutResId() {
            return R.layout.listview_submit_circle_item;
        }
    }

    /**
     * An inner class so it can read the fragment's circleId and circleListView. Selection is a
     * HashSet compared by circleId. Tapping keeps at most one row ticked, while replaceCircles can
     * tick several.
     */
    public class CircleListAdapter extends ListAdapterEx<CircleListAdapterHolder, CircleItem> {
        private HashSet<CircleItem> selectedCircles = new HashSet<>();

        public void replaceCircles(List<CircleItem> circles) {
            if (CollectionUtils.isNotEmpty(circles)) {
                // Replaces the whole selection. A null or empty list keeps the previous one.
                selectedCircles = new HashSet<>(circles);
                notifyDataSetChanged();
            }
        }

        public boolean isCircleSelected(CircleItem circle) {
            // The fixed circle always reads as selected, whatever the set holds.
            boolean isFixed = circleId == circle.circleId;
            if (!isFixed) {
                return selectedCircles.contains(circle);
            } else {
                return true;
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Every refresh resizes the list to fit its rows.
            setListViewHeight(circleListView);
        }

        @Override
        public void bindView(CircleListAdapterHolder holder, final CircleItem item, int position) {
            holder.textView.setText(item.name);
            boolean isSelected = isCircleSelected(item);
            boolean isFixed = circleId == item.circleId;
            int resId = isSelected ? R.styleable.SkinTheme_checkbox_pic_checked : R.styleable.SkinTheme_checkbox_pic_empty;

            // 显示勾选框
            SkinThemeManager.getInstance().registerAttr(holder.select, new int[]{resId}, SkinSupportType.Background);
            if (item.isSyncItem) {
                holder.imageView.setImageResource(R.drawable.moment_sync_pubg);
            } else {
                ImageLoader.getInstance().displayImage(item.iconUrl, holder.imageView);
            }
            if (!isFixed) {
                holder.itemConatiner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedCircles.contains(item)) {
                            selectedCircles.remove(item);
                        } else {
                            // Tapping an unticked row clears the others first, so a tap leaves a
                            // single choice. Tapping the ticked row unticks it, leaving none.
                            selectedCircles.clear();
                            selectedCircles.add(item);
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                // The fixed row gets no click handler, so it cannot be unticked. The handler is
                // cleared explicitly so that a reused row does not keep an old one.
                holder.itemConatiner.setOnClickListener(null);
            }
        }
    }
}
