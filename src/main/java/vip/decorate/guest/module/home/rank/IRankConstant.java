/*
 * Holds integer codes for the rank screens: five date-range choices, from 0 for all data to 4 for
 * the last half year, and three sort kinds numbered 1 to 3.
 */
package vip.decorate.guest.module.home.rank;

public class IRankConstant {



    public static final int DATE_TYPE_ALL = 0;      //全部数据
    public static final int DATE_TYPE_ONE_WEEK = 1;      //最近一周
    public static final int DATE_TYPE_ONE_MONTH = 2;      //最近一个月
    public static final int DATE_TYPE_THREE_MONTH = 3;      //最近三个月
    public static final int DATE_TYPE_HALF_YEAR = 4;      //最近半年

    public static final int RANK_SORT_TYPE_GUEST = 1;      //服务商排序
    public static final int RANK_SORT_TYPE_SHARE = 2;      //分享排序
    public static final int RANK_SORT_TYPE_WORKS = 3;      //作品排序


}
