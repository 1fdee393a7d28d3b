/*
 * Shows conversion tasks in a RecyclerView and diffs each submitted list by taskId, so a change in
 * only status or progress rebinds a row partially. A full bind goes through TaskViewHolder.bind,
 * which sets name, type, status, progress and a cover chosen from the output extension or the
 * input media type. A partial bind calls bindProgress, then bindStatus. refreshTask and both
 * removeTask overloads submit a new copy of currentList and run their follow-up only after the
 * diff has been applied, so positions used there match the new list.
 */
package com.welvalix.converter.ui.tasks

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.welvalix.converter.R
import com.welvalix.converter.db.TaskEntity
import com.welvalix.converter.ui.media.OnItemClickListener
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.isAudio
import com.welvalix.converter.utils.isImage
import com.welvalix.converter.utils.isSameFormat
import com.welvalix.converter.utils.isVideo
import java.io.File

class TaskListAdapter : ListAdapter<TaskEntity, TaskListAdapter.TaskViewHolder>(TASK_COMPARATOR) {
  companion object {
    /**
     * Follows the same rules as TaskDiffCallback, in the ItemCallback form that ListAdapter runs
     * on a background thread for each submitList.
     */
    private val TASK_COMPARATOR = object : DiffUtil.ItemCallback<TaskEntity>() {
      override fun areItemsTheSame(oldItem: TaskEntity, newItem: TaskEntity):
          Boolean {
        return oldItem.taskId == newItem.taskId
      }

      override fun areContentsTheSame(
        oldItem: TaskEntity,
        newItem: TaskEntity
      ): Boolean {
        return oldItem.taskId == newItem.taskId
            && oldItem.status == newItem.status &&
            oldItem.progress == newItem.progress
      }

      // 指定局部刷新的payload
      override fun getChangePayload(
        oldItem: TaskEntity,
        newItem: TaskEntity
      ): Any? {
        val payload = mutableListOf<Any>()
        if (oldItem.status != newItem.status) payload.add(Payloads.STATUS)
        if (oldItem.progress != newItem.progress) payload.add(Payloads.PROGRESS)
        return if (payload.isEmpty()) null else payload // 返回变更类型代码
      }
    }
  }

  // 创建 ViewHolder
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): TaskViewHolder {
    return TaskViewHolder.create(parent)
  }

  // 绑定 ViewHolder
  override fun onBindViewHolder(
    holder: TaskViewHolder,
    position: Int,
    payloads: List<Any>
  ) {
    // RecyclerView passes an empty list for a full bind, and the base class then routes to the
    // two-argument overload. Payload contents are not inspected, so any non-empty list refreshes
    // both progress and status.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads)
    }
    else {
      val entity = getItem(position)
      // bindStatus must run last: for status "2" its "100%" replaces the percent just written, and
      // for "3" the percent text is cleared.
      holder.bindProgress(entity) // 更新进度条
      holder.bindStatus(entity) // 更新状态文字
    }
  }

  override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
    val entity = getItem(position)
    // layoutPosition is read when the click happens, so the listener gets the row's current place
    // rather than the position it was bound at.
    holder.itemView.setOnClickListener {
      onItemClickListener?.onItemClick(holder.layoutPosition)
    }
    holder.bind(entity)
  }

  /**
   * Null by default, so clicks are dropped until a listener is set.
   */
  var onItemClickListener: OnItemClickListener? = null

  class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val statusTextView: TextView = itemView.findViewById(R.id.task_status)
    private val progressTextView: TextView = itemView.findViewById(R.id.tv_progress)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_horizontal)


    private val llExtension: View = itemView.findViewById(R.id.ll_file_extension)
    private val extensionTextView: TextView = itemView.findViewById(R.id.file_extension)

    private val typeTextView: TextView = itemView.findViewById(R.id.task_type)

    //文件名 (输入文件名字)
    private val nameTextView: TextView = itemView.findViewById(R.id.file_name)

    //文件图标
    private val coverImageView: ImageView = itemView.findViewById(R.id.file_cover)

    //进度条图形
    private fun setProgressDrawable(
      progressBar: ProgressBar,
      @ColorInt color: Int
    ) {
      // Expects a LayerDrawable whose layer at index 1 is a ScaleDrawable around a
      // GradientDrawable; any other structure throws ClassCastException here.
      val progressDrawable = progressBar.progressDrawable as LayerDrawable
      val layerDrawable = progressDrawable.getDrawable(1) as ScaleDrawable
      val drawable = layerDrawable.drawable as GradientDrawable
      drawable.setColor(color)
      progressBar.progressDrawable = progressDrawable
    }


    /**
     * Refreshes only the views that depend on status: label, bar visibility and, for "1" to "3",
     * bar colour. "2" forces 100%, and "3" forces a full bar with no percent text and a recoloured
     * label.
     */
    fun bindStatus(currentTask: TaskEntity) {
      //状态
      val status = when (currentTask.status) {
        "-1" -> "已删除"
        "0" -> "排队中"
        "1" -> "正在执行"
        "2" -> "已完成"
        "3" -> "任务失败"
        else -> "未知"
      }
      Log.v(">>>:diff", "局部刷新 STATUS:$status")
      //执行中、已完成、失败时显示进度条，其他情况隐藏
      progressBar.visibility =
        if (isSameFormat(currentTask.status, "1", "2", "3")) View.VISIBLE else View.GONE
      statusTextView.text = status

      when (currentTask.status) {
        "1" -> setProgressDrawable(progressBar, "#6A33FE".toColorInt())
        "2" -> {
          progressTextView.text = "100%"
          progressBar.progress = 100
          //进度条颜色
          setProgressDrawable(progressBar, "#37CFA0".toColorInt())
        }

        "3" -> {
          progressTextView.text = null
          progressBar.progress = 100
          //进度条颜色
          setProgressDrawable(progressBar, "#EB6D68".toColorInt())
          statusTextView.setTextColor("#EB6D68".toColorInt())
        }
      }
    }

    /**
     * The fraction is truncated to a whole percent: 0.426 gives 42 and 0.999 gives 99, so 100
     * appears only at exactly 1.0 or when bindStatus sees status "2".
     */
    fun bindProgress(currentTask: TaskEntity) {
      //进度条
      val percent = (currentTask.progress * 100).toInt()
      Log.v(">>>:diff", "局部刷新 PROGRESS:$percent %")
      progressTextView.text = "${percent}%"

      progressBar.progress = percent
    }

    /**
     * Sets every view on a new or recycled row, so values left by a previous task are overwritten.
     * The label colour is reset to grey before the status switch, so only a failed task keeps the
     * recoloured label.
     */
    fun bind(current: TaskEntity) {
      val inputFile = File(current.input)
      val outputFile = File(current.output)

      //状态
      val status = when (current.status) {
        "-1" -> "已删除"
        "0" -> "排队中"
        "1" -> "正在执行"
        "2" -> "已完成"
        "3" -> "任务失败"
        else -> "未知"
      }

      // Shows the input file name without its extension, e.g. /x/clip.mp4 shows clip.
      nameTextView.text = inputFile.nameWithoutExtension
      typeTextView.text = with(AnalysisUtils.Id) { current.name.sourceToName() }
      //状态
      statusTextView.text = status
      llExtension.visibility = View.VISIBLE
      //执行中、已完成、失败时显示进度条，其他情况隐藏
      progressBar.progress = (current.progress * 100).toInt()
      progressBar.visibility =
        if (isSameFormat(current.status, "1", "2", "3")) View.VISIBLE else View.GONE
      progressTextView.text = "${(current.progress * 100).toInt()}%"
      statusTextView.setTextColor(Color.parseColor("#999999"))
      when (current.status) {
        "1" -> setProgressDrawable(progressBar, "#6A33FE".toColorInt())
        "2" -> {
          progressTextView.text = "100%"
          progressBar.progress = 100
          //进度条颜色
          setProgressDrawable(progressBar, "#37CFA0".toColorInt())
        }

        "3" -> {
          progressTextView.text = null
          progressBar.progress = 100
          //进度条颜色
          setProgressDrawable(progressBar, "#EB6D68".toColorInt())
          statusTextView.setTextColor("#EB6D68".toColorInt())
        }
      }

      //封面
      val extensionText = outputFile.extensionLowercase()
      //文件图标
      extensionTextView.text = extensionText

      if (isSameFormat(extensionText, "pptx", "ppt")) {
        coverImageView.load(R.drawable.img_ppt)
      }
      else if (isSameFormat(extensionText, "docx", "doc")) {
        coverImageView.load(R.drawable.img_word)
      }
      else if (isSameFormat(extensionText, "xlsx", "xls")) {
        coverImageView.load(R.drawable.img_excel)
      }
      else if (isSameFormat(extensionText, "pdf")) {
        coverImageView.load(R.drawable.img_pdf)
      }
      else if (inputFile.isVideo()) {
        // Coil loads from the input path and shows the video icon if the load fails.
        coverImageView.load(current.input) {
          error(R.drawable.ic_video)
          tag(layoutPosition)
          crossfade(true)
          // Converts 8 dp to pixels with the system display density, plus 0.5 for rounding; at
          // density 2.0 this is 16.5 px. The image branch uses the same radius.
          transformations(RoundedCornersTransformation(Resources.getSystem().displayMetrics.density * 8f + 0.5f))
        }
      }
      else if (inputFile.isAudio()) {
        coverImageView.load(R.drawable.img_music)
      }
      else if (inputFile.isImage()) {
        val placeholderDrawable = GradientDrawable().apply {
          cornerRadius = Resources.getSystem().displayMetrics.density * 8f + 0.5f // 设置圆角
          setColor("#dddddd".toColorInt()) // 设置背景色
        }
        coverImageView.load(current.input) {
          tag(layoutPosition)
          placeholder(placeholderDrawable)
          error(R.drawable.baseline_broken_image_24)
          crossfade(true)
          transformations(RoundedCornersTransformation(Resources.getSystem().displayMetrics.density * 8f + 0.5f))
        }
      }
    }

    companion object {
      fun create(parent: ViewGroup): TaskViewHolder {
        val view: View = LayoutInflater.from(parent.context)
          .inflate(R.layout.item_media_task, parent, false)
        return TaskViewHolder(view)
      }
    }
  }

  // 以下是额外的方法，例如刷新任务
  fun refreshTask(taskEntity: TaskEntity) {
    // Finds the task by taskId; -1 means it is not in the list yet.
    val itemIndex = currentList.indexOfFirst {
      taskEntity.taskId == it.taskId
    }
    if (itemIndex >= 0) {
      // 更新单个 item
      val updatedTask = currentList[itemIndex].copy(
        status = taskEntity.status,
        progress = taskEntity.progress,
      )
      // 生成新的数据列表并提交
      val updatedList = currentList.toMutableList().also {
        it[itemIndex] = updatedTask
      }
      // Runs after the diff is applied. notifyItemChanged with both payload kinds then forces a
      // partial rebind of the row, even when the diff found no change.
      submitList(updatedList) {
        // 提交完成后触发局部刷新
        notifyItemChanged(itemIndex, enumValues<Payloads>().toList())
      }
    }
    else {
      // 添加新 item 到顶部
      val newList = currentList.toMutableList().apply {
        // An unknown task is inserted at the top, which shifts every other row down by one.
        add(0, taskEntity) // 插入到顶部
      }
      // 提交新列表
      submitList(newList) {
        // 通知顶部新添加的 item 局部刷新
        notifyItemChanged(0, enumValues<Payloads>().toList())
      }
    }

  }

  //移除对应的item，提交完成后回调 next
  fun removeTask(taskEntity: TaskEntity, next: () -> Unit) {
    // If no row has this taskId, nothing is submitted and next is never called.
    val itemIndex = currentList.indexOfFirst {
      taskEntity.taskId == it.taskId
    }
    if (itemIndex >= 0) {
      // 生成最新的数据列表并提交
      val updatedList = ArrayList(currentList)
      updatedList.removeAt(itemIndex)
      submitList(updatedList) {
        next()
      }
    }
  }

  //移除指定位置的item，提交完成后回调 next
  fun removeTask(position: Int, next: () -> Unit) {
    // 生成最新的数据列表并提交
    val updatedList = ArrayList(currentList)
    // position must be within currentList; otherwise removeAt throws IndexOutOfBoundsException
    // before anything is submitted.
    updatedList.removeAt(position)
    submitList(updatedList) {
      next()
    }
  }

}
