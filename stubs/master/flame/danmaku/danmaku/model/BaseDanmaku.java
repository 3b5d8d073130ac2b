package master.flame.danmaku.danmaku.model;

/** Stand-in for DanmakuFlameMaster's BaseDanmaku: one comment, its text, look and time. */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;

    public final int type;
    public Object tag;
    public CharSequence text;
    public int priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    private long mTime;

    /**
     * Unlike the library's abstract BaseDanmaku, this stub takes the type as a constructor
     * argument.
     */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public long getTime() {
        return mTime;
    }
}
