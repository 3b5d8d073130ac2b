/*
 * Callback that hands one result of the given type back.
 */
package vip.decorate.guest.manager.BadgeManager;

public interface AsyncResult<ResultType> {
    void returnResult(ResultType entry);
}
