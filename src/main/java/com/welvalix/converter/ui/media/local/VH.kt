package com.welvalix.converter.ui.media.local

import com.welvalix.converter.databinding.ItemMediaBinding
import com.welvalix.converter.databinding.ItemMediaGridBinding
import com.welvalix.converter.databinding.ItemWorkBinding
import com.welvalix.converter.ui.widget.folderrecycler.BaseViewHolder

/**
 * A row of MediaAdapter's list.
 */
class VH(val bind: ItemMediaBinding) : BaseViewHolder(bind.root)

/**
 * A cell of MediaAdapter's grid.
 */
class VHGrid(val bind: ItemMediaGridBinding) : BaseViewHolder(bind.root)

/**
 * A row of the works tab's list (WorkAdapter).
 */
class VHWork(val bind: ItemWorkBinding) : BaseViewHolder(bind.root)
