// Stand-in for the AutoScrollViewPager add-on ScaleTransformer: shrinks the pages beside the current one.
package cn.trinea.android.view.autoscrollviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private final float minScaleX;
    private final float minScaleY;

    public ScaleTransformer(float minScaleX, float minScaleY) {
        this.minScaleX = minScaleX;
        this.minScaleY = minScaleY;
    }

    @Override
    public void transformPage(View page, float position) {
        float away = Math.min(1f, Math.abs(position));
        page.setScaleX(1f - (1f - minScaleX) * away);
        page.setScaleY(1f - (1f - minScaleY) * away);
    }
}
