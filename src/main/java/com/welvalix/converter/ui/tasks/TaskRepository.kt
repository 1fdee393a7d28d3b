/*
 * Passes task queries through to TaskDao; both are suspend functions, so callers need a coroutine.
 */
package com.welvalix.converter.ui.tasks

import com.welvalix.converter.db.TaskDao

class TaskRepository(private val taskDao: TaskDao) {
  suspend fun getAllTasks() = taskDao.getAllTasks()
  suspend fun getTasksByStatus(status: String) =
    taskDao.getTasksByStatus(status)
}
