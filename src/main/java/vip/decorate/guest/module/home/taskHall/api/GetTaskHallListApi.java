/*
 * Paged request for the task hall list at api/taskhall/TaskhallList; each setter returns the
 * request so a full query is built in one chain.
 */
package vip.decorate.guest.module.home.taskHall.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @describe :获取任务大厅信息列表
 */
public final class GetTaskHallListApi extends IEncryptApi {
    /**
     * The Java names differ from the wire keys: taskType goes out as "type" and dataType as
     * "task_type".
     */
    @HttpRename("type")
    private int taskType;
    @HttpRename("task_type")
    private int dataType;

    /**
     * Page and limit keep their own names as keys and choose which slice of the list comes back.
     */
    private int page;
    private int limit;

    public GetTaskHallListApi setTaskType(int taskType) {
        this.taskType = taskType;
        return this;
    }

    public GetTaskHallListApi setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public GetTaskHallListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetTaskHallListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/taskhall/TaskhallList";
    }
}
