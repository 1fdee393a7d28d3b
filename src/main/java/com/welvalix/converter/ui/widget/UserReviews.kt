package com.welvalix.converter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.welvalix.converter.R
import com.welvalix.converter.databinding.LayoutUserReviewsBinding

/** The users' reviews and questions block of the VIP page. */
class UserReviews @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: LayoutUserReviewsBinding

    init {
        inflate(context, R.layout.layout_user_reviews, this)
        binding = LayoutUserReviewsBinding.bind(this)
    }
}
