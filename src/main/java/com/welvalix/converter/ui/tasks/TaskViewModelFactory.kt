/*
 * modelClass is ignored: every call builds a new TaskViewModel on the given repository, cast
 * unchecked to the requested type.
 */
package com.welvalix.converter.ui.tasks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TaskViewModelFactory(private val repository: TaskRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TaskViewModel(repository) as T
}
