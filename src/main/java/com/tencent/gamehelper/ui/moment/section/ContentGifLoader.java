/*
 * Plays the animated GIFs of a post one at a time, in turn across several image views, through one
 * shared instance. start() checks three parallel lists, copies them, keeps weak references to the
 * layout and views, and posts loopTask on the GameConfig handler. Each run of loopTask finds the
 * next URL ending in ".gif", wrapping around the list, and fetches it with ImageLoader. On success
 * it reads the cached file, confirms it is a GIF and puts a GifDrawable on the view with the same
 * index. When the animation finishes, scheduleLoop posts the task again, and stop() cancels the
 * listeners and clears all state.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.util.NetworkUtil;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 加载gif动图帮助类
 */
public class ContentGifLoader {

    // 单例句柄
    private static volatile ContentGifLoader instance = null;

    // 图片控件队列
    private List<WeakReference<ImageView>> imageViews = new ArrayList<>();
    // 图片路径队列
    private List<String> urls = new ArrayList<>();
    // 动图url队列
    private List<String> gifUrls = new ArrayList<>();

    // 布局弱引用
    private WeakReference<RelativeLayout> layoutRef;

    // 循环下标
    private int loopIndex;

    // 加载器
    private CancellableLoadingListener loadingListener;

    // gif渲染器
    private GifDrawable gifDrawable;

    // 单例
    public static ContentGifLoader getInstance() {
        // Double-checked locking: the volatile field makes the finished object visible to other
        // threads, so the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (ContentGifLoader.class) {
                if (instance == null) {
                    instance = new ContentGifLoader();
                }
            }
        }
        return instance;
    }

    // 定时任务
    private Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            Log.e("ContentGifViewLoopTask", "mLoopGifRunnable");

            // 取消定时任务
            GameConfig.getInstance().getHandler().removeCallbacks(this);
            // Clears any pending copies of this task, so this run is the only one scheduled; the
            // next run comes from scheduleLoop or start.
            GameConfig.getInstance().getHandler().removeCallbacks(loopTask);

            // Returning here posts nothing, so the cycle halts until start() is called again.
            if (!isVisibleOnScreen() || !NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
                // 不可见或没网，直接返回
                return;
            }

            // 预处理下序号
            if (loopIndex < 0 || loopIndex >= gifUrls.size()) {
                // loopIndex is left one past the last GIF played, so it can run off the end; for
                // example, with 3 URLs and loopIndex 3 it wraps to 0.
                loopIndex = 0;
            }

            // 获取接下来要显示的图片路径和view
            boolean willLoop = false;

            // 首先找到接下来的gif
            for (int i = loopIndex; i < gifUrls.size(); i++) {
                // First pass runs from loopIndex to the end and takes the first entry ending in
                // ".gif", case-insensitive; empty entries and static images are skipped.
                String gifUrl = gifUrls.get(i);
                if (!TextUtils.isEmpty(gifUrl) && gifUrl.toLowerCase().endsWith(".gif")) {
                    // 记录下标
                    loopIndex = i;
                    willLoop = true;
                    break;
                }
            }

            if (!willLoop) {
                // 小于loopIndex下标的地方再找一遍
                for (int i = 0; i < loopIndex; i++) {
                    String gifUrl = gifUrls.get(i);
                    if (!TextUtils.isEmpty(gifUrl) && gifUrl.toLowerCase().endsWith(".gif")) {
                        // 记录下标
                        loopIndex = i;
                        willLoop = true;
                        break;
                    }
                }
            }

            if (willLoop) {
                // NonViewAware means ImageLoader does not draw into any view itself; the result is
                // used only through the listener, which loads the file from disk.
                ImageSize targetSize = new ImageSize(0, 0);
                NonViewAware imageAware = new NonViewAware(targetSize, ViewScaleType.CROP);

                // One listener is created and reused for every request; its index is overwritten
                // with loopIndex before each displayImage, then loopIndex is advanced.
                if (loadingListener == null) {
                    loadingListener = new CancellableLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            if (cancelled) {
                                return;
                            }
                            if (!isVisibleOnScreen()) {
                                return;
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // cancelled is set by stop(), so callbacks from a request made before
                            // stop() do nothing.
                            if (cancelled) {
                                return;
                            }
                            if (!isVisibleOnScreen()) {
                                return;
                            }

                            // 加载失败，重新loop
                            scheduleLoop();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (cancelled) {
                                return;
                            }
                            if (!isVisibleOnScreen()) {
                                return;
                            }

                            // 加载完成
                            File file = ImageLoader.getInstance().getDiscCache().get(imageUri);
                            // The type is read from the file's bytes, not the URL; non-GIF
                            // content, a missing view or any exception such as a missing cache
                            // file skips ahead via scheduleLoop.
                            try {
                                if ("gif".equals(ImageTypeUtil.getImageType(new FileInputStream(file)))) {
                                    // 取出对应的imageView并设置动图
                                    ImageView gifImageView = imageViews.get(index).get();
                                    // index refers to both gifUrls and imageViews, which start()
                                    // requires to be the same size; a view that has been
                                    // garbage-collected is skipped.
                                    if (gifImageView != null) {
                                        // Kept in a field so stop() can halt it and the completion
                                        // listener can rewind it.
                                        gifDrawable = new GifDrawable(file);
                                        // 设置监听
                                        if (gifAnimListener == null) {
                                            // The listener is created once and reused for later
                                            // drawables; it detaches itself on completion, so each
                                            // drawable reports only its first finished loop.
                                            gifAnimListener = new GifAnimationListener() {
                                                @Override
                                                public void onAnimationCompleted(int loopNumber) {
                                                    if (cancelled) {
                                                        return;
                                                    }
                                                    // 每个动画结束后都重置一下
                                                    gifDrawable.removeAnimationListener(this);
                                                    gifDrawable.seekTo(0);
                                                    gifDrawable.stop();
                                                    // 结束后开启下一个定时器
                                                    scheduleLoop();
                                                }
                                            };
                                        }
                                        gifDrawable.addAnimationListener(gifAnimListener);
                                        gifImageView.setImageDrawable(gifDrawable);
                                    } else {
                                        scheduleLoop();
                                    }
                                } else {
                                    scheduleLoop();
                                }
                            } catch (Throwable t) {
                                Log.e("onLoadingComplete", "Throwable e = " + t);
                                scheduleLoop();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            if (cancelled) {
                            }
                        }
                    };
                }

                // 设置回调参数
                loadingListener.index = loopIndex;
                // 开始加载
                ImageLoader.getInstance().displayImage(gifUrls.get(loopIndex), imageAware, MyImageLoader.defaultOptions, loadingListener);

                // 循环下标+1
                loopIndex++;
            }
        }
    };

    // 动画监听
    private GifAnimationListener gifAnimListener;

    // 重新投递循环任务
    private void scheduleLoop() {
        // Removing before posting keeps at most one copy of the task in the handler queue.
        GameConfig.getInstance().getHandler().removeCallbacks(loopTask);
        GameConfig.getInstance().getHandler().post(loopTask);
    }

    // 开始
    public void start(RelativeLayout layout, List<ImageView> views, List<String> paths, List<String> gifs) {
        // Invalid input returns before stop(), so any loop that is already running keeps going.
        if (layout == null || views == null || views.size() <= 0 || paths == null || paths.size() <= 0 || gifs == null || gifs.size() <= 0) {
            return;
        }

        // The lists are matched by index, so different sizes are rejected.
        if (views.size() != paths.size() || paths.size() != gifs.size()) {
            return;
        }

        // 如果全是静图，不需要再继续了
        boolean hasGif = false;
        for (String gifUrl : gifs) {
            if (gifUrl.toLowerCase().endsWith(".gif")) {
                hasGif = true;
            }
        }
        // Input with only static images also returns before stop(), leaving any earlier loop
        // running.
        if (!hasGif) {
            return;
        }

        // 先停止
        stop();

        // 没网不播
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            // This check comes after stop(), so without a network the earlier loop is already
            // cleared and nothing new starts.
            return;
        }

        // 保存传进来的信息
        this.layoutRef = new WeakReference<>(layout);
        // Only weak references are held, so this long-lived instance does not keep views alive; a
        // view that has been collected reads as null.
        this.imageViews.clear();
        for (ImageView imageView : views) {
            this.imageViews.add(new WeakReference<>(imageView));
        }
        this.urls.clear();
        this.urls.addAll(paths);
        this.gifUrls.clear();
        this.gifUrls.addAll(gifs);

        // 重置循环下标
        loopIndex = 0;

        // 循环正式开始
        GameConfig.getInstance().getHandler().removeCallbacks(loopTask);
        // The first run happens later on the handler's thread, not inside this call.
        GameConfig.getInstance().getHandler().post(loopTask);
    }

    // 停止
    public void stop() {
        // gif资源释放
        if (gifDrawable != null) {
            // Stops playback and detaches the shared listener before the reference is dropped.
            gifDrawable.stop();
            if (gifAnimListener != null) {
                gifDrawable.removeAnimationListener(gifAnimListener);
            }
            gifDrawable = null;
        }
        // 停止加载
        if (loadingListener != null) {
            // Only sets a flag; a request already in progress may still call back, but each
            // callback returns early. Setting the field to null makes the next run create a fresh
            // listener.
            loadingListener.cancel();
            loadingListener = null;
        }
        // 停止监听
        if (gifAnimListener != null) {
            // A listener still attached to an old drawable then ignores completion, and a new one
            // is built on the next load.
            gifAnimListener.cancel();
            gifAnimListener = null;
        }
        // 释放layout引用
        if (layoutRef != null) {
            layoutRef.clear();
        }
        layoutRef = null;

        // 把所有数据清掉
        imageViews.clear();
        urls.clear();
        gifUrls.clear();

        // 重置循环下标
        loopIndex = 0;

        // 停止定时任务
        GameConfig.getInstance().getHandler().removeCallbacks(loopTask);
    }

    // 获取循环绑定的layout，如果被释放则返回null
    public RelativeLayout getLayout() {
        // Returns null if start() never stored a layout, after stop(), or once the layout is
        // garbage-collected.
        return layoutRef != null ? layoutRef.get() : null;
    }

    // 判断是否在屏幕上可见
    private boolean isVisibleOnScreen() {
        View view = layoutRef != null ? layoutRef.get() : null;
        // isShown checks visibility up the parent chain; on API 19 and above the view must also be
        // attached to a window.
        return view != null ? (Build.VERSION.SDK_INT >= 19 ? (view.isShown() && view.isAttachedToWindow()) : view.isShown()) : false;
    }

    // 可取消的loading监听
    private abstract class CancellableLoadingListener implements ImageLoadingListener {
        // 是否取消了
        boolean cancelled;
        // 绑定的下标
        int index;

        /**
         * Only raises the flag; every callback of a listener checks it and returns, so a discarded
         * listener ignores late calls.
         */
        public void cancel() {
            cancelled = true;
        }
    }

    // 可取消的gif播放监听
    private abstract class GifAnimationListener implements AnimationListener {
        // 是否取消了
        boolean cancelled;

        /**
         * Checked at the top of onAnimationCompleted, so a listener cancelled by stop() no longer
         * resets the drawable or reposts the loop.
         */
        public void cancel() {
            cancelled = true;
        }
    }
}
