/*
 * Listener interface: implementers receive the affected TaskEntity through onTaskChanged.
 */
package com.welvalix.converter.service

import com.welvalix.converter.db.TaskEntity

interface TaskCallback {
    /**
     * 任务状态改变时的回调
     */
    fun onTaskChanged(taskEntity: TaskEntity)
}
