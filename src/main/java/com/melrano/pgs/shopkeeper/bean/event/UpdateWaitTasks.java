/*
 * Event with no fields; its type alone signals that the pending-task list should be refreshed.
 */
package com.melrano.pgs.shopkeeper.bean.event;

/** 刷新待办任务列表
 */
public class UpdateWaitTasks {
    public UpdateWaitTasks() {
    }
}
