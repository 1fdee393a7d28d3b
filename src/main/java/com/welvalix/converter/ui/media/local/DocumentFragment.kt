/*
 * Narrows MediaFragment to documents: load builds one tab per document kind and starts a document
 * query, and choosing a tab sets the extension condition instead of switching folders.
 */
package com.welvalix.converter.ui.media.local

import com.welvalix.converter.R
import com.welvalix.converter.utils.Datas

/**
 * The document list of the picker: the documents of the caller's formats, with a tab per kind
 * (PDF, Word, Excel, PPT) among them.
 */
class DocumentFragment : MediaFragment() {

    /**
     * A kind is kept only if one of its types is among the allowed formats. With a format list of
     * only pdf, just the PDF tab remains, after the leading all tab.
     */
    private val kinds by lazy {
        val formats = formatList ?: Datas.documentType
        listOf(
            R.string.tab_text_pdf to Datas.pdfType,
            R.string.tab_text_word to Datas.wordType,
            R.string.tab_text_excel to Datas.excelType,
            R.string.tab_text_ppt to Datas.pptType
        ).filter { (_, types) -> types.any { it in formats } }
    }

    override fun load() {
        setTabs(listOf(getString(R.string.text_all)) + kinds.map { getString(it.first) })
        loadFiles(null)
    }

    override fun onTabSelected(position: Int) {
        // Position 0 clears the extension condition; position n uses the types of kinds[n - 1],
        // shifted by the all tab.
        extension = if (position == 0) null else kinds[position - 1].second.toList()
        // Re-shows the full list, so the new extension condition is applied to every loaded row.
        show(allItems)
    }
}
