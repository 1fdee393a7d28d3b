/*
 * Shows the app's conversion tasks in a list filtered by tabs for each status, and lets the user
 * delete them. The view model's task LiveData fills the adapter. Each time it emits, a background
 * sweep marks tasks whose FFmpeg session has gone as failed. The bound TaskService pushes changes
 * to single tasks through taskCallback, which either updates a row or drops it from the current
 * tab. Selecting a tab first checks policy consent and storage permission, and only then asks the
 * view model to reload.
 */
package com.welvalix.converter.ui.tasks

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.IBinder
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.arthenica.ffmpegkit.FFmpegKit
import com.blankj.utilcode.util.BarUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.bean.TabImpl
import com.welvalix.converter.databinding.ActivityTasksBinding
import com.welvalix.converter.db.TaskEntity
import com.welvalix.converter.service.TaskCallback
import com.welvalix.converter.service.TaskService
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.media.OnItemClickListener
import com.welvalix.converter.utils.agreePolicyNext
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.throttleFirst
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TasksActivity : BasicActivity(), ServiceConnection {
    private val strings by lazy {
        arrayOf(
            getString(R.string.tab_task_all),
            getString(R.string.tab_task_complete),
            getString(R.string.tab_task_process),
            getString(R.string.tab_task_ready),
            getString(R.string.tab_task_error)
        )
    }

    /**
     * Indexed by tab position and kept in the same order as strings, so the tab "complete" filters
     * on "2" and so on; position 0 has no status and loads every task.
     */
    val taskStatus = arrayOf("", "2", "1", "0", "3")
    private var taskService: TaskService? = null
    private val taskViewModel: TaskViewModel by viewModels {
        TaskViewModelFactory((application as App).repository)
    }
    private val mAdapter by lazy {
        TaskListAdapter()
    }
    lateinit var binding: ActivityTasksBinding
    /**
     * Called by the service and by the stale-session sweep. A deleted task ("-1"), or one whose
     * status no longer matches the open tab, is removed. Any other task is refreshed in place. For
     * example, on the ready tab (index 3, filter "0"), a task that moves to "1" leaves the list.
     */
    private val taskCallback = object : TaskCallback {
        override fun onTaskChanged(taskEntity: TaskEntity) {
            val filterStatus = taskStatus[binding.tabLayout.currentTab]
            if (taskEntity.status == "-1" || (filterStatus.isNotEmpty() && taskEntity.status != filterStatus))
                mAdapter.removeTask(taskEntity) {
                    binding.loadStatus.end(mAdapter.itemCount == 0, msg = "暂无相关任务")
                }
            else mAdapter.refreshTask(taskEntity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTasksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
        // Tabs are built from strings in order, which keeps currentTab a valid index into
        // taskStatus.
        binding.tabLayout.setTabData(strings.map { TabImpl(it) }
            .toCollection(ArrayList<CustomTabEntity>()))
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Each selection runs the consent and permission checks again before reloading.
                agreePolicyNext(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val shape = GradientDrawable()
        shape.setColor(Color.TRANSPARENT)
        // Sets the divider's height to 10dp converted to pixels, rounded by adding 0.5 before
        // truncating; at density 2.75 that is 28px.
        shape.setSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        )
        divider.setDrawable(shape)
        binding.recyclerView.addItemDecoration(divider)
        binding.btnBack.setOnClickListener(throttleFirst(300L) {
            finish()
        })
        binding.loadStatus.loading()
        taskViewModel.tasksByStatus.observe(this) { data ->
            mAdapter.submitList(data) {
                binding.loadStatus.end(data.isEmpty(), msg = "暂无相关任务")
            }
            // Runs on IO because it reads FFmpeg sessions and writes to the database for every
            // emitted list.
            lifecycleScope.launch(Dispatchers.IO) {
                // Tasks still marked as running whose FFmpeg session no longer exists are marked as failed
                val activeSessionIds = FFmpegKit.listSessions()
                    .map { it.sessionId }
                val list = data.filter {
                    it.status != "3" && it.status != "2" && it.status != "-1" && it.sessionId != -1L && !activeSessionIds.contains(
                        it.sessionId
                    )
                }
                // Each stale task is set to "3", read back and passed to taskCallback on the main
                // thread, so its row is updated or removed from the current tab.
                list.forEach {
                    App.getInstance().db.taskDao()
                        .updateTaskStatusById(it.taskId, "3")
                    App.getInstance().db.taskDao().getTaskById(it.taskId)?.let { resultTask ->
                        withContext(Dispatchers.Main) {
                            taskCallback.onTaskChanged(resultTask)
                        }
                    }
                }
            }
        }
        // BIND_AUTO_CREATE starts the service if it is not running; the callback is registered
        // only once onServiceConnected fires.
        bindService(Intent(this, TaskService::class.java), this, BIND_AUTO_CREATE)
        mAdapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                MessageDialog.build().setTitle("温馨提示").setMessage("您确定要删除该任务吗？")
                    .setOkButton("确定") { _, _ ->
                        mAdapter.currentList.getOrNull(position)?.let { taskEntity ->
                            if (taskEntity.sessionId >= 0) FFmpegKit.cancel(taskEntity.sessionId)
                            // The status is written off the main thread while the row is removed
                            // at once by position, without waiting for the database.
                            lifecycleScope.launch(Dispatchers.IO) {
                                App.getInstance().db.taskDao()
                                    .updateTaskStatusById(taskEntity.taskId, "-1")
                            }
                            mAdapter.removeTask(position) {
                                binding.loadStatus.end(mAdapter.itemCount == 0, msg = "暂无相关任务")
                            }
                        }
                        false
                    }.setCancelButton("取消").show(this@TasksActivity)
            }
        }
        // Loads the first tab, which shows all tasks, once consent is confirmed.
        agreePolicyNext(0)
    }

    private fun agreePolicyNext(position: Int) {
        agreePolicyNext {
            if (it) {
                requestStorage(getString(R.string.title_all_tasks)) {
                    // If permission is denied, only a toast is shown; the load still goes ahead.
                    if (!it) Toaster.showLong(R.string.permission_denied)
                    binding.loadStatus.loading()
                    if (position == 0) taskViewModel.loadAllTasks()
                    else taskViewModel.filterTasksByStatus(taskStatus[position])
                }
            } else {
                // Without consent nothing is loaded and the list shows an empty state.
                binding.loadStatus.empty(msg = "尚未同意隐私政策~")
            }
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        // Assumes the binder is TaskService's local binder, which holds because the service runs
        // in the same process.
        taskService = (service as TaskService.LocalBinder).service
        taskService?.addTaskCallback(taskCallback)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Called only when the connection is lost unexpectedly, not on a normal unbind.
        taskService?.removeTaskCallback(taskCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding does not call onServiceDisconnected, so the callback is taken off here.
        taskService?.removeTaskCallback(taskCallback)
        unbindService(this)
    }
}
