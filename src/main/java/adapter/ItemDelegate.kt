package adapter

import android.view.LayoutInflater
import android.view.View
import app.core.AppUtils
import app.coroutines.NotificationConfig

/**
 * Base of the in-app notification cards of app/binding: one card kind of a template, its views from a binding
 * inflater. Subclasses name the three steps under one of two sets of names (viewId/bind/loadPlaceholder or
 * itemId/bindItem/onViewCreated).
 */
abstract class ItemDelegate(val config: NotificationConfig, val kind: Int) {

    /** The card's binding, inflated on first use. */
    protected fun <B> viewBinding(inflater: (LayoutInflater) -> B): Lazy<B> =
        lazy { inflater(LayoutInflater.from(AppUtils.context)) }

    protected fun <B> bindingOf(inflater: (LayoutInflater) -> B): Lazy<B> = viewBinding(inflater)

    /** Id of the card's clickable view. */
    open val viewId: Int? get() = itemId()

    open fun itemId(): Int? = null

    /** Fills the card from its data. */
    open fun bind(itemView: View, data: Any) = bindItem(itemView, data)

    open fun bindItem(view: View, item: Any) {}

    /** Loads the card's fixed image. */
    open fun loadPlaceholder(itemView: View) = onViewCreated(itemView)

    open fun onViewCreated(view: View) {}
}
