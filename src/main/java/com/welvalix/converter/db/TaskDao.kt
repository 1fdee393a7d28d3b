/*
 * Room access to the tasks table. insertTask returns the generated taskId, and the updates, the
 * delete and getTaskById are all keyed on that id. Status is a string column.
 */
package com.welvalix.converter.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface TaskDao {

    /**
     * Room returns the new row id, which is the autoGenerate taskId.
     */
    @Insert
    suspend fun insertTask(task: TaskEntity): Long  // 返回插入的 taskId

    @Query("SELECT * FROM tasks")
    suspend fun getAllTasks(): List<TaskEntity>

    /**
     * Status and progress change in one statement, so readers never see one without the other. An
     * unknown taskId updates zero rows without error.
     */
    @Query("UPDATE tasks SET status = :newStatus, progress = :newProgress WHERE taskId = :taskId")
    suspend fun updateProgressAndStatus(taskId: Long, newProgress: Float, newStatus: String)

    @Query("DELETE FROM tasks WHERE taskId = :taskId")
    suspend fun deleteTask(taskId: Long)

    /**
     * Session id, status and command are written together.
     */
    @Query("UPDATE tasks SET status = :newStatus,sessionId = :newSessionId,command = :cmd WHERE taskId = :taskId")
    suspend fun updateSessionIdAndStatus(taskId: Long, newSessionId: Long, newStatus: String, cmd: String)

    @Query("UPDATE tasks SET progress = :newProgress WHERE taskId = :taskId")
    suspend fun updateTaskProgressById(taskId: Long, newProgress: Float)

    @Query("UPDATE tasks SET status = :newStatus WHERE taskId = :taskId")
    suspend fun updateTaskStatusById(taskId: Long, newStatus: String)

    @Query("UPDATE tasks SET command = :cmd WHERE taskId = :taskId")
    suspend fun updateTaskCmdById(taskId: Long, cmd: String)

    @Query("UPDATE tasks SET input = :input WHERE taskId = :taskId")
    suspend fun updateTaskInputById(taskId: Long, input: String)

    @Query("UPDATE tasks SET output = :output, outName = :outName WHERE taskId = :taskId")
    suspend fun updateTaskOutputById(taskId: Long, output: String, outName: String)


    /**
     * This is an exact string match, for example "0", the default status in TaskEntity.
     */
    @Query("SELECT * FROM tasks WHERE status = :status")
    suspend fun getTasksByStatus(status: String): List<TaskEntity>

    @Query("SELECT * FROM tasks WHERE taskId = :taskId limit 1")
    suspend fun getTaskById(taskId: Long): TaskEntity

}
