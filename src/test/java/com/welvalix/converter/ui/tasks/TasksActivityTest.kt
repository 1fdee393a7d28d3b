package com.welvalix.converter.ui.tasks

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class TasksActivityTest {

    private val app get() = App.getInstance()
    private val dao get() = app.db.taskDao()

    /** Runs ffmpeg on source through the app's runner, as the tools do, and waits for its end. */
    private fun convert(source: File) {
        var ended = false
        val cmd = FFmpegBuilder().addInput(source.path).addOutput(File(app.cacheDir, "${source.nameWithoutExtension}.mkv").path)
            .done().build().joinToString(" ")
        FFmpegCmd.execute(2000, cmd, object : OnHandleListener {
            override fun onStart() {}
            override fun onEnd(code: Int, message: String) { ended = true }
            override fun onProgress(progress: FFmpegCmd.Progress) {}
        })
        awaitMain { ended && runBlocking { dao.getAllTasks() }.any { it.input == source.path && it.status != TaskStatus.TASK_PROCESSING } }
    }

    @Test
    fun theScreenListsTheRecordedRunsFiltersThemByStatusAndDeletesOne() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
        convert(makeVideo(File(app.cacheDir, "tasks-clip.mp4")))
        convert(File(app.cacheDir, "tasks-notes.mp4").apply { writeText("not a video") })

        // The host creates the bound service; Robolectric leaves that to the test.
        val intent = Intent(app, TaskService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, TaskService::class.java),
            Robolectric.buildService(TaskService::class.java, intent).create().get().onBind(intent))
        val activity = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        fun rows(): Map<String, String> {
            awaitMain { list.adapter!!.itemCount == list.childCount }
            return (0 until list.childCount).map { list.getChildAt(it) }.associate {
                it.findViewById<TextView>(R.id.file_name)!!.text.toString() to it.findViewById<TextView>(R.id.task_status)!!.text.toString()
            }.filterKeys { it.startsWith("tasks-") }
        }
        fun tab(index: Int) {
            ((activity.findViewById<CommonTabLayout>(R.id.tab_layout)!!.getChildAt(0) as ViewGroup).getChildAt(index)).performClick()
        }
        awaitMain { rows().size == 2 }
        assertEquals(mapOf("tasks-clip" to "已完成", "tasks-notes" to "任务失败"), rows())

        tab(1)
        awaitMain { rows().keys == setOf("tasks-clip") }
        tab(4)
        awaitMain { rows().keys == setOf("tasks-notes") }

        // A tap asks before deleting; the task leaves the list and is marked deleted.
        val failed = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.file_name)!!.text == "tasks-notes" }
        failed.performClick()
        awaitMain { activity.window.decorView.findViewById<TextView>(com.kongzue.dialogx.R.id.btn_selectPositive)!! != null }
        activity.window.decorView.findViewById<TextView>(com.kongzue.dialogx.R.id.btn_selectPositive)!!.performClick()
        awaitMain { rows().isEmpty() }
        awaitMain { runBlocking { dao.getAllTasks() }.single { it.input.endsWith("tasks-notes.mp4") }.status == TaskStatus.TASK_DELETE }
        tab(0)
        awaitMain { rows().keys == setOf("tasks-clip") }
    }
}
