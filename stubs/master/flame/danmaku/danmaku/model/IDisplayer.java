package master.flame.danmaku.danmaku.model;

/** Stand-in for DanmakuFlameMaster's IDisplayer: the text styles. */
public interface IDisplayer {

    int DANMAKU_STYLE_DEFAULT = -1;
    int DANMAKU_STYLE_STROKEN = 2;
}
