package com.app.client.ui.widget.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/** The tag row of a feed card: wraps its chips; the adapter shows at most maxTags of them. */
class DetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlexboxLayout(context, attrs) {

    var maxTags = Int.MAX_VALUE

    val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        flexWrap = FlexWrap.WRAP
    }
}
