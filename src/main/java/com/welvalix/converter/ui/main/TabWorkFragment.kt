/*
 * Shows the app's saved output files in four tabs (video, audio, picture, document) and lets the
 * user preview, rename, delete, open, share or locate each one. Loading goes through the
 * privacy-policy check, then the storage permission, then WorkViewModel.loadAll, whose LiveData
 * feeds the adapter. Filtering by tab happens inside the adapter, and the filtered list reports
 * back to drive the empty state. Row actions use the adapter's mDatas by position. Actions that
 * change files rescan media and reload, or update the list in place. A cancellation flag is
 * replaced on each load and cancelled when the view is destroyed.
 */
package com.welvalix.converter.ui.main

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.UriUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.bean.TabImpl
import com.welvalix.converter.databinding.FragmentTabWorkspaceBinding
import com.welvalix.converter.third.filescan.CancellationFlag
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.media.OnItemClickListener
import com.welvalix.converter.ui.media.OnItemSelectListener
import com.welvalix.converter.ui.preview.AudioPreviewActivity
import com.welvalix.converter.ui.preview.DocumentsPreviewActivity
import com.welvalix.converter.ui.preview.ImagePreviewActivity
import com.welvalix.converter.ui.preview.VideoPreviewActivity
import com.welvalix.converter.ui.tasks.TasksActivity
import com.welvalix.converter.utils.DataBean
import com.welvalix.converter.utils.Datas
import com.welvalix.converter.utils.ShareUtils
import com.welvalix.converter.utils.agreePolicyNext
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.isSavedFile
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.scanSavedMedia
import com.welvalix.converter.utils.throttleFirst
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack
import de.datlag.mimemagic.commons.getMimeData
import java.io.File

class TabWorkFragment : Fragment(R.layout.fragment_tab_workspace) {

    /**
     * Scoped to this fragment by viewModels, so progress and data survive configuration changes
     * but are not shared with other screens.
     */
    internal val workViewModel by viewModels<WorkViewModel>()

    internal lateinit var binding: FragmentTabWorkspaceBinding
    private val workAdapter by lazy { WorkAdapter() }
    /**
     * The flag returned by the last loadAll call. It is cancelled before every new load, when the
     * policy is refused and in onDestroyView.
     */
    private var cancellationFlag: CancellationFlag? = null

    /**
     * Tab titles, whose order defines the tab index. FilterWorkTab, loadData's permission tip and
     * the share title all read this array by the same index, so reordering it shifts every tab's
     * meaning.
     */
    private val strings by lazy {
        arrayOf(
            getString(R.string.tab_text_video),
            getString(R.string.tab_text_audio),
            getString(R.string.tab_text_picture),
            getString(R.string.tab_text_document),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentTabWorkspaceBinding.bind(view)

        (binding.tabLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            BarUtils.getStatusBarHeight()

        binding.tabLayout.setTabData(strings.map {
            TabImpl(it)
        }.toCollection(ArrayList<CustomTabEntity>()))

        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // If nothing has been loaded yet, the tab change triggers a load. Otherwise the
                // loaded data is only refiltered in memory, with no rescan.
                if (workAdapter.mAllData.isEmpty()) {
                    loadData(position)
                } else {
                    workAdapter.setFilterConditions(FilterWorkTab(position))
                }
            }

            // Tapping the current tab again forces a full reload.
            override fun onTabReselect(position: Int) {
                loadData(position)
            }
        })

        workViewModel.progress.observe(viewLifecycleOwner) {
            binding.loadStatus.progress(it, null)
        }

        // loadAll delivers every kind of file at once. The new list is shown first, then narrowed
        // to the current tab.
        workViewModel.datas.observe(viewLifecycleOwner) {
            LogUtils.dTag(
                ">>>:work",
                "作品获取成功:${workAdapter.itemCount} -> ${it.size}"
            )
            workAdapter.setNewData(it)

            // This empty state reflects the unfiltered list. The filter listener below then
            // replaces it with the state of the filtered list.
            binding.loadStatus.end(
                it.isEmpty(),
                ContextCompat.getDrawable(requireContext(), R.drawable.img_zw),
                getString(R.string.text_empty)
            )

            // 主动过滤标签结果
            workAdapter.setFilterConditions(
                FilterWorkTab(binding.tabLayout.currentTab)
            )
        }

        workAdapter.onFilterListener = object : WorkAdapter.OnFilterListener {
            override fun onFilterChanged(mFilterDatas: List<DataBean>) {
                // The filter callback can arrive after the fragment is detached, when
                // requireContext would throw, so the empty state is updated only while the
                // fragment is added.
                if (isAdded) {
                    binding.loadStatus.end(
                        mFilterDatas.isEmpty(),
                        ContextCompat.getDrawable(requireContext(), R.drawable.img_zw),
                        getString(R.string.text_empty)
                    )
                }
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = workAdapter

        workAdapter.onItemClickListener = object : OnItemSelectListener {
            override fun onItemClick(position: Int, type: Int, path: String) {
                // The row's type is matched against the FilterWorkTab constants. Each match opens
                // its own preview screen with the path under "key_file_path", and any other type
                // does nothing.
                when (type) {
                    FilterWorkTab.TAB_VIDEO -> {
                        startActivity(
                            Intent(
                                requireActivity(),
                                VideoPreviewActivity::class.java
                            ).putExtra(
                                "key_file_path",
                                path
                            )
                        )
                    }

                    FilterWorkTab.TAB_AUDIO -> {
                        startActivity(
                            Intent(
                                requireActivity(),
                                AudioPreviewActivity::class.java
                            ).putExtra(
                                "key_file_path",
                                path
                            )
                        )
                    }

                    FilterWorkTab.TAB_IMAGE -> {
                        startActivity(
                            Intent(
                                requireActivity(),
                                ImagePreviewActivity::class.java
                            ).putExtra(
                                "key_file_path",
                                path
                            )
                        )
                    }

                    FilterWorkTab.TAB_DOCUMENT -> {
                        startActivity(
                            Intent(
                                requireActivity(),
                                DocumentsPreviewActivity::class.java
                            ).putExtra(
                                "key_file_path",
                                path
                            )
                        )
                    }
                }
            }
        }

        // 操作项
        workAdapter.onItemChildClickListener = object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                handleShowMoreAction(position)
            }
        }

        // Falls back to tab 0 when there are no arguments or no "work_index" key.
        val tabIndex = arguments?.getInt("work_index", 0) ?: 0
        // The tab is selected and loaded just before the first draw, once the tab layout has been
        // laid out.
        binding.tabLayout.doOnPreDraw {
            binding.tabLayout.currentTab = tabIndex
            loadData(tabIndex)
        }

        // Tapping the empty view retries loading with the initial tab index from the arguments.
        binding.loadStatus.setOnClickEmptyView {
            loadData(tabIndex)
        }

        // Opening the task list is wrapped in throttleFirst with a 300 ms window.
        binding.flTasks.setOnClickListener(throttleFirst(300L) {
            startActivity(Intent(requireContext(), TasksActivity::class.java))
        })
    }

    /**
     * Icons are picked by comparing each menu label with the action strings, and unknown labels
     * get 0. Clicks are routed by the same label comparison, so any label in Datas.workAction must
     * match one of these strings to have an icon and an action.
     */
    private fun handleShowMoreAction(position: Int) {
        BottomMenu.show(Datas.workAction).setOnIconChangeCallBack(
            object : OnIconChangeCallBack<BottomMenu>(true) {
                override fun getIcon(
                    dialog: BottomMenu?,
                    index: Int,
                    menuText: String?
                ): Int {
                    return when (menuText) {
                        getString(R.string.text_action_rename) -> R.drawable.ic_rename
                        getString(R.string.text_action_delete) -> R.drawable.ic_delect
                        getString(R.string.text_action_open) -> R.drawable.ic_dk
                        getString(R.string.text_action_share) -> R.drawable.ic_share
                        getString(R.string.text_action_path) -> R.drawable.ic_path
                        else -> 0
                    }
                }
            }
        ).setTitle(File(workAdapter.mDatas[position].string).name)
            .setOnMenuItemClickListener { _, text, _ ->
                when (text) {
                    getString(R.string.text_action_rename) -> {
                        handleClickRename(position)
                    }

                    getString(R.string.text_action_delete) -> {
                        handleClickDelete(position)
                    }

                    getString(R.string.text_action_open) -> {
                        handleClickOpen(position)
                    }

                    getString(R.string.text_action_share) -> {
                        handleClickShare(position)
                    }

                    getString(R.string.text_action_path) -> {
                        // The "path" action only shows a toast. If the path contains "welvalix" it
                        // is cut to start there, so "/storage/emulated/0/Movies/welvalix/a.mp4" is
                        // shown as "welvalix/a.mp4".
                        var textPath = workAdapter.mDatas[position].string
                        try {
                            // 将路径中包含的fileformatflex的子路径保留
                            if (textPath.contains("welvalix")) {
                                textPath = textPath.substring(textPath.indexOf("welvalix"))
                            }
                        } catch (_: Exception) {
                        }
                        Toaster.showLong(getString(R.string.toast_save_path, textPath))
                    }
                }
                false
            }.setMaskColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.window_mask
                )
            )
            .setAllowInterceptTouch(false)
            .setRadius(16f * Resources.getSystem().displayMetrics.density + 0.5f)
    }

    /**
     * Returns quietly if the position is no longer in mDatas. The dialog edits only the base name,
     * and the lowercase extension is passed separately.
     */
    private fun handleClickRename(position: Int) {
        val file = File(workAdapter.mDatas.getOrNull(position)?.string ?: return)

        InputMsgDialog.showRenameDialog(
            requireActivity(),
            file.nameWithoutExtension,
            file.extensionLowercase
        ) {
            renameReal(it, position)
        }
    }

    /**
     * Looks the file up again by position, because the rename dialog was open in the meantime. The
     * new name always gets the lowercase extension: renaming "Clip.MP4" to "x" gives "x.mp4".
     */
    private fun renameReal(newName: String, position: Int) {
        val file = File(workAdapter.mDatas.getOrNull(position)?.string ?: return)
        requestStorage(
            this@TabWorkFragment,
            requestTip = getString(R.string.dialog_message_permission_storage_for_rename_file)
        ) { isPermitted ->
            if (isPermitted) {
                FileUtils.rename(
                    file,
                    newName.plus(".").plus(file.extensionLowercase)
                )
                // Rebuilds the renamed file's path the same way it was named, so the media scan
                // covers the new file. After that the current tab is reloaded.
                val newPath = File(
                    file.parent,
                    newName.plus(".").plus(file.extensionLowercase)
                ).absolutePath
                scanSavedMedia(newPath)
                loadData(binding.tabLayout.currentTab)
            }
        }
    }

    /**
     * The path is captured when the dialog opens. On confirmation, deletion goes ahead only if a
     * row with that path is still listed.
     */
    private fun handleClickDelete(position: Int) {
        val path = workAdapter.mDatas.getOrNull(position)?.string ?: return
        MessageDialog.build()
            .setTitle(com.wm.msa.R.string.wm_privacy_dialog_tips)
            .setMessage(R.string.dialog_message_delete)
            .setOkButton(R.string.button_action_ensure) { _, _ ->
                if (workAdapter.mDatas.any { it.string == path }) deleteReal(path)
                false
            }
            .setCancelButton(R.string.button_action_cancel)
            .show(requireActivity())
    }

    private fun deleteReal(path: String) {
        requestStorage(
            this@TabWorkFragment,
            requestTip = getString(R.string.dialog_message_permission_storage_for_delete_file)
        ) { isPermitted ->
            if (isPermitted) {
                // The row is found again by path after permission is granted because the list
                // may have changed while the request was showing.
                val index = workAdapter.mDatas.indexOfFirst { it.string == path }
                if (index < 0) return@requestStorage
                val file = File(path)
                val parentPath = file.parentFile?.absolutePath
                // The adapter row is removed before the file is deleted. The parent directory is
                // then rescanned rather than the removed file.
                workAdapter.delete(index)
                FileUtils.delete(file)
                if (parentPath != null) {
                    scanSavedMedia(parentPath, null, null, false)
                }
                // Removing the last row leaves the list empty, so the empty state is shown here
                // directly instead of waiting for a reload.
                if (workAdapter.mDatas.isEmpty()) {
                    binding.loadStatus.end(
                        true,
                        ContextCompat.getDrawable(requireContext(), R.drawable.img_zw),
                        getString(R.string.text_empty)
                    )
                }
            }
        }
    }

    /**
     * Builds an ACTION_VIEW intent from the file's URI and detected MIME type, granting read,
     * write and persistable URI permission to the receiving app. Any exception, including having
     * no app to handle the type, ends in a failure toast.
     */
    private fun handleClickOpen(position: Int) {
        try {
            val file = File(workAdapter.mDatas.getOrNull(position)?.string ?: return)
            val mimeData = file.getMimeData(App.instance)

            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
            intent.setDataAndType(UriUtils.file2Uri(file), mimeData.mimeType)

            startActivity(intent)
        } catch (e: Exception) {
            Toaster.showLong("打开失败")
        }
    }

    private fun handleClickShare(position: Int) {
        val file = File(workAdapter.mDatas.getOrNull(position)?.string ?: return)
        // The share title joins the current tab's name with the share action text.
        ShareUtils.share(
            requireActivity(),
            strings[binding.tabLayout.currentTab] + getString(R.string.text_action_share),
            file
        )
    }

    /**
     * The index only picks the tab name used in the permission tip. loadAll fetches every kind of
     * file, and the adapter does the per-tab filtering.
     */
    private fun loadData(index: Int) {
        // A delayed or queued call may arrive after the fragment is detached, and requireActivity
        // would throw then.
        if (!isAdded) {
            return
        }
        val requestTip = App.instance.getString(R.string.tab_text_work) + "展示" + strings[index]
        requireActivity().agreePolicyNext {
            if (it) {
                // A denied permission shows a toast, but loading still goes ahead.
                requestStorage(this, requestTip) { isPermitted ->
                    if (!isPermitted) {
                        Toaster.showLong(R.string.permission_denied)
                    }
                    binding.loadStatus.loading()
                    // The previous load's flag is cancelled before it is replaced, so at most one
                    // flag is held at a time.
                    cancellationFlag?.cancel()
                    cancellationFlag = workViewModel.loadAll()
                }
            } else {
                // When the policy is refused, any running load is cancelled and an empty view with
                // a prompt is shown instead.
                cancellationFlag?.cancel()
                binding.loadStatus.empty(null, "尚未同意隐私政策~")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the running load when the view goes away. The flag itself is kept and is cancelled
        // again, or replaced, later.
        cancellationFlag?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // After a 500 ms delay the list is reloaded if the shared isSavedFile flag was set by a
        // save elsewhere. The flag is cleared before reloading, and a load that is already running
        // is not interrupted.
        ThreadUtils.runOnUiThreadDelayed({
            if (isSavedFile && !binding.loadStatus.isLoading()) {
                isSavedFile = false
                // 文件保存了，刷新列表
                LogUtils.dTag(">>>:work", "文件已更新，刷新列表")
                loadData(binding.tabLayout.currentTab)
            }
        },500L)
    }

}
