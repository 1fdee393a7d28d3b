/*
 * Drives the customer-service chat end to end under Robolectric. Each test starts a new ChatServer
 * and clears Tindroid's process-wide config and caches. It then starts the chat through Tindroid's
 * builder from a bare host activity. The start result reaches the shared listener, which appends
 * "ok" or the exception to results. open() waits on that list, reads the MessageActivity intent
 * the host started, and the test builds that screen from it. Messages are checked in two places:
 * on the server, keyed by the logged-in user's uid and the agent, and in the screen's list text.
 */
package co.torvivia.tindroid

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import co.torvivia.tinodesdk.model.MsgServerData
import com.blankj.utilcode.util.UtilsFileProvider
import com.welvalix.converter.R
import com.wm.common.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.ChatServer
import java.util.concurrent.CopyOnWriteArrayList

/** The customer-service chat, started as the profile tab starts it, against the chat stand-in. */
@RunWith(RobolectricTestRunner::class)
class TindroidTest {
    /**
     * Topic of the agent. open() expects the started screen's topic extra to equal it, and the
     * server's message lists are read by this name.
     */
    private val agent = "usrService"
    private lateinit var server: ChatServer
    private lateinit var host: Activity
    /**
     * Filled by the listener's callbacks and read by the tests. Each entry is either the string
     * "ok" or the Exception passed to onError.
     */
    private val results = mutableListOf<Any>()
    private val listener = object : OnStartListener {
        override fun onSuccess() {
            results.add("ok")
        }

        override fun onError(e: Exception) {
            results.add(e)
        }
    }

    @Before
    fun setUp() {
        // A new server for every test. start() points Tindroid at whatever server.address()
        // reports.
        server = ChatServer.start(0)
        // utilcode's provider, which starts its activity tracking on a device with the app
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        // Tindroid and its cache live as long as the process; each test starts them afresh.
        Tindroid.Config.sInitial = false
        Tindroid.Config.sContext = null
        Tindroid.sTorviviaCache = null
        Cache.sTorvivia = null
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Clearing the cache here leaves the next test's setUp with no session held over from this
        // one.
        Cache.invalidate()
        server.stop()
    }

    /**
     * address defaults to the live server. The server-down test passes the address of one it has
     * already stopped.
     */
    private fun start(firstMessage: String?, address: String = server.address()) {
        Tindroid.getDefault().setServer(address, false).setImID(agent, "a1b2c3")
            .setPreSendMsg(firstMessage).setShowLoading(true).setListener(listener).start(host)
    }

    /** Starts the chat and returns the MessageActivity it opens. */
    private fun open(firstMessage: String?): Intent {
        start(firstMessage)
        // The listener reports asynchronously, so the test polls. Removing the entry leaves
        // results empty for a second start in the same test.
        awaitMain { results.isNotEmpty() }
        assertEquals("ok", results.removeAt(0))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, intent.component!!.className)
        assertEquals(agent, intent.getStringExtra("topic"))
        return intent
    }

    /**
     * The uid the server gave the account Tindroid stored, looked up by its login. The !! fails if
     * the server has no such login yet, so call it only after a start has succeeded.
     */
    private fun uid() = server.uid(TinUser.create().login)!!

    @Test
    fun firstStartCreatesTheAccountSendsThePreSentMessageAndOpensTheTopic() {
        val screen = Robolectric.buildActivity(MessageActivity::class.java, open("你好")).setup().get()
        // The account is made on this first start, and the pre-sent message is the only one the
        // agent has from it.
        awaitMain { server.messages(uid(), agent) == listOf("你好") }
        awaitMain { screen.findViewById<TextView>(R.id.tv_list)!!.text.contains("我：你好") }
    }

    @Test
    fun secondStartLogsInWithTheStoredAccountAndSendsWhatIsTyped() {
        Robolectric.buildActivity(MessageActivity::class.java, open("你好")).setup()
        awaitMain { server.messages(uid(), agent).size == 1 }
        // Dropping the cache makes the next start log in again with the stored account. open(null)
        // sends no first message.
        Cache.invalidate()
        val screen = Robolectric.buildActivity(MessageActivity::class.java, open(null)).setup().get()
        // The message from the first start is loaded back into the list.
        awaitMain { screen.findViewById<TextView>(R.id.tv_list)!!.text.contains("我：你好") }
        screen.findViewById<EditText>(R.id.et_input)!!.setText("还在吗")
        screen.findViewById<View>(R.id.tv_send)!!.performClick()
        awaitMain { server.messages(uid(), agent) == listOf("你好", "还在吗") }
    }

    @Test
    fun aMessageWhileAwayRaisesTheUnreadCountAndReachesTheObserver() {
        val screen = Robolectric.buildActivity(MessageActivity::class.java, open("你好")).setup()
        val heard = CopyOnWriteArrayList<String>()
        Tindroid.getInstance().subscribe(screen.get(), object : TinObserver() {
            override fun onDataMessage(data: MsgServerData) {
                heard.add(data.content)
            }
        })
        awaitMain { server.messages(uid(), agent).size == 1 }
        // Pausing and stopping the screen puts the chat in the background. In that state an
        // incoming message counts as unread and raises a notification.
        screen.pause().stop()
        server.publish(agent, uid(), "请问有什么可以帮您")
        awaitMain { heard.contains("请问有什么可以帮您") }
        // One published message gives exactly one unread count and one notification.
        assertEquals(1, Tindroid.getInstance().unreadCount)
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertEquals(1, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun withTheServerDownTheErrorIsReportedAndTheLoadingDialogCloses() {
        val address = server.address()
        // The address is kept but nothing answers on it, so the start has to fail.
        server.stop()
        start("你好", address)
        // setShowLoading(true) shows a loading dialog at once, before the failure arrives.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Both must happen: the error reaches the listener and the loading dialog is closed.
        awaitMain { results.isNotEmpty() && !dialog.isShowing }
        assertEquals("账号连接失败，请退出重试", (results[0] as Exception).message)
    }
}
