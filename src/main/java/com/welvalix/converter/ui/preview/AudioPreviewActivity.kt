/*
 * Plays a local audio file chosen by path and offers rename, delete, open, share and convert
 * actions on it. onCreate reads the path into sourceFile, and the later steps build the view and
 * cover loader, then load the player, then fill the visualizer, then wire the listeners. Player
 * callbacks drive the play icon, seek bar, time label and cover image. The seek bar feeds both the
 * visualizer centre and seeks in the player. Storage actions update or drop sourceFile, so any
 * later action uses the renamed file.
 */
package com.welvalix.converter.ui.preview

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.UriUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivityAudioPreviewBinding
import com.welvalix.converter.third.player.MediaPlayerHolder
import com.welvalix.converter.third.player.PlaybackInfoListener
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.audioconvert.AudioConvertActivity
import com.welvalix.converter.ui.basic.BasicActivity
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
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioPreviewActivity : BasicActivity() {

    /**
     * Created on first use, which is loadMedia in initPlayer, or the first lifecycle call if that
     * comes sooner; onDestroy releases it.
     */
    private val mediaPlayerHolder: MediaPlayerHolder by lazy { MediaPlayerHolder() }

    lateinit var binding: ActivityAudioPreviewBinding

    /**
     * Every step after the null check in onCreate reads this, so it must be set before initView
     * runs.
     */
    private lateinit var sourceFile: File

    /**
     * Built in initView with crossfade; stopGifAnimation does nothing while it is still null.
     */
    private var imageLoader: ImageLoader? = null
    /**
     * Last progress reported by the seek bar, whether from a drag or from playback updates;
     * onStopTrackingTouch seeks to it.
     */
    private var seek: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.transparentStatusBar(this)

        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this,true)

        val filePath = getSourceFilePath()
        // Without a path the activity exits here before sourceFile is set, so none of the init
        // steps may run.
        if (filePath == null) {
            exitedDueToMissingArguments()
            return
        }
        sourceFile = File(filePath)

        AnalysisUtils.reportPageReady(getFuncSource())

        // initView has to come before initPlayer, because player state callbacks can call
        // stopGifAnimation, which needs imageLoader.
        initView()

        initPlayer()

        initVisualizer()

        initListener()
    }

    private fun initView() {
        binding.tvTitle.text = sourceFile.name

        imageLoader = ImageLoader.Builder(this)
            .crossfade(true)
            .build()

        startGifAnimation()
    }

    /**
     * The waveform is decorative: 1000 random heights in the range 0 up to getShowMaxData(),
     * centred at index 500 until the seek bar moves it.
     */
    private fun initVisualizer() {
        lifecycleScope.launch {
            val list: MutableList<Float> = mutableListOf()
            for (i in 0 until 1000) {
                list.add((Math.random() * binding.visualizer.getShowMaxData()).toFloat())
            }
            withContext(Dispatchers.Main) {
                binding.visualizer.setMidIndex(500)
                binding.visualizer.setDataList(list)
            }
        }
    }

    private fun initListener() {
        // System back and the toolbar back button both go to handleOnBackPress(null), and the
        // button is throttled to one click per 300 ms.
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(null) }

        binding.btnBack.setOnClickListener(throttleFirst(300L) { _: View ->
            handleOnBackPress(null)
        })

        // Passes the current absolute path under "key_file_path", so a renamed file is converted
        // under its new name.
        binding.btnCommit.setOnClickListener(throttleFirst(300L) { _: View ->
            startActivity(
                Intent(
                    this,
                    AudioConvertActivity::class.java
                ).putExtra("key_file_path", sourceFile.absolutePath)
            )
        })

        binding.btnMore.setOnClickListener {
            handleShowMoreAction()
        }

        binding.btnShare.setOnClickListener {
            handleClickShare()
        }
    }

    private fun handleShowMoreAction() {
        BottomMenu.show(Datas.workAction)
            .setOnIconChangeCallBack(object : OnIconChangeCallBack<BottomMenu>(true) {
                // Picks the icon by comparing the visible menu text with string resources; text
                // that matches none gets 0.
                override fun getIcon(dialog: BottomMenu, index: Int, menuText: String): Int {
                    return if (menuText == getString(R.string.text_action_rename)) {
                        R.drawable.ic_rename
                    } else if (menuText == getString(R.string.text_action_delete)) {
                        R.drawable.ic_delect
                    } else if (menuText == getString(R.string.text_action_open)) {
                        R.drawable.ic_dk
                    } else if (menuText == getString(R.string.text_action_share)) {
                        R.drawable.ic_share
                    } else if (menuText == getString(R.string.text_action_path)) {
                        R.drawable.ic_path
                    } else {
                        0
                    }
                }
            })
            .setTitle(sourceFile.name)
            .setOnMenuItemClickListener { dialog, text, index ->
                if (text == getString(R.string.text_action_rename)) {
                    handleClickRename()
                } else if (text == getString(R.string.text_action_delete)) {
                    handleClickDelete()
                } else if (text == getString(R.string.text_action_open)) {
                    handleClickOpen()
                } else if (text == getString(R.string.text_action_share)) {
                    handleClickShare()
                } else if (text == getString(R.string.text_action_path)) {
                    // Shows the path from the first "welvalix" onward, e.g.
                    // /storage/emulated/0/welvalix/out/a.mp3 becomes welvalix/out/a.mp3; other
                    // paths are shown in full.
                    var path = sourceFile.toString()
                    try {
                        if (path.contains("welvalix")) {
                            val indexPath = path.indexOf("welvalix")
                            path = path.substring(indexPath)
                        }
                    } catch (e: Exception) {
                    }
                    Toaster.showLong(getString(R.string.toast_save_path, path))
                }
                false
            }
            .setMaskColor(
                ContextCompat.getColor(
                    this,
                    R.color.window_mask
                )
            )
            .setAllowInterceptTouch(false)
            // 16dp in pixels
            .setRadius(Resources.getSystem().displayMetrics.density * 16f + 0.5f)
    }

    /**
     * The name and the extension are split, so the dialog edits only the base name and the suffix
     * is passed on separately.
     */
    private fun handleClickRename() {
        val name = sourceFile.nameWithoutExtension
        val suffix = sourceFile.extensionLowercase()
        InputMsgDialog.showRenameDialog(this, name, suffix) { input ->
            renameReal(input)
        }
    }

    private fun renameReal(name: String) {
        // Nothing happens if storage permission is refused.
        requestStorage(
            this, getString(R.string.dialog_message_permission_storage_for_rename_file)
        ) { isSuccess ->
            if (isSuccess) {
                // The new name keeps the current extension in lower case. The media scan and the
                // title then use the same computed name, once the rename worked.
                val renamed = FileUtils.rename(sourceFile, "$name.${sourceFile.extensionLowercase()}")
                // If the rename fails, the title, the media index and sourceFile all stay as they
                // were.
                if (renamed) {
                    // Scanning the new path lets the media store see the file under its new name.
                    scanSavedMedia(
                        File(
                            sourceFile.parent,
                            "$name.${sourceFile.extensionLowercase()}"
                        ).absolutePath
                    )
                    binding.tvTitle.text = "$name.${sourceFile.extensionLowercase()}"
                    // Later actions in this screen act on the renamed file.
                    sourceFile = File(sourceFile.parent, "$name.${sourceFile.extensionLowercase()}")
                }
            }
        }
    }

    private fun handleClickDelete() {
        MessageDialog
            .build()
            .setTitle(com.wm.msa.R.string.wm_privacy_dialog_tips)
            .setMessage(R.string.dialog_message_delete)
            .setOkButton(R.string.button_action_ensure) { dialog, _ ->
                deleteReal()
                return@setOkButton false
            }
            .setCancelButton(R.string.button_action_cancel)
            .show(this)
    }

    /**
     * The parent path is read before the delete, while sourceFile still resolves, and the folder
     * is then rescanned so the media store drops the entry.
     */
    private fun deleteReal() {
        requestStorage(
            this,
            getString(R.string.dialog_message_permission_storage_for_delete_file)
        ) { isSuccess ->
            if (isSuccess) {
                val parentPath = sourceFile.parentFile?.absolutePath
                FileUtils.delete(sourceFile)
                if (parentPath != null) {
                    scanSavedMedia(parentPath, null, null, false)
                }
                // Once permission is granted the screen closes after the delete call.
                finish()
            }
        }
    }

    /**
     * The MIME type comes from the file through getMimeData, and the grant flags let the receiving
     * app read the Uri. Any failure, such as no app for the type, shows a toast instead.
     */
    private fun handleClickOpen() {
        try {
            val mimeData = sourceFile.getMimeData(App.instance)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
            intent.setDataAndType(UriUtils.file2Uri(sourceFile), mimeData.mimeType)
            startActivity(intent)
        } catch (e: Exception) {
            Toaster.showLong("打开失败")
        }
    }

    private fun handleClickShare() {
        // The two strings are joined with no separator.
        val title = "${getString(R.string.tab_text_audio)}${getString(R.string.text_action_share)}"
        ShareUtils.share(this, title, sourceFile)
    }

    /**
     * Reported through AnalysisUtils.reportPageReady in onCreate.
     */
    override fun getFuncSource(): String {
        return "conversion_audio"
    }

    private fun initPlayer() {
        // Posted with a 3000 ms delay when the player reports PLAYSTATUSD1; removed again by
        // PLAYSTATUS0 or onDestroy.
        val showTip = {
            Toaster.showLong("可能暂不支持该格式播放，您可以直接进行转换操作")
        }

        val info = MediaInfoUtils.loadInfo(sourceFile.absolutePath)
        LogUtils.dTag(">>>:media", info)

        // SpanUtils colours only the span appended last, so the total duration is grey and "00:00
        // /" keeps the view's colour.
        SpanUtils.with(binding.tvAudioTime)
            .append("00:00")
            .appendSpace(8)
            .append("/")
            .appendSpace(8)
            .append(formatDuration(info.duration, false))
            .setForegroundColor(Color.parseColor("#999999"))
            .create()

        // The bar's range is the file's duration, so progress, seek and position values all share
        // that unit.
        binding.seekbar.max = info.duration

        mediaPlayerHolder.playbackInfoListener = object : PlaybackInfoListener {
            override fun onTotalDuration(duration: Int) {

            }

            // UI changes are posted with runOnUiThread, and the two times are formatted before
            // posting. Each update also sets the pause-style icon.
            override fun onPositionChanged(position: Int) {
                try {
                    val cur = formatDuration(position, false)
                    val max = formatDuration(binding.seekbar.max, false)
                    runOnUiThread {
                        binding.ivPlay.setImageResource(R.drawable.ic_stop_music)
                        binding.seekbar.progress = position
                        SpanUtils.with(binding.tvAudioTime)
                            .append(cur)
                            .appendSpace(8)
                            .append("/")
                            .appendSpace(8)
                            .append(max)
                            .setForegroundColor(Color.parseColor("#999999"))
                            .create()
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }

            override fun onStateChanged(state: Int) {
                // PLAYSTATUS4 starts playback at once, so the file begins playing as soon as
                // loading reports it.
                if (state == MediaPlayerHolder.PLAYSTATUS4) {
                    LogUtils.dTag(">>>:media", "装载完成")
                    binding.ivPlay.setImageResource(R.drawable.ic_stop_music)
                    mediaPlayerHolder.play()
                } else if (state == MediaPlayerHolder.PLAYSTATUS0) {
                    LogUtils.dTag(">>>:media", "正在播放")
                    binding.ivPlay.setImageResource(R.drawable.ic_stop_music)
                    // Clears the pending format tip and any other callbacks on handler before
                    // restarting the cover.
                    handler.removeCallbacksAndMessages(null)
                    startGifAnimation()
                } else if (state == MediaPlayerHolder.PLAYSTATUS1) {
                    LogUtils.dTag(">>>:media", "暂停播放")
                    binding.ivPlay.setImageResource(R.drawable.ic_play_music)
                    stopGifAnimation()
                } else if (state == MediaPlayerHolder.PLAYSTATUSD1) {
                    LogUtils.dTag(">>>:media", "播放出错")
                    binding.ivPlay.setImageResource(R.drawable.ic_play_music)
                    // The tip appears 3 s later unless PLAYSTATUS0 or onDestroy clears the handler
                    // first.
                    handler.postDelayed(showTip, 3000)
                    stopGifAnimation()
                } else if (state == MediaPlayerHolder.PLAYSTATUS2) {
                    LogUtils.dTag(">>>:media", "重置")
                } else if (state == MediaPlayerHolder.PLAYSTATUS3) {
                    LogUtils.dTag(">>>:media", "播放完成")
                    binding.ivPlay.setImageResource(R.drawable.ic_play_music)
                    stopGifAnimation()
                }
            }

            override fun onPlaybackCompleted() {

            }
        }

        // Loading happens after the listener is set, so no state change from the load is missed.
        mediaPlayerHolder.loadMedia(sourceFile.absolutePath)

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is not checked, so playback updates also move seek and the visualizer
                // centre.
                seek = progress
                val mid = binding.seekbar.max
                if (mid > 0) {
                    // Maps progress to an index in 0..999: progress 30000 of max 120000 gives
                    // 30000 * 1000 / 120000 = 250, and progress equal to max gives 1000, clamped
                    // to 999. Long arithmetic keeps progress * 1000 from overflowing Int for long
                    // durations.
                    binding.visualizer.setMidIndex(min((progress.toLong() * 1000 / mid).toInt(), 999))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A bar whose max is 100 or less, including 0 from a missing duration, never
                // seeks.
                if (binding.seekbar.max > 100) {
                    mediaPlayerHolder.seekTo(seek)
                }
            }
        })

        binding.ivPlay.setOnClickListener(throttleFirst(300L) { _: View ->
            if (mediaPlayerHolder.isPlaying) {
                binding.ivPlay.setImageResource(R.drawable.ic_play_music)
                mediaPlayerHolder.pause()
            } else {
                binding.ivPlay.setImageResource(R.drawable.ic_stop_music)
                mediaPlayerHolder.play()
            }
        })

        // Clicks on the cover go through ivPlay's throttled listener, so both views share one
        // toggle.
        binding.imgeview.setOnClickListener(throttleFirst(300L) { _: View ->
            binding.ivPlay.performClick()
        })
    }

    override fun onPause() {
        super.onPause()

        // Playback stops whenever the screen leaves the foreground.
        mediaPlayerHolder.pause()
    }

    override fun onResume() {
        super.onResume()

        // play() is called on every resume, so a track the user paused also plays again on return.
        mediaPlayerHolder.play()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the delayed tip and other callbacks so they cannot run after the views are gone.
        handler.removeCallbacksAndMessages(null)
        mediaPlayerHolder.release()
    }

    private fun stopGifAnimation() {
        // Loads the cover through the crossfade loader, using the current drawable as placeholder,
        // and clears any view animation once it succeeds.
        imageLoader?.enqueue(
            ImageRequest.Builder(this)
                .data(R.drawable.img_music_cover)
                .placeholder(binding.imgeview.drawable)
                .target(binding.imgeview)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {

                    }

                    override fun onCancel(request: ImageRequest) {

                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {

                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        binding.imgeview.clearAnimation()
                    }
                })
                .build()
        )
    }

    /**
     * Uses Coil's default loader, not imageLoader, and keeps the current drawable visible while
     * the cover loads.
     */
    private fun startGifAnimation() {
        binding.imgeview.load(R.drawable.img_music_cover) {
            placeholder(binding.imgeview.drawable)
        }
    }
}
