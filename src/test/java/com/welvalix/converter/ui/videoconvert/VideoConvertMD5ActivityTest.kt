/*
 * Drives the MD5-change screen end to end under Robolectric. A two-second video is generated in
 * app storage and its path is passed in the launch intent as key_file_path. Pressing commit should
 * then write a copy with the same name into FileUtils' video folder. That copy must have a
 * different MD5 from the source, yet its first stream must still be video and its duration must be
 * within 0.05 s of the source's.
 */
package com.welvalix.converter.ui.videoconvert

import android.Manifest
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.EncryptUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.makeVideo
import com.welvalix.converter.probe
import com.welvalix.converter.utils.FileUtils
import com.wm.common.awaitMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoConvertMD5ActivityTest {

    @Test
    fun theSavedCopyPlaysTheSameButHasAnotherMd5() {
        val app = App.getInstance()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
        val source = makeVideo(File(app.filesDir, "trip.mp4"), seconds = 2)
        val intent = Intent(app, VideoConvertMD5Activity::class.java).putExtra("key_file_path", source.absolutePath)
        val activity = Robolectric.buildActivity(VideoConvertMD5Activity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.btn_commit)!!.performClick()

        val saved = File(FileUtils.getVideoDir(), "trip.mp4")
        // length() is 0 while the file does not exist yet, so this waits for both its creation and
        // its first bytes, running the main looper meanwhile so the activity's posted work can
        // finish.
        awaitMain { saved.length() > 0 }
        assertNotEquals(EncryptUtils.encryptMD5File2String(source), EncryptUtils.encryptMD5File2String(saved))
        val before = probe(source)
        val after = probe(saved)
        assertEquals("video", after["streams.stream.0.codec_type"])
        assertEquals(before["format.duration"]!!.toDouble(), after["format.duration"]!!.toDouble(), 0.05)
    }
}
