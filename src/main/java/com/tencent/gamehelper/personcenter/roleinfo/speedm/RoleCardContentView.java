/*
 * Lays out a role card's picture, a second image, the couple and guild names and a row of
 * privilege views. bindData stores the data, loads the images with shared display options and
 * rebuilds the privilege row by reusing children by position. If the role picture fails or is
 * cancelled, an add button appears; tapping it sends a message through WebViewRoleHelper, but only
 * for the viewer's own role. On success the picture is cropped to a fixed inner rectangle through
 * its image matrix.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

public class RoleCardContentView extends RelativeLayout {

    private ImageView roleImage;
    private ImageView divImage;
    private ImageView roleImageAddButton;
    private TextView coupleNameView;
    private TextView teamNameView;
    private LinearLayout achievementLayout;

    private RoleCardItemData roleCardData;
    /**
     * Built once in initViews and shared by every image load here, including each privilege view
     * through bindItem.
     */
    private DisplayImageOptions imageOptions;

    public RoleCardContentView(Context context) {
        super(context);
        initViews();
    }

    public RoleCardContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoleCardContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Passing this as the root attaches the layout's children directly, so the findViewById
        // calls below find them in this view.
        LayoutInflater.from(getContext()).inflate(R.layout.role_card_content_view_speedm, this);

        roleImage = (ImageView) findViewById(R.id.role_image);
        divImage = (ImageView) findViewById(R.id.div_image);
        roleImageAddButton = (ImageView) findViewById(R.id.role_image_add);
        coupleNameView = (TextView) findViewById(R.id.couple_name);
        teamNameView = (TextView) findViewById(R.id.team_name);
        achievementLayout = (LinearLayout) findViewById(R.id.achievement_layout);

        coupleNameView.setText("");
        teamNameView.setText("");

        initImageOptions();
    }

    /**
     * A null argument clears the stored data but leaves the images, names and privileges already
     * shown in place.
     */
    public void bindData(RoleCardItemData roleCardInfo){
        this.roleCardData = roleCardInfo;

        if (this.roleCardData != null) {
            // Hidden first; only the load listener's failure or cancel callbacks show it again.
            setAddButtonVisible(false);
            ImageLoader.getInstance().displayImage(roleCardData.rolePic, roleImage, imageOptions);
            // This second load into the same view goes through CardImageLoader with a listener,
            // which drives the add button and the crop.
            loadRoleImage(roleCardData.rolePic);
            ImageLoader.getInstance().displayImage(roleCardData.divUrl, divImage, imageOptions);

            bindPrivileges();

            coupleNameView.setText(roleCardData.coupleName);
            teamNameView.setText(roleCardData.guild);
        }
    }

    private void loadRoleImage(String url){
        CardImageLoader.getSharedLoader().displayImage(url, roleImage, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                setAddButtonVisible(true);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setAddButtonVisible(false);
                adjustRoleImageMatrix();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                setAddButtonVisible(true);
            }
        });
    }

    private void adjustRoleImageMatrix(){
        // Posted so the work runs after layout, when roleImage has its real width and height;
        // before layout both can be 0.
        roleImage.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = roleImage.getDrawable();
                if (drawable != null){
                    // left, top为实际图片的左边距和上边距，其余两边同理
                    int left = 39;
                    int top = 4;
                    // For a 400 by 300 drawable the source rect is (39, 4, 319, 260). FILL
                    // stretches that rect over the whole view, scaling each axis separately, so
                    // everything outside it is cut off.
                    int right = drawable.getIntrinsicWidth() - 81;
                    int bottom = drawable.getIntrinsicHeight() - 40;

                    RectF drawedRect = new RectF(left, top, right, bottom);
                    int w = roleImage.getWidth();
                    int h = roleImage.getHeight();
                    RectF viewRect = new RectF(0, 0, w, h);
                    Matrix imageMatrix = roleImage.getImageMatrix();
                    imageMatrix.setRectToRect(drawedRect, viewRect, Matrix.ScaleToFit.FILL);
                    roleImage.setImageMatrix(imageMatrix);
                }
            }
        });
    }

    private void setAddButtonVisible(boolean isVisible){
        if (isVisible){
            roleImageAddButton.setVisibility(View.VISIBLE);
            roleImageAddButton.setOnClickListener(addButtonClickListener);
        } else {
            roleImageAddButton.setVisibility(View.GONE);
            roleImageAddButton.setOnClickListener(null);
        }
    }

    private View.OnClickListener addButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the viewer's own role reacts. isSelf is set by SpeedmDataParser from the owner
            // and viewer ids, and the role id is sent as a string.
            if (roleCardData != null && roleCardData.isSelf) {
                String roleId = String.valueOf(roleCardData.roleId);
                WebViewRoleHelper.sendBuiltRoleMessage(roleCardData.roleType, roleId, roleCardData.navigation);
            }
        }
    };

    private void bindPrivileges(){
        // Children are reused by position. With a null privilege list nothing is rebound or
        // removed, so the row stays as it was.
        if (roleCardData != null && roleCardData.privileges != null){
            //避免view的频繁创建销毁。
            for (int i = 0; i < roleCardData.privileges.size(); ++i){
                PrivilegeItemView view = getPrivilegeView(i);
                //如果为null就创建一个，顺便向父控件中添加一个。
                if (view == null){
                    view = new PrivilegeItemView(getContext());
                    achievementLayout.addView(view, i);
                }
                view.bindItem(roleCardData.privileges.get(i), imageOptions);
            }
            // Trims from the end so lower indices stay valid; with 4 children and 2 privileges,
            // indices 3 and then 2 are removed.
            for (int i = achievementLayout.getChildCount() - 1; i >= roleCardData.privileges.size(); --i){
                achievementLayout.removeViewAt(i);
            }
        }
    }

    private PrivilegeItemView getPrivilegeView(int index){
        // Returns the child at index when it is a privilege view. A child of another type is
        // removed so the caller inserts a new view there, and null is also returned past the end.
        if (index >= 0 && achievementLayout.getChildCount() > index){
            View child = achievementLayout.getChildAt(index);
            //如果在index位置上的child不是PrivilegeItemView类型就移除，然后返回null。
            if (child instanceof PrivilegeItemView){
                return (PrivilegeItemView) child;
            } else {
                achievementLayout.removeViewAt(index);
            }
        }
        return null;
    }

    private void initImageOptions(){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inDensity is handed to BitmapFactory for every decode made with these options. Memory
        // and disc caching let a rebind reuse images already loaded.
        options.inDensity = 320;
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .decodingOptions(options)
                .build();
    }
}
