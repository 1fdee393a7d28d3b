/*
 * Drives the PDF and office conversion screens end to end. Inputs are made on disk with soffice or
 * ImageIO, and each screen is started with the intent the app would send. The convert button is
 * then tapped, and the main looper is advanced until the output lands in the app's document or
 * image folder. Results are read back with pdftotext, pdfinfo and pdfimages, or from the entries
 * of the Office zip package.
 */
package com.welvalix.converter.ui.pdf

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.UtilsFileProvider
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.ui.media.local.Samples
import com.welvalix.converter.ui.pdf.image2pdf.ImageConvertPdfActivity
import com.welvalix.converter.ui.pdf.office2pdf.OfficeConvertPdfActivity
import com.welvalix.converter.ui.pdf.pdf2image.PdfConvertImageActivity
import com.welvalix.converter.ui.pdf.pdf2office.PdfConvertOfficeActivity
import com.welvalix.converter.ui.main.choose
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.isSavedFile
import com.tencent.mmkv.MMKV
import com.wm.common.CommonConfig
import com.wm.common.SdkServerRule
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.io.Serializable
import java.nio.file.Files
import java.time.Duration
import java.util.zip.ZipFile
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentConversionTest {

    @get:Rule
    val server = SdkServerRule()

    private val app get() = App.getInstance()
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh folder for its
     * inputs and its soffice profile.
     */
    private val work = Files.createTempDirectory("doc-test").toFile()

    @Before
    fun startProviders() {
        // The host starts the manifest's providers; this one sets up utilcode.
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
    }

    /** A document LibreOffice makes from text ("|" starts a new page), or a workbook from csv text. */
    private fun document(name: String, text: String, from: String = "txt"): File {
        // For name report.docx and from txt, the source is report.txt. soffice names its output
        // after the source with the target extension, so the returned report.docx is the file it
        // wrote.
        val txt = File(work, name.substringBeforeLast('.') + ".$from")
        txt.writeText(text.replace('|', '\u000c'))
        // A profile folder inside work keeps this soffice run's user settings apart from any
        // installed LibreOffice.
        run("soffice", "-env:UserInstallation=" + File(work, "profile").toURI(), "--headless",
            "--convert-to", name.substringAfterLast('.'), "--outdir", work.path, txt.path)
        return File(work, name)
    }

    private fun picture(name: String, color: Color) = File(work, name).also {
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { this.color = color; fillRect(0, 0, 40, 30) }
        }, "png", it)
    }

    private fun run(vararg command: String): String {
        // Standard error is merged into the output, and the whole output is read before waitFor,
        // so a chatty process cannot block on a full pipe.
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        return process.inputStream.bufferedReader().readText().also { process.waitFor() }
    }

    private fun text(pdf: File) = run("pdftotext", pdf.path, "-")

    /**
     * Office files are zip packages. Every entry whose name starts with entry is read and joined,
     * so word/ covers the document body and the other Word parts.
     */
    private fun zipText(file: File, entry: String) = ZipFile(file).use { zip ->
        zip.entries().toList().filter { it.name.startsWith(entry) }
            .joinToString("") { zip.getInputStream(it).reader().readText() }
    }

    /**
     * Starts the screen from the intent the home tab sends, taps the given choices (a ConfigView's id
     * to the text of the choice) and then its convert button.
     */
    private fun convert(intent: Intent, vararg choices: Pair<Int, String>): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        for ((config, text) in choices) activity.choose(config, text)
        activity.findViewById<View>(R.id.btn_commit)!!.performClick()
        return activity
    }

    /**
     * The cast to Serializable picks the putExtra overload that stores the whole path list as one
     * extra.
     */
    private fun screen(cls: Class<*>, vararg files: File) =
        Intent(app, cls).putExtra("key_file_path", ArrayList(files.map { it.path }) as Serializable)

    /** Runs the main looper at twice the real pace (the polls are seconds apart) until done holds. */
    private fun awaitConverted(done: () -> Boolean) {
        // Each round moves the looper 100 ms of emulated time and then sleeps 50 ms. After 60 real
        // seconds, check throws with timed out.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * A missing or empty file yields null, so a wait on it does not end when the output is merely
     * created.
     */
    private fun saved(dir: File, name: String) = File(dir, name).takeIf { it.isFile && it.length() > 0 }

    /**
     * Walks the view tree depth first and matches a TextView only when its text is exactly equal.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun wordToPdfSavesThePdfWithTheDocumentsText() {
        val docx = document("report.docx", "Quarterly figures")
        // Cleared first, so the later wait ends only once this conversion sets the flag again.
        isSavedFile = false
        convert(screen(OfficeConvertPdfActivity::class.java, docx))
        awaitConverted { saved(FileUtils.getDocumentDir(), "report.pdf") != null }
        assertTrue(text(File(FileUtils.getDocumentDir(), "report.pdf")).contains("Quarterly figures"))
        // The works tab reloads, and asks about this latest result.
        awaitConverted { isSavedFile }
        assertEquals(File(FileUtils.getDocumentDir(), "report.pdf").path, MMKV.defaultMMKV().decodeString("last_saved_path"))
    }

    @Test
    fun excelToPdfPrintsOnALandscapePageOnlyWhenLandscapeIsChosen() {
        /** Converts a workbook, saved as name.pdf, with the choices given: is its page wider than high? */
        fun landscape(name: String, vararg choices: Pair<Int, String>): Boolean {
            // The csv text becomes name.xlsx through soffice, so both calls convert the same
            // two-row sheet.
            val xlsx = document("$name.xlsx", "Region,Sales\nNorth,120", from = "csv")
            convert(screen(OfficeConvertPdfActivity::class.java, xlsx), *choices)
            awaitConverted { saved(FileUtils.getDocumentDir(), "$name.pdf") != null }
            // pdfinfo: "Page size:      841.89 x 595.276 pts (A4)"
            val size = run("pdfinfo", File(FileUtils.getDocumentDir(), "$name.pdf").path).lines()
                .first { it.startsWith("Page size:") }.split(Regex("\\s+"))
            // Split on runs of spaces, the sample line gives Page, size:, 841.89, x, 595.276.
            // Items 2 and 4 are therefore width and height, and 841.89 > 595.276 means landscape.
            return size[2].toDouble() > size[4].toDouble()
        }
        // With no choice the page is expected upright; only the config_screen choice turns it.
        assertFalse(landscape("upright"))
        assertTrue(landscape("wide", R.id.config_screen to "横向"))
    }

    @Test
    fun pdfToWordExcelAndPptSaveTheirFormats() {
        val pdf = document("notes.pdf", "Meeting notes")
        // A bare activity stands in for the launcher. The launch functions start the converter
        // from it, and its shadow hands over that intent.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each triple is a launch function, the expected extension and the zip folder prefix where
        // that format keeps its content.
        for ((launch, ext, entry) in listOf(
            Triple(PdfConvertOfficeActivity::launchPDF2Word, "docx", "word/"),
            Triple(PdfConvertOfficeActivity::launchPDF2Excel, "xlsx", "xl/"),
            Triple(PdfConvertOfficeActivity::launchPDF2PPT, "pptx", "ppt/"),
        )) {
            launch(home, pdf.path)
            // nextStartedActivity removes the intent it returns, so each round converts the screen
            // that round launched.
            convert(shadowOf(home).nextStartedActivity)
            awaitConverted { saved(FileUtils.getDocumentDir(), "notes.$ext") != null }
            assertTrue(zipText(File(FileUtils.getDocumentDir(), "notes.$ext"), entry).contains("Meeting notes"))
        }
    }

    @Test
    fun pdfToPicturesSavesOnePicturePerPage() {
        // The | splits the text into two pages, so two pictures are expected, numbered from 00.
        val pdf = document("slides.pdf", "first|second")
        convert(screen(PdfConvertImageActivity::class.java, pdf))
        awaitConverted { FileUtils.getImageDir().list()!!.size == 2 }
        assertEquals(listOf("slides_00.jpg", "slides_01.jpg"), FileUtils.getImageDir().list()!!.sorted())
    }

    @Test
    fun picturesToPdfHoldsBothPicturesTopToBottom() {
        val red = picture("red.png", Color.RED)
        // The output takes its name from the first picture, red.
        convert(screen(ImageConvertPdfActivity::class.java, red, picture("blue.png", Color.BLUE)))
        awaitConverted { saved(FileUtils.getDocumentDir(), "red.pdf") != null }
        // pdfimages lists the one picture on the page: 40 wide, the two 30-high pictures stacked.
        val image = run("pdfimages", "-list", File(FileUtils.getDocumentDir(), "red.pdf").path).lines()[2]
            .trim().split(Regex("\\s+"))
        // Row index 2 skips the listing's two heading lines. In that row, fields 3 and 4 are width
        // and height: 40, and 30 + 30 = 60.
        assertEquals(listOf("40", "60"), image.subList(3, 5))
    }

    @Test
    fun documentsConversionConvertsEachChosenDocumentToTheOfferedFormat() {
        val a = document("a.pdf", "Alpha text")
        val b = document("b.pdf", "Beta text")
        // The wait ends on b.docx alone, and a.docx is read right after, so a is expected to be
        // saved by then.
        convert(screen(DocumentsConvertActivity::class.java, a, b))
        awaitConverted { saved(FileUtils.getDocumentDir(), "b.docx") != null }
        assertTrue(zipText(File(FileUtils.getDocumentDir(), "a.docx"), "word/document").contains("Alpha text"))
        assertTrue(zipText(File(FileUtils.getDocumentDir(), "b.docx"), "word/document").contains("Beta text"))
    }

    @Test
    fun aFailedConversionShowsTheMessageAndTheSampleIsAnsweredFromTheAssets() {
        val broken = File(work, "broken.pdf").apply { writeText("not a pdf") }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        PdfConvertOfficeActivity.launchPDF2Word(home, broken.path)
        val screen = convert(shadowOf(home).nextStartedActivity)
        awaitConverted { shows(screen.window.decorView, "查询失败，网络异常!") }

        // No server answers now: the sample's Word file comes from the app's assets.
        CommonConfig.getInstance().setBaseUrl("http://127.0.0.1:9/")
        PdfConvertOfficeActivity.launchPDF2Word(home, Samples.samplePDF.path)
        convert(shadowOf(home).nextStartedActivity)
        awaitConverted { saved(FileUtils.getDocumentDir(), "示例文档.docx") != null }
        assertArrayEquals(app.assets.open("示例文档.docx").readBytes(),
            File(FileUtils.getDocumentDir(), "示例文档.docx").readBytes())
    }
}
