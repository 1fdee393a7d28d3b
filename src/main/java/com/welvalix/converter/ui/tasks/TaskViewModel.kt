/*
 * Holds the task list for the task screens. Each load fetches from the repository on
 * viewModelScope, sorts newest first by createDate and replaces the whole list that tasksByStatus
 * exposes.
 */
package com.welvalix.converter.ui.tasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvalix.converter.db.TaskEntity
import com.welvalix.converter.service.TaskStatus
import kotlinx.coroutines.launch

/**
 * The tasks of the open tab, newest first: every task but the deleted ones, or those of one status.
 */
class TaskViewModel(private val repository: TaskRepository) : ViewModel() {

    private val tasks = MutableLiveData<List<TaskEntity>>()
    val tasksByStatus: LiveData<List<TaskEntity>> = tasks

    fun loadAllTasks() {
        viewModelScope.launch {
            // Deleted tasks are filtered out here, in memory. filterTasksByStatus does no such
            // filtering, so it returns whatever the repository gives for that status.
            tasks.value = repository.getAllTasks().filter { it.status != TaskStatus.TASK_DELETE }
                .sortedByDescending { it.createDate }
        }
    }

    fun filterTasksByStatus(status: String) {
        viewModelScope.launch {
            tasks.value = repository.getTasksByStatus(status).sortedByDescending { it.createDate }
        }
    }
}
