/*
 * Compares two given task lists for DiffUtil, matching rows by taskId and treating a row as
 * changed only when its status or progress differs. For a changed row it returns a list of
 * Payloads naming the changed parts, so the row can be rebound partially instead of in full.
 */
package com.welvalix.converter.ui.tasks

import androidx.recyclerview.widget.DiffUtil
import com.welvalix.converter.db.TaskEntity

class TaskDiffCallback(
  private val oldList: List<TaskEntity>,
  private val newList: List<TaskEntity>
) : DiffUtil.Callback() {

  override fun getOldListSize() = oldList.size
  override fun getNewListSize() = newList.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int):
      Boolean {
    return oldList[oldItemPosition].taskId == newList[newItemPosition].taskId
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int):
      Boolean {
    val oldItem = oldList[oldItemPosition]
    val newItem = newList[newItemPosition]
    // Other TaskEntity fields are not compared, so a change in them alone does not rebind the row.
    return oldItem.taskId == newItem.taskId
        && oldItem.status == newItem.status
        && oldItem.progress == newItem.progress
  }

  // 指定局部刷新的payload
  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int):
      Any? {
    val payload = mutableListOf<Any>()
    val oldItem = oldList[oldItemPosition]
    val newItem = newList[newItemPosition]
    if (oldItem.status != newItem.status) payload.add(Payloads.STATUS)
    if (oldItem.progress != newItem.progress) payload.add(Payloads.PROGRESS)
    return if (payload.isEmpty()) null else payload // 返回变更类型代码
  }
}
