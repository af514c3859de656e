/*
 * A single function object whose type selects one of many unrelated conversions applied to its
 * argument. Several branches only cast the argument and return Unit. The others test whether a
 * DramaItem is a short play, map an IxdaTra's categories to StatusInfo entries, set empty-state
 * content and padding on item views, read SQLite statement rows, build item holders from a
 * NotificationConfig, or look up kotlinx serializers. Every branch casts p1 without checking, so a
 * mismatched or wrongly null argument throws ClassCastException or NullPointerException.
 */
package app.ixdatra

import app.core.AppUtils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import androidx.sqlite.SQLiteStatement
import app.binding.EmptyItemHolder
import app.binding.HeaderItemHolder
import app.binding.PhotoItemHolder
import app.binding.StatusItemHolder
import app.binding.TextItemHolder
import app.core.ViewUtils
import app.data.DramaItem
import app.drama2.StatusInfo
import app.episode.Episode
import app.ui2.ItemViewHolder
import app.coroutines.NotificationConfig
import com.bytedance.sdk.ixdatra.api.IxdaTra
import kotlin.reflect.KClass
import kotlin.time.OOOO9
import kotlin.time.OP9PP
import kotlin.time.POOP
import kotlin.time.PP
import kotlin.time.PPOPO
import kotlin.time.PPOPP
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.internal.PPOPP
import kotlinx.serialization.serializerOrNull

class IxdaTraMapper(
    @JvmField val type: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (type) {
            0 -> {
                p1 as IxdaTra
                Unit
            }
            1 -> {
                // Only the cast runs, so a null or non-Int argument throws and anything else
                // yields Unit.
                p1 as Int
                Unit
            }
            2 -> {
                p1 as Episode
                Unit
            }
            3 -> {
                p1 as Int
                Unit
            }
            4 -> {
                val item = p1 as DramaItem
                // Returns a Boolean that is true when the item's sourceType equals the short-play
                // constant.
                item.sourceType == DramaItem.SOURCE_SHORT_PLAY
            }
            5 -> {
                val item = p1 as DramaItem
                item.toListItem()
            }
            6 -> {
                // Null categories become an empty list, so callers always get a list.
                val play = p1 as IxdaTra
                (play.categories ?: emptyList())
            }
            7 -> {
                val category = p1 as IxdaTra.IxdaTraCategory
                // Each category becomes a StatusInfo built from its id and name, with kind set to
                // 1 afterwards.
                StatusInfo(category.id.toInt(), category.name).apply {
                    kind = 1
                }
            }
            8 -> {
                val info = p1 as StatusInfo
                info.code
            }
            9 -> {
                val holder = p1 as ItemViewHolder
                // The holder's loading or empty label is hidden.
                val emptyView: View = holder.itemView.findViewById(R.id.tv_loading_empty)
                AppUtils.hide(emptyView)

                // Vertical padding is given in dp and converted to pixels: 25 at the top and 21 at
                // the bottom.
                holder.itemView.setPadding(
                    0,
                    AppUtils.dpToPx(25),
                    0,
                    AppUtils.dpToPx(21)
                )
                Unit
            }
            10 -> {
                val holder = p1 as ItemViewHolder
                // The empty-state icon and text are swapped for the no-works variants.
                holder.itemView.findViewById<ImageView>(R.id.iv_empty_icon)
                    .setImageResource(R.drawable.icon_default4)
                holder.itemView.findViewById<TextView>(R.id.tv_loading_empty)
                    .setText(AppUtils.getFormattedString(R.string.no_works_available))
                Unit
            }
            11 -> {
                val holder = p1 as ItemViewHolder
                // Smaller padding than branch 9, 8 dp above and 4 dp below.
                holder.itemView.setPadding(
                    0,
                    AppUtils.dpToPx(8),
                    0,
                    AppUtils.dpToPx(4)
                )
                Unit
            }
            12 -> {
                p1 as Int
                Unit
            }
            13 -> {
                val statement = p1 as SQLiteStatement
                // Runs the statement once and returns step's Boolean, which is true when a row is
                // available.
                statement.step()
            }
            14 -> {
                val statement = p1 as SQLiteStatement
                // Reads column 0 of every row as an Int; the set drops duplicate values, and
                // values outside the Int range are truncated by toInt.
                buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            15 -> {
                val argSerializers = p1 as List<*>
                // first() throws NoSuchElementException if no argument serializers are given.
                val serializer = argSerializers.first() as KSerializer<Any?>
                SparseArraySerializer(serializer)
            }
            16 -> {
                val config = p1 as NotificationConfig
                // Branches 16 to 20 each wrap the same NotificationConfig in a different item
                // holder type.
                HeaderItemHolder(config)
            }
            17 -> {
                val config = p1 as NotificationConfig
                TextItemHolder(config)
            }
            18 -> {
                val config = p1 as NotificationConfig
                StatusItemHolder(config)
            }
            19 -> {
                val config = p1 as NotificationConfig
                PhotoItemHolder(config)
            }
            20 -> {
                val config = p1 as NotificationConfig
                EmptyItemHolder(config)
            }
            21 -> {
                p1 as Episode
                Unit
            }
            22 -> {
                p1 as Int
                Unit
            }
            23 -> {
                val ch = p1 as Char
                PPOPO(ch)
            }
            24 -> {
                val ch = p1 as Char
                OP9PP(ch)
            }
            25 -> {
                val ch = p1 as Char
                PPOPP(ch)
            }
            26 -> {
                val ch = p1 as Char
                PP(ch)
            }
            27 -> {
                val ch = p1 as Char
                OOOO9(ch)
            }
            28 -> {
                val ch = p1 as Char
                POOP(ch)
            }
            else -> {
                // The result is null when there is no generated serializer and the check on kClass
                // fails.
                val kClass = p1 as KClass<Any>
                // Falls back to a polymorphic serializer when the class is abstract enough to need one
                kClass.serializerOrNull()
                    ?: if (PPOPP(kClass)) PolymorphicSerializer(kClass) else null
            }
        }
}
