/*
 * Runs one of three behaviours picked by the constructor's constant, casting target, payload and
 * owner to different types in each branch. Branch 0 cancels the target Job. If the job held in
 * payload's reference exists, it then passes the activity a completion callback on that job and
 * clears the reference; otherwise it calls the activity's proceed directly. The other two branches
 * take an SQLiteConnection as the argument, prepare target as SQL, bind payload as parameters, and
 * map name-resolved columns into DramaItem objects. They use the owner's converters for the tags
 * column and close the prepared statement in a finally block.
 */
package app.ui

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import db.PageDao as DramaDao
import app.data.DramaItem
import app.text.Strings as StringDecoder
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

// Shared callback: 0 cancels a job and continues once the pending job has finished,
// 1 reads a single DramaItem by key, anything else reads the DramaItems for a list of keys.
class DramaQuery(
    @JvmField val target: Any,
    @JvmField val payload: Any,
    @JvmField val owner: Any,
    @JvmField val constant: Int,
) : (Any?) -> Any? {

    /**
     * The constant is fixed at construction, so an instance always takes the same branch. Branch 0
     * ignores p1, while the other branches cast it to SQLiteConnection and throw
     * ClassCastException if it is anything else.
     */
    override fun invoke(p1: Any?): Any? = when (constant) {
        // Branch 0 needs target to be a Job, payload a Ref.ObjectRef holding an optional Job, and
        // owner a StandurroActivity; cancel(null) requests cancellation with no explicit cause
        // before the pending job is examined.
        0 -> {
            (target as Job).cancel(null)
            // The ObjectRef's type argument is erased at runtime, so this cast checks only for
            // ObjectRef; a wrong element type would fail later, where element is used as a Job.
            @Suppress("UNCHECKED_CAST")
            val ref = payload as Ref.ObjectRef<Job?>
            // Reading element once into a local keeps the null check and the invokeOnCompletion
            // call on the same value, even though the field is reset below.
            val element = ref.element
            val activity = owner as StandurroActivity
            if (element != null) {
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                // continue only after the pending job is done
                element.invokeOnCompletion(ActivityCallback(activity, 1))
                // Clearing the shared reference makes any later invocation of this branch take the
                // else path and proceed at once, instead of registering another handler on the
                // same job.
                ref.element = null
            } else {
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                // Reached when no job was pending, for example after an earlier invocation already
                // cleared the reference.
                activity.proceed()
            }
            // The function type returns Any?, so this branch yields Unit.
            Unit
        }
        // Branch 1 needs target to be SQL text with one parameter, payload the String bound to it,
        // and owner the DAO whose converters turn the tags column into a list.
        1 -> {
            val connection = p1 as SQLiteConnection
            val initialText = payload as String
            val mapperDb = owner as DramaDao
            // The prepared statement belongs to this branch and is closed in the finally block,
            // including when a column lookup or the row mapping throws.
            val statement = connection.prepare(target as String)
            try {
                // SQLite parameter positions are 1-based, so the single key goes into position 1.
                statement.bindText(1, initialText)
                // Column positions are resolved by name once, before stepping;
                // getColumnIndexOrThrow throws when a named column is absent from the result, so a
                // changed query fails here rather than reading the wrong columns.
                val idIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val addedAtIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val titleIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val descriptionIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val alsoPositiveIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val nowIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val fIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val offsetIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val updaterIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val nowActsIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val alwaysOnlyIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val lastActsIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val subIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val toTheRightIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val hideTopIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val boundIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val turningClockwiseIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val atomIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val versionIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val attIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val statusIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val lpublishIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val ratingIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val totalIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val chaptersIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val typeIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val pagesIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val editStateIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val scoreIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))

                // Only the first row is read. Any further rows are ignored, and an empty result
                // makes the branch return null.
                if (statement.step()) {
                    val id = statement.getText(idIndex)
                    val addedAt = statement.getLong(addedAtIndex)
                    val title = statement.getText(titleIndex)
                    val description = statement.getText(descriptionIndex)
                    // Boolean columns are stored as integers: 1 reads as true and 0 as false,
                    // compared after toInt keeps the low 32 bits.
                    val alsoPositive = statement.getLong(alsoPositiveIndex).toInt() != 0
                    val now = statement.getLong(nowIndex)
                    // Int fields are read as Long and narrowed with toInt, which keeps the low 32
                    // bits; a stored 4294967297 comes out as 1.
                    val f = statement.getLong(fIndex).toInt()
                    val offset = statement.getLong(offsetIndex).toInt()
                    val updater = statement.getLong(updaterIndex)
                    val nowActs = statement.getLong(nowActsIndex).toInt()
                    val alwaysOnly = statement.getLong(alwaysOnlyIndex).toInt()
                    val lastActs = statement.getText(lastActsIndex)
                    val sub = statement.getLong(subIndex).toInt() != 0
                    val toTheRight = statement.getLong(toTheRightIndex).toInt()
                    val hideTop = statement.getLong(hideTopIndex).toInt() != 0
                    val bound = statement.getText(boundIndex)
                    val turningClockwise = statement.getText(turningClockwiseIndex)
                    val atom = statement.getText(atomIndex)
                    val version = statement.getLong(versionIndex).toInt()
                    // The tags column may be NULL in storage, so isNull is checked before getText
                    // and a null is passed on to the converter.
                    val att = if (statement.isNull(attIndex)) null else statement.getText(attIndex)
                    // If the converter returns null, error throws IllegalStateException, so a row
                    // whose tags cannot become a list aborts the read instead of producing an
                    // item.
                    val tags = mapperDb.converters.toList(att) ?: error(StringDecoder.decode(byteArrayOf()))
                    val status = statement.getLong(statusIndex).toInt()
                    val lpublish = statement.getText(lpublishIndex)
                    val rating = statement.getText(ratingIndex)
                    val total = statement.getText(totalIndex)
                    val chapters = statement.getText(chaptersIndex)
                    val type = statement.getLong(typeIndex).toInt()
                    val pages = statement.getLong(pagesIndex).toInt()
                    val editState = statement.getLong(editStateIndex).toInt()
                    val score = statement.getLong(scoreIndex).toInt()
                    // Arguments are positional and must follow DramaItem's constructor order;
                    // swapping two of the same type, such as f and offset, would still compile but
                    // mix up the fields.
                    DramaItem(
                        id, addedAt, title, description, alsoPositive, now, f, offset, updater, nowActs,
                        alwaysOnly, lastActs, sub, toTheRight, hideTop, bound, turningClockwise, atom, version,
                        tags, status, lpublish, rating, total, chapters, type, pages, editState, score
                    )
                } else {
                    // A missing row gives null rather than an exception, so callers must handle an
                    // absent item.
                    null
                }
            } finally {
                // Runs after the return value has been computed, on both normal and exceptional
                // exit.
                statement.close()
            }
        }
        else -> {
            // For any constant other than 0 or 1, payload is a list of keys (same erased-generic
            // cast as above), and target must be SQL with one placeholder per key.
            @Suppress("UNCHECKED_CAST")
            val list = payload as List<String>
            val dao = owner as DramaDao
            val connection = p1 as SQLiteConnection
            val statement = connection.prepare(target as String)
            try {
                // Keys are bound in list order from position 1, so a three-key list fills
                // positions 1, 2 and 3; an empty list binds nothing.
                var namedParameterIndex = 1
                for (id in list) {
                    statement.bindText(namedParameterIndex, id)
                    namedParameterIndex++
                }
                // These lookups repeat those of branch 1 because both branches map the same row
                // shape into DramaItem.
                val idIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val addedAtIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val titleIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val descriptionIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val alsoPositiveIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val nowIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val fIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val offsetIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val updaterIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val nowActsIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val alwaysOnlyIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val lastActsIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val subIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val toTheRightIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val hideTopIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val boundIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val turningClockwiseIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val atomIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val versionIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val attIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val statusIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val lpublishIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val ratingIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val totalIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val chaptersIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val typeIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val pagesIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val editStateIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))
                val scoreIndex = getColumnIndexOrThrow(statement, StringDecoder.decode(byteArrayOf()))

                // Items are collected in the order the statement returns rows; an empty result
                // gives an empty list, never null.
                val result = mutableListOf<DramaItem>()
                // Each step advances to the next row until it returns false, so every matching row
                // is mapped.
                while (statement.step()) {
                    val id = statement.getText(idIndex)
                    val addedAt = statement.getLong(addedAtIndex)
                    val title = statement.getText(titleIndex)
                    val description = statement.getText(descriptionIndex)
                    val alsoPositive = statement.getLong(alsoPositiveIndex).toInt() != 0
                    val now = statement.getLong(nowIndex)
                    val f = statement.getLong(fIndex).toInt()
                    val offset = statement.getLong(offsetIndex).toInt()
                    val updater = statement.getLong(updaterIndex)
                    val nowActs = statement.getLong(nowActsIndex).toInt()
                    val alwaysOnly = statement.getLong(alwaysOnlyIndex).toInt()
                    val lastActs = statement.getText(lastActsIndex)
                    val sub = statement.getLong(subIndex).toInt() != 0
                    val toTheRight = statement.getLong(toTheRightIndex).toInt()
                    val hideTop = statement.getLong(hideTopIndex).toInt() != 0
                    val bound = statement.getText(boundIndex)
                    val turningClockwise = statement.getText(turningClockwiseIndex)
                    val atom = statement.getText(atomIndex)
                    val version = statement.getLong(versionIndex).toInt()
                    val att = if (statement.isNull(attIndex)) null else statement.getText(attIndex)
                    // Same converter rule as branch 1: one row with unconvertible tags throws, and
                    // the items collected so far are discarded.
                    val tags = dao.converters.toList(att) ?: error(StringDecoder.decode(byteArrayOf()))
                    val status = statement.getLong(statusIndex).toInt()
                    val lpublish = statement.getText(lpublishIndex)
                    val rating = statement.getText(ratingIndex)
                    val total = statement.getText(totalIndex)
                    val chapters = statement.getText(chaptersIndex)
                    val type = statement.getLong(typeIndex).toInt()
                    val pages = statement.getLong(pagesIndex).toInt()
                    val editState = statement.getLong(editStateIndex).toInt()
                    val score = statement.getLong(scoreIndex).toInt()

                    // Constructor arguments follow the same positional order as in branch 1.
                    result.add(
                        DramaItem(
                            id,
                            addedAt,
                            title,
                            description,
                            alsoPositive,
                            now,
                            f,
                            offset,updater,nowActs,alwaysOnly,lastActs,sub,toTheRight,hideTop,bound,turningClockwise,atom,version,tags,status,lpublish,rating,total,chapters,type,pages,editState,score
                        )
                    )
                }
                // The filled list is this branch's result; the finally block closes the statement
                // after the value is computed.
                result
            } finally {
                // Closing here covers normal completion and any exception from binding, column
                // lookup or mapping.
                statement.close()
            }
        }
    }
}
