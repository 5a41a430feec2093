/*
 * A ListRow with no added members; only its type differs from ListRow.
 */
package com.dravolia.ui.presenter

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

class HeroListRow(header: HeaderItem, adapter: ObjectAdapter) : ListRow(header, adapter)
