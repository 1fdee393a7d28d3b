/*
 * Shared UI helpers for the work-tab, preview and conversion tests. Each helper first waits with
 * awaitMain until its menu, dialog or view exists. It then acts as a user's tap would. pickMenu,
 * rename and confirm finish by running the main looper one second of virtual time, so posted work
 * started by the action completes before the caller checks.
 */
package com.welvalix.converter.ui.main

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.interfaces.BaseDialog
import com.welvalix.converter.R
import com.wm.common.awaitMain
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picks an entry of the open ⋮ menu, as the menu hands a tap on it to its listener. */
fun pickMenu(action: Int) {
    // Set inside the predicate below, once a menu is found.
    lateinit var menu: BottomMenu
    // Takes the newest BottomMenu among the running dialogX dialogs.
    awaitMain { BaseDialog.getRunningDialogList().filterIsInstance<BottomMenu>().lastOrNull()?.also { menu = it } != null }
    // Entries are matched by their text against the string resource. With no match the index is -1
    // and the next line throws.
    val index = menu.menuList.indexOfFirst { it.toString() == RuntimeEnvironment.getApplication().getString(action) }
    // The menu's listener is called directly with the menu, item and index, as a tap on that entry
    // would call it.
    menu.onMenuItemClickListener.onClick(menu, menu.menuList[index], index)
    menu.dismiss()
    // The menu is closed, then the looper runs one second so the chosen action's dialogs and
    // posted work appear.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Types name into the open rename dialog and confirms it. */
fun rename(activity: Activity, name: String) {
    // Dialog views hang under the activity's decor view.
    val input = activity.window.decorView.findViewById<EditText>(R.id.file_name_input)!!
    input.setText(name)
    var dialog = input.parent as View
    // Climbs from the input to the first ancestor holding a commit button. It throws if a parent
    // that is not a View comes first.
    while (dialog.findViewById<View>(R.id.btn_commit) == null) dialog = dialog.parent as View
    dialog.findViewById<View>(R.id.btn_commit)!!.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Confirms the open delete dialog. */
fun confirm(activity: Activity) {
    // The positive button of a dialogX message dialog.
    awaitMain { activity.window.decorView.findViewById<View>(com.kongzue.dialogx.R.id.btn_selectPositive) != null }
    activity.window.decorView.findViewById<View>(com.kongzue.dialogx.R.id.btn_selectPositive)!!.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Taps the choice of a ConfigView (of the screen or a dialog it shows) that reads text. */
fun Activity.choose(configId: Int, text: String) {
    awaitMain { window.decorView.findViewById<View>(configId) != null }
    // The choices are rows of the RecyclerView inside that ConfigView.
    val chips = window.decorView.findViewById<View>(configId)!!.findViewById<RecyclerView>(R.id.recycler_view)!!
    // The rows are bound asynchronously, so this waits for the first.
    awaitMain { chips.childCount > 0 }
    (0 until chips.childCount).map { chips.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_format)!!.text == text }.performClick()
}

/** Puts one app on the device that takes any shared file, so a share sheet opens. */
fun addSharer(activity: Activity) {
    // An app component that exists only on the test's package manager.
    val sharer = ComponentName("com.example.sharer", "com.example.sharer.Send")
    shadowOf(activity.packageManager).addActivityIfNotPresent(sharer)
    // ACTION_SEND with the default category and any MIME type, so a share of any file resolves to
    // it.
    shadowOf(activity.packageManager).addIntentFilterForActivity(sharer,
        IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
}
