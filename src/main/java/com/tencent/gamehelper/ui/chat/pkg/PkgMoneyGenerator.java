/*
 * Produces random parameters for falling coins, which PkgMoneyFlyAnimator consumes. Each
 * generateItem call picks one of two sizes, random start and end x positions within the screen
 * width, a vertical travel equal to the second screen-size entry, and a duration from a randomly
 * chosen speed. generateItems repeats this count times.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.content.Context;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PkgMoneyGenerator {

    private Context context;
    // 金币大小规格
    private int[][] sizes = {{33, 20}, {49, 30}};
    // 金币下降速度
    private int[] speeds = {6, 7};
    // 屏幕尺寸
    private int[] screenSize;
    // 产生序号
    public static int sequence = 0;

    public PkgMoneyGenerator(Context context) {
        this.context = context;

        screenSize = DeviceInfo.getInstance().getScreenSize();
    }

    /**
     * 产生一批金币
     */
    public List<MoneyFlyParams> generateItems(int count) {
        List<MoneyFlyParams> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MoneyFlyParams params = generateItem();
            items.add(params);
        }
        return items;
    }

    /**
     * 产生一个金币
     */
    public MoneyFlyParams generateItem() {
        MoneyFlyParams params = new MoneyFlyParams();
        params.sequence = nextSequence();
        params.sizeIndex = randomSizeIndex();
        params.width = toWidth(params.sizeIndex);
        params.height = toHeight(params.sizeIndex);
        params.startX = randomOffset(params.width);
        params.endX = randomOffset(params.width);
        params.deltaX = params.endX - params.startX;
        // Every coin travels the same vertical distance, taken from screenSize[1].
        params.deltaY = screenSize[1];
        params.duration = calcDuration(params.height);
        return params;
    }

    private int nextSequence() {
        sequence += 1;
        return sequence;
    }

    private int randomSizeIndex() {
        return new Random().nextInt(sizes.length);
    }

    private int toWidth(int sizeIndex) {
        return DensityUtil.dipToPx(context, sizes[sizeIndex][0]);
    }

    private int toHeight(int sizeIndex) {
        return DensityUtil.dipToPx(context, sizes[sizeIndex][1]);
    }

    private int randomOffset(int sub) {
        // Keeps the value between half the coin's width and the screen width minus that half.
        // nextInt needs a positive bound, so the screen width must be at least twice the half
        // width, or this throws.
        int min = sub / 2;
        int max = screenSize[0] - min;
        return min + new Random().nextInt(max - min + 1);
    }

    private int calcDuration(int height) {
        int index = new Random().nextInt(speeds.length);
        int speed = DensityUtil.dipToPx(context, speeds[index]);
        // This is the time in milliseconds for the coin to cover its own height, with speed taken
        // as pixels per second. For example, height 60 px and speed 12 px give 60*1000/12 = 5000
        // ms. Integer division truncates the result.
        return (height * 1000) / speed;
    }
}
