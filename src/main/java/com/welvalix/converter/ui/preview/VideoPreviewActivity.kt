/*
 * Plays a local video whose path comes from the launching intent, and offers convert, rename,
 * delete, open, share and show-path actions on it. onCreate resolves the path, loads media info on
 * the IO dispatcher, then switches to the main thread so initVideo can start playback, size the
 * seek bar and start a half-second poll of the player. sourceFile is shared state for every
 * action: rename swaps it for the new file and delete finishes the screen. onPause pauses
 * playback, and onDestroy cancels the poll and releases the player.
 */
package com.welvalix.converter.ui.preview

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.bean.MediaInfo
import com.welvalix.converter.databinding.ActivityVideoPreviewBinding
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.videoconvert.VideoConvertActivity
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.Datas
import com.welvalix.converter.utils.MediaInfoUtils
import com.welvalix.converter.utils.ShareUtils
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.formatDuration
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.scanSavedMedia
import com.welvalix.converter.utils.throttleFirst
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack
import de.datlag.mimemagic.commons.getMimeData
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class VideoPreviewActivity : BasicActivity() {

    private lateinit var binding: ActivityVideoPreviewBinding
    /**
     * One timer serves the whole screen and is cancelled in onDestroy; a cancelled Timer cannot
     * take new tasks.
     */
    private val timer = Timer()
    /**
     * Stays null when loadInfo returns null, and then initVideo never runs, so nothing plays and
     * the seek bar keeps its default range.
     */
    private var videoInfo: MediaInfo? = null
    private lateinit var sourceFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar)
        // Loads the native player libraries before the video view is given a path.
        IjkMediaPlayer.loadLibrariesOnce(null)

        // Returning here skips the rest of setup, so sourceFile stays unassigned and no listeners
        // are attached.
        val sourceFilePath = getSourceFilePath() ?: run {
            exitedDueToMissingArguments()
            return
        }

        sourceFile = File(sourceFilePath)
        binding.tvTitle.text = sourceFile.name
        AnalysisUtils.reportPageReady(getFuncSource())
        // Metadata is read off the main thread; only the view work below is moved back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            videoInfo = MediaInfoUtils.loadInfo(sourceFilePath)
            if (videoInfo != null) {
                LogUtils.dTag(">>>:media", videoInfo)
                withContext(Dispatchers.Main) {
                    initVideo(videoInfo!!)
                    // Zero or negative dimensions still go through initVideo, so playback is
                    // tried; the toast only warns.
                    if (videoInfo!!.videoWidth <= 0 || videoInfo!!.videoHeight <= 0) {
                        Toaster.showLong(R.string.toast_video_info_invalid)
                    }
                }
            }
        }
        initListener()
    }

    private fun initListener() {
        // The system back gesture and the toolbar back button both go through
        // handleOnBackPress(null).
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(null) }
        binding.btnBack.setOnClickListener(throttleFirst(300L) {
            handleOnBackPress(null)
        })
        // Reads sourceFile at click time, so a renamed file is the one passed to the converter.
        binding.btnCommit.setOnClickListener(throttleFirst(300L) {
            startActivity(
                Intent(this, VideoConvertActivity::class.java)
                    .putExtra("key_file_path", sourceFile.absolutePath)
            )
        })
        binding.btnMore.setOnClickListener { handleShowMoreAction() }
        binding.btnShare.setOnClickListener { handleClickShare() }
    }

    private fun initPlay() {
        binding.videoView.setVideoPath(sourceFile.absolutePath)
        // Playback starts by itself as soon as the player has prepared the file.
        binding.videoView.setOnPreparedListener {
            binding.videoView.start()
        }
    }

    fun initVideo(videoInfo: MediaInfo) {
        initPlay()
        LogUtils.dTag(">>>:media", videoInfo)
        // The seek bar uses the media duration as its maximum, so its progress shares units with
        // currentPosition and seekTo.
        binding.seekbar.max = videoInfo.duration
        binding.tvVideoEnd.text = formatDuration(videoInfo.duration)
        // Runs on the timer's own thread with no delay and then every 500 ms; view changes are
        // posted with runOnUiThread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The icon is set from the player state on every tick, so it matches playback
                // within half a second even after a tap or a seek.
                if (binding.videoView.isPlaying) {
                    try {
                        val currentPosition = binding.videoView.currentPosition
                        val formatSeconds = formatDuration(currentPosition, false)
                        runOnUiThread {
                            binding.ivPlay.setImageResource(R.drawable.ic_stop)
                            binding.seekbar.progress = currentPosition
                            binding.tvVideoStart.text = formatSeconds
                        }
                    } catch (e: Exception) {

                    }
                } else {
                    runOnUiThread {
                        binding.ivPlay.setImageResource(R.drawable.ic_play)
                    }
                }
            }
        }, 0, 500)

        // Switches the icon at once instead of waiting for the next tick.
        binding.ivPlay.setOnClickListener {
            if (binding.videoView.isPlaying) {
                binding.ivPlay.setImageResource(R.drawable.ic_play)
                binding.videoView.pause()
            } else {
                binding.ivPlay.setImageResource(R.drawable.ic_stop)
                binding.videoView.start()
            }
        }

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                //只处理用户拖动的进度
                if (!fromUser) {
                    return
                }

                // Drags seek only when the maximum exceeds 100; with a duration of 80, dragging
                // moves the bar but not the playback.
                if (binding.seekbar.max > 100) {
                    binding.videoView.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    private fun handleShowMoreAction() {
        // Icons are picked by comparing the shown text with string resources; text that matches
        // none gets 0.
        BottomMenu.show(Datas.workAction)
            .setOnIconChangeCallBack(object : OnIconChangeCallBack<BottomMenu>(true) {
                override fun getIcon(
                    bottomMenu: BottomMenu?, index: Int, menuText: String?
                ): Int {
                    if (menuText == getString(R.string.text_action_rename)) {
                        return R.drawable.ic_rename
                    }
                    if (menuText == getString(R.string.text_action_delete)) {
                        return R.drawable.ic_delect
                    }
                    if (menuText == getString(R.string.text_action_open)) {
                        return R.drawable.ic_dk
                    }
                    if (menuText == getString(R.string.text_action_share)) {
                        return R.drawable.ic_share
                    }
                    if (menuText == getString(R.string.text_action_path)) {
                        return R.drawable.ic_path
                    }
                    return 0
                }
            }).apply {
                setTitle(sourceFile.name)
                setOnMenuItemClickListener { dialog, sequence, id ->
                    when (sequence) {
                        getString(R.string.text_action_rename) -> handleClickRename()
                        getString(R.string.text_action_delete) -> handleClickDelete()
                        getString(R.string.text_action_open) -> handleClickOpen()
                        getString(R.string.text_action_share) -> handleClickShare()
                        getString(R.string.text_action_path) -> {
                            var path = sourceFile.toString()
                            try {
                                // Cuts the path so it starts at the folder name, e.g.
                                // "/storage/emulated/0/welvalix/a.mp4" shows as "welvalix/a.mp4";
                                // paths without it are shown whole.
                                if (path.contains("welvalix")) {
                                    path = path.substring(path.indexOf("welvalix"))
                                }
                            } catch (e: Exception) {

                            }
                            Toaster.showLong(getString(R.string.toast_save_path, path))
                        }
                    }
                    false
                }
                setMaskColor(ContextCompat.getColor(this@VideoPreviewActivity, R.color.window_mask))
                setAllowInterceptTouch(false)
                // Turns 16 dp into pixels with rounding; at density 3 this gives 48.5f.
                setRadius(Resources.getSystem().displayMetrics.density * 16f + 0.5f)
            }
    }

    private fun handleClickRename() {
        val originName = sourceFile.nameWithoutExtension
        // The dialog gets the lowercased extension, and renameReal reuses it, so renaming
        // "Clip.MP4" to "new" yields "new.mp4".
        val extensionLowercase = sourceFile.extensionLowercase()
        InputMsgDialog.showRenameDialog(
            this, originName, extensionLowercase, this::renameReal
        )
    }

    private fun renameReal(newName: String) {
        requestStorage(
            this, getString(R.string.dialog_message_permission_storage_for_rename_file)
        ) { isGranted ->
            if (isGranted) {
                // Runs only after storage permission is granted; if the rename fails, the title
                // and sourceFile stay unchanged.
                val renamed = FileUtils.rename(sourceFile, "${newName}.${sourceFile.extensionLowercase()}")
                if (renamed) {
                    // Scans the new path so media listings pick up the renamed file.
                    File(sourceFile.parent, "${newName}.${sourceFile.extensionLowercase()}").absolutePath.scanSavedMedia(
                        null, null, false
                    )
                    binding.tvTitle.text = "${newName}.${sourceFile.extensionLowercase()}"
                    // Later actions in this screen act on the renamed file.
                    sourceFile = File(sourceFile.parent, "${newName}.${sourceFile.extensionLowercase()}")
                }
            }
        }
    }

    private fun handleClickDelete() {
        MessageDialog.build().apply {
            setTitle(com.wm.msa.R.string.wm_privacy_dialog_tips)
            setMessage(R.string.dialog_message_delete)
            setOkButton(R.string.button_action_ensure, { _, _ ->
                deleteReal()
                false
            })
            setCancelButton(R.string.button_action_cancel)
        }.show(this)
    }

    private fun deleteReal() {
        requestStorage(
            this, getString(R.string.dialog_message_permission_storage_for_delete_file)
        ) { isGranted ->
            if (isGranted) {
                // The parent folder path is taken before deletion, because it is the folder that
                // gets scanned afterwards.
                val filePath = sourceFile.parentFile?.absolutePath
                FileUtils.delete(sourceFile)
                filePath?.scanSavedMedia(
                    null, null, false
                )
                // Closes the screen once permission is granted, whatever FileUtils.delete
                // returned.
                finish()
            }
        }
    }

    private fun handleClickOpen() {
        try {
            //取文件的MimeType
            val mimeData = sourceFile.getMimeData(App.getInstance())

            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // Grants the receiving app access to the URI built from the file.
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            )
            intent.setDataAndType(UriUtils.file2Uri(sourceFile), mimeData.mimeType)
            startActivity(intent)
        } catch (e: Exception) {
            // Any failure shows this message, including the case where no app can handle the
            // intent (ActivityNotFoundException).
            Toaster.showLong("打开失败")
        }
    }

    private fun handleClickShare() {
        // The chooser title is the video tab label followed directly by the share label.
        val shareTitle = getString(R.string.tab_text_video) + getString(R.string.text_action_share)
        ShareUtils.share(this, shareTitle, sourceFile)
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops future polls before the player is released.
        timer.cancel()
        binding.videoView.stopPlayback()
        binding.videoView.release(true)
    }

    override fun getFuncSource(): String {
        // Returns the fixed tag that onCreate passes to reportPageReady.
        return "video_md5_transcoding"
    }
}
