/*
 * Supplies the drawable resource ids for several small frame-by-frame animations, one static int
 * array per set. Each array lists one set's frames in playback order, numbered _01 upward.
 * getAllFrames gathers all seven arrays into one list, which callers can pick from by index. The
 * arrays are shared static state: each call builds a new list, but the list holds the same array
 * objects every time.
 */
package live.valberix.mobile.android.mainMap.common.a;

import com.bellelix.yizitv.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Description:爱心及各种形状组合工厂类
 */
public class LoveFrameSets {

    /**
     * Seven frames, from praise_love_xin_01 to _07. The other sets have 6 (bear), 9 (bubble), 7
     * (ball), 7 (candy), 8 (hand) and 6 (fruit) frames, so callers must not assume a fixed frame
     * count.
     */
    private static int[] praiseHeartFrames = {R.drawable.praise_love_xin_01, R.drawable.praise_love_xin_02,
            R.drawable.praise_love_xin_03, R.drawable.praise_love_xin_04, R.drawable.praise_love_xin_05,
            R.drawable.praise_love_xin_06, R.drawable.praise_love_xin_07};

    private static int[] bearFrames = {R.drawable.love_xiaoxiong_01, R.drawable.love_xiaoxiong_02,
            R.drawable.love_xiaoxiong_03, R.drawable.love_xiaoxiong_04, R.drawable.love_xiaoxiong_05,
            R.drawable.love_xiaoxiong_06};

    private static int[] bubbleFrames = {R.drawable.love_paopao_01, R.drawable.love_paopao_02, R.drawable.love_paopao_03,
            R.drawable.love_paopao_04, R.drawable.love_paopao_05, R.drawable.love_paopao_06, R.drawable.love_paopao_07,
            R.drawable.love_paopao_08, R.drawable.love_paopao_09};

    private static int[] ballFrames = {R.drawable.love_qiqiu_01, R.drawable.love_qiqiu_02, R.drawable.love_qiqiu_03,
            R.drawable.love_qiqiu_04, R.drawable.love_qiqiu_05, R.drawable.love_qiqiu_06, R.drawable.love_qiqiu_07};

    private static int[] candyFrames = {R.drawable.love_tang_01, R.drawable.love_tang_02, R.drawable.love_tang_03,
            R.drawable.love_tang_04, R.drawable.love_tang_05, R.drawable.love_tang_06, R.drawable.love_tang_07};

    private static int[] handFrames = {R.drawable.love_shou_01, R.drawable.love_shou_02, R.drawable.love_shou_03,
            R.drawable.love_shou_04, R.drawable.love_shou_05, R.drawable.love_shou_06, R.drawable.love_shou_07,
            R.drawable.love_shou_08};

    private static int[] fruitFrames = {R.drawable.love_shuiguo_01, R.drawable.love_shuiguo_02, R.drawable.love_shuiguo_03,
            R.drawable.love_shuiguo_04, R.drawable.love_shuiguo_05, R.drawable.love_shuiguo_06};

    /**
     * 获取所有动画帧图片集，包括爱心、气泡等
     */
    public static List<int[]> getAllFrames() {
        // A new list is built on each call, so adding to or removing from it affects no other
        // caller. The arrays inside are not copied, so writing into one changes it for every later
        // call.
        List<int[]> shapeList = new LinkedList<>();
        // Insertion order fixes the indexes: 0 is praiseHeartFrames and 6 is fruitFrames.
        shapeList.add(praiseHeartFrames);
        shapeList.add(bearFrames);
        shapeList.add(bubbleFrames);
        shapeList.add(ballFrames);
        shapeList.add(candyFrames);
        shapeList.add(handFrames);
        shapeList.add(fruitFrames);

        return shapeList;
    }

}
