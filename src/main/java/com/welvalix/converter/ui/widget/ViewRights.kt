package com.welvalix.converter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ViewVipRightsAndInterestsDescriptionBinding

/** The VIP rights of the VIP page, in the groups its layout names. */
class ViewRights @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: ViewVipRightsAndInterestsDescriptionBinding

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_vip_rights_and_interests_description, this)
        binding = ViewVipRightsAndInterestsDescriptionBinding.bind(this)
        binding.mainConvert.setRights(R.array.vip_config_rights_group1)
        binding.otherDoc.setRights(R.array.vip_config_rights_group2)
    }
}
