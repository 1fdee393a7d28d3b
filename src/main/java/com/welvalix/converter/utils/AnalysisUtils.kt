/*
 * Builds analytics events from an event id plus alternating key/value strings and hands them to
 * report, which logs every event and, outside debug builds, uploads it as JSON once the privacy
 * policy has been accepted. The named helpers each fix the "action" key to a constant from Action,
 * so callers only supply the event id. Id holds feature identifiers and maps them back to
 * localized feature titles.
 */
package com.welvalix.converter.utils

import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.wm.common.CommonConfig
import com.wm.common.privacy.PrivacyManager
import com.wm.netpoweranalysis.NetpowerAnalysisCore
import org.json.JSONException
import org.json.JSONObject

object AnalysisUtils {

    fun reportClick(id: String) {
        report(id, "action", Action.CLICK)
    }

    fun reportLaunch(id: String) {
        report(id, "action", Action.LAUNCH)
    }

    fun reportSelect(id: String) {
        report(id, "action", Action.SELECT)
    }

    fun reportPageReady(id: String) {
        report(id, "action", Action.PAGE_READY)
    }

    fun reportBreakSave(id: String, vararg string: String) {
        val list = string.toMutableList()
        // Inserting at index 0 twice, value first and then key, yields "action", BREAK_SAVE
        // followed by the caller's strings, so the action pair always leads and the extra pairs
        // keep their alignment; ("format", "mp3") becomes action=action_break_save, format=mp3.
        list.add(0, Action.BREAK_SAVE)
        list.add(0, "action")
        report(id, *(list.toTypedArray()))
    }

    fun reportSave(id: String, vararg string: String) {
        val list = string.toMutableList()
        // Same prepend order as reportBreakSave; doing the two adds the other way round would swap
        // the key and the value.
        list.add(0, Action.SAVE)
        list.add(0, "action")
        report(id, *(list.toTypedArray()))
    }

    fun reportLaunchVip(id: String) {
        report(id, "action", Action.LAUNCH_VIP)
    }

    fun reportStart(id: String) {
        report(id, "action", Action.START)
    }

    fun reportSuccess(id: String) {
        report(id, "action", Action.SUCCESS)
    }

    fun reportFailure(id: String, errorMsg: String? = null) {
        // A non-null message adds an errorMsg pair after the action pair, while null sends the
        // action pair alone; let returns Unit here, so run only executes for null.
        errorMsg?.let {
            report(id, "action", Action.FAILURE, "errorMsg", errorMsg)
        } ?: kotlin.run {
            report(id, "action", Action.FAILURE)
        }
    }

    fun reportSatisfied(id: String) {
        report(id, "action", Action.SATISFIED)
    }

    fun reportDissatisfied(id: String) {
        report(id, "action", Action.DISSATISFIED)
    }

    // params are read as key/value pairs; a trailing unpaired entry is ignored
    fun report(event: String, vararg params: String) {
        val jsonObject = JSONObject()
        val bundle = Bundle()
        val map = hashMapOf<String, String>()
        try {
            var i = 0
            // Integer division sets the pair count, so 5 params give pairs (0,1) and (2,3); empty
            // params give an empty JSON object, and a repeated key keeps its last value because
            // put overwrites.
            while (i < params.size / 2) {
                jsonObject.put(params[i * 2], params[i * 2 + 1])
                bundle.putString(params[i * 2], params[i * 2 + 1])
                map.put(params[i * 2], params[i * 2 + 1])
                i++
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Debug builds only log, under their own tag, and never upload; both branches log the raw
        // params array rather than the built object.
        if (CommonConfig.getInstance().isDebug) {
            LogUtils.dTag(">>>:event_debug", event, params)
        } else {
            LogUtils.dTag(">>>:event", event, params)
            try {
                // Upload happens only after privacy consent, and any exception from the consent
                // check or the upload is swallowed, so analytics failures do not reach the caller.
                if (PrivacyManager.getInstance().hasAgreePrivacyPolicy()) {
                    if (NetpowerAnalysisCore.getInstance() != null) {
                        NetpowerAnalysisCore.getInstance().uploadData(event, jsonObject)
                    }
                }

            } catch (e: Exception) {
            }
        }
    }

    /**
     * Feature identifiers; sourceToName turns each into its display title.
     */
    object Id {
        const val CONVERSION_AUDIO = "conversion_audio"
        const val CONVERSION_IMAGE = "conversion_image"
        const val CONVERSION_VIDEO = "conversion_video"
        const val PPT_PDF = "doc2pdf_ppt"
        const val VIDEO_MD5_TRANSCODING = "video_md5_transcoding"
        const val AUDIO_EXTRACT = "audio_extract"
        const val WORD_PDF = "doc2pdf_word"
        const val EXCEL_PDF = "doc2pdf_excel"
        const val IMAGE_PDF = "doc2pdf_image"
        const val PDF_WORD = "pdf2doc_word"
        const val DOCUMENTS = "documents"
        const val PDF_PPT = "pdf2doc_ppt"
        const val PDF_EXCEL = "pdf2doc_excel"
        const val PDF_IMAGE = "pdf2doc_image"

        /**
         * Resolves titles through App.instance each time it is called, so the strings come from
         * the app's current resources; any string not listed is returned unchanged, so "foo" stays
         * "foo".
         */
        fun String.sourceToName(): String {
            return when (this) {
                CONVERSION_AUDIO -> {
                    App.instance.getString(R.string.func_title_audio_conversion)
                }

                CONVERSION_IMAGE -> {
                    App.instance.getString(R.string.func_title_picture_conversion)
                }

                CONVERSION_VIDEO -> {
                    App.instance.getString(R.string.func_title_video_format_conversion)
                }

                PPT_PDF -> {
                    App.instance.getString(R.string.func_title_ppt_pdf)
                }

                VIDEO_MD5_TRANSCODING -> {
                    App.instance.getString(R.string.func_title_video_md5_transcoding)

                }

                AUDIO_EXTRACT -> {
                    App.instance.getString(R.string.func_title_audio_extraction)

                }

                WORD_PDF -> {
                    App.instance.getString(R.string.func_title_word_pdf)
                }

                EXCEL_PDF -> {
                    App.instance.getString(R.string.func_title_excel_pdf)
                }

                IMAGE_PDF -> {
                    App.instance.getString(R.string.func_title_picture_pdf)
                }

                PDF_WORD -> {
                    App.instance.getString(R.string.func_title_pdf_word)
                }

                DOCUMENTS -> {
                    App.instance.getString(R.string.func_title_documents_conversion)
                }

                PDF_PPT -> {
                    App.instance.getString(R.string.func_title_pdf_ppt)
                }

                PDF_EXCEL -> {
                    App.instance.getString(R.string.func_title_pdf_excel)
                }

                PDF_IMAGE -> {
                    App.instance.getString(R.string.func_title_pdf_picture)
                }

                else -> {
                    this
                }
            }
        }
    }

    /**
     * Values stored under the "action" key by the report helpers; reportLaunchVip sends
     * "action_vip".
     */
    object Action {
        const val CLICK = "action_click"
        const val LAUNCH = "action_launch"
        const val SELECT = "action_select"
        const val PAGE_READY = "action_page_ready"
        const val BREAK_SAVE = "action_break_save"
        const val SAVE = "action_save"
        const val LAUNCH_VIP = "action_vip"
        const val START = "action_start"
        const val SUCCESS = "action_success"
        const val FAILURE = "action_failure"
        const val SATISFIED = "action_satisfied"
        const val DISSATISFIED = "action_dissatisfied"
    }

}
