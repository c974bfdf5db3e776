/*
 * Drives article publishing. Picked or cropped images are uploaded through the fragment and placed
 * in PublishLinearLayout as cover or image forms. Link videos are added through OuterVideoDialog,
 * and MomentArticleConfig limits are checked both when adding and on submit. On submit the forms
 * are packed into the JSON content of an AddMomentScene, and a successful send finishes the
 * activity with RESULT_OK. setLayout must be called before submit and hasContent, which use the
 * layout without a null check. The resultString received in onActivityResult is sent with each
 * submit.
 */
package com.tencent.gamehelper.ui.moment.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.base.ui.ResultCallback;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.UploadFile;
import com.tencent.gamehelper.netscene.AddMomentScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.moment.model.MomentImage;
import com.tencent.gamehelper.ui.moment.publish.form.BaseForm;
import com.tencent.gamehelper.ui.moment.view.PublishLinearLayout;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.view.TGTToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态发布控制类
 */
public class PublishController {
    private Context context;
    private View submitView;
    private PublishParams params;
    private PublishLinearLayout layout;
    /**
     * Stays null until onActivityResult receives request code 13124, and each later such result
     * overwrites it. It is passed as the last AddMomentScene argument.
     */
    private String resultString;

    public PublishController(Context context, PublishParams params, View submitView) {
        this.context = context;
        this.params = params;
        this.submitView = submitView;
    }

    public void setLayout(PublishLinearLayout layout) {
        this.layout = layout;
    }

    /**
     * 根据requestCode回调结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled results, or results without data, are ignored.
        if (resultCode == -1 && data != null) {
            switch (requestCode) {
                case 8:
                    //获取图片裁剪后保存路径
                    String imgPath = data.getStringExtra("KEY_CROP_IMAGE_RESULT_PATH");
                    if (!TextUtils.isEmpty(imgPath)) {
                        // A crop result replaces the cover rather than adding an image form.
                        uploadImage(imgPath, FormData.Form.COVER);
                    }
                    break;
                case 13124:
                    resultString = data.getStringExtra("resultString");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 外部图片选择后的回调，进行添加
     */
    public void addImage(String imgPath) {
        // Same upload path as the cover, but the result is appended as an image form. No limit is
        // checked here; canAddImage is a separate call.
        uploadImage(imgPath, FormData.Form.IMAGE);
    }

    /**
     * 外部初始化后的操作
     */
    public void refresh() {
        if (layout != null) {
            layout.addInputForm();
        }
    }

    /**
     * 显示外部视频链接Dialog
     */
    public void showOuterVideoDialog() {
        // The dialog needs the activity as its context, so without one nothing is shown.
        if (params == null || params.activity == null) {
            return;
        }
        OuterVideoDialog dialog = new OuterVideoDialog(params.activity);
        dialog.setInsertOuterVideoCallback(new OuterVideoDialog.InsertCallback() {
            @Override
            public void onVideoInserted(FormData formData) {
                // The activity may have been destroyed while the link was being parsed.
                if (ActivityStateUtil.isDestroyed(params.activity)) {
                    return;
                }
                if (formData != null) {
                    layout.addOuterVideoForm(formData);
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        if (params == null || params.callback == null) {
            return;
        }
        params.callback.onShow();
    }

    /**
     * 加载完成
     */
    public void hideLoading() {
        if (params == null || params.callback == null) {
            return;
        }
        params.callback.onDismiss();
    }

    /**
     * Checks run in this order: cover, title, non-empty form list, image minimum, link-video
     * minimum, then text maximum and minimum. The first failure shows a toast and returns before
     * submitView is disabled. Image and video maximums are checked only by canAddImage and
     * canAddOuterVideo, not here.
     */
    public void submit() {
        // 在发送之前检查所有表单项
        FormData coverData = layout.getCoverData();
        if (coverData == null || TextUtils.isEmpty(coverData.resourceUrl)) {
            TGTToast.showToast(context.getString(R.string.moment_cover_select_tips));
            return;
        }
        FormData titleData = layout.getTitleData();
        if (titleData == null || TextUtils.isEmpty(titleData.title)) {
            TGTToast.showToast(context.getString(R.string.moment_title_input_tips));
            return;
        }
        final List<BaseForm> formList = layout.getForms();
        if (formList == null || formList.size() == 0) {
            TGTToast.showToast(context.getString(R.string.moment_content_input_tips));
            return;
        }
        //检查图片数量限制
        int imageCount = layout.countImages();
        // With imageMin 2 and one image, the toast shows 2 and nothing is sent.
        if (imageCount < params.articleConfig.imageMin) {
            TGTToast.showToast(context.getString(R.string.moment_image_min_tips, params.articleConfig.imageMin));
            return;
        }
        //检查视频数量限制
        int outerVideoCount = layout.countOuterVideos();
        if (outerVideoCount < params.articleConfig.videoMin) {
            TGTToast.showToast(context.getString(R.string.moment_outer_video_min_tips, params.articleConfig.videoMin));
            return;
        }
        //检查文字数量限制
        int inputLength = layout.countInputText();
        // The maximum is checked before the minimum, and a length equal to either bound passes.
        if (inputLength > params.articleConfig.inputMax) {
            TGTToast.showToast(context.getString(R.string.moment_input_max_tips, params.articleConfig.inputMax));
            return;
        } else if (inputLength < params.articleConfig.inputMin) {
            TGTToast.showToast(context.getString(R.string.moment_input_min_tips, params.articleConfig.inputMin));
            return;
        }

        if (submitView != null) {
            // Disabled to block a second send while the request is in flight. A failed
            // response or an empty body re-enables it.
            submitView.setEnabled(false);
        }

        JSONObject contentJson = new JSONObject();
        try {
            contentJson.put("title", titleData.title);

            JSONObject cover = new JSONObject();
            cover.put("p", coverData.resourceUrl);
            // Size is written as width "x" height, so 750 and 420 give "750x420".
            cover.put("s", coverData.width + "x" + coverData.height);

            contentJson.put("cover", cover);

            JSONArray bodyJson = new JSONArray();
            for (BaseForm form : formList) {
                // Forms whose toJson returns null are skipped, so the body can still end up empty
                // even though formList was not.
                if (form.toJson() != null) {
                    bodyJson.put(form.toJson());
                }
            }
            // This check comes after the button was disabled, so it must re-enable the button
            // itself.
            if (bodyJson.length() == 0) {
                TGTToast.showToast(context.getString(R.string.moment_content_input_tips));
                if (submitView != null) {
                    submitView.setEnabled(true);
                }
                return;
            }
            contentJson.put("body", bodyJson);
        } catch (JSONException e) {
            // After a JSONException the request is still sent with whatever fields were already
            // put.
            e.printStackTrace();
        }

        AddMomentScene addMomentScene =
                new AddMomentScene(params.sourceTag, params.sourceType, params.sourceId, 1, 8, "", contentJson.toString(), "", 0, new long[0], null, resultString);
        addMomentScene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject responseJson, Object extraData) {
                // If the fragment is gone the reply is dropped, and the submit view stays
                // disabled.
                if (params.fragment.isDestroyed_()) {
                    return;
                }
                if (errType == 0 && errCode == 0) {
                    Activity activity = params.activity;
                    TLog.i("ABC", "发布动态成功");

                    // The result is set to RESULT_OK, and the existing intent, or a blank one if
                    // there is none, is kept before finishing.
                    Intent intent = activity.getIntent();
                    activity.setResult(Activity.RESULT_OK);
                    activity.setIntent(intent == null ? new Intent() : intent);
                    activity.finish();
                    // The list refresh runs after finish() has been called, and only when the
                    // fragment asks for it.
                    if (params.fragment.needsRefresh) {
                        params.fragment.refreshList();
                    }
                } else {
                    TLog.i("ABC", "发布动态失败");
                    TGTToast.showToast(errMsg + "");
                    if (submitView != null) {
                        submitView.setEnabled(true);
                    }
                }
            }
        });
        NetSceneQueue.getInstance().sendAsync(addMomentScene);
    }

    /**
     * 对图片等资源进行上传
     */
    private void uploadImage(final String imgPath, final FormData.Form formType) {
        // Each guard returns silently, so a missing fragment, a destroyed fragment or an empty
        // path does nothing.
        if (params == null || params.fragment == null) {
            return;
        }
        if (params.fragment.isDestroyed_()) {
            return;
        }
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        ImageTypeUtil.prepareImage(imgPath);
        // The upload list always holds this single image, with id "0".
        MomentImage momentImage = new MomentImage("0", imgPath);
        ArrayList<MomentImage> momentImages = new ArrayList<>();
        momentImages.add(momentImage);
        params.fragment.uploadImages(momentImages, new ResultCallback<List<UploadFile>>() {
            @Override
            public void onResult(List<UploadFile> uploadFiles) {
                // Results are ignored when the list is empty or the activity has been destroyed.
                if (uploadFiles != null && uploadFiles.size() != 0 &&
                        !ActivityStateUtil.isDestroyed(params.activity)) {
                    // One FormData is built per uploaded file. imageUrl is the local file Uri for
                    // display, and resourceUrl is the uploaded address that submit sends. For a
                    // cover, the last file wins.
                    for (final UploadFile uploadFile : uploadFiles) {
                        final FormData formData = new FormData();
                        formData.imageUrl = Uri.fromFile(new File(imgPath)).toString();
                        formData.resourceUrl = uploadFile.resourceUrl;
                        formData.width = uploadFile.width;
                        formData.height = uploadFile.height;

                        // The layout is changed only on the UI thread, and it is read when the
                        // runnable runs.
                        params.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (formType == FormData.Form.COVER) {
                                    if (layout != null) {
                                        layout.setCoverData(formData);
                                    }
                                } else if (formType == FormData.Form.IMAGE) {
                                    if (layout != null) {
                                        layout.addImageForm(formData);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 判断是否能添加链接视频
     */
    public boolean canAddOuterVideo() {
        // The comparison is strict: with videoMax 3 and three videos it returns false and shows a
        // toast. A null params, config or layout returns false without a toast.
        boolean can = false;
        if (params != null && params.articleConfig != null &&
                layout != null) {
            if (params.articleConfig.videoMax > layout.countOuterVideos()) {
                can = true;
            }
            if (!can) {
                TGTToast.showToast(context.getString(R.string.moment_outer_video_max_tips,
                        params.articleConfig.videoMax));
            }
        }
        return can;
    }

    /**
     * 判断是否能添加图片
     */
    public boolean canAddImage() {
        boolean can = false;
        if (params != null && params.articleConfig != null &&
                layout != null) {
            if (params.articleConfig.imageMax > layout.countImages()) {
                can = true;
            }
            if (!can) {
                TGTToast.showToast(context.getString(R.string.moment_image_max_tips,
                        params.articleConfig.imageMax));
            }
        }
        return can;
    }

    /**
     * 判断是否有内容
     */
    public boolean hasContent() {
        // Requires setLayout to have been called first.
        return layout.hasContent();
    }
}
