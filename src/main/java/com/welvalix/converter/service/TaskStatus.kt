/*
 * Task states are string codes, "0" to "3" for init through failure and "-1" for deleted, so
 * compare them as strings.
 */
package com.welvalix.converter.service

object TaskStatus {
    /**
     * 初始化
     */
    const val TASK_INIT = "0"

    /**
     * 任务运行中
     */
    const val TASK_PROCESSING = "1"

    /**
     * 任务完成
     */
    const val TASK_SUCCESS = "2"

    /**
     * 任务失败
     */
    const val TASK_FAILURE = "3"

    /**
     * 此任务被删除了
     */
    const val TASK_DELETE = "-1"
}
