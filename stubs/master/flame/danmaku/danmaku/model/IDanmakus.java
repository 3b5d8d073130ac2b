package master.flame.danmaku.danmaku.model;

import java.util.List;

/** Stand-in for DanmakuFlameMaster's IDanmakus: a collection of comments. */
public interface IDanmakus {

    List<BaseDanmaku> items();
}
