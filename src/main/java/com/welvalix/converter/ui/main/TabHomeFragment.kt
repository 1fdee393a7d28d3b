/*
 * Builds the home tab. Each tool button, whether in the header row or in one of the four included
 * tool panels, runs a handleClick method inside agreePolicy. That method opens FileSelectActivity
 * with a request code, a filter and an optional format list. When files are picked, it starts the
 * matching conversion activity with the chosen paths. Audio conversion also sends batch jobs to
 * the VIP screen when remaining use counts run short. When the view is created, a discounted-plan
 * dialog may appear. onResume refreshes the VIP button and a survey banner whose dismissal is
 * stored in MMKV.
 */
package com.welvalix.converter.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.welvalix.converter.R
import com.welvalix.converter.bean.Coupon
import com.welvalix.converter.databinding.FragmentTabHomeBinding
import com.welvalix.converter.databinding.FuncAudioToolsBinding
import com.welvalix.converter.databinding.FuncPdfToolsBinding
import com.welvalix.converter.databinding.FuncPictureToolsBinding
import com.welvalix.converter.databinding.FuncVideoToolsBinding
import com.welvalix.converter.third.web.CustomWebActivity
import com.welvalix.converter.ui.LifeTimeDialog
import com.welvalix.converter.ui.audioconvert.AudioConvertActivity
import com.welvalix.converter.ui.audioextract.AudioExtractActivity
import com.welvalix.converter.ui.imageconvert.ImageConvertActivity
import com.welvalix.converter.ui.media.FileSelectActivity
import com.welvalix.converter.ui.media.local.DocumentFragment
import com.welvalix.converter.ui.media.local.MediaFragment
import com.welvalix.converter.ui.pdf.DocumentsConvertActivity
import com.welvalix.converter.ui.pdf.image2pdf.ImageConvertPdfActivity
import com.welvalix.converter.ui.pdf.office2pdf.OfficeConvertPdfActivity
import com.welvalix.converter.ui.pdf.pdf2image.PdfConvertImageActivity
import com.welvalix.converter.ui.pdf.pdf2office.PdfConvertOfficeActivity
import com.welvalix.converter.ui.videoconvert.VideoConvertActivity
import com.welvalix.converter.ui.videoconvert.VideoConvertMD5Activity
import com.welvalix.converter.ui.vip.CountBuyHelper
import com.welvalix.converter.ui.vip.VipActivity
import com.welvalix.converter.ui.vip.VipPrice
import com.welvalix.converter.ui.widget.WebDialog
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.Datas
import com.welvalix.converter.utils.UserPayUtils
import com.welvalix.converter.utils.VipInfo
import com.welvalix.converter.utils.agreePolicy
import com.welvalix.converter.utils.isHuaweiOrHonorFlavor
import com.welvalix.converter.utils.isSample
import com.welvalix.converter.utils.makeParams
import com.welvalix.converter.utils.sourceCanFree
import com.welvalix.converter.utils.sourceToastLaunchVip
import com.welvalix.converter.utils.throttleFirst
import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV
import com.wm.common.CommonConfig
import com.wm.common.pay.PayInfoBean
import com.wm.common.privacy.PrivacyManager
import com.wm.common.user.UserManager
import java.io.File
import java.io.Serializable
import java.math.BigDecimal

/**
 * The layout id passed to the Fragment constructor inflates the view, so onViewCreated only has to
 * bind it and wire listeners; no onCreateView override is needed.
 */
class TabHomeFragment : Fragment(R.layout.fragment_tab_home) {

    /**
     * Assigned in onViewCreated and read again in onResume and the survey listeners. The fragment
     * lifecycle runs onViewCreated before onResume, so it is set by then.
     */
    private lateinit var bind: FragmentTabHomeBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The included tool panels are bound separately below from their root views, because this
        // binding exposes them only as layout roots.
        bind = FragmentTabHomeBinding.bind(view)
        bind.btnVip.setOnClickListener {
            VipActivity.launchWithSource(requireActivity(), "home_toolbar")
        }
        // Header shortcuts reuse the same handlers as the panel buttons. For example,
        // hvVideoConversion and btnFuncVideoConversion both end in handleClickVideoConversion, so
        // changing a handler changes both entry points.
        bind.hvVideoConversion.setOnClickListener {
            agreePolicy(this@TabHomeFragment) {
                handleClickVideoConversion()
            }
        }
        bind.hvAudioExtraction.setOnClickListener {
            agreePolicy(this@TabHomeFragment) {
                handleClickAudioExtraction()
            }
        }
        bind.hvPdfWord.setOnClickListener {
            agreePolicy(this@TabHomeFragment) {
                handleClickDocument()
            }
        }
        bind.hvAudioConversion.setOnClickListener {
            agreePolicy(this@TabHomeFragment) {
                handleClickAudioConversion()
            }
        }
        bind.hvImageConversion.setOnClickListener {
            agreePolicy(this@TabHomeFragment) {
                handleClickPictureConversion()
            }
        }
        // Every panel button is wrapped in agreePolicy with this fragment, so the handler runs as
        // the block passed to it rather than being called directly.
        FuncVideoToolsBinding.bind(bind.layoutFuncVideoTools.root).apply {
            btnFuncVideoConversion.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickVideoConversion()
                }
            }
            btnFuncVideoCompress.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickVideoCompress()
                }
            }
            btnFuncVideoSoundtrack.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickVideoSoundtrack()
                }
            }
            btnFuncVideoMd5Transcoding.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickVideoMd5Transcoding()
                }
            }
        }
        FuncAudioToolsBinding.bind(bind.layoutFuncAudioTools.root).apply {
            btnFuncAudioConversion.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickAudioConversion()
                }
            }
            btnFuncAudioExtraction.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickAudioExtraction()
                }
            }
            btnFuncAudioClip.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickAudioClip()
                }
            }
        }
        FuncPdfToolsBinding.bind(bind.layoutFuncPdfTools.root).apply {
            btnFuncPdfWord.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickPdf2Word()
                }
            }
            btnFuncPdfExcel.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickPdf2Excel()
                }
            }
            btnFuncPdfPpt.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickPdf2Ppt()

                }
            }
            btnFuncPdfPicture.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickPdf2Picture()

                }
            }
            btnFuncWordPdf.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickWord2Pdf()
                }
            }
            btnFuncPptPdf.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickPpt2Pdf()

                }
            }
            btnFuncExcelPdf.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickExcel2Pdf()

                }
            }
            btnFuncPicturePdf.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickPicture2Pdf()

                }
            }
        }
        FuncPictureToolsBinding.bind(bind.layoutFuncPictureTools.root).apply {
            btnFuncPictureConversion.setOnClickListener {
                agreePolicy(this@TabHomeFragment) {
                    handleClickPictureConversion()
                }
            }
        }

        // Writing false under this key is what keeps the banner hidden later, because onResume
        // reads the same key with a default of true. Both listeners are wrapped by throttleFirst
        // with a 300 ms window.
        bind.btnSurveyClose.setOnClickListener(throttleFirst(300L) { _: View ->
            MMKV.defaultMMKV().encode("UZBZJvC3SJn_survey", false)
            bind.flSurvey.visibility = View.GONE
        })

        // Tapping the banner itself opens the survey page instead of closing it.
        bind.flSurvey.setOnClickListener(throttleFirst(300L) { _: View ->

            val url = "https://www.wenjuan.com/s/UZBZJvC3SJn/#"

            // resolveActivity checks whether any installed activity can handle the ACTION_VIEW
            // intent before it is started. This avoids ActivityNotFoundException when no handler
            // exists.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)

            //判断手机中是否有浏览器，有则使用，无则使用WebView打开
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                // A short toast warns that the app is about to leave to a web page before the
                // external handler opens.
                Toaster.showShort("即将离开应用跳转网页链接")
                startActivity(intent)
            } else {
                // The fallback keeps the user inside the app by loading the same URL in
                // CustomWebActivity with a fixed title.
                CustomWebActivity.launch(
                    requireActivity(),
                    url,
                    "格式转换-问卷调查"
                )
            }

        })

        // Runs on every view creation, so recreating the view can show the dialog again if all its
        // conditions still hold.
        showLifeTimeDialog()
    }

    /**
     * Shows a promotional purchase dialog only when all checks pass; any failed check returns
     * silently. The checks are: not VIP, privacy policy accepted, coupon not expired, a positive
     * tier price, a numeric plan price, and a price at or above the coupon threshold.
     */
    private fun showLifeTimeDialog() {
        if (!UserManager.getInstance().isVip
            && PrivacyManager.getInstance().hasAgreePrivacyPolicy()
        ) {
            VipPrice.init()
            val coupon = Coupon.create()
            // Stops early so an expired coupon never produces a dialog with a negative countdown.
            if (coupon.isExpired()) {
                return
            }
            val vipInfo: VipInfo
            // Picks the first tier whose configured price is positive, in the order permanent, two
            // years, one year. For example, a permanent price of 0 and a two-year price of 198
            // gives the two-year plan.
            if (CommonConfig.getInstance().permanentPrice > 0) {
                vipInfo = VipInfo.createPermanentVip()
            } else if (CommonConfig.getInstance().twoYearsPrice > 0) {
                vipInfo = VipInfo.createTwoYearVip()
            } else if (CommonConfig.getInstance().oneYearPrice > 0) {
                vipInfo = VipInfo.createOneYearVip()
            } else {
                return
            }
            LogUtils.dTag(
                ">>>:price",
                CommonConfig.getInstance().permanentPrice,
                CommonConfig.getInstance().twoYearsPrice,
                CommonConfig.getInstance().oneYearPrice,
                vipInfo
            )
            // A plan price string that does not parse as a number ends the method without a
            // dialog.
            val vipPrice = vipInfo.price.toDoubleOrNull() ?: return
            // The coupon applies only when the plan price reaches discountPrice. With
            // discountPrice 50, a plan at 30 shows nothing, while a plan at 98 continues.
            if (vipPrice < coupon.discountPrice) {
                return
            }
            // The plan price and couponPrice are converted to BigDecimal before subtracting. For a
            // plan at 98.0 and couponPrice 10, finalPrice is 88.0, which becomes both the shown
            // price and the amount paid.
            val bigA = BigDecimal(vipPrice)
            val finalPrice =
                bigA.subtract(BigDecimal(coupon.couponPrice)).toDouble()

            // delay is the time left until coupon.endDate, measured in the same units as
            // System.currentTimeMillis. realPrice keeps the undiscounted price for display next to
            // the discounted one.
            val lifeTimeDialog = LifeTimeDialog(
                requireContext(),
                title = "周年庆，满减活动限时开启",
                showSpecialTopic = false,
                militaryDelay = 0.0,
                todayDelay = 0.0,
                delay = coupon.endDate - System.currentTimeMillis(),
                price = finalPrice,
                realPrice = vipPrice,
                couponPrice = 10,
                onBuyListener = object : LifeTimeDialog.OnLifeTimeBuyListener {
                    override fun onBuy(
                        lifeTimeDialog: LifeTimeDialog,
                        isWxPayTypeSelect: Boolean,
                        isPcVipSelect: Boolean
                    ) {
                        // Purchase runs in three nested steps: the web dialog callback, then
                        // prepareUserLogin, then payDirect. Each step starts only from the
                        // previous one's callback.
                        WebDialog.showWeb({
                            // isAdded is checked after login because the callback may arrive after
                            // the fragment is detached. At that point requireActivity would throw
                            // IllegalStateException.
                            UserPayUtils.prepareUserLogin(requireActivity()) { success ->
                                if (success && isAdded) {
                                    // The chosen plan's duration fills both duration fields of
                                    // PayInfoBean, and finalPrice is the charged amount. The
                                    // dialog is dismissed only from the success callback, so a
                                    // failed payment leaves it open.
                                    UserPayUtils.payDirect(
                                        requireActivity(),
                                        isWxPayTypeSelect,
                                        PayInfoBean(
                                            vipInfo.duration,
                                            vipInfo.duration,
                                            finalPrice,
                                            1f,
                                            "LifeTimeDialog"
                                        ),
                                        success = {
                                            lifeTimeDialog.dismiss()
                                        }
                                    )
                                }
                            }
                        })
                    }

                    // Opens the full VIP screen with a source tag, so purchases started there can
                    // be told apart from the toolbar button.
                    override fun onMoreFunction() {
                        super.onMoreFunction()
                        VipActivity.launchWithSource(requireActivity(), "LifeTimeDialog")
                    }
                }
            )

            // Guards against showing a dialog for a fragment that is no longer attached. It is
            // also required because getString below needs an attached context.
            if(isAdded) {
                lifeTimeDialog.show()
                // Four pairs of drawable and title string fill the dialog's feature icons in
                // order: documents, audio, video format and picture conversion.
                lifeTimeDialog.setFunctionIcon(
                    R.drawable.img_spjj,
                    getString(R.string.func_title_documents_conversion),
                    R.drawable.img_ksdj,
                    getString(R.string.func_title_audio_conversion),
                    R.drawable.img_txsp,
                    getString(R.string.func_title_video_format_conversion),
                    R.drawable.img_wdcj,
                    getString(R.string.func_title_picture_conversion),
                )
                lifeTimeDialog.setVipType(vipInfo.title)
            }

        }
    }

    override fun onResume() {
        super.onResume()

        // Re-evaluated on each resume so the VIP button disappears right after a purchase made on
        // another screen.
        bind.btnVip.isVisible = !UserManager.getInstance().isVip

        // The banner shows only while the stored flag is still true and the privacy policy has
        // been accepted. The flag defaults to true, so a fresh install shows it.
        bind.flSurvey.isVisible =
            MMKV.defaultMMKV().decodeBool("UZBZJvC3SJn_survey", true) &&
                    PrivacyManager.getInstance().hasAgreePrivacyPolicy()
    }

    fun handleClickVideoSoundtrack() {

    }

    /**
     * Each picker callback receives the selected paths and passes them under key_file_path. The
     * Serializable cast picks that putExtra overload and succeeds only if the runtime list is
     * Serializable; otherwise it throws ClassCastException.
     */
    fun handleClickVideoMd5Transcoding() {
        FileSelectActivity.launch(
            "video_md5_transcoding",
            requireActivity(),
            "video",
            enableCameraCapture = !isHuaweiOrHonorFlavor()
        ) { selectedFiles ->
            startActivity(
                Intent(requireActivity(), VideoConvertMD5Activity::class.java)
                .putExtra("key_file_path", selectedFiles as Serializable))
        }
    }

    /**
     * Camera capture in the picker is turned off whenever isHuaweiOrHonorFlavor() returns true.
     * The same rule applies in every handler that sets enableCameraCapture.
     */
    fun handleClickPictureConversion() {
        FileSelectActivity.launch(
            requestCode = "conversion_image",
            context = requireActivity(),
            filter = "image",
            enableCameraCapture = !isHuaweiOrHonorFlavor()
        ) { selectedFiles ->
            startActivity(
                Intent(requireContext(), ImageConvertActivity::class.java)
                .putExtra("key_file_path", selectedFiles as Serializable)
            )
        }
    }

    /**
     * Unlike picture conversion, this picker passes no enableCameraCapture argument, so it uses
     * whatever default FileSelectActivity declares.
     */
    fun handleClickPicture2Pdf() {
        FileSelectActivity.launch(
            requestCode = "doc2pdf_image",
            context = requireActivity(),
            filter = "image",
        ) { selectedFiles ->
            startActivity(
                Intent(requireContext(), ImageConvertPdfActivity::class.java)
                .putExtra("key_file_path", selectedFiles as Serializable)
            )
        }
    }

    /**
     * The Word, Excel and PPT to PDF handlers all open OfficeConvertPdfActivity. They differ only
     * in request code, filter and format list, so the target activity must infer the type from the
     * files themselves.
     */
    fun handleClickPpt2Pdf() {
        // PPT转为PDF
        FileSelectActivity.launch(
            requestCode = "doc2pdf_ppt",
            context = requireActivity(),
            filter = "ppt",
            formatList = Datas.pptType,
        ) { selectedFiles ->
            startActivity(Intent(requireContext(), OfficeConvertPdfActivity::class.java).putExtra(
                "key_file_path",selectedFiles as Serializable)
            )
        }
    }

    fun handleClickExcel2Pdf() {
        // Excel转为PDF
        FileSelectActivity.launch(
            "doc2pdf_excel",
            requireActivity(),
            "excel",
            formatList = Datas.excelType,
        ) { selectedFiles ->
            startActivity(Intent(requireContext(), OfficeConvertPdfActivity::class.java).putExtra("key_file_path",
                selectedFiles as Serializable))
        }
    }

    fun handleClickWord2Pdf() {
        // Word转为PDF
        FileSelectActivity.launch(
            "doc2pdf_word",
            requireActivity(),
            "word",
            formatList = Datas.wordType,
        ) { selectedFiles ->
            startActivity(Intent(requireContext(), OfficeConvertPdfActivity::class.java)
                    .putExtra("key_file_path",selectedFiles as Serializable)
            )
        }
    }

    fun handleClickPdf2Picture() {
        // PDF转图片
        FileSelectActivity.launch(
            "pdf2doc_image",
            requireActivity(),
            "pdf",
            formatList = Datas.pdfType,
        ) { selectedFiles ->
            startActivity(Intent(requireContext(), PdfConvertImageActivity::class.java)
                    .putExtra("key_file_path",selectedFiles as Serializable)
            )
        }
    }

    /**
     * Only the first selected file is handed on. An empty selection would make first() throw
     * NoSuchElementException, so the picker must always return at least one path. The same holds
     * for the Excel and Word variants.
     */
    fun handleClickPdf2Ppt() {
        // PDF转PPT
        FileSelectActivity.launch(
            "pdf2doc_ppt",
            requireActivity(),
            "pdf",
            formatList = Datas.pdfType,
        ) { selectedFiles ->
            PdfConvertOfficeActivity.launchPDF2PPT(requireContext(), selectedFiles.first())
        }
    }

    fun handleClickPdf2Excel() {
        // PDF转Excel
        FileSelectActivity.launch(
            "pdf2doc_excel",
            requireActivity(),
            "pdf",
            formatList = Datas.pdfType
        ) { selectedFiles ->
            PdfConvertOfficeActivity.launchPDF2Excel(requireContext(), selectedFiles.first())
        }
    }

    /**
     * Unlike the other PDF handlers, this one also passes MediaFragment as locationTab.
     */
    fun handleClickPdf2Word() {
        // PDF转Word
        FileSelectActivity.launch(
            "pdf2doc_word",
            requireActivity(),
            "pdf",
            formatList = Datas.pdfType,
            locationTab = MediaFragment::class.java
        ) { selectedFiles ->
            PdfConvertOfficeActivity.launchPDF2Word(requireContext(), selectedFiles.first())
        }
    }

    /**
     * Passes DocumentFragment as locationTab and hands the paths through makeParams as a key-value
     * pair instead of a Serializable cast.
     */
    fun handleClickDocument() {
        //文档转换
        FileSelectActivity.launch(
            "documents",
            requireActivity(),
            "document",
            formatList = Datas.documentType,
            enableCameraCapture = !isHuaweiOrHonorFlavor(),
            locationTab = DocumentFragment::class.java
        ) { selectedFiles ->
            startActivity(
                makeParams(
                    Intent(requireContext(), DocumentsConvertActivity::class.java),
                    "key_file_path" to selectedFiles
                )
            )
        }
    }

    fun handleClickAudioClip() {

    }

    /**
     * The string conversion_audio serves as the picker request code and as the source key for
     * sourceCanFree, reportLaunchVip and sourceToastLaunchVip. These uses must stay identical.
     */
    fun handleClickAudioConversion() {
        //音频转换
        FileSelectActivity.launch(
            requestCode = "conversion_audio",
            context = requireActivity(),
            filter = "audio",
            enableCameraCapture = !isHuaweiOrHonorFlavor()
        ) { selectedFiles ->
            val mAvailableFileCount =
                selectedFiles.count { file -> isSample(File(file)) == false }

            // Files for which isSample returns false are counted first. One file is then
            // subtracted when sourceCanFree allows a free conversion. For example, three
            // non-sample files with a free source need two remaining uses.
            val mAvailableFreeCount =
                if (sourceCanFree("conversion_audio"))
                    (mAvailableFileCount - 1)
                else
                    mAvailableFileCount

            // Only batches are gated, since selectedFiles.size counts every file including
            // samples. With three files needing two uses and a non-VIP user who has one use left
            // for allfun, the VIP screen opens instead.
            if (selectedFiles.size > 1 &&
                !UserManager.getInstance().isVip &&
                CountBuyHelper.getFunAvailableCount(
                    requireContext(),
                    "allfun"
                ) < mAvailableFreeCount
            ) {
                AnalysisUtils.reportLaunchVip("conversion_audio")
                VipActivity.launchWithSource(requireActivity(), "conversion_audio_batch")
                sourceToastLaunchVip("conversion_audio")
                // The labelled return leaves only the picker callback. No conversion activity
                // starts after the VIP screen and toast are shown.
                return@launch
            }
            // This point is reached for single files, for VIP users, or when enough uses remain
            // for the batch.
            startActivity(
                Intent(requireActivity(), AudioConvertActivity::class.java)
                .putExtra("key_file_path", selectedFiles as Serializable)
            )
        }
    }

    /**
     * Audio extraction picks from video files, not audio, and hands all selected paths to
     * AudioExtractActivity.
     */
    fun handleClickAudioExtraction() {
        //音频提取
        FileSelectActivity.launch(
            "audio_extract",
            requireActivity(),
            "video",
            enableCameraCapture = !isHuaweiOrHonorFlavor()
        ) { selectedFiles ->
            startActivity(
                Intent(requireActivity(), AudioExtractActivity::class.java)
                    .putExtra("key_file_path",selectedFiles as Serializable)
            )
        }
    }

    fun handleClickVideoCompress() {

    }

    /**
     * Both video conversion buttons, in the header and in the video panel, end here.
     */
    fun handleClickVideoConversion() {
        //视频转换
        FileSelectActivity.launch(
            "conversion_video",
            requireActivity(),
            "video",
            enableCameraCapture = !isHuaweiOrHonorFlavor()
        ) { selectedFiles ->
            startActivity(
                Intent(requireActivity(),VideoConvertActivity::class.java)
                .putExtra("key_file_path",selectedFiles as Serializable))
        }
    }
}
