/*
 * Fills the online sign page with a randomly chosen line of text and picks a random illustration
 * for it. fillRandomTip and fillRandomMotto work alike on different arrays. Each picks an index
 * and splits the chosen text at its first full-width comma between the left and middle TextViews.
 * It then colors all four views according to the index. randomSignImage returns one of the eight
 * mipmap ids.
 */
package com.sylarel.enplus.ui.attendance.sign;

import android.content.Context;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

import java.util.Random;

/**
 * 文件描述：考勤---在线签到界面签到提示信息填充的辅助类
 */
public class SignTipHelper {

    /**
     * Position matters: fillRandomTip colors indices 7 and 8 differently, so inserting or
     * reordering entries changes which lines get that color.
     */
    private static String[] tips = new String[]{"再等等，总有美好等待着你来签收。",
            "好戏还在后面。",
            "有些问题能搜到答案，有些问题只有时间会给你答案。",
            "你所认为的最困难的时候，其实是你最接近成功的时候。",
            "人生不止眼前的枸杞，还有习惯性不放弃。",
            "每个人，都是自己的创业者。",
            "每个选择，都是一次重新出发，那些不能打败你的，终将会让你变得更加强大。",
            "你能经历的最大冒险，便是活出你想要的人生。",
            "不能倒下，不想到此为止。",
            "没有过不去的坎儿，只有过不完的坎儿。",
            "过程越沧桑，眼神越有光。",
            "固执的坚持很傻吗？未必。我听说傻人有傻福。",
            "没有人是工作狂，只是不愿意输。",
            "不忘初心，方得始终。",
            "一旦决定出发，最困难的就已结束。",
            "万事开头难。",
            "高山仰止，景行行止。",
            "没有脚踏实地建立起来的东西，就无法形成精神和物质上的支撑。",
            "把握生命里的每一分钟，全力以赴心中的巅峰。",
            "除了汗水，什么都不要浪费。"};
    private static String[] mottos = new String[]{"伟大的反义词，不是失败，而是不去拼。",
            "当你确定要为梦想努力时，它就从不是生活的妄想。",
            "寒来暑往，不辜负生活，不迷失方向。",
            "每次付出，都有意义。",
            "有些事情不是看到希望才去坚持，而是坚持了才会看到希望。",
            "生活有时不尽如人意。我们挣扎、哭泣，有时甚至放弃。但内心始终充满希望。",
            "愿你在迷茫时，坚信你的珍贵，爱你所爱，行你所行，听从你心，无问西东。",
            "每个时代，都悄悄犒赏会学习的人。",
            "听过很多人指点江山，才明白所有的成绩都始于默默搬砖。",
            "闭上眼睛，好好回想之前的努力，自信会喷涌而出。",
            "人生最幸福的事，莫过于通过努力，把一切都变成自己想要的样子。",
            "输不丢人，怕输才丢人。",
            "辛苦了？那是因为在走上坡路。",
            "有些事情做不完的话，那就明天再做吧，健康最重要。",
            "我能放弃选择，但是我不能选择放弃。",
            "天黑注意安全，你很重要。",
            "不是发际线后退，而是人生在前进。",
            "别为难自己，活得像你自己就行了。",
            "没什么是容易的，但坚持下来的，都不会太差。",
            "你为生活努力付出的样子，就是福。"};
    /**
     * randomSignImage picks from these ids with equal chance; adding an id here widens the pick
     * with no other change.
     */
    private static int[] signImages = new int[]{R.mipmap.sign1,R.mipmap.sign2,R.mipmap.sign3,R.mipmap.sign4,R.mipmap.sign5,R.mipmap.sign6,R.mipmap.sign7,R.mipmap.sign8};

    /**
     * 随机填充tips
     * @param tvLeft    左边TextView
     * @param tvMiddle  中间TextView
     * @param tvRight   右边TextView
     * @param tvBottom  下面TextView
     * @param context 上下文
     */
    public static void fillRandomTip(TextView tvLeft,TextView tvMiddle,TextView tvRight,TextView tvBottom,Context context){
        Random random = new Random();
        // nextInt(length) returns 0 to length-1, so the index is always valid for tips.
        int selected = random.nextInt(tips.length);
        String tip = tips[selected];

        // Only the first "，" splits the text. Index 0 puts "再等等" on the left and the rest, without
        // the comma, in the middle. A tip without one, such as index 1 "好戏还在后面。", goes whole into
        // the left view, and the middle view keeps whatever text it already had.
        if(tip.contains("，")){
            int padPosition = tip.indexOf("，");
            tvLeft.setText(tip.substring(0,padPosition));
            tvMiddle.setText(tip.substring(padPosition + 1, tip.length()));
        }else{
            tvLeft.setText(tip);
        }
        // tvRight and tvBottom receive only a color here, never text. Indices 7 and 8 use color
        // Z18; every other index uses Z14.
        if(selected == 7||selected == 8){   //根据所选文案决定文字颜色
            tvLeft.setTextColor(ResourceUtils.getColor(context, R.color.Z18));
            tvMiddle.setTextColor(ResourceUtils.getColor(context, R.color.Z18));
            tvRight.setTextColor(ResourceUtils.getColor(context, R.color.Z18));
            tvBottom.setTextColor(ResourceUtils.getColor(context,R.color.Z18));
        }else{
            tvLeft.setTextColor(ResourceUtils.getColor(context, R.color.Z14));
            tvMiddle.setTextColor(ResourceUtils.getColor(context, R.color.Z14));
            tvRight.setTextColor(ResourceUtils.getColor(context, R.color.Z14));
            tvBottom.setTextColor(ResourceUtils.getColor(context,R.color.Z14));
        }
    }

    /**
     * 随机填充tips
     * @param tvLeft    左边TextView
     * @param tvMiddle  中间TextView
     * @param tvRight   右边TextView
     * @param tvBottom  下面TextView
     * @param context 上下文
     */
    public static void fillRandomMotto(TextView tvLeft,TextView tvMiddle,TextView tvRight,TextView tvBottom,Context context){
        Random random = new Random();
        // Same index range rule as fillRandomTip, applied to mottos.
        int selected = random.nextInt(mottos.length);
        String motto = mottos[selected];

        // Split as in fillRandomTip: index 1 puts "当你确定要为梦想努力时" on the left and the rest in the
        // middle. A motto with no "，", such as index 12, leaves the middle view unchanged.
        if(motto.contains("，")){
            int padPosition = motto.indexOf("，");
            tvLeft.setText(motto.substring(0,padPosition));
            tvMiddle.setText(motto.substring(padPosition + 1, motto.length()));
        }else{
            tvLeft.setText(motto);
        }
        // The check looks at position alone, so indices 7 and 8 of mottos take Z18 even though
        // they are different lines from tips 7 and 8.
        if(selected == 7||selected == 8){   //根据所选文案决定文字颜色
            tvLeft.setTextColor(ResourceUtils.getColor(context, R.color.Z18));
            tvMiddle.setTextColor(ResourceUtils.getColor(context, R.color.Z18));
            tvRight.setTextColor(ResourceUtils.getColor(context, R.color.Z18));
            tvBottom.setTextColor(ResourceUtils.getColor(context, R.color.Z18));
        }else{
            tvLeft.setTextColor(ResourceUtils.getColor(context, R.color.Z14));
            tvMiddle.setTextColor(ResourceUtils.getColor(context, R.color.Z14));
            tvRight.setTextColor(ResourceUtils.getColor(context, R.color.Z14));
            tvBottom.setTextColor(ResourceUtils.getColor(context, R.color.Z14));
        }
    }
    /**
     * 随机生成签到页面的插图
     */
    public static int randomSignImage(){
        // Creates a new Random on each call; the result is always one of the eight ids in
        // signImages.
        Random random = new Random();
        return signImages[random.nextInt(signImages.length)];
    }

}
