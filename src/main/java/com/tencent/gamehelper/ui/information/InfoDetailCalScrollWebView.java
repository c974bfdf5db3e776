/*
 * WebView from the smtt SDK that sizes itself either to a given height or to the page's content
 * height, and that reports bottom, top or middle scroll positions to a ScrollCallback. Once
 * startHeightPolling is called, HeightPoller samples the scaled content height every 500 ms on the
 * main looper. It writes each change into contentHeight and requests a layout. In layout mode 1,
 * onMeasure then uses that value. onScrollChanged compares the scaled content height with the view
 * height plus the scroll offset to choose which callback to fire, and destroy stops the poller.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class InfoDetailCalScrollWebView extends WebView
{

    /**
     * Content height in view pixels (content height times scale); only HeightPoller writes it.
     */
    private int contentHeight;
    /**
     * Becomes true after the first onMeasure, so mode 1 uses contentHeight only from the second
     * measure pass onward.
     */
    private boolean measured;
    private HeightPoller heightPoller;
    private ScrollCallback scrollListener;
    private int layoutMode = 0;
    /**
     * Height used when the measure spec gives 0; 0 means it is not set.
     */
    private int fallbackHeight;

    public InfoDetailCalScrollWebView(Context context)
    {
        super(context);
        heightPoller = new HeightPoller(this);
        // Both constructors drop these three JavaScript interface names, so pages loaded here
        // cannot reach them.
        removeUnsafeInterfaces();
    }

    public InfoDetailCalScrollWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        heightPoller = new HeightPoller(this);
        removeUnsafeInterfaces();
    }

    private void removeUnsafeInterfaces()
    {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Nothing else starts polling, so content-height tracking works only after this call; the
     * first sample is taken after 500 ms.
     */
    public void startHeightPolling()
    {
        heightPoller.start();
    }

    public void setLayoutMode(int layoutMode)
    {
        //1, 内容高度模式.超过view高度继续拉伸
        //0, view设置大小模式
        this.layoutMode = layoutMode;
        //触发重新布局
        requestLayout();
    }

    public void setFallbackHeight(int fallbackHeight)
    {
        this.fallbackHeight = fallbackHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);

        // The height falls back from the spec size to fallbackHeight, then to the parent's
        // measured height; for example, spec 0, fallback 0 and parent 800 give 800.
        if (height == 0)
        {
            height = fallbackHeight;
            if (height == 0)
            {
                // This step needs the parent to be a View, because of the cast.
                height = ((View) getParent()).getMeasuredHeight();
                if (height == 0)
                {
                    // When all three sources are 0, the default measure is used and another layout
                    // pass is requested, so the size is worked out again once the parent has a
                    // height.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    //触发重新布局
                    requestLayout();
                    return;
                }
            }
        }

        if(layoutMode == 1)
        {   //内容可以超过view
            // Example: mode 1 with a polled content height of 3000 and a view height of 800
            // measures the view at exactly 3000, so it extends past its container.
            if(contentHeight != 0 && measured)
            {   //有网页内容,使用内容高度
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            }
            else
            {   //首次测量/无网页内容,使用设置的view大小
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        else//内容不能超过view,使用设置的view大小
        {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Set only after the pass, so the first measure always uses the view height even if
        // contentHeight is already known.
        measured = true;
    }

    @Override
    public void destroy()
    {
        super.destroy();
        // Removing the pending runnable stops further polls from reading and resizing the
        // destroyed view.
        heightPoller.stop();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        //webview网页高度
        int webContent = getContentHeight();
        // getContentHeight is not in view pixels, so it is scaled before it is compared with
        // getHeight plus the scroll offset.
        float densityWebContent = webContent * getScale();
        //层叠高度
        float webNow = getHeight() + getWebScrollY();

        Log.d(logTag, "contentHeight:" + webContent + ", webContent:" + densityWebContent + ", webNow:" + webNow);

        // A difference under 1 px counts as the bottom; for example, content 1000 at scale 3.0
        // gives 3000, and height 1920 plus scrollY 1080 also gives 3000.
        if (Math.abs(densityWebContent - webNow) < 1)
        {
            //已经处于webview最底端了
            if(scrollListener != null)
            {
                scrollListener.onReachBottom(l, t, oldl, oldt);
            }
        }
        else if (getWebScrollY() == 0)
        {
            //已经处于top端了
            if(scrollListener != null)
            {
                scrollListener.onReachTop(l, t, oldl, oldt);
            }
        }
        else
        {
            //处于中间状态
            if(scrollListener != null)
            {
                scrollListener.onScrolling(l, t, oldl, oldt);
            }
        }
    }

    public void setScrollListener(ScrollCallback scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    /**
     * The receiver gets the raw scroll arguments; exactly one of the three methods is called per
     * scroll change, and only when a listener is set.
     */
    public interface ScrollCallback
    {
        //webview已经到最底部了
        void onReachBottom(int l, int t, int oldl, int oldt);
        void onReachTop(int l, int t, int oldl, int oldt);
        void onScrolling(int l, int t, int oldl, int oldt);
    }

    final static String logTag =  InfoDetailCalScrollWebView.class.getSimpleName();

    /**
     * Main-looper poller that keeps posting itself until the scaled content height stops changing
     * or stop() is called.
     */
    private static class HeightPoller
    {
        final static String logTag = HeightPoller.class.getSimpleName();
        private InfoDetailCalScrollWebView webView;
        private Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Counts consecutive samples equal to latestHeight; polling ends on the fourth repeat
         * after the last change, which is about 2 s of a stable height.
         */
        private int heightSame = 0;
        /**
         * Starts at 0, so a page that keeps reporting 0 is treated as unchanged from the first
         * sample.
         */
        private int latestHeight;

        public HeightPoller(InfoDetailCalScrollWebView webView)
        {
            this.webView = webView;
        }

        void start()
        {
            handler.postDelayed(httpHtmlRunnable, 500);
        }

        void stop()
        {
            handler.removeCallbacks(httpHtmlRunnable);
        }

        private Runnable httpHtmlRunnable = new Runnable() {

            @Override
            public void run() {
                // Uses the same scaling as onScrollChanged, so contentHeight is in view pixels.
                int ch = (int)(webView.getContentHeight() * webView.getScale());
                Log.d(logTag, "ch:" + ch);
                if (ch == latestHeight)
                {
                    heightSame++;
                    if(heightSame > 3)
                    {
                        stop();
                        return;
                    }
                }
                else
                {
                    heightSame = 0;
                    latestHeight = ch;
                    // Writes straight into the outer view's field; the requestLayout below makes
                    // onMeasure read the new value.
                    webView.contentHeight = ch;

                    //触发重新布局
                    webView.requestLayout();
                }
                // Schedules the next sample, except on the stop path above, which returns before
                // reaching this line.
                handler.postDelayed(this, 500);
            }
        };
    }




}
