/*
 * Read-only ranking row for one employee: avatar, nickname, department, and four totals, a float
 * sum_percent and integer task, share and works counts. Only getters exist.
 */
package vip.decorate.guest.module.home.rank.bean;

public final class EmployeesRankBean {

    private String avatar;
    private String nickname;
    private String department;
    private float sum_percent;
    private int sum_task_num;
    private int sum_share_num;
    private int sum_works_num;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDepartment() {
        return department;
    }

    public float getSum_percent() {
        return sum_percent;
    }

    public int getSum_task_num() {
        return sum_task_num;
    }

    public int getSum_share_num() {
        return sum_share_num;
    }

    public int getSum_works_num() {
        return sum_works_num;
    }
}
