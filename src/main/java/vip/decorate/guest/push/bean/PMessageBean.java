/*
 * Carries the JSON extras of a push message after parsing with GsonUtils. The receiver reads
 * audit, enter_type, task_type, from_id and receipt_id to choose the screen to open and the ids to
 * pass to it.
 */
package vip.decorate.guest.push.bean;

/**
 * audit is compared against both 2 and 1 by the receiver, and enter_type against 2 and 1. Any
 * other value takes the fallback branch or opens nothing.
 */
public final class PMessageBean {
    // 消息类型
    private String content_type;
    // 入驻类型 1-企业，2-个人
    private int enter_type;
    // 来源id
    private int from_id;
    // 回执信息id
    private int receipt_id;
    // 作品审核，任务类型
    private int task_type;
    // 审核状态，2-审核拒绝
    private int audit;

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public void setEnter_type(int enter_type) {
        this.enter_type = enter_type;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public int getReceipt_id() {
        return receipt_id;
    }

    public void setReceipt_id(int receipt_id) {
        this.receipt_id = receipt_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    @Override
    public String toString() {
        // content_type and receipt_id are left out, so log lines built from this string show
        // neither of them.
        return "PMessageBean{" +
                "enter_type=" + enter_type +
                ", from_id=" + from_id +
                ", task_type=" + task_type +
                ", audit=" + audit +
                '}';
    }
}
