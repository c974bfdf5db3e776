/*
 * Base fragment for a screen that composes a moment: it builds the emoji and toolbar panel, wires
 * the host activity's publish button, and runs the image upload pipeline. Subclasses supply the
 * layout, the content views and the publish action through abstract hooks; onCreateView sets up
 * the emoji views before initContentViews. uploadImages splits images into compress and
 * no-compress lists, compresses, restores the original order, requests upload signatures and a
 * bucket, then uploads through a COS client, re-signing when signatures expire. The publishing
 * flag and setPublishEnabled, posted to the shared handler, block duplicate submissions and hide
 * the progress once an upload ends. A lottery web page opened with request code 13124 reports its
 * result back through onActivityResult.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tencent.base.dialog.ActionSheetHelper;
import com.tencent.base.dialog.BottomDialog;
import com.tencent.base.dialog.DialogHelper;
import com.tencent.base.ui.ResultCallback;
import com.tencent.bible.skin.SkinManager;
import com.tencent.common.log.TLog;
import com.tencent.common.util.Md5Utils;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.CheckSignManager;
import com.tencent.gamehelper.manager.CompressPicManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.UploadFileManager;
import com.tencent.gamehelper.model.CompressImg;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.UploadFile;
import com.tencent.gamehelper.ui.chat.emoji.Callback2;
import com.tencent.gamehelper.ui.chat.emoji.Emoji;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.model.MomentConfig;
import com.tencent.gamehelper.ui.moment.model.MomentImage;
import com.tencent.gamehelper.ui.share.ShareResult;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.utils.StorageUtils;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;
import com.tencent.gamehelper.webview.WebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发朋友圈基类
 */
public abstract class SubmitMomentBaseFragment extends BaseContentFragment {

    /**
     * Log tag used by TLog calls in this class.
     */
    static final String TAG = SubmitMomentBaseFragment.class.getSimpleName();

    // 是否正在发布中
    private boolean publishing = false;
    /**
     * Read from the host intent's "circle_id" extra in onCreateView; 0 when the extra is absent.
     */
    protected long circleId;

    protected View emojiLayoutContainer;
    protected View realEmojiLayout;
    protected View emojiLayout;
    protected View switchBtn;   // 切换表情
    protected View rootView;
    protected View keyboardDownBtn;
    public boolean isLayoutDone = false;
    // set by a screen that wants the moment lists reloaded after a successful publish
    public boolean needsRefresh;
    /**
     * Set true when toggleEmojiKeyboard hides a visible soft keyboard, and false whenever the
     * keyboard is shown, the panel is closed, or back is pressed with the panel open.
     */
    protected boolean keyboardMode = false;
    protected TextView funcButton;

    /**
     * userId, gameId and roleId are captured once in onCreateView; they fall back to "" or 0 when
     * there is no account, game or role. userId and gameId form both the local cache folder and
     * the remote upload path.
     */
    protected String userId;
    protected int gameId;
    protected long roleId;

    protected ViewPager emojiViewPager;
    protected CirclePageIndicator emojiIndicator;
    private MomentInputComponent inputComponent;  // 用于接收表情信息

    /**
     * Replaced each time a signature request returns a non-empty bucket name; otherwise the
     * previous client, which may still be null, is reused for the upload.
     */
    private COSClient cosClient;

    protected String extraKey;

    /**
     * Value returned by the lottery page; it is appended as the lotteryId query parameter the next
     * time the page is opened.
     */
    protected String lotteryResult;
    protected View lotteryBtn;
    protected TextView lotteryTip;


    /**
     * Layout inflated by onCreateView; it must contain the ids looked up in initEmojiViews, such
     * as submit_moment_root_view and real_emoji_layout.
     */
    protected abstract int getLayoutId();

    /**
     * Called after initEmojiViews, so rootView and the toolbar listeners already exist when a
     * subclass builds its own views.
     */
    protected abstract void initContentViews(View rootView);

    /**
     * Runs when the host activity's publish button (R.id.funcation) is tapped.
     */
    protected abstract void onFunctionClick();

    /**
     * Intentionally empty; all view setup happens in onCreateView.
     */
    @Override
    public void initViews() {
        // do nothing
    }

    /**
     * Final so that every subclass gets the same setup order: read the intent and account state,
     * wire the publish button, then emoji views, then content views.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        Activity baseAct = getActivity();
        // getActivity() is dereferenced directly, so this relies on the fragment being attached
        // while its view is created.
        Intent intent = baseAct.getIntent();
        circleId = intent.getLongExtra("circle_id", 0);

        AccountMgr.PlatformAccountInfo platformAccountInfo =
                AccountMgr.getInstance().getPlatformAccountInfo();
        userId = platformAccountInfo != null ? platformAccountInfo.userId : "";
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        gameId = gameItem != null ? gameItem.f_gameId : 0;
        Role role = AccountMgr.getInstance().getCurrentRole();
        roleId = role != null ? role.f_roleId : 0;

        // The publish button is in the activity's layout rather than the fragment's, so it is
        // looked up on the activity and shares the fragment's click listener.
        funcButton = (TextView)baseAct.findViewById(R.id.funcation);
        funcButton.setText(baseAct.getString(R.string.moment_publish));
        funcButton.setVisibility(View.VISIBLE);
        funcButton.setOnClickListener(clickListener);

        initEmojiViews(view);
        initContentViews(view);
        return view;
    }

    /**
     * Does nothing for a null view. Every id below except lottry_btn is dereferenced without a
     * null check, so the layout must provide them.
     */
    protected void initEmojiViews(View view) {
        if (view != null) {
            rootView = view.findViewById(R.id.submit_moment_root_view);

            // Every global layout pass of the root view calls onLayoutChanged, which subclasses
            // can override to react to keyboard-driven resizes.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            emojiLayoutContainer = view.findViewById(R.id.emoji_layout);
            realEmojiLayout = view.findViewById(R.id.real_emoji_layout);
            // Looks up emoji_layout again, this time inside realEmojiLayout, so it can resolve to
            // a different view than emojiLayoutContainer.
            emojiLayout = realEmojiLayout.findViewById(R.id.emoji_layout);
            switchBtn = realEmojiLayout.findViewById(R.id.switch_btn);
            switchBtn.setOnClickListener(clickListener);
            realEmojiLayout.findViewById(R.id.at_moment_btn).setOnClickListener(clickListener);
            // In book mode the topic button is hidden and gets no listener.
            if (GameManager.isBook()) {
                realEmojiLayout.findViewById(R.id.topic_moment_btn).setVisibility(View.GONE);
            } else {
                realEmojiLayout.findViewById(R.id.topic_moment_btn).setOnClickListener(clickListener);
            }
            lotteryBtn = realEmojiLayout.findViewById(R.id.lottry_btn);
            if (lotteryBtn != null) {
                // The lottery button is shown only when MomentConfig supplies a non-empty lottery
                // URL; the URL is checked again on click.
                if (!TextUtils.isEmpty(MomentConfig.getLotteryUrl())) {
                    lotteryBtn.setVisibility(View.VISIBLE);
                    lotteryBtn.setOnClickListener(clickListener);
                }else{
                    lotteryBtn.setVisibility(View.GONE);
                }
            }

            View mOutLinkBtn = realEmojiLayout.findViewById(R.id.out_link_btn);
            realEmojiLayout.findViewById(R.id.out_link_btn).setOnClickListener(clickListener);
            String mMomentType = GlobalPrefs.getInstance().getString("MOMENT_TYPE");
            // For the "longMoment" type the link button is INVISIBLE rather than GONE, so it still
            // takes up its slot in the toolbar.
            if(!TextUtils.isEmpty(mMomentType) && mMomentType.equals("longMoment")){
                mOutLinkBtn.setVisibility(View.INVISIBLE);
            }else{
                mOutLinkBtn.setVisibility(View.VISIBLE);
            }
            keyboardDownBtn = realEmojiLayout.findViewById(R.id.keyboard_down_btn);
            keyboardDownBtn.setOnClickListener(clickListener);
            emojiViewPager = (ViewPager) realEmojiLayout.findViewById(R.id.moment_emoji_viewpager);
            emojiIndicator = (CirclePageIndicator) realEmojiLayout.findViewById(R.id.moment_emoji_indicator);
            Context context = getContext();
            // Emoji pages come from the shared EmojiManager; the adapter forwards each tapped
            // emoji to emojiCallback.
            List<List<Emoji>> pages = EmojiManager.getInstance(context).load().getPages();
            EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(pages, emojiCallback, context);
            emojiViewPager.setAdapter(pagerAdapter);
            // The indicator is bound after the adapter is set so that it can read the page count.
            emojiIndicator.setViewPager(emojiViewPager);
        }
    }

    /**
     * A first back press with the emoji panel open only closes it and restores the emoji icon;
     * otherwise it goes to handleExit. Both branches return false.
     */
    @Override
    public boolean handleBackPressed() {
        if (emojiLayoutContainer.getVisibility() == View.VISIBLE) {
            keyboardMode = false;
            emojiLayoutContainer.setVisibility(View.GONE);
            switchBtn.setBackgroundDrawable(SkinManager.getDrawable(getActivity(), R.drawable.skin_moment_emoji));
        } else {
            handleExit();
        }
        return false;
    }

    /**
     * Either asks for confirmation through showExitDialog or finishes the activity immediately,
     * depending on shouldShowExitDialog.
     */
    protected void handleExit() {
        if (shouldShowExitDialog()) {
            showExitDialog();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Defaults to no confirmation; subclasses that hold unsaved input override it to return true.
     */
    public boolean shouldShowExitDialog() {
        return false;
    }

    /**
     * Only RESULT_OK results are handled. The input component sees every one of them, while
     * request code 13124, the code used in openLottery, also updates the lottery state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (inputComponent != null) {
                inputComponent.onActivityResult(requestCode, resultCode, data);
            }
            if (requestCode == 13124) {
                handleLotterySetting(data);
            }
        }
    }

    /**
     * A missing or empty "resultString" extra clears the selected state and hides the tip; a
     * non-empty one marks the lottery button selected and shows the tip.
     */
    private void handleLotterySetting(Intent intent) {
        lotteryResult = intent.getStringExtra("resultString");
        TLog.d(TAG, "handleSettingLotterySuccess  resultStr: " + lotteryResult);
        if (!TextUtils.isEmpty(lotteryResult)) {
            lotteryBtn.setSelected(true);
            lotteryTip.setVisibility(View.VISIBLE);
        } else {
            lotteryBtn.setSelected(false);
            lotteryTip.setVisibility(View.GONE);
        }
    }

    /**
     * The argument must be non-null because bindFragment is called on it right away, so the
     * component can call back into this fragment.
     */
    public void setInputComponent(MomentInputComponent momentInputComponent) {
        this.inputComponent = momentInputComponent;
        this.inputComponent.bindFragment(this);
    }

    public MomentInputComponent getInputComponent() {
        return this.inputComponent;
    }

    /**
     * Maps ids 1 to 5 to their fixed labels and silently skips any other id. LinkedHashMap keeps
     * the caller's order, and a repeated id keeps its first position with one row. The chosen id
     * reaches onMenuItemSelected.
     */
    protected void showPhotoMenu(int[] menu) {
        LinkedHashMap<Integer, CharSequence> sheetItems = new LinkedHashMap<Integer, CharSequence>();
        for (int index : menu) {
            if (index == 1) {
                sheetItems.put(1, "摄像");
            } else if (index == 2) {
                sheetItems.put(2, "本地视频");
            } else if (index == 3) {
                sheetItems.put(3, "拍照");
            } else if (index == 4) {
                sheetItems.put(4, "从手机相册选取");
            } else if (index == 5) {
                sheetItems.put(5, "从游戏成就相册选取");
            }
        }
        showActionSheet(sheetItems);
    }

    /**
     * Checked both before showing and again on tap, since the sheet can outlive the fragment and a
     * late tap must not reach a destroyed fragment.
     */
    private void showActionSheet(LinkedHashMap<Integer, CharSequence> menu) {
        if (isDestroyed_()) {
            return;
        }
        Activity activity = getActivity();
        BottomDialog.OnMenuItemClickListener menuListener = new BottomDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int which) {
                if (isDestroyed_()) {
                    return;
                }
                onMenuItemSelected(which);
            }
        };
        ActionSheetHelper.showMapActionSheet(activity, menu, menuListener);
    }

    /**
     * Hook for subclasses that receives the id of the chosen photo menu entry.
     */
    protected void onMenuItemSelected(int which) {
        // nothing to do
    }

    /** 压缩并上传图片 */
    public void uploadImages(final List<MomentImage> pathList, final ResultCallback<List<UploadFile>> callback) {
        // These early returns neither call the callback nor touch the publish button or progress.
        if (isDestroyed_()) {
            return;
        }
        if (pathList == null || pathList.size() <= 0 ) {
            return;
        }
        BaseActivity baseAct = (BaseActivity)getActivity();
        // Compression is on unless the host intent sets NEED_COMPRESS to false.
        boolean needCompress = baseAct.getIntent().getBooleanExtra("NEED_COMPRESS", true);
        List<CompressImg> compressImgs = new ArrayList<>();
        // 在添加的时候，把没有压缩的图片也加进去
        final List<CompressImg> noCompressImgs = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            MomentImage momentImage = pathList.get(i);
            // Placeholder "add" entries are skipped, but position keeps the index from the full
            // list. For example, [add, a.jpg, b.gif] gives a.jpg position 1 in the compress list
            // and b.gif position 2 in the no-compress list.
            if (!momentImage.isAddView) {
                CompressImg compressImg = new CompressImg();
                compressImg.position = i;
                compressImg.srcPath = momentImage.image;
                compressImg.isGif = momentImage.isGif;
                if (momentImage.isGif) {
                    noCompressImgs.add(compressImg);
                }else {
                    compressImgs.add(compressImg);
                }
            }
        }
        // If every image is a GIF, they are moved into the compress list with needCompress false,
        // so compressFromTim handles them uncompressed. Clearing noCompressImgs keeps them from
        // being appended a second time in onSuccess.
        if (compressImgs.size() <= 0 ){
            compressImgs.clear();
            compressImgs.addAll(noCompressImgs);
            noCompressImgs.clear();
            needCompress = false;
        }

        if (noCompressImgs.size() > 0) {
            // GIFs left beside compressed images are passed to handleWithNoCompress with no
            // listener before compression starts; they are merged into the compressed result in
            // onSuccess.
            CompressPicManager.getInstance().handleWithNoCompress(noCompressImgs, null);
        }
        String cacheDir = StorageUtils.getCacheDir();
        // Without a cache directory the upload stops before the progress dialog is shown.
        if (cacheDir == null || TextUtils.isEmpty(cacheDir)){
            return;
        }
        // Output goes into a per-user, per-game folder, for example cacheDir + "/u1/7/" for userId
        // "u1" and gameId 7.
        String destFileDir = cacheDir + "/" + userId + "/" + gameId + "/";
        File cacheFile = new File(destFileDir);
        if(!cacheFile.exists()){
            cacheFile.mkdirs();
        }

        // This progress dialog stays up until setPublishEnabled hides it on success or failure.
        showProgress("正在提交...");
        CompressPicManager compressPicManager = CompressPicManager.getInstance();
        compressPicManager.compressFromTim(compressImgs, destFileDir, new CompressPicManager.OnCompressListener() {

            // 压缩成功，需要加上不压缩的
            @Override
            public void onSuccess(List<CompressImg> compressImgList) {
                // While publishing is true, further compression results are ignored;
                // setPublishEnabled clears the flag once the upload ends or fails.
                if (publishing) {
                    return;
                }
                publishing = true;
                // The GIFs are appended at the end first, and the sort below moves them back to
                // their original slots.
                if (noCompressImgs.size() > 0) {
                    compressImgList.addAll(noCompressImgs);
                }
                // 按原始位置排序
                Collections.sort(compressImgList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // The raw Comparator casts each element to CompressImg.
                        return compareByPosition((CompressImg) o1, (CompressImg) o2);
                    }

                    public int compareByPosition(CompressImg o1, CompressImg o2) {
                        // Sorts by ascending position; for example, positions [1, 3, 2] become [1,
                        // 2, 3], matching the order of pathList.
                        return o1.position > o2.position ? 1 : (o1.position == o2.position ? 0 : -1);
                    }
                });
                // Passes compressed=true, so outPath is used for every entry, including GIFs and
                // the uncompressed GIF-only case.
                uploadWithSign(compressImgList, true, callback);
            }

            @Override
            public void onFailed(List<CompressImg> failList, int failedType, String message) {
                // Failure types 5 and 1 re-enable publishing and show the message; any other type
                // is not handled here.
                switch (failedType) {
                    case 5: {
                        setPublishEnabled(true);
                        showToast(message);
                        TLog.i("ABC", message);
                        break;
                    }
                    case 1: {
                        setPublishEnabled(true);
                        showToast(message);
                        break;
                    }
                }
            }
        }, needCompress);
    }

    /**
     * Posted to the GameConfig handler because it is called from compression and upload callbacks.
     * It always hides the progress and clears publishing; false leaves the button's enabled state
     * as it is rather than disabling it.
     */
    protected void setPublishEnabled(final boolean enabled) {
        GameConfig.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                if (enabled) {
                    funcButton.setEnabled(enabled);
                }
                publishing = false;
            }
        });
    }

    /**
     * Builds one UploadFile per image in sorted order, with index i. The destination is
     * /userId/gameId/md5(filePath) plus .gif or .jpg, so userId "u1", gameId 7 and a JPEG give
     * "/u1/7/<md5>.jpg", and the same local path always maps to the same remote name.
     */
    private void uploadWithSign(final List<CompressImg> compressImgList, final boolean compressed, final ResultCallback<List<UploadFile>> callback){
        List<UploadFile> upLoadFileList = new ArrayList<>();
        for (int i = 0; i < compressImgList.size(); i++) {
            CompressImg img = compressImgList.get(i);
            UploadFile file = new UploadFile();
            file.index = i;
            file.width = img.width;
            file.height = img.height;
            if (compressed) {
                file.filePath = img.outPath;
            }else {
                file.filePath = img.srcPath;
            }
            if (img.isGif) {
                file.destPath = "/" + userId + "/" + gameId + "/" + Md5Utils.md5(file.filePath) + ".gif";
            }else {
                file.destPath = "/" + userId + "/" + gameId + "/" + Md5Utils.md5(file.filePath) + ".jpg";
            }
            upLoadFileList.add(file);
        }
        //检测上传点以及签名
        CheckSignManager.getInstance().updateListSign(upLoadFileList, userId, gameId, 2, new CheckSignManager.UpdateSignListener() {
            // Uses request type 2 here, while the re-sign path after expiry uses 1. If the
            // fragment is destroyed by the time the result arrives, nothing more happens and
            // publishing stays set.
            @Override
            public void Success(List<UploadFile> uploadFiles, String bucketName) {
                if (isDestroyed_()) {
                    return;
                }
                if (uploadFiles != null) {
                    // A fresh client is made for each non-empty bucket on the COS_GZ endpoint; the
                    // class name plus the current time gives it a distinct identifier.
                    if (bucketName != null && !TextUtils.isEmpty(bucketName)) {
                        COSClientConfig config = new COSClientConfig();
                        config.setEndPoint(COSEndPoint.COS_GZ);
                        cosClient = new COSClient(getActivity(), bucketName, config, SubmitMomentActivity.class.getName() + System.currentTimeMillis());
                    }
                    uploadToCos(uploadFiles, callback);

                } else {
                    // A null file list re-enables publishing; this Runnable is posted, and
                    // setPublishEnabled then posts its own work again.
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            setPublishEnabled(true);
                            TLog.i("ABC", "uploadFiles为空");
                        }
                    });
                }
            }

            // A signature failure re-enables the button and shows the server message.
            @Override
            public void onFailed(String retMsg) {
                setPublishEnabled(true);
                showToast(retMsg);
            }
        });
    }

    /**
     * 上传文件到优图
     */
    private void uploadToCos(List<UploadFile> uploadFiles, final ResultCallback<List<UploadFile>> callback) {
        // An empty list skips the upload and just restores the publish button.
        if (uploadFiles.size() > 0) {
            TLog.i("ABC", "上传到优图开始");
            // Uploads the whole range, from 0 to size, with one listener that handles success,
            // failure and expired signatures.
            UploadFileManager.getInstance().upLoadFileList(cosClient, uploadFiles, 0, uploadFiles.size(), new UploadFileManager.OnUploadListener() {
                @Override
                public void uploadSuccess(List<UploadFile> uploadFiles) {
                    TLog.i("ABC", "上传到优图成功");
                    if (callback != null) {
                        callback.onResult(uploadFiles);
                    }
                    // After the callback receives the results, false hides the progress and clears
                    // publishing but does not re-enable the button.
                    setPublishEnabled(false);
                }

                @Override
                public void uploadFailed(List<UploadFile> uploadFilesFailure, int retCode, String retMsg) {
                    TLog.i("ABC", "上传到优图失败");
                    setPublishEnabled(true);
                    showToast(retMsg);
                }

                // When signatures expire partway, the remaining files are signed again and the
                // upload resumes with the same listener. A later expiry therefore repeats this
                // cycle, and the total passed on is remaining plus already uploaded.
                @Override
                public void signOutOfDate(final List<UploadFile> uploadFiles, final List<UploadFile> uploadFilesSuccess) {
                    // Keeps a reference to this listener so the nested sign callback can pass it
                    // back to the upload manager.
                    final UploadFileManager.OnUploadListener uploadListener = this;
                    CheckSignManager.getInstance().updateListSign(uploadFiles, userId, gameId, 1, new CheckSignManager.UpdateSignListener() {
                        @Override
                        public void Success(List<UploadFile> uploadFilesRefresh, String bucketName) {
                            if (isDestroyed_()) {
                                // Clears publishing directly, without posting, and leaves the
                                // progress dialog as it is.
                                publishing = false;
                                return;
                            }
                            Activity thisAct = getActivity();
                            if (uploadFilesRefresh != null) {
                                // Replaces the pending list in place with the newly signed entries
                                // before the upload resumes.
                                uploadFiles.clear();
                                uploadFiles.addAll(uploadFilesRefresh);
                                if (bucketName != null && !TextUtils.isEmpty(bucketName)) {
                                    COSClientConfig config = new COSClientConfig();
                                    config.setEndPoint(COSEndPoint.COS_GZ);
                                    cosClient = new COSClient(thisAct, bucketName, config, SubmitMomentActivity.class.getName() + System.currentTimeMillis());
                                }
                                UploadFileManager.getInstance().upLoadFileList(cosClient, uploadFiles, uploadFilesSuccess, 2, uploadFiles.size() + uploadFilesSuccess.size(), uploadListener);
                            } else {
                                setPublishEnabled(true);
                                TLog.i("ABC", "uploadFiles为空");
                            }
                        }

                        @Override
                        public void onFailed(String retMsg) {
                            setPublishEnabled(true);
                        }
                    });
                }
            });
        } else {
            setPublishEnabled(true);
        }
    }

    /** Asks the moment lists to reload from the first page. */
    public void refreshList() {
        // Sends ON_FEED_PAGE_REFRESH with no data through EventCenter.
        EventCenter.getInstance().sendEventWithData(EventId.ON_FEED_PAGE_REFRESH, null);
    }

    /**
     * Notifies any registered share UI listener, broadcasts a successful ShareResult with code 8
     * on ON_SHARE_RESULT, then shows a toast.
     */
    public void onShareSuccess() {
        if (ShareUtil.getInstance().getUiListener() != null) {
            ShareUtil.getInstance().getUiListener().onComplete("");
        }
        ShareResult result = new ShareResult();
        result.success = true;
        result.resultCode = 8;
        EventCenter.getInstance().sendEventWithData(EventId.ON_SHARE_RESULT, result);
        TGTToast.showToast("分享成功");
    }

    /**
     * Registered on rootView in initEmojiViews; each global layout pass goes to onLayoutChanged.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            onLayoutChanged();
        }
    };

    /**
     * Empty hook; it can run many times per second while the keyboard animates, so overrides
     * should stay cheap.
     */
    protected void onLayoutChanged() {
    }

    /**
     * One listener shared by the toolbar buttons and the activity's publish button, which
     * dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.switch_btn) {
                toggleEmojiKeyboard();

            } else if (id == R.id.at_moment_btn) {//@按钮点击
                // The @ and # buttons do nothing until setInputComponent has been called.
                if (inputComponent != null) {
                    inputComponent.insertAt(true);
                }

            } else if (id == R.id.topic_moment_btn) {//#按钮点击
                if (inputComponent != null) {
                    inputComponent.insertTopic();
                }

            } else if (id == R.id.out_link_btn) {//外链
                // Opens the add-link dialog activity; no result comes back through this fragment.
                AddLinkDialogActivity.start(getContext());

            } else if (id == R.id.keyboard_down_btn) {
                hideEmoji();

            } else if (id == R.id.funcation) {
                onFunctionClick();

            } else if (id == R.id.lottry_btn) {
                // The URL is read again at click time, so a configuration change after setup is
                // picked up.
                String lotteryUrl = MomentConfig.getLotteryUrl();
                if(!TextUtils.isEmpty(lotteryUrl)) {
                    openLottery(lotteryUrl);
                }

            }
        }
    };

    /**
     * The delete icon, matched by its drawable id, removes an emoji; entries with an empty
     * fileName are ignored.
     */
    protected Callback2 emojiCallback = new Callback2() {
        @Override
        public void onEmoji(Emoji data) {
            if (inputComponent != null) {
                if (data.resourceId == R.drawable.face_del_ico_dafeult) {
                    inputComponent.deleteEmoji();
                } else {
                    if(!TextUtils.isEmpty(data.fileName)){
                        inputComponent.insertEmoji(data);
                    }
                }
            }
        }
    };

    /**
     * If the soft keyboard is visible it is hidden and the switch button shows the keyboard icon;
     * otherwise the keyboard is shown and the emoji icon comes back. The panel's visibility is not
     * changed here.
     */
    protected void toggleEmojiKeyboard() {
        Activity activity = getActivity();
        View contentView = null;
        if(activity != null){
            contentView = activity.findViewById(android.R.id.content);
        }
        if (contentView != null && KeyboardUtils.isKeyboardVisible(contentView)) {
            keyboardMode = true;
            switchBtn.setBackgroundDrawable(SkinManager.getDrawable(getActivity(), R.drawable.skin_switch_keyboard));
            KeyboardUtils.hideKeyboard(inputComponent);
        } else {
            keyboardMode = false;
            switchBtn.setBackgroundDrawable(SkinManager.getDrawable(getActivity(), R.drawable.skin_moment_emoji));
            KeyboardUtils.showKeyboard(inputComponent);
        }
    }

    /**
     * Hides both the soft keyboard and the emoji panel and resets the switch button to the emoji
     * icon.
     */
    protected void hideEmoji() {
        keyboardMode = false;
        switchBtn.setBackgroundDrawable(SkinManager.getDrawable(getActivity(), R.drawable.skin_moment_emoji));
        KeyboardUtils.hideKeyboard(inputComponent);
        emojiLayoutContainer.setVisibility(View.GONE);
    }

    /**
     * The left button only closes the dialog; the right button closes it and finishes the
     * activity, which drops the draft.
     */
    protected void showExitDialog() {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle(getString(R.string.exit_edit));
        dialog.setMessage(getString(R.string.exit_edit_confirm));
        dialog.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        // Shown through getSupportFragmentManager, so the host must be a support FragmentActivity.
        dialog.show(getActivity().getSupportFragmentManager(), "exit");
    }

    /**
     * The first-use flag is stored per user. If the URL has no lotteryId, one is appended: "page"
     * becomes "page?lotteryId=abc" and "page?a=1" becomes "page?a=1&lotteryId=abc" when
     * lotteryResult is "abc", with an empty value when it is null.
     */
    private void openLottery(String callBackStr) {
        final String SP_KEY = "SubmitMoment_lottry_first_show_" + AccountMgr.getInstance().getMyselfUserId();
        if (!callBackStr.contains("lotteryId")) {
            boolean isExits = callBackStr.contains("?");
            callBackStr = callBackStr + (isExits ? "&" : "?") + "lotteryId" +
                    "=" + (lotteryResult == null ? "" : lotteryResult);
        }
        final String lotteryUrl = callBackStr;
        // On first use a guide dialog appears: the positive button opens the help page, the other
        // opens the lottery page. Either choice clears the flag, so the dialog is shown only once
        // per user.
        if (GlobalPrefs.getInstance().getBoolean(SP_KEY, true)) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        WebViewActivity.open(getContext(), "http://help.example/topic/lottery/help", false);
                    } else {
                        // Request code 13124 must match the check in onActivityResult, or the
                        // lottery result would be ignored.
                        WebViewActivity.openForResult(getActivity(), lotteryUrl, false, 13124);
                    }
                    GlobalPrefs.getInstance().putBoolean(SP_KEY, false);
                    dialogInterface.dismiss();
                }
            };
            DialogHelper.showNormalDialog(getActivity(), "抽奖活动配置说明", "第一次使用抽奖?\n快来了解下配置方式吧！", "了解下", "我知道了", listener);
        } else {
            WebViewActivity.openForResult(getActivity(), lotteryUrl, false, 13124);
        }
    }
}
