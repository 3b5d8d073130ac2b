package vip.decorate.guest.module.home.taskHall;

/**
 * 任务大厅常量类
 */
public final class ITaskHallConstant {

    /**
     * 任务的数据类型
     */

    public static final int TASK_DATA_TYPE_ALL = 0;//全部
    /**
     * Data type values jump from 0 straight to 3, since 1 and 2 have no constant here.
     */
    public static final int TASK_DATA_TYPE_CASE_NORMAL = 3;//案例
    public static final int TASK_DATA_TYPE_CASE_VIDEO = 4;// 视频
    public static final int TASK_DATA_TYPE_CASE_3D = 5;// 模型库
    public static final int TASK_DATA_TYPE_ACTIVITY = 6;//活动
    public static final int TASK_DATA_TYPE_TUAN = 7;//团购

    /**
     * 过往流水的数据类型
     * 0全部 1积分 2现金 3红包
     */
    public static final int TASK_TYPE_INTEGRAL = 1;//积分
    public static final int TASK_TYPE_CASH = 2;//现金
    public static final int TASK_TYPE_RED = 3;//红包

}
