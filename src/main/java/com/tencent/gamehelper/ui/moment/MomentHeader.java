/*
 * Builds the header view once in the constructor and fills it from the stored personal row of
 * friendUserId. It then asks the server for fresh data and redraws on the UI thread whenever a
 * personal moment row is added or changed. Changing the background runs from the picture dialog,
 * through the owning fragment's onActivityResult, to uploadBackground. That method gets upload
 * signatures, sends the file to COS and reports the URL through setBackground. The owner must call
 * unregisterEvents when done, since the registry holds this header as a listener.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.Md5Utils;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.CheckSignManager;
import com.tencent.gamehelper.manager.UploadFileManager;
import com.tencent.gamehelper.model.MomentPersonalData;
import com.tencent.gamehelper.model.UploadFile;
import com.tencent.gamehelper.netscene.MomentHomeScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetBgPicScene;
import com.tencent.gamehelper.storage.MomentPersonalStorage;
import com.tencent.gamehelper.ui.moment.header.HeaderViewFactory;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.SelectPictureDialog;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of a user's moment list: background picture, avatar, nickname and signature from
 * /moment/home (kept in MomentPersonalStorage), plus an optional suggest view. On one's own page
 * in detail mode a tap on the background picks a new one, which is uploaded and set with
 * /moment/setbgpic.
 */
public class MomentHeader implements ProcListener {
    /**
     * Owning fragment; its activity is read anew each time, since it may be gone when callbacks
     * arrive.
     */
    private MomentBaseFragment fragment;
    private ContextWrapper params;
    private View view;
    private ImageView bgImage;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView descText;
    /**
     * Both storage listeners are registered here and are dropped together by unregisterEvents.
     */
    private EventRegistry registry = new EventRegistry();
    /**
     * Kept so that openCamera and onActivityResult reach the dialog last shown; null until the
     * first tap.
     */
    private SelectPictureDialog pictureDialog;
    /**
     * Set by setDetailMode; without it a tap on the background does nothing.
     */
    private boolean detailMode;

    public MomentHeader(MomentBaseFragment fragment, ContextWrapper params, String contentIdStr) {
        this.fragment = fragment;
        this.params = params;
        Activity activity = fragment.getActivity();
        view = LayoutInflater.from(activity).inflate(R.layout.moment_header_view, null);
        bgImage = view.findViewById(R.id.moment_header_bg);
        avatarImage = view.findViewById(R.id.moment_header_avatar);
        nameText = view.findViewById(R.id.moment_header_name);
        descText = view.findViewById(R.id.moment_header_desc);
        // The suggest view is added only for a non-empty contentIdStr, and only when the factory
        // returns a view.
        if (!TextUtils.isEmpty(contentIdStr)) {
            View suggest = new HeaderViewFactory(activity).createSuggestView(contentIdStr, params);
            if (suggest != null) {
                ((ViewGroup) view).addView(suggest);
            }
        }
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailMode && isOwnPage()) {
                    showPictureDialog();
                }
            }
        });
        // Listening starts before the request below, so a row stored after that request is not
        // missed.
        registry.register(EventId.ON_STG_MOMENT_PERSONAL_ADD, this);
        registry.register(EventId.ON_STG_MOMENT_PERSONAL_MOD, this);
        // Cached data fills the header at once; with no stored row the views stay empty until an
        // event arrives.
        showPersonalData();
        SceneCenter.getInstance().sendAsync(new MomentHomeScene(params.userId, params.friendUserId, params.gameId, params.scene));
    }

    public void setDetailMode() {
        detailMode = true;
    }

    public View getView() {
        return view;
    }

    public void unregisterEvents() {
        registry.unregisterAll();
    }

    /** Called when the fragment got the camera permission the picture dialog asked for. */
    public void openCamera() {
        if (pictureDialog != null) {
            pictureDialog.onCameraPermissionGot();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = null;
        // A taken photo is read from the URI the dialog chose, and a picked one from the returned
        // intent.
        if (requestCode == SelectPictureDialog.REQUEST_JS_TAKE_PITURE && pictureDialog != null) {
            Uri uri = pictureDialog.getTakePictureUri();
            path = uri == null ? null : uri.getPath();
        } else if (requestCode == SelectPictureDialog.REQUEST_JS_PICK_PITURE) {
            path = ImageTypeUtil.getPathFromIntent(fragment.getActivity(), data);
        }
        // No path, for example from an unknown request code, uploads nothing.
        if (!TextUtils.isEmpty(path)) {
            uploadBackground(path);
        }
    }

    @Override
    public void eventProc(EventId eventId, Object args) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // The redraw is posted to the UI thread because the event may arrive on another
            // thread; with no activity it is skipped.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPersonalData();
                }
            });
        }
    }

    private boolean isOwnPage() {
        // The page is one's own when the viewed user id equals userId; only then may the
        // background be changed.
        return params.friendUserId == params.userId;
    }

    private void showPersonalData() {
        List<MomentPersonalData> list = MomentPersonalStorage.getInstance()
                .getSelectItemList("f_userId = ?", new String[]{String.valueOf(params.friendUserId)});
        if (list == null || list.isEmpty()) {
            return;
        }
        MomentPersonalData data = list.get(0);
        ImageLoader.getInstance().displayImage(data.f_background, bgImage, ImageOptions.emptyOptions);
        ImageLoader.getInstance().displayImage(data.f_avatar, avatarImage, ImageOptions.emptyOptions);
        nameText.setText(data.f_name);
        descText.setText(data.f_describe);
    }

    private void showPictureDialog() {
        pictureDialog = new SelectPictureDialog(fragment.getActivity());
        // Results are routed to the fragment, which must pass them on to onActivityResult here.
        pictureDialog.setHandleActivityResultFragment(true, fragment, SelectPictureDialog.REQUEST_WEBVIEW_JS);
        pictureDialog.show();
    }

    private void uploadBackground(final String path) {
        final Activity activity = fragment.getActivity();
        UploadFile file = new UploadFile();
        file.filePath = path;
        int[] size = ImageTypeUtil.getImageSize(path);
        // Width and height are set only when the size reads back as two values; otherwise they
        // keep their defaults.
        if (size != null && size.length == 2) {
            file.width = size[0];
            file.height = size[1];
        }
        // Example: user 1001 in game 20001 gets /1001/20001/<md5 of path>.jpg, so the same local
        // path always maps to the same object name.
        file.destPath = "/" + params.userId + "/" + params.gameId + "/" + Md5Utils.md5(path) + ".jpg";
        List<UploadFile> files = new ArrayList<>();
        files.add(file);
        CheckSignManager.getInstance().updateListSign(files, params.userId + "", params.gameId, 2, new CheckSignManager.UpdateSignListener() {
            @Override
            public void Success(List<UploadFile> signed, String bucketName) {
                // Stops when signing gave no list, or when the fragment was destroyed before the
                // callback.
                if (signed == null || activity == null || fragment.isDestroyed_()) {
                    return;
                }
                COSClientConfig config = new COSClientConfig();
                config.setEndPoint(COSEndPoint.COS_GZ);
                // The client id appends the current time, so each upload gets its own client.
                COSClient cosClient = new COSClient(activity, bucketName, config, MomentHeader.class.getName() + System.currentTimeMillis());
                // All signed files, from index 0 to the end, go up in one call; here that is the
                // single background file.
                UploadFileManager.getInstance().upLoadFileList(cosClient, signed, 0, signed.size(), new UploadFileManager.OnUploadListener() {
                    @Override
                    public void uploadSuccess(List<UploadFile> uploaded) {
                        // The first uploaded URL is reported; an empty result changes nothing.
                        if (!uploaded.isEmpty()) {
                            setBackground(uploaded.get(0).resourceUrl, Uri.fromFile(new java.io.File(path)).toString());
                        }
                    }

                    @Override
                    public void uploadFailed(List<UploadFile> failed, int retCode, String retMsg) {
                        TGTToast.showToast(retMsg);
                    }

                    @Override
                    public void signOutOfDate(List<UploadFile> reSignList, List<UploadFile> uploadComplete) {
                        // An expired signature ends the attempt with a message; nothing is signed
                        // again.
                        TGTToast.showToast(activity.getString(R.string.moment_bg_upload_failed));
                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                TGTToast.showToast(errMsg);
            }
        });
    }

    // The local file is shown at once; /moment/home brings the uploaded url next time.
    private void setBackground(String url, final String localUri) {
        SetBgPicScene scene = new SetBgPicScene(String.valueOf(params.userId), params.gameId, url);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject data, Object extra) {
                // The activity is fetched when the callback runs, so a closed page drops the
                // result.
                final Activity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                // Only errType 0 together with errCode 0 counts as success.
                final boolean ok = errType == 0 && errCode == 0;
                final String message = errMsg;
                // The results are copied to finals and the UI work is posted, since the callback
                // may not run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            ImageLoader.getInstance().displayImage(localUri, bgImage, ImageOptions.emptyOptions);
                        } else {
                            TGTToast.showToast(message);
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }
}
