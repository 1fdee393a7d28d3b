package com.welvalix.converter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ViewVipRightsGroupBinding
import com.welvalix.converter.databinding.ViewVipRightsItemBinding

/** A group of VIP rights, beside what a plain user and a VIP get of them. */
class ViewRightsGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: ViewVipRightsGroupBinding
    private var rights: Array<CharSequence> = emptyArray()

    /** Lists the rights of the string array arrayRes. */
    fun setRights(arrayRes: Int) {
        rights = resources.getTextArray(arrayRes)
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    init {
        inflate(context, R.layout.view_vip_rights_group, this)
        binding = ViewVipRightsGroupBinding.bind(this)
        binding.userNormalSupportTextTitle.setText(R.string.user_normal)
        binding.userVipSupportTextTitle.setText(R.string.user_vip)
        binding.userVipSupport.isSelected = true
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = rights.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ViewVipRightsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                ViewVipRightsItemBinding.bind(holder.itemView).root.text = rights[position]
            }
        }
    }
}
