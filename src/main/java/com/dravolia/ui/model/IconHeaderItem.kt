package com.dravolia.ui.model

import androidx.leanback.widget.HeaderItem

/** HeaderItem that carries an icon resource id. */
class IconHeaderItem(id: Long, name: String, val iconResId: Int) : HeaderItem(id, name)
