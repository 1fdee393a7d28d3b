/*
 * Shares a saved file through ShareUtils and inspects the chooser the activity starts for a
 * result. The wrapped ACTION_SEND intent must carry a type found from the file's content, not its
 * extension, and a file-provider URI for the file's path.
 */
package com.welvalix.converter.third.share

import com.welvalix.converter.ui.main.addSharer
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.UtilsFileProvider
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.ShareUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareKeeperTest {

    @Test
    fun aSavedFileIsSharedWithItsTypeAndUri() {
        // The utilcode provider is created before the share because the URI is issued under its
        // authority.
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // One app on the device takes any shared file.
        addSharer(activity)
        // An MP4 saved under a misleading extension is still shared as the video it is.
        val file = FileUtils.createVideoFile("clip", "bin")
        // The extension says bin, so a video/mp4 type can only come from the bytes written here.
        file.writeBytes(byteArrayOf(0, 0, 0, 0x18) + "ftypisom".toByteArray() + ByteArray(64))

        ShareUtils.share(activity, "视频分享", file)

        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The chooser comes back under ShareTask's request code.
        assertEquals(ShareTask.SHARE_REQUEST_CODE, chooser.requestCode)
        val send = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/mp4", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.welvalix.converter.utilcode.fileprovider", uri.authority)
        // The provider maps the filesystem under a root-path prefix, so the URI path is that
        // prefix followed by the file's absolute path.
        assertEquals("/root-path" + file.absolutePath, uri.path)
    }
}
