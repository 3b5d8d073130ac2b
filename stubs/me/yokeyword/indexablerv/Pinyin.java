package me.yokeyword.indexablerv;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Pinyin of a name for IndexableAdapter, by the platform's ICU Han-Latin transliterator
 * (Android 10+; older systems keep the text as it is, which lists Chinese names under "#"), with
 * the place-name reading of a few first characters the transliterator reads otherwise.
 */
final class Pinyin {

    private static final String PLACE_FIRST = "长厦蚌单都番";
    private static final String[] PLACE_FIRST_PINYIN = {"chang", "xia", "beng", "shan", "du", "pan"};
    private static Transliterator sTransliterator;

    private Pinyin() {}

    static synchronized String of(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        int place = PLACE_FIRST.indexOf(text.charAt(0));
        String first = place >= 0 ? PLACE_FIRST_PINYIN[place] : "";
        String latin = place >= 0 ? text.substring(1) : text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (sTransliterator == null) {
                sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = sTransliterator.transliterate(latin);
        }
        return first + latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
