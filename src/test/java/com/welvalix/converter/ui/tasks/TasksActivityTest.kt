/*
 * Records real ffmpeg runs through the app's FFmpegCmd runner, which writes them to the task
 * database. It then opens the tasks screen and checks its rows, status tabs and delete. The task
 * table outlives each test, so it is cleared first. open binds TaskService by hand and accepts the
 * dialog the screen shows on start. The second test deletes a run that is still going and checks
 * that ffmpeg's session is cancelled and that the run's later end does not undo the delete.
 */
package com.welvalix.converter.ui.tasks

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.filefromatflex.ffmpegbuilder.FFmpegCmd
import com.filefromatflex.ffmpegbuilder.OnHandleListener
import com.filefromatflex.ffmpegbuilder.builder.FFmpegBuilder
import com.flyco.tablayout.CommonTabLayout
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.makeVideo
import com.welvalix.converter.service.TaskService
import com.welvalix.converter.service.TaskStatus
import com.wm.common.awaitMain
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The tall h1200dp screen lets the list lay out every row as a child view. rows relies on this
 * when it compares item and child counts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class TasksActivityTest {

    private val app get() = App.getInstance()
    private val dao get() = app.db.taskDao()

    /** The database outlives a test (one per process), so the runs of earlier tests are cleared. */
    @Before
    fun clearTasks() = runBlocking { dao.getAllTasks().forEach { dao.deleteTask(it.taskId) } }

    /** Runs ffmpeg on source through the app's runner, as the tools do, and waits for its end. */
    private fun convert(source: File) {
        var ended = false
        // The output is the input's base name with .mkv in the cache folder, e.g. tasks-clip.mp4
        // to tasks-clip.mkv. The arguments are joined with spaces, so paths must not contain
        // spaces.
        val cmd = FFmpegBuilder().addInput(source.path).addOutput(File(app.cacheDir, "${source.nameWithoutExtension}.mkv").path)
            .done().build().joinToString(" ")
        FFmpegCmd.execute(2000, cmd, object : OnHandleListener {
            override fun onStart() {}
            override fun onEnd(code: Int, message: String) { ended = true }
            override fun onProgress(progress: FFmpegCmd.Progress) {}
        })
        // Waits for both the listener's end and a recorded task for this input that has left
        // TASK_PROCESSING, so the screen later opens on a final status.
        awaitMain { ended && runBlocking { dao.getAllTasks() }.any { it.input == source.path && it.status != TaskStatus.TASK_PROCESSING } }
    }

    /** Opens the tasks screen as the works tab does, with the user's consent and storage granted. */
    private fun open(): TasksActivity {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
        // The host creates the bound service; Robolectric leaves that to the test.
        val intent = Intent(app, TaskService::class.java)
        // The service's binder is registered for this intent, so the screen's bindService receives
        // it without a running host.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, TaskService::class.java),
            Robolectric.buildService(TaskService::class.java, intent).create().get().onBind(intent))
        val activity = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return activity
    }

    /** The rows shown whose file name starts with prefix: name to status. */
    private fun TasksActivity.rows(prefix: String): Map<String, String> {
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        // Waits until every adapter item has a child view, so the map below sees all rows.
        awaitMain { list.adapter!!.itemCount == list.childCount }
        // Rows are keyed by the shown name, and rows of other files are dropped by the prefix
        // filter.
        return (0 until list.childCount).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.file_name)!!.text.toString() to it.findViewById<TextView>(R.id.task_status)!!.text.toString()
        }.filterKeys { it.startsWith(prefix) }
    }

    /**
     * The tab layout's first child holds the tab views in order. In the test, index 1 shows the
     * finished run and index 4 the failed one.
     */
    private fun TasksActivity.tab(index: Int) {
        ((findViewById<CommonTabLayout>(R.id.tab_layout)!!.getChildAt(0) as ViewGroup).getChildAt(index)).performClick()
    }

    /** Taps the row of name, then the dialog's OK. */
    private fun TasksActivity.delete(name: String) {
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.file_name)!!.text == name }.performClick()
        // The confirmation's positive button is looked for in the screen's window and awaited
        // there, since the dialog appears after the tap.
        awaitMain { window.decorView.findViewById<TextView>(com.kongzue.dialogx.R.id.btn_selectPositive) != null }
        window.decorView.findViewById<TextView>(com.kongzue.dialogx.R.id.btn_selectPositive)!!.performClick()
    }

    /**
     * single throws unless exactly one task's input ends with inputName; the clearing in
     * clearTasks keeps that true.
     */
    private fun task(inputName: String) = runBlocking { dao.getAllTasks() }.single { it.input.endsWith(inputName) }

    @Test
    fun theScreenListsTheRecordedRunsFiltersThemByStatusAndDeletesOne() {
        convert(makeVideo(File(app.cacheDir, "tasks-clip.mp4")))
        // Text under an mp4 name makes ffmpeg fail, which gives the failed row.
        convert(File(app.cacheDir, "tasks-notes.mp4").apply { writeText("not a video") })
        val activity = open()
        awaitMain { activity.rows("tasks-").size == 2 }
        // Names are shown without their extension, and each status as its label text.
        assertEquals(mapOf("tasks-clip" to "已完成", "tasks-notes" to "任务失败"), activity.rows("tasks-"))

        activity.tab(1)
        awaitMain { activity.rows("tasks-").keys == setOf("tasks-clip") }
        activity.tab(4)
        awaitMain { activity.rows("tasks-").keys == setOf("tasks-notes") }

        // A tap asks before deleting; the task leaves the list and is marked deleted.
        activity.delete("tasks-notes")
        awaitMain { activity.rows("tasks-").isEmpty() }
        // The deleted task stays in the database; only its status changes to TASK_DELETE.
        awaitMain { task("tasks-notes.mp4").status == TaskStatus.TASK_DELETE }
        activity.tab(0)
        awaitMain { activity.rows("tasks-").keys == setOf("tasks-clip") }
    }

    @Test
    fun deletingARunningTaskStopsFfmpegAndTheTaskStaysDeleted() {
        val source = makeVideo(File(app.cacheDir, "running-long.mp4"), seconds = 20)
        // -re reads the input at its own pace, so the run lasts the clip's 20 seconds.
        val sessionId = FFmpegCmd.execute(20_000, "-y -re -i ${source.path} ${File(app.cacheDir, "long.mkv").path}",
            object : OnHandleListener {
                override fun onStart() {}
                override fun onEnd(code: Int, message: String) {}
                override fun onProgress(progress: FFmpegCmd.Progress) {}
            })
        val activity = open()
        awaitMain { activity.rows("running-") == mapOf("running-long" to "正在执行") }

        activity.delete("running-long")
        // Looked up again on each call, so every read sees the session's current return code,
        // which stays null while ffmpeg runs.
        val session = { FFmpegKit.listSessions().single { it.sessionId == sessionId } }
        awaitMain { session().returnCode != null }
        assertEquals(FFmpegSession.CANCEL, session().returnCode)
        // The run's end reaches the task list after the delete, and leaves the task deleted.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(TaskStatus.TASK_DELETE, task("running-long.mp4").status)
    }
}
