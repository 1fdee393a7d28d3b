/*
 * Shows a bottom sheet of seven fixed audio bit rates (32, 96, 128, 160, 192, 224 and 320), marks
 * the one equal to the caller's current value, and reports a tapped choice through the callback.
 * All the work happens in onBind, which receives the inflated dialog_bit_rate layout. It first
 * sets the initial selection, then attaches one click listener per item. Each listener marks its
 * item selected, waits 200 ms, then passes the value to the callback and dismisses the sheet.
 */
package com.welvalix.converter.ui.audioextract

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welvalix.converter.R
import com.welvalix.converter.databinding.DialogBitRateBinding
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class AudioBitRateDialog {
    /**
     * bitRate is compared by exact equality only, so a value outside the seven, such as 64, leaves
     * every item unselected. The callback receives the number for the tapped item, e.g. 128 for
     * bitRate128.
     */
    fun show(activity: FragmentActivity, bitRate: Int, bitRateCallback: (Int) -> Unit) {
        // The calls chained after setCustomView configure the same BottomDialog. The radius is 16
        // dp converted to pixels with the system display density, so a density of 2.75 gives 44.5.
        BottomDialog.build().setCustomView(object : OnBindView<BottomDialog>(R.layout.dialog_bit_rate) {
            override fun onBind(dialog: BottomDialog?, v: View?) {
                // If the layout view is null, no binding is made and no listener is attached.
                v?.let {
                    val binding = DialogBitRateBinding.bind(it)
                    // 记录上次选中的项
                    var lastSelect: TextView? = null
                    // The seven checks are separate ifs, but the values differ, so at most one
                    // matches. lastSelect ends up as that item or stays null.
                    if (bitRate == 32){
                        lastSelect = binding.bitRate32
                        binding.bitRate32.isSelected = true
                    }
                    if (bitRate == 96){
                        lastSelect = binding.bitRate96
                        binding.bitRate96.isSelected = true
                    }
                    if (bitRate == 128){
                        lastSelect = binding.bitRate128
                        binding.bitRate128.isSelected = true
                    }
                    if (bitRate == 160){
                        lastSelect = binding.bitRate160
                        binding.bitRate160.isSelected = true
                    }
                    if (bitRate == 192){
                        lastSelect = binding.bitRate192
                        binding.bitRate192.isSelected = true
                    }
                    if (bitRate == 224){
                        lastSelect = binding.bitRate224
                        binding.bitRate224.isSelected = true
                    }
                    if (bitRate == 320){
                        lastSelect = binding.bitRate320
                        binding.bitRate320.isSelected = true
                    }
                    // Every listener reads the lastSelect captured above, which is assigned only
                    // during the initial checks. A tap clears that item unless it is the tapped
                    // view itself.
                    binding.bitRate32.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        // The value is delivered 200 ms later through the view's message queue, so
                        // the new selected state is drawn before the sheet closes. The callback
                        // runs before dismiss, and if dialog is null only the callback runs.
                        view.postDelayed({
                            bitRateCallback.invoke(32)
                            dialog?.dismiss()
                        }, 200)
                    }
                    binding.bitRate96.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            bitRateCallback.invoke(96)
                            dialog?.dismiss()
                        }, 200)
                    }
                    binding.bitRate128.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            bitRateCallback.invoke(128)
                            dialog?.dismiss()
                        }, 200)
                    }
                    binding.bitRate160.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            bitRateCallback.invoke(160)
                            dialog?.dismiss()
                        }, 200)
                    }
                    binding.bitRate192.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            bitRateCallback.invoke(192)
                            dialog?.dismiss()
                        }, 200)
                    }
                    binding.bitRate224.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            bitRateCallback.invoke(224)
                            dialog?.dismiss()
                        }, 200)
                    }
                    // Tapping the item that was preselected keeps it selected, because takeIf
                    // skips it, and still reports its value.
                    binding.bitRate320.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            bitRateCallback.invoke(320)
                            dialog?.dismiss()
                        }, 200)
                    }
                }
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.window_mask))
            .setAllowInterceptTouch(false)
            .setRadius(Resources.getSystem().displayMetrics.density * 16F + 0.5F)
            .show(activity)
    }
}
