/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a grid of share targets,
 * and turns a tap on a target into a share call through ShareHelper or into a caller-supplied
 * callback. Callers set it up with setWebShareParams or setImageShareParams before showing it.
 * Each of these stores the data, installs its own grid click listener and refreshes the adapter,
 * so whichever was called last decides between web-page mode and image mode. The adapter and both
 * listeners read the same fields. Showing the dialog logs a stats event, and a tap in web mode
 * logs another carrying the chosen type's ordinal.
 */
package com.tencent.wegame.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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

import com.tencent.tauth.IUiListener;
import com.tencent.wegame.common.analytics.StatHelper;
import com.tencent.wegame.common.eventbus.EventBusId;
import com.tencent.wegame.common.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@Deprecated
public class ShareDialog extends Dialog {

    @SuppressWarnings("unused")
    private static final String TAG = "sampleuser|"
            + (ShareDialog.class.getSimpleName());

    /**
     * Caches the icon and label views of one grid cell; it is stored as the cell view's tag so a
     * recycled cell skips the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }

    /**
     * Only the web-mode listener checks this callback; when it is set, a tap just hands over the
     * type, with no sharing, no click report and no dismiss.
     */
    public interface ShareCallBack {
        // 用于自定义的处理
        void onShareTypeSelected(ShareType shareType);
    }

    private ShareCallBack mShareCallBack;

    /**
     * Sets both the number and order of grid cells and the meaning of each tapped position; it is
     * stored as passed in.
     */
    private List<ShareType> mShareTypeList;
    private String mShareTitle;
    private String mShareSummary;
    private String mShareTargetUrl;
    /**
     * In web mode most targets use only the first entry, but Qzone gets the whole list; image mode
     * replaces it with a one-entry list.
     */
    private List<String> mShareImgs;

    /**
     * Stays SHARE_SOURCE_NULL until setShareSource is called; every ShareHelper share call except
     * the Sina and copy targets receives it.
     */
    private EventBusId.Share.ShareSource mShareSource = EventBusId.Share.ShareSource.SHARE_SOURCE_NULL;
    /**
     * Reported as the click event's SourceType, as an empty string when unset.
     */
    private String mReportSourceType;

    private Context mContext;

    private GridView mGridView;
    private ShareAdapter mShareAdapter;

    /**
     * Passed only to the QQ and Qzone calls, and is null unless setMyUIListener was called.
     */
    private IUiListener mMyUIListener;

    private class ShareAdapter extends BaseAdapter {

        public ShareAdapter() {
        }

        @Override
        public int getCount() {
            // Before any params are set the list is null, and the grid shows no cells.
            if (mShareTypeList == null) {
                return 0;
            }
            return mShareTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Item lookups go straight to mShareTypeList by position, so this is never used for
            // data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_share_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.iv_icon);
                holder.name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Icon and label are rewritten on every call, so a recycled cell always shows the
            // target at its new position.
            switch (mShareTypeList.get(position)) {
                case SHARE_TYPE_WX_FRIEND:
                    holder.icon.setImageResource(R.drawable.share_wx);
                    holder.name.setText(R.string.common_share_wx);
                    break;
                case SHARE_TYPE_WX_PYQ:
                    holder.icon.setImageResource(R.drawable.share_pyq);
                    holder.name.setText(R.string.common_share_wx_pyq);
                    break;
                case SHARE_TYPE_QQ:
                    holder.icon.setImageResource(R.drawable.share_qq);
                    holder.name.setText(R.string.common_share_qq);
                    break;
                case SHARE_TYPE_QZONE:
                    holder.icon.setImageResource(R.drawable.share_qzone);
                    holder.name.setText(R.string.common_share_qzone);
                    break;
                case SHARE_TYPE_SINA:
                    holder.icon.setImageResource(R.drawable.share_sina);
                    holder.name.setText(R.string.common_share_sina);
                    break;
                case SHARE_TYPE_COPY:
                    holder.icon.setImageResource(R.drawable.share_copy);
                    holder.name.setText(R.string.common_share_copy);
                    break;
                default:
                    break;
            }
            return convertView;
        }

    }

    private AdapterView.OnItemClickListener mOnWebShareItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The custom callback replaces the whole built-in path below, including the stats
            // report and the dismiss.
            if (mShareCallBack != null) {
                mShareCallBack.onShareTypeSelected(mShareTypeList
                        .get(position));
            } else {

                String shareImage;
                // A null or empty image list passes a null image to the single-image targets.
                if (mShareImgs == null || mShareImgs.size() == 0) {
                    shareImage = null;
                } else {
                    shareImage = mShareImgs.get(0);
                }

                // For example, with list [SHARE_TYPE_WX_FRIEND, SHARE_TYPE_QQ], tapping position 1
                // calls shareToQQ with the context cast to Activity.
                switch (mShareTypeList.get(position)) {
                    case SHARE_TYPE_WX_FRIEND:
                        ShareHelper.getInstance().shareWebpage(
                                mShareTitle,
                                mShareSummary,
                                mShareTargetUrl,
                                shareImage,
                                mShareSource);
                        break;
                    case SHARE_TYPE_WX_PYQ:
                        ShareHelper.getInstance().shareWebpageToTimeline(
                                mShareTitle,
                                mShareSummary,
                                mShareTargetUrl,
                                shareImage,
                                mShareSource);
                        break;
                    case SHARE_TYPE_QQ:
                        ShareHelper.getInstance().shareToQQ(
                                (Activity) mContext,
                                mShareTitle,
                                mShareSummary,
                                mShareTargetUrl,
                                shareImage,
                                mMyUIListener,
                                mShareSource);
                        break;
                    // Qzone is the one target that receives the full image list, which may be
                    // null.
                    case SHARE_TYPE_QZONE:
                        ShareHelper.getInstance().shareToQzone(
                                (Activity) mContext,
                                mShareTitle,
                                mShareSummary,
                                mShareTargetUrl,
                                mShareImgs,
                                mMyUIListener,
                                mShareSource);
                        break;
                    case SHARE_TYPE_SINA:
                        ShareHelper.getInstance().shareStub(
                                (Activity) mContext,
                                mShareTitle,
                                mShareSummary,
                                mShareTargetUrl,
                                shareImage);
                        break;
                    // Only the target URL is copied, and the success toast follows the call
                    // directly.
                    case SHARE_TYPE_COPY:
                        ShareHelper.getInstance().copyToClipboard((Activity) mContext, mShareTargetUrl);
                        ToastUtils.showToast(mContext,
                                mContext.getResources().getString(R.string.common_share_copy_success));
                        break;
                    default:
                        break;
                }

                // The report uses the enum ordinal, e.g. SHARE_TYPE_QQ gives ReportType 2, so
                // reordering ShareType changes the reported numbers.
                if (mShareTypeList.get(position) != null) {
                    doClickReport(mShareTypeList.get(position).ordinal());
                }
                // Every tap handled by the built-in path closes the dialog.
                ShareDialog.this.dismiss();
            }
        }
    };

    private AdapterView.OnItemClickListener mOnImgShareItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Activity activity = (Activity) mContext;
            // Stays empty when there are no images; it is passed on only when exactly one image
            // exists.
            String imageUrl = "";
            if (mShareImgs != null && mShareImgs.size() > 0) {
                imageUrl = mShareImgs.get(0);
            }

            // setImageShareParams always builds a one-entry list, so in image mode this normally
            // holds; other counts lead to the error toast.
            boolean isShareSingleImage = false;
            if (mShareImgs != null && mShareImgs.size() == 1) {
                isShareSingleImage = true;
            }

            // Sina and copy have no image-mode action and fall to default: nothing is shared, no
            // stats report is made, and the dialog still closes.
            switch (mShareTypeList.get(position)) {
                case SHARE_TYPE_WX_FRIEND:
                    if (isShareSingleImage) {
                        ShareHelper.getInstance().shareImage(imageUrl, mShareSource);
                    } else {
                        showShareImageError();
                    }
                    break;
                case SHARE_TYPE_WX_PYQ:
                    if (isShareSingleImage) {
                        ShareHelper.getInstance().shareImageToTimeline(imageUrl, mShareSource);
                    } else {
                        showShareImageError();
                    }
                    break;
                case SHARE_TYPE_QQ:
                    if (isShareSingleImage) {
                        ShareHelper.getInstance().shareImageToQQ(activity, imageUrl, mMyUIListener, mShareSource);
                    } else {
                        showShareImageError();
                    }
                    break;
                case SHARE_TYPE_QZONE:
                    if (isShareSingleImage) {
                        ShareHelper.getInstance().shareImageToQzone(activity, imageUrl, mMyUIListener, mShareSource);
                    } else {
                        showShareImageError();
                    }
                    break;
                default:
                    break;
            }
            // Dismisses even after the multiple-image error toast.
            ShareDialog.this.dismiss();
        }
    };

    /**
     * The content view must be set before initView, since its findViewById calls need the inflated
     * layout. The listeners cast mContext to Activity, which is why an Activity is required.
     */
    public ShareDialog(@NonNull Activity context) {
        super(context, R.style.wegame_dialog);
        setContentView(R.layout.dialog_share);
        this.mContext = context;
        initView();
        WindowManager.LayoutParams lp = ShareDialog.this.getWindow().getAttributes();
        // Making the window as wide as the screen and setting bottom gravity makes the dialog sit
        // as a sheet along the bottom edge.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels; // 设置宽度
        lp.gravity = Gravity.BOTTOM;
        ShareDialog.this.getWindow().setAttributes(lp);
    }

    public void setMyUIListener(IUiListener uiListener) {
        mMyUIListener = uiListener;
    }

    public void setShareItemClickCallBack(ShareCallBack shareCallBack) {
        mShareCallBack = shareCallBack;
    }

    @Override
    public void show() {
        // The show report is sent after the dialog is actually shown, and once per show call.
        super.show();
        doShowReport();
    }

    private void initView() {
        // The adapter is attached with no data; it reports zero cells until one of the param
        // setters runs.
        mGridView = (GridView)findViewById(R.id.gridview_share);

        mShareAdapter = new ShareAdapter();
        mGridView.setAdapter(mShareAdapter);

        // Cancel only dismisses; it sends no report and makes no callback.
        findViewById(R.id.share_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
    }

    /**
     * Must be called after construction, because it uses mGridView. It switches the grid to the
     * web-page listener, so it undoes an earlier setImageShareParams.
     */
    public void setWebShareParams(List<ShareType> shareTypeList,
                              String shareTitle,
                              String shareSummary,
                              String shareTargetUrl,
                              List<String> shareImgs) {

        mShareTypeList = shareTypeList;
        mShareTitle = shareTitle;
        mShareSummary = shareSummary;
        mShareTargetUrl = shareTargetUrl;
        mShareImgs = shareImgs;

        mGridView.setOnItemClickListener(mOnWebShareItemClickListener);

        // After the constructor the adapter is always non-null; the refresh rebuilds the cells for
        // the new type list.
        if (mShareAdapter != null) {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    public void setReportSourceType(String reportName) {
        mReportSourceType = reportName;
    }

    public void setShareSource(EventBusId.Share.ShareSource source) {
        mShareSource = source;
    }

    /**
     * Wraps the single URL into a one-entry list, which may hold null, and switches to the image
     * listener. The title, summary and URL from any earlier web setup stay stored but are not read
     * in image mode.
     */
    public void setImageShareParams(List<ShareType> shareTypeList,
                                    String shareImageUrl) {

        mShareTypeList = shareTypeList;
        mShareImgs = new ArrayList<>();
        mShareImgs.add(shareImageUrl);

        mGridView.setOnItemClickListener(mOnImgShareItemClickListener);

        if (mShareAdapter != null) {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Properties is a Hashtable and rejects null values, hence the empty-string substitute for an
     * unset source type.
     */
    private void doClickReport(int shareType) {
        Properties properties = new Properties();
        properties.put("SourceType", mReportSourceType == null ? "" : mReportSourceType);
        properties.put("ReportType", shareType);

        StatHelper.trackKVEvent(mContext, "common_share", properties);
    }

    /**
     * Uses the same event name as the click report; the two are told apart by their keys, ShowOut
     * versus SourceType and ReportType.
     */
    private void doShowReport() {
        Properties properties = new Properties();
        properties.put("ShowOut", true);

        StatHelper.trackKVEvent(mContext, "common_share", properties);
    }

    /**
     * Shown in image mode when the image count is not exactly one.
     */
    private void showShareImageError() {
        ToastUtils.showToast(mContext,
                mContext.getResources().getString(R.string.can_not_share_multiple_image));
    }
}
