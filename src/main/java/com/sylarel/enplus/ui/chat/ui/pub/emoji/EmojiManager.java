package com.sylarel.enplus.ui.chat.ui.pub.emoji;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji set of the chat: each tag as it is written in a message ("[微笑]") and the character
 * it is shown as.
 */
public class EmojiManager {

    private static final Map<String, String> EMOJI = new LinkedHashMap<>();

    static {
        EMOJI.put("[微笑]", "\uD83D\uDE42");
        EMOJI.put("[大笑]", "\uD83D\uDE04");
        EMOJI.put("[可爱]", "\uD83D\uDE0A");
        EMOJI.put("[害羞]", "\uD83D\uDE33");
        EMOJI.put("[色]", "\uD83D\uDE0D");
        EMOJI.put("[得意]", "\uD83D\uDE0E");
        EMOJI.put("[调皮]", "\uD83D\uDE1C");
        EMOJI.put("[偷笑]", "\uD83E\uDD2D");
        EMOJI.put("[流泪]", "\uD83D\uDE22");
        EMOJI.put("[大哭]", "\uD83D\uDE2D");
        EMOJI.put("[发怒]", "\uD83D\uDE20");
        EMOJI.put("[惊讶]", "\uD83D\uDE2E");
        EMOJI.put("[疑问]", "\uD83E\uDD14");
        EMOJI.put("[睡]", "\uD83D\uDE34");
        EMOJI.put("[晕]", "\uD83D\uDE35");
        EMOJI.put("[尴尬]", "\uD83D\uDE05");
        EMOJI.put("[再见]", "\uD83D\uDC4B");
        EMOJI.put("[强]", "\uD83D\uDC4D");
        EMOJI.put("[弱]", "\uD83D\uDC4E");
        EMOJI.put("[握手]", "\uD83E\uDD1D");
        EMOJI.put("[OK]", "\uD83D\uDC4C");
        EMOJI.put("[胜利]", "\u270C\uFE0F");
        EMOJI.put("[抱拳]", "\uD83D\uDE4F");
        EMOJI.put("[鼓掌]", "\uD83D\uDC4F");
        EMOJI.put("[爱心]", "\u2764\uFE0F");
        EMOJI.put("[心碎]", "\uD83D\uDC94");
        EMOJI.put("[玫瑰]", "\uD83C\uDF39");
        EMOJI.put("[咖啡]", "\u2615");
        EMOJI.put("[蛋糕]", "\uD83C\uDF82");
        EMOJI.put("[太阳]", "\u2600\uFE0F");
        EMOJI.put("[月亮]", "\uD83C\uDF19");
        EMOJI.put("[礼物]", "\uD83C\uDF81");
    }

    private EmojiManager() {
    }

    /** Every emoji tag, in picker order. */
    public static List<String> getTags() {
        return Collections.unmodifiableList(new ArrayList<>(EMOJI.keySet()));
    }

    /** The character shown for a tag, or null when the text is not a tag of the set. */
    public static String getEmoji(String tag) {
        return EMOJI.get(tag);
    }

    public static int getCount() {
        return EMOJI.size();
    }
}
