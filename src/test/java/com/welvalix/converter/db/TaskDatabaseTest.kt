/*
 * Inserts a task through the app database's DAO and follows it through the repository's status
 * query. It must first appear under TASK_INIT. After updateProgressAndStatus it must appear only
 * under TASK_SUCCESS, with progress 1.
 */
package com.welvalix.converter.db

import com.welvalix.converter.App
import com.welvalix.converter.service.TaskStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskDatabaseTest {

    @Test
    fun aTaskWrittenThroughTheDaoMovesBetweenStatusesInTheRepository() = runBlocking {
        val dao = App.getInstance().db.taskDao()
        val repository = App.getInstance().repository
        val id = dao.insertTask(
            TaskEntity(name = "clip", command = "-i clip.mp4 clip.mp3", progress = 0f,
                input = "/sdcard/clip.mp4", output = "/sdcard/clip.mp3", outName = "clip")
        )

        // Filtering by id lets other tasks exist in the table. single still fails if this one is
        // missing or listed twice.
        val waiting = repository.getTasksByStatus(TaskStatus.TASK_INIT).single { it.taskId == id }
        assertEquals("clip", waiting.name)

        dao.updateProgressAndStatus(id, 1f, TaskStatus.TASK_SUCCESS)
        // After the update the task has left the TASK_INIT list.
        assertTrue(repository.getTasksByStatus(TaskStatus.TASK_INIT).none { it.taskId == id })
        val done = repository.getTasksByStatus(TaskStatus.TASK_SUCCESS).single { it.taskId == id }
        assertEquals(1f, done.progress)
    }
}
