/*
 * A singleton holding unread counts per type in a map sorted by type. Only positive counts are
 * stored, so a missing key means zero. Setting, adding, clearing and reading all lock the map.
 * Each one then passes its outcome to an optional AsyncResult after the lock is released, calling
 * it directly on the caller's thread. Interval totals scan every stored type and add up those that
 * fall inside any of the given closed ranges.
 */
package vip.decorate.guest.manager.BadgeManager;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import vip.decorate.guest.manager.BadgeManager.model.BadgeNumber;

/**
 * 未读数（角标）管理：按类型记录数量，并能统计若干类型区间的总数。结果通过 {@link AsyncResult} 返回
 */
public final class BadgeNumberTreeManager {

    /** 只显示红点 */
    public static final int DISPLAY_MODE_ON_PARENT_DOT = 0;
    /** 显示数字 */
    public static final int DISPLAY_MODE_ON_PARENT_NUMBER = 1;

    /**
     * Source-retained IntDef, so only lint checks that display-mode values are one of the two
     * constants.
     */
    @IntDef({DISPLAY_MODE_ON_PARENT_DOT, DISPLAY_MODE_ON_PARENT_NUMBER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BadgeNumberDisplayMode {
    }

    private static volatile BadgeNumberTreeManager sInstance;

    /** 类型 → 未读数，按类型排序 */
    private final TreeMap<Integer, BadgeNumber> mBadges = new TreeMap<>();

    private BadgeNumberTreeManager() {}

    public static BadgeNumberTreeManager getInstance() {
        if (sInstance == null) {
            synchronized (BadgeNumberTreeManager.class) {
                if (sInstance == null) {
                    sInstance = new BadgeNumberTreeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置某类型的数量（覆盖原值），数量不大于 0 时清除
     */
    public void setBadgeNumber(BadgeNumber badgeNumber, AsyncResult<Boolean> result) {
        synchronized (mBadges) {
            if (badgeNumber.getCount() > 0) {
                // A copy is stored, so later changes to the caller's object leave the map
                // untouched.
                mBadges.put(badgeNumber.getType(), copy(badgeNumber, badgeNumber.getCount()));
            } else {
                // A count of 0 or less removes the entry instead of storing it.
                mBadges.remove(badgeNumber.getType());
            }
        }
        // The result is always TRUE. It is delivered outside the lock, so the callback may call
        // back into the manager.
        deliver(result, Boolean.TRUE);
    }

    /**
     * 在某类型原有数量上累加
     */
    public void addBadgeNumber(BadgeNumber badgeNumber, AsyncResult<Boolean> result) {
        synchronized (mBadges) {
            BadgeNumber old = mBadges.get(badgeNumber.getType());
            // A missing type starts from 0. For example, a stored 3 plus 2 stores 5, while a
            // stored 3 plus -5 gives -2 and removes the entry.
            int count = (old == null ? 0 : old.getCount()) + badgeNumber.getCount();
            if (count > 0) {
                // The copy takes its display mode from the new argument, replacing the stored one.
                mBadges.put(badgeNumber.getType(), copy(badgeNumber, count));
            } else {
                mBadges.remove(badgeNumber.getType());
            }
        }
        deliver(result, Boolean.TRUE);
    }

    public void clearBadgeNumber(int type, AsyncResult<Boolean> result) {
        synchronized (mBadges) {
            mBadges.remove(type);
        }
        deliver(result, Boolean.TRUE);
    }

    /**
     * 某类型的数量，没有时为 0
     */
    public void getBadgeNumber(int type, AsyncResult<Integer> result) {
        int count;
        synchronized (mBadges) {
            BadgeNumber badge = mBadges.get(type);
            count = badge == null ? 0 : badge.getCount();
        }
        deliver(result, count);
    }

    /**
     * 各区间 [typeMin, typeMax] 内所有类型的数量之和（重叠的区间不重复计数）
     */
    public void getTotalBadgeNumberOnParent(List<BadgeNumberTypeInterval> intervals, AsyncResult<BadgeNumberCountResult> result) {
        int total = 0;
        synchronized (mBadges) {
            for (Map.Entry<Integer, BadgeNumber> entry : mBadges.entrySet()) {
                // Each entry is visited once, so overlapping intervals count it once. Example:
                // intervals [1,5] and [3,8] with type 4 (count 2) and type 7 (count 1) give a
                // total of 3.
                if (inAny(entry.getKey(), intervals)) {
                    total += entry.getValue().getCount();
                }
            }
        }
        deliver(result, new BadgeNumberCountResult(total));
    }

    private static boolean inAny(int type, List<BadgeNumberTypeInterval> intervals) {
        // A null list gives a total of 0. Null entries are skipped, and an interval whose min is
        // above its max matches nothing.
        if (intervals == null) {
            return false;
        }
        for (BadgeNumberTypeInterval interval : intervals) {
            if (interval != null && type >= interval.getTypeMin() && type <= interval.getTypeMax()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh object, so map entries are never shared with callers.
     */
    private static BadgeNumber copy(BadgeNumber source, int count) {
        BadgeNumber badge = new BadgeNumber();
        badge.setType(source.getType());
        badge.setCount(count);
        badge.setDisplayMode(source.getDisplayMode());
        return badge;
    }

    /**
     * A null callback is allowed. The operation has already taken effect either way.
     */
    private static <T> void deliver(AsyncResult<T> result, T value) {
        if (result != null) {
            result.returnResult(value);
        }
    }

    /**
     * 类型区间 [typeMin, typeMax]
     */
    public static final class BadgeNumberTypeInterval {

        private int typeMin;
        private int typeMax;

        public int getTypeMin() {
            return typeMin;
        }

        public void setTypeMin(int typeMin) {
            this.typeMin = typeMin;
        }

        public int getTypeMax() {
            return typeMax;
        }

        public void setTypeMax(int typeMax) {
            this.typeMax = typeMax;
        }
    }

    /**
     * 区间统计结果
     */
    public static final class BadgeNumberCountResult {

        private final int totalCount;

        BadgeNumberCountResult(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
