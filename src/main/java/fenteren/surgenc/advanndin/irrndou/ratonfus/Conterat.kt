package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.ActionMode
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that draws one compound drawable centered together with its text.
 */
class Conterat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, 0) {

    init {
        // Disable text selection
        setTextIsSelectable(false)
        // Not focusable, but clickable
        setFocusable(false)
        setClickable(true)
    }

    /**
     * Custom onDraw to handle compound drawables positioning
     */
    override fun onDraw(canvas: Canvas) {
        val compoundDrawables = compoundDrawables
        val drawableLeft = compoundDrawables[0]
        val drawableTop = compoundDrawables[1]
        val drawableRight = compoundDrawables[2]
        val drawableBottom = compoundDrawables[3]

        // If no drawables, use default TextView behavior
        if (drawableLeft == null && drawableTop == null && drawableRight == null && drawableBottom == null) {
            super.onDraw(canvas)
            return
        }

        // Get text content and dimensions
        val text = text ?: ""

        val textPaint: TextPaint = paint
        textPaint.color = currentTextColor

        // Calculate available width for text layout
        val availableTextWidth = (width - compoundPaddingLeft - compoundPaddingRight).coerceAtLeast(0)

        // Use StaticLayout to measure text dimensions
        val staticLayout = StaticLayout.Builder.obtain(
            text, 0, text.length, textPaint, availableTextWidth
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()

        // Get text dimensions
        val actualTextWidth = if (staticLayout.lineCount > 0) {
            staticLayout.getLineWidth(0) // Use first line width
        } else {
            0f
        }
        val textHeight = staticLayout.height.toFloat()

        // Save canvas state
        canvas.save()

        // Get drawable padding
        val drawablePadding = compoundDrawablePadding

        val viewWidth = width
        val viewHeight = height

        if (drawableLeft == null && drawableRight == null) {
            if (drawableTop != null || drawableBottom != null) {
                // Case with top or bottom drawable; top wins if both exist
                val verticalDrawable = drawableTop ?: drawableBottom!!
                val drawableWidth = verticalDrawable.intrinsicWidth
                val drawableHeight = verticalDrawable.intrinsicHeight
                val totalContentHeight = drawableHeight + drawablePadding + textHeight
                val maxWidth = maxOf(drawableWidth.toFloat(), actualTextWidth)

                // Calculate centering position for both horizontal and vertical
                val totalStartX = (viewWidth - maxWidth) / 2f
                val totalStartY = (viewHeight - totalContentHeight) / 2f

                // Calculate drawable position
                val drawableX = totalStartX + (maxWidth - drawableWidth) / 2f
                val drawableY = if (drawableTop != null) {
                    // Top drawable: at top with padding below
                    totalStartY
                } else {
                    // Bottom drawable: text first, then drawable
                    totalStartY + textHeight + drawablePadding
                }

                // Draw the drawable
                verticalDrawable.setBounds(
                    drawableX.toInt(),
                    drawableY.toInt(),
                    (drawableX + drawableWidth).toInt(),
                    (drawableY + drawableHeight).toInt()
                )
                verticalDrawable.draw(canvas)

                // Draw text at centered position
                val textX = totalStartX + (maxWidth - actualTextWidth) / 2f
                val textY = if (drawableTop != null) {
                    // Top drawable: text below drawable
                    totalStartY + drawableHeight + drawablePadding
                } else {
                    // Bottom drawable: text at top
                    totalStartY
                }

                canvas.translate(textX, textY)
                staticLayout.draw(canvas)
            }
        } else {
            // Case with left or right drawable; left wins if both exist
            val horizontalDrawable = drawableLeft ?: drawableRight!!
            val drawableWidth = horizontalDrawable.intrinsicWidth
            val drawableHeight = horizontalDrawable.intrinsicHeight.toFloat()
            val totalContentHeight = maxOf(drawableHeight, textHeight)
            val totalContentWidth = drawableWidth + drawablePadding + actualTextWidth

            // Calculate start position for centering drawable and text together
            val totalStartX = (viewWidth - totalContentWidth) / 2f
            val totalStartY = (viewHeight - totalContentHeight) / 2f

            // Left drawable comes before the text, right drawable after it
            val drawableX = if (drawableLeft != null) {
                totalStartX
            } else {
                actualTextWidth + totalStartX + drawablePadding
            }
            val drawableY = totalStartY + (totalContentHeight - drawableHeight) / 2f

            horizontalDrawable.setBounds(
                drawableX.toInt(),
                drawableY.toInt(),
                (drawableX + drawableWidth).toInt(),
                (drawableY + drawableHeight).toInt()
            )
            horizontalDrawable.draw(canvas)

            // Draw text
            val textX = if (drawableLeft != null) {
                totalStartX + drawableWidth + drawablePadding
            } else {
                totalStartX
            }
            val textY = totalStartY + (totalContentHeight - textHeight) / 2f

            canvas.translate(textX, textY)
            staticLayout.draw(canvas)
        }

        // Restore canvas state
        canvas.restore()
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        // Disable text selection toolbar by returning null
        return if (type == android.view.ActionMode.TYPE_FLOATING) {
            null // Don't start action mode for floating toolbars
        } else {
            super.startActionMode(callback, type)
        }
    }

}
