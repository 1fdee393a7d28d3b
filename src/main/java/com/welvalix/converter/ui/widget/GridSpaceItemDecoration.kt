/*
 * Computes per-item insets for a grid so that inner gaps and outer margins can differ.
 */
package com.welvalix.converter.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a grid: horizontal between columns, vertical under rows, left and right at the edges (px). */
class GridSpaceItemDecoration(
    private val horizontal: Int, private val vertical: Int, private val left: Int, private val right: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // The column is the position modulo the span count. With 3 columns, item 5 is in the last
        // column and gets right, while item 4 gets half the horizontal space on each side. Without
        // a GridLayoutManager, every item is both the first and the last column.
        val column = parent.getChildAdapterPosition(view) % spanCount
        outRect.left = if (column == 0) left else horizontal / 2
        outRect.right = if (column == spanCount - 1) right else horizontal / 2
        outRect.bottom = vertical
    }
}
