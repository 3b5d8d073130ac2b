package master.flame.danmaku.danmaku.model;

/** Stand-in for DanmakuFlameMaster's DanmakuTimer: the engine's current time. */
public class DanmakuTimer {

    public long currMillisecond;
}
