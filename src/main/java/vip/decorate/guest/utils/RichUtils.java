/*
 * Turns an HTML fragment into plain text and extracts the src of each img tag. isEmpty combines
 * both to tell whether a fragment has neither visible text nor images.
 */
package vip.decorate.guest.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本（HTML）工具
 */
public final class RichUtils {

    /**
     * Group 1 is the value between the quotes after src=. That value cannot contain either quote
     * character, and letter case in the tag and attribute is ignored.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    private RichUtils() {}

    /**
     * 去掉标签与实体后的纯文本
     */
    public static String returnOnlyText(String html) {
        if (html == null) {
            return "";
        }
        // br tags become newlines before all other tags are stripped. &amp; is decoded last, so
        // "&amp;lt;" ends as "&lt;" and not "<".
        return html.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&")
                .trim();
    }

    /**
     * 既无文字也无图片
     */
    public static boolean isEmpty(String html) {
        // For example, "<p>&nbsp;</p>" reduces to a blank string and has no img, so it counts as
        // empty.
        return StringUtils.isTrimEmpty(returnOnlyText(html)) && returnImageUrlsFromHtml(html).isEmpty();
    }

    /**
     * 按出现顺序返回所有 img 的 src
     */
    public static ArrayList<String> returnImageUrlsFromHtml(String html) {
        ArrayList<String> urls = new ArrayList<>();
        if (html == null) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }
}
