package com.welvalix.converter.ui.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.interfaces.BaseDialog
import com.welvalix.converter.R
import com.wm.common.awaitMain
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picks an entry of the open ⋮ menu, as the menu hands a tap on it to its listener. */
fun pickMenu(action: Int) {
    lateinit var menu: BottomMenu
    awaitMain { BaseDialog.getRunningDialogList().filterIsInstance<BottomMenu>().lastOrNull()?.also { menu = it } != null }
    val index = menu.menuList.indexOfFirst { it.toString() == RuntimeEnvironment.getApplication().getString(action) }
    menu.onMenuItemClickListener.onClick(menu, menu.menuList[index], index)
    menu.dismiss()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Types name into the open rename dialog and confirms it. */
fun rename(activity: Activity, name: String) {
    val input = activity.window.decorView.findViewById<EditText>(R.id.file_name_input)!!
    input.setText(name)
    var dialog = input.parent as View
    while (dialog.findViewById<View>(R.id.btn_commit) == null) dialog = dialog.parent as View
    dialog.findViewById<View>(R.id.btn_commit)!!.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Confirms the open delete dialog. */
fun confirm(activity: Activity) {
    awaitMain { activity.window.decorView.findViewById<View>(com.kongzue.dialogx.R.id.btn_selectPositive) != null }
    activity.window.decorView.findViewById<View>(com.kongzue.dialogx.R.id.btn_selectPositive)!!.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
