package me.majiajie.pagerbottomtabstrip.listener;

/** Stand-in for PagerBottomTabStrip's OnTabItemSelectedListener. */
public interface OnTabItemSelectedListener {

    /** A tab other than the selected one was selected; old is the tab selected before. */
    void onSelected(int index, int old);

    /** The selected tab was selected again. */
    void onRepeat(int index);
}
