/*
 * A share card with an image and three text lines, built off-screen to produce a bitmap.
 * loadContent starts the image load and fills the text straight away. Its callback comes only from
 * the image loader, so success depends on the image alone. renderToBitmap creates a card, waits
 * for that callback, and then measures and lays it out at screen width. It draws the card over a
 * grey background onto an RGB_565 bitmap and passes the bitmap, or null on failure, to its caller.
 */
package com.tencent.qt.sns.activity.user.glory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.ui.common.util.ResultCallback;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class GloryShareView extends RelativeLayout {
    @BindView(R.id.textView3)
    protected TextView mDesc;
    @BindView(R.id.textView2)
    protected TextView mDate;
    @BindView(R.id.textView1)
    protected TextView mGlory;
    @BindView(R.id.imageView1)
    protected RoundedImageView mImage;

    public GloryShareView(Context context) {
        super(context);
        initView(context, null);
    }

    public GloryShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GloryShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The annotated fields stay null until the views are bound after inflation.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_glory_share, this);
        bindViews();
    }

    /**
     * contentToLoad holds three parts joined by "&&&": the glory line, the date and an HTML
     * description. For example, "A&&&B&&&<b>C</b>" sets the three lines. A null value leaves the
     * lines as they were inflated.
     */
    public void loadContent(String urlToLoad, String contentToLoad, final ResultCallback<GloryShareView> callback) {
        WGImageLoader.loadImage(getContext(), urlToLoad, new WGImageLoader.LoadListener() {
            @Override
            public void onLoadSucceeded(String imgPath, Bitmap originBmp) {
                mImage.setImageBitmap(originBmp);
                if (null != callback) {
                    callback.onResult(true, GloryShareView.this);
                }
            }

            @Override
            public void onLoadFailed(int errCode, String imgPath) {
                if (null != callback) {
                    callback.onResult(false, GloryShareView.this);
                }
            }
        });

        if (null != contentToLoad) {
            // split drops trailing empty strings, so "A&&&B&&&" yields only 2 parts and clears all
            // three lines, just like any other part count.
            String[] data = contentToLoad.split("&&&");
            if (data.length != 3) {
                mDesc.setText("");
                mDate.setText("");
                mGlory.setText("");
            } else {
                mGlory.setText(data[0]);
                mDate.setText(data[1]);
                mDesc.setText(Html.fromHtml(data[2]));
            }
        }
    }

    private void bindViews() {
        ButterKnife.bind(this, this);
    }

    public static void renderToBitmap(final Activity activity,
                                      String imageUrl, String imageDesc, final ResultCallback<Bitmap> callback) {
        GloryShareView view = new GloryShareView(activity);
        view.loadContent(imageUrl, imageDesc, new ResultCallback<GloryShareView>() {
            @Override
            public void onResult(boolean successed, GloryShareView data) {
                Bitmap bmp = null;
                if (successed) {
                    int width = activity.getWindowManager().getDefaultDisplay().getWidth();
                    // The view is measured exactly at screen width and at a height of 385dp. The
                    // layout then uses the measured height.
                    data.measure(View.MeasureSpec.EXACTLY + width,
                            View.MeasureSpec.EXACTLY + DisplayUtils.dipToPx(activity, 385.0F));
                    data.layout(0, 0, width, data.getMeasuredHeight());
                    // RGB_565 has no alpha channel, so a solid background is filled in before the
                    // view is drawn over it.
                    bmp = Bitmap.createBitmap(width, data.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    Canvas c = new Canvas(bmp);
                    c.drawColor(0xffe2e5e5);
                    data.draw(c);
                }
                if (null != callback) {
                    // Success is reported as whether a bitmap was made, so a failed image load
                    // gives (false, null).
                    callback.onResult(null != bmp, bmp);
                }
            }
        });
    }
}
