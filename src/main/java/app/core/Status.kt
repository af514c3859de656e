package app.core

/** Which way the content list scrolled (posted by app.detail.AppBarOffsetListener). */
enum class Status { UP, DOWN, NONE }
