/*
 * Form for an external video with a cover image and a play button. setPublishContext finds the
 * player views and attaches the button listener; setFormData then loads the cover and sets up the
 * player when the data has a video id or a play address. Clicking the button starts playback and
 * hides the cover and the button. toJson reports only the link address in url.
 */
package com.tencent.gamehelper.ui.moment.publish.form;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.publish.FormData;
import com.tencent.gamehelper.ui.moment.publish.PublishParams;
import com.tencent.gamehelper.video.PlayerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理外链视频
 *
 */
public class OuterVideoForm extends BaseForm<FormData> {

    private ImageView coverImage;
    private PlayerView player;
    private ImageView controllerButton;
    /**
     * Set to true once setFormData has set up the player and never cleared; the play button does
     * nothing while it is false.
     */
    private boolean hasVideo;

    public OuterVideoForm(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.outer_video_form;
    }

    /**
     * Must run before setFormData, which needs these views and the context's activity.
     */
    @Override
    public void setPublishContext(PublishParams publishContext) {
        super.setPublishContext(publishContext);
        player = findViewById(R.id.outer_player);
        controllerButton = findViewById(R.id.outer_controller);
        coverImage = findViewById(R.id.outer_cover);
        controllerButton.setOnClickListener(controllerClickListener);
    }

    @Override
    public void setFormData(FormData formData) {
        super.setFormData(formData);
        // The player is set up only with a video id or a play address and a publish context;
        // otherwise only the data is stored.
        if (formData != null
                && (!TextUtils.isEmpty(formData.videoId) || !TextUtils.isEmpty(formData.playUrl))
                && publishContext != null) {
            ImageLoader.getInstance().displayImage(formData.imageUrl, coverImage);
            player.setHideTopBar(true);
            player.attachActivity(publishContext.activity);
            // Source is 1 when the video id is empty and 0 otherwise; both the id and the play
            // address are passed to the player either way.
            player.setVideoId(formData.videoId)
                    .setPlayUrl(formData.playUrl)
                    .setSource(TextUtils.isEmpty(formData.videoId) ? 1 : 0)
                    .setVideoType(0)
                    .setQuality("shd");
            hasVideo = true;
        }
    }

    /**
     * Uses formData.url, not the play address or video id; an empty url or a JSON error gives
     * null.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        if (formData != null && !TextUtils.isEmpty(formData.url)) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("type", getFormType());
                jsonObject.put("url", formData.url);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
        }
        return jsonObject;
    }

    @Override
    public int getFormType() {
        return FormData.Form.OUTER_VIDEO.value;
    }

    private View.OnClickListener controllerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Before the player has been set up the click is ignored.
            if (id == R.id.outer_controller && hasVideo) {
                player.startPlayer();
                player.checkNetworkAndPlay();
                player.play();
                controllerButton.setVisibility(GONE);
                coverImage.setVisibility(GONE);
            }
        }
    };

}
