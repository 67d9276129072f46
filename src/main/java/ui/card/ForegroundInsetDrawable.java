package ui.card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Inset wrapper for a card's foreground. It reports no minimum size and no padding, so wrapping the
 * foreground never makes the card larger or pads its content.
 */
public class ForegroundInsetDrawable extends InsetDrawable {
    public ForegroundInsetDrawable(
            Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    @Override
    public int getMinimumWidth() {
        return -1;
    }

    @Override
    public int getMinimumHeight() {
        return -1;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return false;
    }
}
