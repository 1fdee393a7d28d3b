/*
 * Starts the chat server on the port given in App.CHAT_SERVER, then follows the launcher activity
 * and each activity it starts in a chain. Every hop idles the main looper first. It answers a
 * showing consent dialog with its positive button and taps each text named in the start.open
 * property, following the chain after each tap. Finally it prints the visible texts of the screen
 * it reached and of any showing dialog, and saves a drawing of the screen as a PNG.
 */
package com.welvalix.converter

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wm.common.SdkServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.ChatServer
import java.io.File

/**
 * The start command's host (build/start.sh; not one of the tests): with the SDK's stand-in server
 * up, starts the app's launcher activity as the manifest names it, agrees to the first start's
 * consent, starts each screen the app asks for, taps the views named in -Dstart.open (texts, comma
 * separated), then prints the texts of the screen it reached (and of a dialog over it) and draws
 * the screen to -Dstart.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @get:Rule
    val serverRule = SdkServerRule()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // App.CHAT_SERVER is read as host:port, and the part after the first ':' becomes the port;
        // for example, "host:8080" gives 8080.
        val chat = ChatServer.start(App.CHAT_SERVER.substringAfter(':').toInt())
        var screen = follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }?.let {
            println("consent: " + shadowOf(it).title)
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            screen = next(screen)
        }
        // An unset property gives an empty string, and blank names are dropped, so without names
        // no taps are made.
        for (name in System.getProperty("start.open", "").split(',').filter { it.isNotBlank() }) {
            val view = find(screen.window.decorView) { it is TextView && it.text.toString() == name }
                ?: error("no view reads \"$name\" on ${screen.javaClass.simpleName}")
            var target: View = view
            // A text is often inside a clickable row rather than clickable itself, so the tap goes
            // to the nearest clickable ancestor. If there is none, the topmost view reached is
            // tapped.
            while (!target.isClickable && target.parent is View) target = target.parent as View
            target.performClick()
            screen = next(screen)
        }
        val root = screen.window.decorView
        println("screen: " + screen.javaClass.name)
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The class's NATIVE graphics mode makes this canvas draw real pixels into the bitmap.
        root.draw(Canvas(bitmap))
        // A dialog the screen shows is listed after it.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            println("dialog:")
            printTexts(it)
        }
        // Defaults to target/start.png relative to the working directory. absoluteFile makes the
        // printed path complete.
        val file = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: $file")
        chat.stop()
    }

    /** Starts the activity intent names, then each one it starts in turn, and returns the last. */
    private fun follow(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return next(Robolectric.buildActivity(type, intent).setup().get())
    }

    private fun next(activity: Activity): Activity {
        shadowOf(Looper.getMainLooper()).idle()
        // Follows only a started intent with an explicit component, which recurses through follow.
        // No intent, or an implicit one, ends the chain at activity.
        return shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }?.let(::follow) ?: activity
    }

    private fun printTexts(root: View) {
        // Prints only TextViews that are shown, have some visible area and hold text. The lambda
        // always returns false, so find walks the whole tree.
        find(root) { (it as? TextView)?.takeIf { v -> v.isShown && v.getGlobalVisibleRect(Rect()) && v.text.isNotEmpty() }?.let { v -> println(v.text) }; false }
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        // Depth-first, each view before its children; the first match ends the search at every
        // level.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
