package app.extensions

/** A view's padding, captured once so insets are added to the original values. */
data class ViewPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
