/*
 * Makes a one-frame PNG with an ffmpeg lavfi test source and opens ImageConvertActivity with that
 * file's path. For each output format it picks the format chip, commits, waits for the saved file
 * in the picture folder and probes it. The probe must give the expected codec and the source
 * width. The config runs the test on a 1200dp-tall screen.
 */
package com.welvalix.converter.ui.imageconvert

import com.welvalix.converter.ui.main.choose
import android.Manifest
import android.content.Intent
import android.view.View
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.makeWithLavfi
import com.welvalix.converter.probe
import com.welvalix.converter.utils.FileUtils
import com.wm.common.awaitMain
import java.io.File
import java.io.Serializable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ImageConvertActivityTest {

    @Test
    fun aPngPictureIsSavedAsJpgAndAsWebpInThePictureFolder() {
        val app = App.getInstance()
        // The three media read permissions are granted before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
        // A single 64x48 frame of the test pattern.
        val picture = makeWithLavfi(File(app.filesDir, "flower.png"), "testsrc=size=64x48", "-frames:v", "1")
        val intent = Intent(app, ImageConvertActivity::class.java)
            .putExtra("key_file_path", arrayListOf(picture.absolutePath) as Serializable)
        val activity = Robolectric.buildActivity(ImageConvertActivity::class.java, intent).setup().get()

        // Each pair is a file extension and the codec name the probe must report: jpg files hold
        // mjpeg, webp files hold webp.
        for ((format, codec) in listOf("jpg" to "mjpeg", "webp" to "webp")) {
            // Chips are matched by their exact label, so "jpg" is looked up as "JPG".
            activity.choose(R.id.config_format, format.uppercase())
            activity.findViewById<View>(R.id.btn_commit)!!.performClick()
            // The output keeps the input's base name with the new extension, so flower.png becomes
            // flower.jpg.
            val saved = File(FileUtils.getImageDir(), "flower.$format")
            // The conversion finishes off the main thread, so this polls until the file has bytes.
            awaitMain { saved.length() > 0 }
            val info = probe(saved)
            assertEquals(codec, info["streams.stream.0.codec_name"])
            // The width stays 64, so the picture was not scaled.
            assertEquals("64", info["streams.stream.0.width"])
        }
    }
}
