/*
 * Inflates the icon_pair_card layout and, before wrapping it, checks that twenty-two child ids
 * exist below its root. The single invoke method does this as a fixed chain of nested lookups with
 * one level per id, and only the innermost level returns an IconPairCardBinding. Any level whose
 * view is missing stores that id and skips the rest of the chain. After the chain, the stored id
 * is turned into its resource name and thrown as a NullPointerException, so a layout that lacks a
 * required child fails as soon as it is inflated.
 */
package app.binding

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.ui.binding.IconPairCardBinding
import app.text.Strings

/**
 * A singleton with no state, so one instance can serve wherever a (LayoutInflater) ->
 * IconPairCardBinding function is expected, as PhotoItemHolder does when it passes it to
 * bindingOf.
 */
object IconPairCardInflater :
    Function1<LayoutInflater, IconPairCardBinding> {
    /**
     * Either returns a binding whose six constructor arguments are all non-null, or throws. There
     * is no null or partial result, and removing any checked id from the layout makes every call
     * fail.
     */
    override fun invoke(p1: LayoutInflater): IconPairCardBinding {
        // Inflating with a null parent and attachToRoot false leaves the view detached, so layout_
        // attributes on the root of icon_pair_card take effect only once a parent adds it.
        val inflate =
            p1.inflate(R.layout.icon_pair_card, null, false)
        // id of the first required child view that is missing
        var id: Int
        // The lookups run in this fixed order and stop at the first miss, so the error always
        // names the earliest missing id in the sequence. For example, with both guideline4 and
        // shape absent, only guideline4 is reported. connect_icon is checked only for presence and
        // is not passed on.
        if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.connect_icon) != null) {
            // first_icon, like connect_icon, is confirmed but never handed to the binding.
            if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.first_icon) != null) {
                // The Guideline lookups only confirm that each id exists; the found views are
                // discarded and none of them reaches the binding.
                if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline12) != null) {
                    if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline14) != null) {
                        if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline4) != null) {
                            if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline5) != null) {
                                // This is the first of five lookups kept in locals, because they
                                // become constructor arguments: image_view, requested as an
                                // AppCompatTextView, then rect_view, sent_by, shape and shape4.
                                val imageView =
                                    ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.image_view)
                                if (imageView != null) {
                                    if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline9) != null) {
                                        val appCompatImageView =
                                            ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.rect_view)
                                        if (appCompatImageView != null) {
                                            val textView =
                                                ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.sent_by)
                                            if (textView != null) {
                                                // guideline22, guideline24 and guideline25 are
                                                // presence checks only, so a miss among them reports
                                                // the first absent one of the three.
                                                if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline22) != null) {
                                                    if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline24) != null) {
                                                        if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline25) != null) {
                                                            val appCompatImageView2 =
                                                                ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.shape)
                                                            if (appCompatImageView2 != null) {
                                                                if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline31) != null) {
                                                                    if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.guideline35) != null) {
                                                                        // shape1, shape2 and shape3 are looked up as
                                                                        // Guideline and only checked. shape, above, and
                                                                        // shape4, below, are requested as AppCompatImageView
                                                                        // and kept.
                                                                        if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.shape1) != null) {
                                                                            if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.shape2) != null) {
                                                                                if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.shape3) != null) {
                                                                                    val imageIcon =
                                                                                        ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.shape4)
                                                                                    if (imageIcon != null) {
                                                                                        // textView and textView1 are looked up as Guideline
                                                                                        // and only tested against null, so they add nothing
                                                                                        // to the binding.
                                                                                        if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.textView) != null) {
                                                                                            if (ViewBindings.findChildViewById<Guideline>(inflate, R.id.textView1) != null) {
                                                                                                // Reached only when all twenty-two lookups found a
                                                                                                // view. The root is cast to ConstraintLayout, which
                                                                                                // throws ClassCastException if the layout's root is
                                                                                                // another type. The arguments follow the order root,
                                                                                                // image_view, rect_view, sent_by, shape, shape4.
                                                                                                return IconPairCardBinding(
                                                                                                    inflate as ConstraintLayout,
                                                                                                    imageView,
                                                                                                    appCompatImageView,
                                                                                                    textView,
                                                                                                    appCompatImageView2,
                                                                                                    imageIcon
                                                                                                )
                                                                                            }
                                                                                            // There is no else here because a found textView1
                                                                                            // already returned above. Falling through means
                                                                                            // every id before it was found and only textView1 is
                                                                                            // absent.
                                                                                            id =
                                                                                                R.id.textView1
                                                                                        } else {
                                                                                            // textView absent: everything through shape4 was
                                                                                            // found.
                                                                                            id =
                                                                                                R.id.textView
                                                                                        }
                                                                                    } else {
                                                                                        // shape4 is the last kept view, and its absence is
                                                                                        // reported here before textView or textView1 are
                                                                                        // looked at.
                                                                                        id =
                                                                                            R.id.shape4
                                                                                    }
                                                                                } else {
                                                                                    id =
                                                                                        R.id.shape3
                                                                                }
                                                                            } else {
                                                                                id =
                                                                                    R.id.shape2
                                                                            }
                                                                        } else {
                                                                            id =
                                                                                R.id.shape1
                                                                        }
                                                                    } else {
                                                                        id =
                                                                            R.id.guideline35
                                                                    }
                                                                } else {
                                                                    id =
                                                                        R.id.guideline31
                                                                }
                                                            } else {
                                                                // A missing shape lands here even if guideline31 and
                                                                // the ids after it are also missing, because those
                                                                // lookups never run.
                                                                id =
                                                                    R.id.shape
                                                            }
                                                        } else {
                                                            id =
                                                                R.id.guideline25
                                                        }
                                                    } else {
                                                        id =
                                                            R.id.guideline24
                                                    }
                                                } else {
                                                    id =
                                                        R.id.guideline22
                                                }
                                            } else {
                                                id = R.id.sent_by
                                            }
                                        } else {
                                            id =
                                                R.id.rect_view
                                        }
                                    } else {
                                        id =
                                            R.id.guideline9
                                    }
                                } else {
                                    // image_view missing means connect_icon through guideline5
                                    // were all found.
                                    id =
                                        R.id.image_view
                                }
                            } else {
                                id =
                                    R.id.guideline5
                            }
                        } else {
                            id =
                                R.id.guideline4
                        }
                    } else {
                        id =
                            R.id.guideline14
                    }
                } else {
                    id =
                        R.id.guideline12
                }
            } else {
                id =
                    R.id.first_icon
            }
        } else {
            // connect_icon is the outermost check, so a layout without it reports connect_icon
            // whatever else is missing, and no other lookup runs.
            id =
                R.id.connect_icon
        }
        // getResourceName turns the numeric id into its full name of the form package:type/entry,
        // for example one ending in id/guideline5 when that guideline was the first miss. This
        // gives the error readable text instead of a number.
        val resourceName = inflate.resources.getResourceName(id)
        // The message is the result of Strings.decode followed by the resource name, so the name
        // always ends the message. Callers get an exception rather than a binding with a missing
        // view.
        throw NullPointerException(Strings.decode(byteArrayOf()).plus(
            resourceName
        ))
    }
}
