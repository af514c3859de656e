package ui.animation

/** A view that TextUpdateListener hands each animated value and the animation's length. */
interface AnimationTarget {
    fun onValueUpdate(value: Int, duration: Int)
}
