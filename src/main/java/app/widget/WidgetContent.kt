/*
 * Plain holder for a widget item's link, image address, title and subtitle.
 */
package app.widget

class WidgetContent(
    val url: String,
    val imageUrl: String,
    val title: String,
    val subtitle: String
)
