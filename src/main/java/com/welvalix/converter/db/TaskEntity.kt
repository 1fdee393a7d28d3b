/*
 * Each instance is one row of the tasks table. It holds the task's command, its input and output
 * strings, progress, status and a session id. It is Parcelable so it can travel between Android
 * components. writeToParcel and the private Parcel constructor must keep the same field order.
 */
package com.welvalix.converter.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tasks")
data class TaskEntity(
    @PrimaryKey(autoGenerate = true) var taskId: Long = 0,  // 数据库自动生成的ID
    val sessionId: Long = -1,
    val name: String,
    val command: String,
    val status: String = "0",  // 任务状态
    val createDate: Long = System.currentTimeMillis(),  // 创建时间
    val progress: Float,  // 进度
    val input: String,
    val output: String,
    val outName: String,
    val duration: Int = 0,  // 时长
) : Parcelable {
    /**
     * The write order here must match the read order in the private constructor. Any new field has
     * to be added in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(taskId)
        parcel.writeLong(sessionId)
        parcel.writeString(name)
        parcel.writeString(command)
        parcel.writeString(status)
        parcel.writeLong(createDate)
        parcel.writeFloat(progress)
        parcel.writeString(input)
        parcel.writeString(output)
        parcel.writeString(outName)
        parcel.writeInt(duration)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<TaskEntity> {
        override fun createFromParcel(parcel: Parcel): TaskEntity {
            return TaskEntity(parcel)
        }

        override fun newArray(size: Int): Array<TaskEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * readString returns a nullable type. These fields are non-null when written, so the
     * empty-string fallback only satisfies the type.
     */
    private constructor(parcel: Parcel) : this(
        taskId = parcel.readLong(),
        sessionId = parcel.readLong(),
        name = parcel.readString() ?: "",
        command = parcel.readString() ?: "",
        status = parcel.readString() ?: "",
        createDate = parcel.readLong(),
        progress = parcel.readFloat(),
        input = parcel.readString() ?: "",
        output = parcel.readString() ?: "",
        outName = parcel.readString() ?: "",
        duration = parcel.readInt(),
    )
}
