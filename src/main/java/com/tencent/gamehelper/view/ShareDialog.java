/*
 * Shows a full-width dialog at the bottom of the screen with a grid of share targets, each
 * identified by an int type code, and forwards the chosen content to ShareUtil when a target is
 * tapped. Callers pick a mode with one of the set*ShareParams methods: each stores the content,
 * drops type 8 if the current game lacks the moment function, installs the web or image click
 * listener and refreshes the grid. Bitmaps are written to files on the first tap and then handled
 * as image paths. Every tap dismisses the dialog, and web-mode taps also report a statistics event
 * when an info id is set.
 */
package com.tencent.gamehelper.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.openblack.ShareBattleRoomActivity;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 分享对话框
 */
@SuppressLint("InflateParams")
public class ShareDialog extends Dialog
{
    private Context mContext;
    /**
     * Passed to the contact, group and friend share calls; -1 when the one-argument constructor is
     * used.
     */
    private long mRoleId ;

    /**
     * Handed to every ShareUtil share call made from the click listeners.
     */
    private ShareUIListener mUiListener;
    private GridView mGridView;
    private ShareAdapter mShareAdapter;
    /**
     * Filtered type codes; grid position i shows and handles mShareTypes[i].
     */
    private int[] mShareTypes;
    private String mShareTitle;
    private String mShareSummary;
    private String mShareTargetUrl;//网页链接分享
    /**
     * Image paths; the first entry serves as the single image or thumbnail for most targets, and
     * saved bitmap paths are appended here.
     */
    private ArrayList<String> mShareImgs;
    /**
     * Bitmaps waiting to be saved to files; emptied by convertBitmapToLocal.
     */
    private ArrayList<Bitmap> mBitmaps;
    /**
     * Optional extras read by the listeners under the keys toFlag, isQRCodeShare, showDIY and
     * CHAT_OPEN_BLACK_GROUP_ID, and passed through to several ShareUtil calls.
     */
    private Bundle mBundle;
    /**
     * -1 disables report().
     */
    private long mInfoId = -1;

    public ShareDialog(Context context)
    {
        this(context, -1);
    }

    public ShareDialog(Context context, long roleId)
    {
        // The layout is set before the Activity check, but the listeners cast mContext to
        // Activity, so a non-Activity context is rejected here with IllegalArgumentException.
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_share);
        if (!(context instanceof Activity))
        {
            throw new IllegalArgumentException("context should be an instance of activity");
        }
        mContext = context;
        mRoleId = roleId;
        initView();

        // 设置弹框占满屏，挂在底部。
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Uses the screen width in pixels so the dialog spans the display; with BOTTOM gravity it
        // sits at the lower edge.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    public void setInfoId(long infoId)
    {
        mInfoId = infoId;
    }

    public void setMyShareUIListener(ShareUIListener listener)
    {
        mUiListener = listener;
    }

    /**
     * Creates the adapter once in the constructor. No item listener is set yet, and mShareTypes is
     * null, so getCount returns 0 and the grid stays empty until a set*ShareParams call.
     */
    private void initView()
    {
        findViewById(R.id.share_btn_cancel).setOnClickListener(mOnClickListener);
        mGridView = (GridView) findViewById(R.id.gridview_share);

        mShareAdapter = new ShareAdapter();
        mGridView.setAdapter(mShareAdapter);
    }

    public void setWebShareParams(int[] shareTypes, String shareTitle, String shareSummary, String shareTargetUrl, ArrayList<String> imgs, Bundle bundle)
    {
        // shareTypes must not be null, because filterTypes reads its length.
        mShareTypes = filterTypes(shareTypes);
        // The caller's list is kept by reference, not copied. Types 3, 1, 2, 6, 8, 7 and 5 use
        // only its first path, while type 4 receives the whole list.
        mShareImgs = imgs;
        mShareTitle = shareTitle;
        mShareSummary = shareSummary;
        mShareTargetUrl = shareTargetUrl;
        mBundle = bundle;

        mGridView.setOnItemClickListener(mOnWebShareItemClickListener);
        if(mShareAdapter != null)
        {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    public void setImageShareParams(int[] shareTypes, String path, Bundle bundle)
    {
        // Wraps the single path in a new list so isSingleImage is true at click time. mBitmaps is
        // left as it is.
        mBundle = bundle;
        mShareImgs = new ArrayList<>();
        mShareImgs.add(path);
        mShareTypes = filterTypes(shareTypes);
        mGridView.setOnItemClickListener(mOnImgShareItemClickListener);
        if(mShareAdapter != null)
        {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    public void setImageShareParams(int[] shareTypes, ArrayList<String> path, Bundle bundle)
    {
        mBundle = bundle;
        mShareImgs = new ArrayList<>();
        // Copies the caller's list. With more than one path, every target except type 8 shows the
        // multi-image error toast.
        mShareImgs.addAll(path);
        mShareTypes = filterTypes(shareTypes);
        mGridView.setOnItemClickListener(mOnImgShareItemClickListener);
        if(mShareAdapter != null)
        {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    public void setBitmapShareParams(int[] shareTypes, ArrayList<Bitmap> bitmaps, Bundle bundle)
    {
        mBundle = bundle;
        mBitmaps = new ArrayList<>();
        // Bitmaps are only copied here; they become files on the first tap, and their paths are
        // appended to any existing mShareImgs.
        mBitmaps.addAll(bitmaps);
        mShareTypes = filterTypes(shareTypes);
        mGridView.setOnItemClickListener(mOnImgShareItemClickListener);
        if(mShareAdapter != null)
        {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    //过滤掉不支持的分享类型(不支持瞬间时去掉瞬间)
    private int[] filterTypes(int[] shareTypes)
    {
        // An empty array is returned as is. Otherwise a new array is built in the original order,
        // keeping duplicates and dropping each 8 only when the current game lacks the moment
        // function. For example, {3,1,8,6} without the moment function gives {3,1,6}, and with it
        // gives a copy {3,1,8,6}.
        if (shareTypes.length != 0)
        {
            List<Integer> typeList = new ArrayList<Integer>();
            GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
            // Checked once per call for the game that is current at the moment the params are set,
            // not when a target is tapped.
            boolean isSupportMoment = GameManager.getInstance().hasMomentFunction(gameInfo);
            for (int type : shareTypes)
            {
                if (isSupportMoment)
                {
                    typeList.add(type);
                }
                else
                {
                    if (type == 8)
                    {
                        continue;
                    }
                    else
                    {
                        typeList.add(type);
                    }
                }
            }
            shareTypes = new int[typeList.size()];
            for (int i = 0 ; i < typeList.size(); i++)
            {
                // Unboxes each Integer from the list.
                shareTypes[i] = (int)typeList.get(i);
            }
        }
        return shareTypes;
    }

    /**
     * Maps positions one-to-one onto mShareTypes. getItem returns null and the id is the position,
     * so the click listeners read the type code from mShareTypes[position] themselves.
     */
    class ShareAdapter extends BaseAdapter
    {
        public ShareAdapter()
        {
        }

        @Override
        public int getCount()
        {
            return mShareTypes == null ? 0 : mShareTypes.length;
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, which skips repeated
            // findViewById calls.
            if(view == null)
            {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_share, null);
                holder = new ViewHolder();
                // 图标
                holder.icon = (ImageView) view.findViewById(R.id.tgt_share_iv_icon);
                // 标题
                holder.name = (TextView) view.findViewById(R.id.tgt_share_tv_name);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }
            // An unknown code leaves the row untouched, so a recycled view keeps the previous
            // row's icon and label.
            switch (mShareTypes[i])
            {
                case 3://QQ
                    // 图标
                    holder.icon.setImageResource(R.drawable.share_qq);
                    // 标题
                    holder.name.setText(R.string.share_qq);
                    break;
                case 4://QQ空间
                    // 图标
                    holder.icon.setImageResource(R.drawable.share_qzone);
                    // 标题
                    holder.name.setText(R.string.share_qzone);
                    break;
                case 1://微信
                    // 图标
                    holder.icon.setImageResource(R.drawable.share_wx);
                    // 标题
                    holder.name.setText(R.string.share_wx);
                    break;
                case 2://微信朋友圈
                    // 图标
                    holder.icon.setImageResource(R.drawable.share_wxquan);
                    // 标题
                    holder.name.setText(R.string.share_wxquan);
                    break;
                case 7://群聊
                    // 图标
                    holder.icon.setImageResource(R.drawable.share_group);
                    // 标题
                    holder.name.setText(R.string.share_group);
                    break;
                case 6://好友
                    // 图标
                    SkinThemeManager.getInstance().registerAttr(holder.icon, new int[]{R.styleable.SkinTheme_share_friend},SkinSupportType.Src );
                    // 标题
                    holder.name.setText(R.string.share_friends);
                    break;
                // Types 5 and 9 show the same icon and label.
                case 5://游戏好友
                case 9://公共群
                    // 图标
                    SkinThemeManager.getInstance().registerAttr(holder.icon, new int[]{R.styleable.SkinTheme_share_friend},SkinSupportType.Src );
                    // 标题
                    holder.name.setText(R.string.share_contacts);
                    break;
                case 8://瞬间
                    // 图标
                    SkinThemeManager.getInstance().registerAttr(holder.icon, new int[]{R.styleable.SkinTheme_share_moment},SkinSupportType.Src );
                    // 标题
                    holder.name.setText(R.string.share_moment);
                    break;
                default:
                    break;
            }
            return view;
        }

    }

    /**
     * gridview item点击事件
     */
    private AdapterView.OnItemClickListener mOnWebShareItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adpterView, View view, int postion, long id)
        {
            // Runs first so that any pending bitmaps are turned into paths in mShareImgs before
            // the image path is read.
            convertBitmapToLocal();

            // Stays null when there are no images. That null is then passed as the image path to
            // every target except type 4.
            String wxImgPath = null;
            if(mShareImgs != null && mShareImgs.size() != 0)
            {
                wxImgPath = mShareImgs.get(0);
            }
            boolean toFlag = false;
            if (mBundle != null)
            {
                // Bundle.getBoolean returns false when the key is absent.
                toFlag = mBundle.getBoolean("toFlag");
            }
            String baseUrl = mShareTargetUrl;
             switch (mShareTypes[postion])
            {
                case 3://QQ
                    // With toFlag set, types 3, 4, 1 and 2 append "&to=1" and types 6, 8, 7 and 5
                    // append "&to=0". The field is changed for this tap and restored afterwards.
                    if(toFlag)
                    {
                        mShareTargetUrl += "&to=1";
                    }
                    ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_QQ);
                    ShareUtil.getInstance().shareLinkToQQ((Activity) mContext, mShareTitle, mShareSummary, mShareTargetUrl, wxImgPath, mUiListener);
                    report(3);
                    break;
                case 4://QQ空间
                    if(toFlag)
                    {
                        mShareTargetUrl += "&to=1";
                    }
                    ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_QZONE);
                    ShareUtil.getInstance().shareLinkToQZone((Activity) mContext, mShareTitle, mShareSummary, mShareTargetUrl, mShareImgs, mUiListener);
                    report(4);
                    break;
                case 1://微信
                    if(toFlag)
                    {
                        mShareTargetUrl += "&to=1";
                    }
                    ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_WX);
                    ShareUtil.getInstance().shareToWechat(mShareTitle, mShareSummary, mShareTargetUrl, wxImgPath, mUiListener);
                    report(1);
                    break;
                case 2://微信朋友圈
                    if (toFlag)
                    {
                        mShareTargetUrl += "&to=1";
                    }

                    if (mBundle != null)
                    {
                        boolean isQRCodeShare = mBundle.getBoolean("isQRCodeShare");
                        if (isQRCodeShare)
                        {
                            String appName = mContext.getString(R.string.app_name);
                            mShareTitle = mContext.getString(R.string.share_summery,appName);
                        }
                    }
                    ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_PYQ);
                    // Passes the showDIY int from the bundle if present, otherwise 0.
                    if (mBundle != null && mBundle.containsKey("showDIY"))
                    {
                        ShareUtil.getInstance().shareToWechatWithOption(mShareTitle, mShareSummary, mShareTargetUrl, wxImgPath,mBundle.getInt("showDIY"), mUiListener);
                    }
                    else
                    {
                        ShareUtil.getInstance().shareToWechatWithOption(mShareTitle, mShareSummary, mShareTargetUrl, wxImgPath, 0, mUiListener);
                    }

                    report(2);
                    break;
                case 6://好友
                    if(toFlag)
                    {
                        mShareTargetUrl += "&to=0";
                    }
                    ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_FRIENDS);
                    ShareUtil.getInstance().shareToContact((Activity) mContext, mShareTitle, mShareSummary, mShareTargetUrl, wxImgPath, mBundle, mRoleId, mUiListener);
                    report(6);
                    break;
                case 8://瞬间
                    if(toFlag)
                    {
                        mShareTargetUrl += "&to=0";
                    }
                    ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_MOMENT);
                    // Receives the title, the first image path and the bundle, but no summary or
                    // link.
                    ShareUtil.getInstance().submitMoment((Activity) mContext, mShareTitle, wxImgPath, mBundle, mUiListener);
                    report(8);
                    break;
                case 7://群聊
                    if(toFlag)
                    {
                        mShareTargetUrl += "&to=0";
                    }
                    ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_GROUP);
                    ShareUtil.getInstance().shareToGroup((Activity) mContext, mShareTitle, mShareSummary, mShareTargetUrl, wxImgPath, mBundle, mRoleId, mUiListener);
                    report(7);
                    break;
                case 5://游戏好友
                    if(toFlag)
                    {
                        mShareTargetUrl += "&to=0";
                    }
                    ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_CONTACT);
                    ShareUtil.getInstance().shareToFriendsWithListener((Activity) mContext, mShareTitle, mShareSummary, mShareTargetUrl, wxImgPath, mBundle, mRoleId, mUiListener);
                    report(5);
                    break;
                case 9://公共群
                    // Only acts when a bundle exists. It opens ShareBattleRoomActivity with the
                    // group id from the bundle, which is 0 if the key is missing. It makes no
                    // ShareUtil share call and no report.
                    if (mBundle != null)
                    {
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_OPEN_BLACK_GROUP);
                        Intent intent = new Intent(getContext(), ShareBattleRoomActivity.class);
                        intent.putExtra("CHAT_OPEN_BLACK_GROUP_ID", mBundle.getLong("CHAT_OPEN_BLACK_GROUP_ID"));
                        getContext().startActivity(intent);
                    }
                default:
                    break;
            }
            mShareTargetUrl = baseUrl;
            // Dismisses after every tap, including unknown codes and a type 9 tap with no bundle.
            dismiss();
        }
    };

    /**
     * gridview item点击事件
     */
    private AdapterView.OnItemClickListener mOnImgShareItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> adpterView, View view, int postion, long id)
        {
            // Saves any pending bitmaps first. mBitmaps is cleared afterwards, so a second tap
            // does not save them again.
            convertBitmapToLocal();

            Activity activity = (Activity) mContext;

            // Falls back to an empty path when there are no images; with no images isSingleImage
            // is false, so the targets that use path show the error toast instead.
            String path = "";
            if(mShareImgs != null && mShareImgs.size() > 0)
            {
                path = mShareImgs.get(0);
            }
            // True only for exactly one path. For example, two bitmaps that both save successfully
            // give size 2, so every target except type 8 shows the error toast.
            boolean isSingleImage = mShareImgs != null && mShareImgs.size() == 1;
            switch (mShareTypes[postion])
            {
                case 3://QQ
                    if (isSingleImage)
                    {
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_QQ);
                        ShareUtil.getInstance().shareImageToQQWithListener(activity, path, mUiListener);
                    }
                    else
                    {
                        showShareImageError();
                    }
                    break;
                case 4://QQ空间
                    if (isSingleImage)
                    {
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_QZONE);
                        ShareUtil.getInstance().shareImageToQZoneWithListener(activity, path, mUiListener);
                    }
                    else
                    {
                        showShareImageError();
                    }
                    break;
                case 1://微信
                    if (isSingleImage)
                    {
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_WX);
                        ShareUtil.getInstance().shareToStoryWithListener(path, mUiListener);
                    }
                    else
                    {
                        showShareImageError();
                    }
                    break;
                case 2://微信朋友圈
                    if (isSingleImage)
                    {
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_PYQ);
                        ShareUtil.getInstance().shareToMomentsWithListener(path, mUiListener);
                    }
                    else
                    {
                        showShareImageError();
                    }
                    break;
                case 8://瞬间
                    // The only image target that accepts several images: it gets the whole path
                    // list, which may be null, without the single-image check.
                    ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_MOMENT);
                    //分享图片传path的list
                    ShareUtil.getInstance().publishMomentImages(activity, mShareImgs, mBundle, mUiListener);
                    break;
                case 6://好友
                    if (isSingleImage)
                    {
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_FRIENDS);
                        ShareUtil.getInstance().shareImageToContactWithListener(activity, path, mBundle, mRoleId, mUiListener);
                    }
                    else
                    {
                        showShareImageError();
                    }
                    break;
                case 7://群聊
                    if (isSingleImage)
                    {
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_GROUP);
                        ShareUtil.getInstance().shareImageToGroupWithListener(activity, path, mBundle, mRoleId, mUiListener);
                    }
                    else
                    {
                        showShareImageError();
                    }
                    break;
                case 5://游戏好友
                    if (isSingleImage)
                    {
                        ShareUtil.getInstance().setShareSource(ShareUtil.ShareSource.SHARE_SOURCE_CONTACT);
                        ShareUtil.getInstance().shareImageToFriendsWithListener(activity, path, mBundle, mRoleId, mUiListener);
                    }
                    else
                    {

                        showShareImageError();
                    }
                    break;
                default:
                    break;
            }

            dismiss();
        }
    };

    /**
     * Shows a toast saying that sharing multiple images is not supported; it is also shown when
     * the path list is empty.
     */
    private void showShareImageError()
    {
        TGTToast.showToast("不支持多张图片分享!");
    }

    /**
     * Only the cancel button is registered with this listener, in initView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            if (id == R.id.share_btn_cancel)
            {
                dismiss();
            }
        }
    };

    /**
     * Cached child views of one grid row, stored in the row's tag.
     */
    private static class ViewHolder
    {
        ImageView icon;
        TextView name;
    }

    //本地直接将Bitmap转换成文件保存，方便分享调用
    private void convertBitmapToLocal()
    {
        // Does nothing when no bitmaps are pending.
        if(mBitmaps == null || mBitmaps.isEmpty())
        {
            return;
        }

        if(mShareImgs == null)
        {
            mShareImgs = new ArrayList<>();
        }

        for (Bitmap b : mBitmaps)
        {
            // Each bitmap is saved through ShareUtil, and paths that come back null or empty are
            // skipped. For example, three bitmaps with one failed save append two paths.
            String imgPath = ShareUtil.saveBitmapToGallery(b);
            if(!TextUtils.isEmpty(imgPath))
            {
                mShareImgs.add(imgPath);
            }
        }
        mBitmaps.clear();
    }

    public void report(int which)
    {
        // Reports only when setInfoId was given a value other than -1. Within this class, only the
        // web listener calls this.
        if(mInfoId != -1)
        {
            Properties properties = EventReporter.newProperties("540");
            properties.put("infoId", mInfoId);
            properties.put("shareType", which);
            // Sends a custom key-value event carrying the info id and the tapped type code.
            StatService.trackCustomKVEvent(GameConfig.getInstance().getContext(), "22605", properties);
        }
    }
}
