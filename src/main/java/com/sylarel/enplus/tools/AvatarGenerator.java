/*
 * Draws letter avatars: it derives a short label from a name, picks a background colour from an
 * encoding of that label, and centres the label on either a circle or a filled square of the
 * configured size. The setters form a fluent chain that writes shared fields, which later draw
 * calls read. Settings made on the shared instance therefore carry over to every later caller of
 * that instance. combineFourBitmaps tiles four bitmaps into a 2×2 grid sized from the same width
 * and height. The Drawable methods wrap those bitmap results.
 */
package com.sylarel.enplus.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 根据用户名生成具有特定颜色的字母图标（用户头像）
 * */
public class AvatarGenerator {

    /**
     * Set on the first getInstance call; the public constructor still allows separate instances
     * with their own settings.
     */
    public static AvatarGenerator instance;
    // 单字符字体大小
    private final int singleCharTextSize = 80;
    // 双字符字体大小
    private final int multiCharTextSize = 60;
    // 字体颜色
    private final int defaultTextColor = 0xFFFFFFFF;
    // 默认图片宽度
    private final int defaultWidth = 180;
    // 默认图片高度
    private final int defaultHeight = 180;
    // 默认首字母个数
    private final int defaultMaxChars = 2;
    //默认的图片背景色
    private final int defaultBackgroundColor = 0XFF0000ff;

    /**
     * Bitmap size in pixels used by every draw method; the setters turn a 0 into the 180 default.
     */
    private int width = 180;
    private int height = 180;
    private int backgroundColor = 0XFF0000ff;
    /**
     * Read only by createSquareAvatar; createCircleAvatar picks singleCharTextSize or
     * multiCharTextSize from the label length instead.
     */
    private int textSize = 60;

    private int textColor = 0XFFFFFFFF;
    /**
     * How many trailing characters extractInitials keeps for names that are neither letters-only
     * nor two words.
     */
    private int maxChars = 2;
    /**
     * Each draw call reassigns these before use, so no paint state carries over from an earlier
     * call.
     */
    private Paint shapePaint;
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;


    public AvatarGenerator() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static AvatarGenerator getInstance() {

        if (instance == null) {
            synchronized (AvatarGenerator.class) {
                if (instance == null) {
                    instance = new AvatarGenerator();
                }
            }
        }
        return instance;

    }

    /**
     * Each setter returns this for chaining and treats 0 as "use the default"; negative values are
     * stored as given.
     */
    public AvatarGenerator setWidth(int width) {
        if (width == 0) {
            this.width = defaultWidth;
        } else {
            this.width = width;
        }
        return this;
    }

    public AvatarGenerator setBackgroundColor(int color) {
        if (color == 0) {
            this.backgroundColor = defaultBackgroundColor;
        }else
            this.backgroundColor = color;
        return this;
    }

    public AvatarGenerator setHeight(int height) {
        if (height == 0) {
            this.height = defaultHeight;
        } else
            this.height = height;
        return this;
    }

    public AvatarGenerator setTextColor(int textColor) {
        if (textColor == 0) {
            this.textColor = defaultTextColor;
        }else
        this.textColor = textColor;
        return this;
    }

    /**
     * A 0 restores multiCharTextSize (60), which matches the field's initial value.
     */
    public AvatarGenerator setTextSize(int textSize) {
        if (textSize == 0) {
            this.textSize = multiCharTextSize;
        }else
            this.textSize = textSize;
        return this;
    }

    public AvatarGenerator setMaxChars(int maxChars) {
        if (maxChars == 0) {
            this.maxChars = defaultMaxChars;
        } else
            this.maxChars = maxChars;
        return this;
    }

    /**
     * Only the first character goes on, so a letter comes back uppercased ("bob" → "B"). The name
     * must be non-empty, because substring(0, 1) throws before createCircleAvatar's empty-name
     * fallback is reached.
     */
    public Bitmap createLetterAvatar(String username) {

        String letter = username.substring(0, 1);
        return createCircleAvatar(letter);
    }

    /**
     * A null or empty name is replaced by a fixed two-character label before initials are
     * extracted.
     */
    public Bitmap createCircleAvatar(String username) {
        if (TextUtils.isEmpty(username)) {
            username = "未知";
        }
        RectF rectF = new RectF();

        // 以Config.ARGB_8888的格式创建一个纯色bitmap画布
        Bitmap backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 取得bitmap的画布
        Canvas canvas = new Canvas(backBitmap);
        // extractInitials can return one or several characters, and the text size chosen below
        // depends on that length.
        String letter = extractInitials(username);

        shapePaint = new Paint();
        //根据用户名生成某种固定的颜色
        shapePaint.setColor(pickColor(letter));
        // 消除锯齿
        shapePaint.setAntiAlias(true);
        // For a 180×180 bitmap the radius is 90 and the centre is (90,90). For a non-square size
        // the circle fills only the top-left square of side min(width,height), the rest stays
        // transparent, and the text below is still centred on the whole bitmap.
        float radius = Math.min(width, height) / 2;
        canvas.drawCircle(radius, radius, radius, shapePaint);

        // 文本大小
        textPaint = new Paint();
        textPaint.setColor(textColor);
        // Labels longer than one character get 60 and single characters get 80, whatever
        // setTextSize stored.
        if (letter.length() > 1) {
            textPaint.setTextSize(multiCharTextSize);
        }else
            textPaint.setTextSize(singleCharTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        fontMetrics = textPaint.getFontMetrics();

        // The baseline is chosen so that the middle of the text box sits at height/2. With ascent
        // -74 and descent 20, the baseline is 90 - 20 + 47 = 117, and the box middle is 117 + (-74
        // + 20)/2 = 90.
        canvas.drawText(letter, width / 2, height / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2f, textPaint);

        // 将所有需要在Canvas中画的都画在Canvas上了，故save所有图层
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // 合并所有图层
        canvas.restore();

        return backBitmap;
    }

    /**
     * Follows the same steps as createCircleAvatar but fills the whole bitmap and uses the
     * textSize field. There is no empty-name fallback, so an empty or null name draws the
     * two-space label from extractInitials.
     */
    public Bitmap createSquareAvatar(String letter) {

        RectF rectF = new RectF();
        Bitmap backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 以Config.ARGB_8888的格式创建一个纯色bitmap画布
        Canvas canvas = new Canvas(backBitmap); // 取得bitmap的画布
        letter = extractInitials(letter);

        shapePaint = new Paint();
        shapePaint.setColor(pickColor(letter));
        shapePaint.setAntiAlias(true);// 消除锯齿

        float radius = Math.min(width, height);
        canvas.drawRect(0,0,width, height, shapePaint); //画矩形
        // 创建文本画笔
            // 文本大小
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        fontMetrics = textPaint.getFontMetrics(); // 将文本写在Canvas上
        canvas.drawText(letter, width / 2, height / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2f, textPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG); // 将所有需要在Canvas中画的都画在Canvas上了，故save所有图层
        canvas.restore(); // 合并所有图层
        return backBitmap;
    }

    /**
     * Three cases. Letters only keeps up to two letters, uppercased ("alice" → "AL"). Two letter
     * words with one separator keep both first letters, uppercased ("john_smith" → "JS"). Anything
     * else keeps the last maxChars characters unchanged ("abc123" → "23" with maxChars 2).
     */
    public String extractInitials(String username) {
        // Empty input yields a label of two spaces, so the avatar is drawn with no visible text.
        String EMPTY_STRING = "  ";
        if (TextUtils.isEmpty(username)) {
            return  EMPTY_STRING;
        }
        // 如果是字母,则取前两个字母
        if (isLetterOnly(username)) {
            int endIndex;
            // A single letter keeps its length: "a" → "A".
            if (username.length() > 1) {
                endIndex = 2;
            } else {
                endIndex = username.length();
            }
            username = username.substring(0, endIndex);
            // 如果用户名由两个单词组成,则取每个单词的首字母
        } else if (isTwoWords(username)) {
            String[] splitWords;
            // Cut by whitespace or comma
            splitWords = username.split("[\\s,]");
            if (splitWords.length <= 1) {
                // Cut by _
                splitWords = username.split("_");
            }
            if (splitWords.length <= 1) {
                // Cut by -
                splitWords = username.split("-");
            }
            username = String.valueOf(splitWords[0].charAt(0)) + splitWords[1].charAt(0);
        } else {
            // 其他情况取末尾的maxChars个字符,不转大写
            return username.length() > maxChars ? username.substring(username.length() - maxChars) : username;
        }
        // Only the two letter cases reach this line; the other branch returns early so the
        // original case is kept.
        return username.toUpperCase();
    }

    /**
     * Accepts only ASCII A–Z/a–z; accented or non-Latin letters fail and fall to the
     * last-characters branch.
     */
    public boolean isLetterOnly(String sequence) {
        return Pattern.compile("^[A-Za-z]+$").matcher(sequence).matches();
    }

    public boolean isTwoWords(String sequence) {
        // Exactly two ASCII letter runs joined by a single space, comma, hyphen or underscore;
        // "ann  lee" with two spaces does not match.
        return Pattern.compile("^[A-Za-z]+[\\s,\\-_][A-Za-z]+$").matcher(sequence).matches();
    }

    /**
     * The colour depends only on the last character of FileCodeUtils.encode's output: its char
     * code mod 3 picks one of three fixed colours, so equal encoded endings give equal colours.
     */
    private int pickColor(String username) {
        String DEFAULT_COLOR = "#78cd60";
        int hash ;
        String code = FileCodeUtils.encode(username);
        // 取编码结果最后一个字符的字符码
        char lastChar = code.charAt(code.length() - 1);
        // The char widens to its UTF-16 code rather than being parsed as a digit: '7' gives 55,
        // and 55 % 3 = 1 picks the second colour.
        int lastDig = Integer.valueOf(lastChar);
        hash = lastDig % 3;

        String avatarColor;
        switch (hash) {
            case 0:
                avatarColor = "#78cd60";
                break;
            case 1:
                avatarColor = "#fda800";
                break;
            case 2:
                avatarColor = "#73ade8";
                break;
            default:
                avatarColor = DEFAULT_COLOR;
        }

        return Color.parseColor(avatarColor);
    }

    /**
     * Wraps the circle avatar, so the same size, fallback label and text sizes apply.
     */
    public Drawable createDrawable(String username){

        Drawable drawable = new BitmapDrawable(createCircleAvatar(username));
        return drawable;

    }

    /**
     * The new bitmap is twice the configured width and height, and each input is drawn at its
     * natural size from a quadrant corner. Inputs of exactly width×height fill the grid. RGB_565
     * has no alpha, so transparent input areas, such as a circle avatar's corners, show the new
     * bitmap's initial pixels.
     */
    public Bitmap combineFourBitmaps(Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, Bitmap bitmap4) {
        // 创建一个新的Bitmap,大小为四个Bitmap拼接在一起的大小
        Bitmap combinedBitmap = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.RGB_565);

        // 创建画布
        Canvas canvas = new Canvas(combinedBitmap);

        // 创建画笔
        Paint paint = new Paint();

        // 绘制第一个Bitmap
        canvas.drawBitmap(bitmap1, 0, 0, paint);

        // 绘制第二个Bitmap
        canvas.drawBitmap(bitmap2, width, 0, paint);

        // 绘制第三个Bitmap
        canvas.drawBitmap(bitmap3, 0, height, paint);

        // 绘制第四个Bitmap
        canvas.drawBitmap(bitmap4, width, height, paint);

        // 保存和合并所有图层
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return combinedBitmap;
    }

    /**
     * Wraps the 2×2 grid from combineFourBitmaps in a BitmapDrawable.
     */
    public Drawable createCombinedDrawable(Bitmap bitmap1,Bitmap bitmap2,Bitmap bitmap3,Bitmap bitmap4){
        Drawable drawable = new BitmapDrawable(combineFourBitmaps(bitmap1,bitmap2,bitmap3,bitmap4));
        return drawable;
    }
}
