/*
 * Static helpers wrap the BadgeNumberTreeManager singleton for badge counts keyed by an integer
 * type. The write helpers build a BadgeNumber from type, count and display mode and hand it to the
 * manager. On a true result they post a MsgEvent through EventBusUtils, then pass the result to an
 * optional listener. The read helpers only forward the manager's answer, and getSections builds
 * the interval objects that getBadgeNumber expects.
 */
package vip.decorate.guest.utils;

import java.util.List;

import vip.decorate.guest.manager.BadgeManager.AsyncResult;
import vip.decorate.guest.manager.BadgeManager.BadgeNumberTreeManager;
import vip.decorate.guest.manager.BadgeManager.model.BadgeNumber;
import vip.decorate.guest.module.common.bean.MsgEvent;

public final class BadgeUtils {
    /**
     * 设置显示数量
     * @param type              区间的类型
     * @param count             区间的数量
     * @param displayMode       区间的显示模式 {@link BadgeNumberTreeManager.BadgeNumberDisplayMode}
     */
    public static void setBadgeNumber(final int type, final int count,
                                      @BadgeNumberTreeManager.BadgeNumberDisplayMode final int displayMode,
                                      final BadgeResultListener<Boolean> listener) {
        // This builds the same BadgeNumber as addBadgeNumber; the two differ only in calling the
        // manager's setBadgeNumber rather than addBadgeNumber.
        BadgeNumber badgeNumber = new BadgeNumber();
        badgeNumber.setType(type);
        badgeNumber.setCount(count);
        badgeNumber.setDisplayMode(displayMode);
        BadgeNumberTreeManager.getInstance().setBadgeNumber(badgeNumber, new AsyncResult<Boolean>() {
            @Override
            public void returnResult(Boolean result) {
                // The Boolean is unboxed here, so the manager must hand back a non-null value; a
                // false result skips the event and only reaches the listener.
                if(result) {
                    // 事件通知
                    EventBusUtils.sendEvent(new MsgEvent<>(1, null));
                }
                // The listener is optional: with null the result is dropped after the event, so
                // callers that need no answer may pass null.
                if (listener != null) {
                    listener.returnResult(result);
                }
            }
        });
    }

    /**
     * 添加消息到树
     * @param type              区间的类型
     * @param count             区间的数量
     * @param displayMode       区间的显示模式 {@link BadgeNumberTreeManager.BadgeNumberDisplayMode}
     */
    public static void addBadgeNumber(final int type, final int count,
                                      @BadgeNumberTreeManager.BadgeNumberDisplayMode final int displayMode,
                                      final BadgeResultListener<Boolean> listener) {
        BadgeNumber badgeNumber = new BadgeNumber();
        badgeNumber.setType(type);
        badgeNumber.setCount(count);
        badgeNumber.setDisplayMode(displayMode);
        BadgeNumberTreeManager.getInstance().addBadgeNumber(badgeNumber, new AsyncResult<Boolean>() {
            @Override
            public void returnResult(Boolean result) {
                if(result) {
                    // 事件通知
                    EventBusUtils.sendEvent(new MsgEvent<>(1, null));
                }
                if (listener != null) {
                    listener.returnResult(result);
                }
            }
        });
    }

    /**
     * 获取指定区间的badge，的返回结果，就是这个（就是全部的）
     *
     * @param sections
     *                  要统计的区间section
     * @param listener
     *                  监听器
     */
    public static void getBadgeNumber(List<BadgeNumberTreeManager.BadgeNumberTypeInterval> sections,
                                      final BadgeResultListener<BadgeNumberTreeManager.BadgeNumberCountResult> listener) {
        // Unlike the writers, reads post no event; the sections list goes to the manager
        // unchanged, and its count result is passed straight to the listener.
        BadgeNumberTreeManager.getInstance().getTotalBadgeNumberOnParent(sections, new AsyncResult<BadgeNumberTreeManager.BadgeNumberCountResult>() {
            @Override
            public void returnResult(BadgeNumberTreeManager.BadgeNumberCountResult result) {
                if (listener != null) {
                    listener.returnResult(result);
                }
            }
        });
    }

    /**
     * 获取指定类型的badge
     *
     * @param type
     *                  要统计的type
     * @param listener
     *                  监听器
     */
    public static void getTotalBadgeNumber(int type, BadgeResultListener<Integer> listener) {
        // Despite the method name, this calls the manager's per-type getBadgeNumber, passing the
        // single type and relaying the Integer as is.
        BadgeNumberTreeManager.getInstance().getBadgeNumber(type,
            new AsyncResult<Integer>() {
                @Override
                public void returnResult(Integer result) {
                    if (listener != null) {
                        listener.returnResult(result);
                    }
                }
            });
    }

    /**
     * 清除指定类型的badge
     *
     * @param type
     *               要清除的type
     * @param listener
     *               监听的结果
     */
    public static void clearBadgeNumber(int type, BadgeResultListener<Boolean> listener) {
        BadgeNumberTreeManager.getInstance().clearBadgeNumber(type, new AsyncResult<Boolean>() {
            @Override
            public void returnResult(Boolean result) {
                // Clearing follows the same rule as the writers: only a true result posts the
                // MsgEvent, so a failed clear reaches nobody but the listener.
                if(result) {
                    // 事件通知
                    EventBusUtils.sendEvent(new MsgEvent<>(1, null));
                }
                if (listener != null) {
                    listener.returnResult(result);
                }
            }
        });
    }

    /**
     * 构建类型区间 [typeMin, typeMax]
     */
    public static BadgeNumberTreeManager.BadgeNumberTypeInterval getSections(int typeMin, int typeMax) {
        // Both bounds are stored as given with no ordering check; getSections(100, 199) yields
        // typeMin 100 and typeMax 199, and a reversed pair is not swapped.
        BadgeNumberTreeManager.BadgeNumberTypeInterval sections = new BadgeNumberTreeManager.BadgeNumberTypeInterval();
        sections.setTypeMin(typeMin);
        sections.setTypeMax(typeMax);
        return sections;
    }

    /**
     * Callback every helper here uses to return results, with ResultType matching the helper:
     * Boolean for writes, Integer or the count result for reads.
     */
    public interface BadgeResultListener<ResultType> {
        void returnResult(ResultType result);
    }
}
