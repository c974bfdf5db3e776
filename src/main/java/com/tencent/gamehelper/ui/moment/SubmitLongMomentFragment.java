/*
 * Builds the screen for writing a long moment post: a title field, a PublishLinearLayout content
 * area, an insert toolbar and an emoji panel, with a PublishController doing the submitting and
 * the content work. The controller reports events through publishListener, which opens the photo
 * menu, inserts input components or scrolls to the end. Picked or captured images come back
 * through onActivityResult. Request codes 0 and 1 go through getPickedPath and are then either
 * cropped or added to the controller; code 4 is a recorded video; every other code goes to the
 * controller. Several fields are shared state. cropPending is set by the callbacks and used up by
 * the menu and result handling. cameraOutputFile is created before the camera starts and read when
 * it returns. keyboardMode and componentInserted decide what onLayoutChanged shows.
 */
package com.tencent.gamehelper.ui.moment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import permissions.dispatcher.PermissionRequest;

import com.tencent.bible.skin.SkinManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.permissions.PermissionHelper;
import com.tencent.gamehelper.ui.clipimage.ClipImageActivity;
import com.tencent.gamehelper.ui.moment.publish.MomentArticleConfig;
import com.tencent.gamehelper.ui.moment.publish.PublishCallback;
import com.tencent.gamehelper.ui.moment.publish.PublishController;
import com.tencent.gamehelper.ui.moment.publish.PublishParams;
import com.tencent.gamehelper.ui.moment.video.MomentVideoActivity;
import com.tencent.gamehelper.ui.moment.view.PublishLinearLayout;
import com.tencent.gamehelper.ui.selectimage.MultiImageSelectorActivity;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.photoview.ImgUri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 *发贴界面
 */
public class SubmitLongMomentFragment extends SubmitMomentBaseFragment implements View.OnClickListener {

    /**
     * Time of the last accepted submit, in milliseconds. It starts at 0, so the first submit
     * always passes the 700 ms check in onFunctionClick.
     */
    private long lastClickTime;

    /**
     * Created once in initPublishComponents. Almost every later handler calls it, so it must not
     * be used before onViewCreated has run.
     */
    private PublishController publishManager;

    //发帖相关配置参数
    private PublishParams publishConfig;

    /**
     * Scrolled to the bottom by onFinish after the controller finishes inserting content.
     */
    private ScrollView rootScrollView;

    //帖子标题
    private EditText titleEdit;

    //内容输入框
    private PublishLinearLayout publishLayout;

    //插入功能控件的布局
    private View insertFunctionLayout;

    /**
     * The emoji panel that toggleEmojiKeyboard shows and hides. It is looked up inside
     * realEmojiLayout, not inside this fragment's root view.
     */
    private View emojiLayout;

    //从相册选择图片时先判断是裁剪图片还是从图片中选图
    private boolean cropPending = false;

    //相机拍照图片的输出文件
    private File cameraOutputFile = null;

    //是否是组件插入操作
    private boolean componentInserted;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moment_long_submit;
    }

    /**
     * Runs from onViewCreated after initPublishComponents, so an override can already use
     * publishManager and publishConfig.
     */
    public void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPublishComponents();
        initData();
    }

    /**
     * Dereferences publishLayout and funcButton, so the content views must be bound before this
     * runs. The same PublishParams object goes both to the controller and to the layout, so later
     * changes to it are seen by both.
     */
    private void initPublishComponents() {
        MomentArticleConfig articleConfig = new MomentArticleConfig();
        publishConfig = new PublishParams();
        publishConfig.activity = getActivity();
        publishConfig.articleConfig = articleConfig;
        publishConfig.callback = publishListener;
        publishConfig.fragment = this;
        publishConfig.sourceTag = userId;
        publishConfig.sourceType = gameId;
        publishConfig.sourceId = roleId;
        publishManager = new PublishController(getContext(), publishConfig, funcButton);
        publishManager.setLayout(publishLayout);
        publishLayout.setPublishContext(publishConfig);
    }

    /**
     * Receives events from the PublishController, because initPublishComponents stores it as
     * publishConfig.callback.
     */
    private PublishCallback publishListener = new PublishCallback() {
        @Override
        public void onPrepare() {
            // A picture requested through this path is sent to the cropper in onActivityResult
            // instead of being inserted directly. The menu offers flags 3 (camera) and 4
            // (gallery).
            cropPending = true;
            showPhotoMenu(new int[] {3, 4});
        }

        @Override
        public void onDismiss() {
            // Opens the menu only if the controller still accepts images. Resetting cropPending
            // makes the picked image go straight to publishManager.addImage.
            if(publishManager.canAddImage()) {
                cropPending = false;
                showPhotoMenu(new int[] {3, 4});
            }
        }

        @Override
        public void onShow() {
            if(publishManager.canAddOuterVideo()) {
                publishManager.showOuterVideoDialog();
            }
        }

        @Override
        public void onInputAdded(MomentInputComponent component) {
            // Inserting a component leaves emoji mode. componentInserted keeps the emoji bar
            // visible in onLayoutChanged while the keyboard is up.
            keyboardMode = false;
            componentInserted = true;
            SubmitLongMomentFragment.this.setInputComponent(component);
            if (emojiLayoutContainer.getVisibility() == View.GONE) {
                emojiLayoutContainer.setVisibility(View.VISIBLE);
            }
            // Takes focus away from the title so typing stays in the new component. Tapping the
            // title later gives its focus back.
            setViewFocusable(titleEdit, false);

            switchBtn.setBackgroundDrawable(SkinManager.getDrawable(getActivity(),R.drawable.skin_moment_emoji));
        }

        @Override
        public void onFinish() {
            //滚到底部
            GameConfig.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Posting the scroll through the handler delays it, so content inserted in
                    // this pass can be laid out before the view scrolls to the new bottom.
                    rootScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

    };

    @Override
    protected void initContentViews(View rootView) {
        if (rootView != null) {
            rootScrollView = (ScrollView) rootView.findViewById(R.id.root_scrollview);
            publishLayout = (PublishLinearLayout) rootView.findViewById(R.id.root_container);

            // The title field lives inside publishLayout, so it is looked up there and not on the
            // root view.
            titleEdit = (EditText) publishLayout.findViewById(R.id.title_edit);
            titleEdit.setOnClickListener(this);

            insertFunctionLayout = rootView.findViewById(R.id.insert_function_layout);
            emojiLayout = realEmojiLayout.findViewById(R.id.emoji_layout);
            rootView.findViewById(R.id.function_insert_link).setOnClickListener(this);
            rootView.findViewById(R.id.function_insert_pic).setOnClickListener(this);
            rootView.findViewById(R.id.function_rich_text).setOnClickListener(this);

            // In book mode the insert-link button is hidden. Its click listener stays attached.
            if(GameManager.getInstance().isBook()) {
                rootView.findViewById(R.id.function_insert_link).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onFunctionClick() {
        long curClickTime = System.currentTimeMillis();
        //防止快速重复提交
        if(curClickTime - lastClickTime > 700L) {
            lastClickTime = curClickTime;
            publishManager.submit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // The result can arrive after the fragment is torn down, so nothing that touches views or
        // the controller runs then.
        if (isDestroyed_()) {
            return;
        }
        if(requestCode == 1||requestCode == 0) {
            String path = getPickedPath(requestCode, resultCode, resultData);
            if (!TextUtils.isEmpty(path)) {
                // cropPending is true only when the pick started from onPrepare. The timestamp
                // gives each crop output a different name, and clearing the flag means the next
                // pick is inserted directly.
                if (cropPending) {
                    String cropOutputName = "crop_long_momment_" + System.currentTimeMillis();
                    ClipImageActivity.startClip(getActivity(), path, cropOutputName,
                            8, 1);
                    cropPending = false;
                }else {
                    publishManager.addImage(path);
                }
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            String momentVideoCoverPath = resultData.getStringExtra("moment_cover_path");
            String momentVideoPath = resultData.getStringExtra("moment_video_path");
            int[] imgAttr = ImageTypeUtil.getImageSize(momentVideoCoverPath);
            // The cover size is needed as width and height, so anything other than a two-element
            // array stops the video branch.
            if (imgAttr == null || imgAttr.length != 2) {
                return;
            }

            int videoWidth = imgAttr[0];
            int videoHeight = imgAttr[1];
            long videoDuration = resultData.getLongExtra("moment_video_duration", 0l);
            long videoOrientation = resultData.getIntExtra("moment_video_orientation", 0);
            TGTToast.showToast("onActivityResult ; 视频返回");
        } else {
            // Every other request code goes to the controller, including 5 from
            // pickVideoFromGallery.
            publishManager.onActivityResult(requestCode, resultCode, resultData);
        }
    }

    @Override
    protected void onLayoutChanged() {
        super.onLayoutChanged();
        if (isDestroyed_()) {
            return;
        }
        // With the soft keyboard up, the insert toolbar is always hidden, and the emoji bar stays
        // only while a component is being edited. With the keyboard down, the toolbar shows unless
        // the emoji panel (keyboardMode) is taking the keyboard's place.
        if (KeyboardUtils.isKeyboardVisible(getActivity().findViewById(android.R.id.content))) {
            setInsertLayoutVisible(false);
            if (componentInserted) {
                emojiLayoutContainer.setVisibility(View.VISIBLE);
            }else {
                emojiLayoutContainer.setVisibility(View.GONE);
            }
        }else {
            if (!keyboardMode && emojiLayoutContainer.getVisibility() == View.VISIBLE) {
                emojiLayoutContainer.setVisibility(View.GONE);
            }
            if(keyboardMode) {
                setInsertLayoutVisible(false);
            }else {
                setInsertLayoutVisible(true);
            }
        }
    }

    @Override
    public boolean shouldShowExitDialog() {
        // The exit prompt appears only when the controller reports content that would be lost.
        return publishManager.hasContent();
    }

    @Override
    protected void toggleEmojiKeyboard() {
        // Swaps between the emoji panel and the soft keyboard for the current input component.
        // keyboardMode records that the panel is open, and onLayoutChanged reads it. The switch
        // button's image is changed to match the new state.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(getInputComponent());
            keyboardMode = false;
            switchBtn.setBackgroundDrawable(SkinManager.getDrawable(getActivity(),R.drawable.skin_moment_emoji));
        }else {
            KeyboardUtils.hideKeyboard(getInputComponent());
            emojiLayout.setVisibility(View.VISIBLE);
            keyboardMode = true;
            switchBtn.setBackgroundDrawable(SkinManager.getDrawable(getActivity(),R.drawable.skin_switch_keyboard));
        }
    }

    private void setInsertLayoutVisible(boolean visible) {
        insertFunctionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private String getPickedPath(int requestCode, int resultCode, Intent data) {
        // Returns a local file path, or null for a cancelled or empty result.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String path = null;
                if(requestCode == 1) {
                    // From the gallery, a direct "imgUri" extra takes priority. Otherwise the
                    // first ImgUri in the "EXTRA_RESULT" list is used, and an empty or missing
                    // list gives null.
                    String next = data.getStringExtra("imgUri");
                    if (TextUtils.isEmpty(next)) {
                        ArrayList<ImgUri> path2 = (ArrayList<ImgUri>) data.getSerializableExtra("EXTRA_RESULT");

                        if (path2 == null || path2.size() == 0) {
                            return path;
                        }
                        path = path2.get(0).image;
                    } else {
                        path = next;
                    }
                } else if(requestCode == 0) {
                    // For the camera, the image was written to the file made in capturePhoto, so
                    // its path is the result.
                    if(cameraOutputFile != null) {
                        path = cameraOutputFile.getAbsolutePath();
                    }
                }
                return path;
            default:
                // A cancelled camera result leaves the file made earlier, so it is deleted. The
                // reference is cleared only when the delete succeeds.
                if (requestCode == 0 && cameraOutputFile != null && cameraOutputFile.exists()) {
                    boolean result = cameraOutputFile.delete();
                    if(result) {
                        cameraOutputFile = null;
                    }
                }
                return null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.function_insert_link) {
            publishManager.showLoading();
        }else if(id == R.id.function_insert_pic) {
            publishManager.hideLoading();
        }else if(id == R.id.function_rich_text) {
            publishManager.refresh();
        } else if (id == R.id.title_edit) {
            // Going back to the title leaves component mode, so onLayoutChanged keeps the
            // toolbar hidden.
            componentInserted = false;
            keyboardMode = false;
            emojiLayoutContainer.setVisibility(View.GONE);
            setViewFocusable(titleEdit, true);
            KeyboardUtils.showKeyboard(titleEdit);
        }
    }

    public void recordVideo() {
        startVideoActivity();
    }

    public void checkCameraPermission() {
        PermissionHelper.showPermissionTip(
                getContext(),
                "相机、录音",
                new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO },
                "拍摄视频上传时会涉及该功能服务"
        );
    }

    /**
     * Shows the permission rationale. The pending request continues only through onProceed, which
     * the helper calls when the user agrees. If the user declines, request is never resumed.
     */
    public void showCameraAndAudioRationale(PermissionRequest request) {

        if (isDestroyed_()) {
            return;
        }

        PermissionHelper.PermissionRationaleCallback rationaleCallback =
                new PermissionHelper.PermissionRationaleCallback() {
                    @Override
                    public void onProceed() {
                        request.proceed();
                    }
                };

        PermissionHelper.showPermissionRationale(
                getContext(),
                "相机、录音",
                new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO },
                "拍摄视频上传时会涉及该功能服务",
                rationaleCallback
        );
    }

    public void requestCameraAndAudioPermission() {
        PermissionHelper.showPermissionDenied(
                getActivity(),
                "相机、录音",
                new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO }
        );
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        //直接去拍照
        capturePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The fragment may already be destroyed by the time permissions are answered, so the
        // result is dropped then. Otherwise SubmitLongMomentPermissions handles it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isDestroyed_()) {
            return;
        }
        SubmitLongMomentPermissions.onRequestResult(this, requestCode, grantResults);
    }

    private void startVideoActivity() {
        if (isDestroyed_()) {
            return;
        }

        // Reads the short and long video limits from prefs. A stored value of 0 or less falls back
        // to the default, so a saved 0 for the short limit becomes 2.
        int shortDuration = GlobalPrefs.getInstance().getInt("MOMENT_VIDEO_SHORT_DURATION", 2);
        if (shortDuration <= 0) {
            shortDuration = 2;
        }

        int limitDuration = GlobalPrefs.getInstance().getInt("MOMENT_VIDEO_LIMIT_DURATION", 10);
        if (limitDuration <= 0) {
            limitDuration = 10;
        }

        // Request code 4 is the one onActivityResult treats as a finished recording.
        MomentVideoActivity.startForResult(this, 4, shortDuration, limitDuration);
    }

    private void capturePhoto() {
        if (isDestroyed_()) {
            return;
        }

        Activity context = getActivity();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app to handle the capture intent, a toast is shown and no file is created.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            showToast(getString(R.string.msg_no_camera));
            return;
        }
        // The output file must exist before launch because the camera writes into the Uri passed
        // as EXTRA_OUTPUT. If creation throws, the null left here triggers the error toast below.
        cameraOutputFile = null;
        try {
            cameraOutputFile = BitmapFileUtils.createImageFile(context);
        } catch (IOException ex) {
            //ignore
        }

        if (cameraOutputFile == null || !cameraOutputFile.exists()) {
            showToast(getString(R.string.error_image_not_exist));
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraOutputFile));
        // Request code 0 sends the result through getPickedPath's camera branch.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onMenuItemSelected(int flag) {
        // The cast fails if the fragment is hosted by any activity other than
        // SubmitMomentActivity.
        final SubmitMomentActivity activity = (SubmitMomentActivity) getActivity();

        switch (flag) {
            case 4:
                Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
                intent.putExtra("EXTRA_SELECT_MODE", 0);
                intent.putExtra("EXTRA_SHOW_CAMERA", false);
                intent.putExtra("EXTRA_SHOW_PREVIEW", false);
                intent.putExtra("EXTRA_IS_DIRECT_SELECT_MODE", true);
                // A picture bound for cropping excludes GIFs from the picker.
                if (cropPending) {
                    intent.putExtra("EXTRA_GIF", false);
                }
                startActivityForResult(intent, 1);
                break;
            case 2:
                pickVideoFromGallery();
                break;
            case 3:
                // Flag 3 asks for camera permission first. When it is granted,
                // onCameraPermissionGot starts capturePhoto.
                requestCameraPermission();
                break;
            case 1:
                // Flag 1 goes through the camera-and-audio permission flow in
                // SubmitLongMomentPermissions.
                SubmitLongMomentPermissions.checkAndRequest(this);
                break;
            default:
                break;
        }
    }

    private void pickVideoFromGallery() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Code 5 has no case of its own in onActivityResult, so the controller handles the chosen
        // video.
        startActivityForResult(intent, 5);
    }

    /**
     * Both focus flags change together so the view follows the setting in touch mode too. Focus is
     * requested only when enabling, and a null view is ignored.
     */
    private void setViewFocusable(View view, boolean focusable) {
        if (view != null) {
            view.setFocusable(focusable);
            view.setFocusableInTouchMode(focusable);
            if (focusable) {
                view.requestFocus();
            }
        }
    }
}
