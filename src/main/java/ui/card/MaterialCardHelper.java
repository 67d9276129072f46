/*
 * Builds and keeps the drawables that shape and decorate a MaterialCardView. These are a
 * background shape read from attributes with an optional uniform corner radius, a foreground
 * shape, and, on first need, a ripple plus a layer stack whose last layer is the checkable
 * content. setShape pushes one ShapeAppearanceModel to every shape that exists. The corner insets
 * derived from that shape size the foreground inset when compat padding is on. updateForeground
 * picks the layer stack or the bare foreground shape by clickability, and setCheckedAnimated fades
 * the content layer, tracking progress from 0 to 1 so an interrupted fade continues from where it
 * stood.
 */
package ui.card;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.shape.CutCornerTreatment;

import com.google.android.material.card.MaterialCardView;
import com.trithuc.app.R;

import motion.MotionUtils;

import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.shape.RoundedCornerTreatment;

import com.google.android.material.shape.ShapeAppearanceModel;

import com.google.android.material.shape.CornerTreatment;

public final class MaterialCardHelper {
    /**
     * About 0.7071; getEdgeInset uses it for rounded corners.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45));
    /**
     * Created only on API 28 and below and null on later versions.
     */
    public static final ColorDrawable transparentDrawable = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? new ColorDrawable() : null;
    public final MaterialCardView card;
    public final MaterialShapeDrawable backgroundShape;
    public final MaterialShapeDrawable foregroundShape;
    public final TimeInterpolator interpolator;
    public final int showDuration;
    public final int hideDuration;
    public final Rect contentPadding = new Rect();
    public LayerDrawable layerDrawable;
    public boolean checked = false;
    public boolean checkable;
    /**
     * Current alpha fraction of the content drawable, from 0 (unchecked) to 1 (checked); new
     * animations start from it.
     */
    public float progress = 0;
    /**
     * The running fade; it is canceled and replaced whenever a new animated change begins.
     */
    public ValueAnimator checkAnimator;
    /**
     * Last drawable chosen by updateForeground, compared so the card foreground is only touched on
     * a change.
     */
    public Drawable foregroundDrawable;
    public RippleDrawable rippleDrawable;
    public MaterialShapeDrawable rippleShape;
    public Drawable contentDrawable;
    public ShapeAppearanceModel shapeAppearance;

    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public MaterialCardHelper(MaterialCardView view, AttributeSet attrs) {
        card = view;
        backgroundShape = new MaterialShapeDrawable(view.getContext(), attrs, 2130903848, 2131952650);
        backgroundShape.initializeElevationOverlay(view.getContext());
        backgroundShape.setShadowColor(Color.DKGRAY);

        ShapeAppearanceModel.Builder shapeBuilder = backgroundShape.getShapeAppearanceModel().toBuilder();
        TypedArray typedArray =
                view.getContext()
                        .obtainStyledAttributes(
                                attrs, R.styleable.CardView, 2130903848, 2131951909);
        // corner radius
        if (typedArray.hasValue(R.styleable.CardView_cardCornerRadius)) {
            // One radius is applied to all four corners; without the attribute, the corners from
            // the background's model stay as they are.
            float cornerRadius = typedArray.getDimension(R.styleable.CardView_cardCornerRadius, 0);
            shapeBuilder.setTopLeftCornerSize(cornerRadius);
            shapeBuilder.setTopRightCornerSize(cornerRadius);
            shapeBuilder.setBottomRightCornerSize(cornerRadius);
            shapeBuilder.setBottomLeftCornerSize(cornerRadius);
        }
        // Must exist before setShape so it receives the same shape; rippleShape is still null at
        // this point and takes the current shape when getLayers creates it.
        foregroundShape = new MaterialShapeDrawable();
        setShape(shapeBuilder.build());

        interpolator = MotionUtils.resolveThemeInterpolator(view.getContext(), 2130903923, AnimationUtils.LINEAR_INTERPOLATOR);
        showDuration = MotionUtils.resolveThemeDuration(view.getContext(), 2130903913, 300);
        hideDuration = MotionUtils.resolveThemeDuration(view.getContext(), 2130903912, 300);

        typedArray.recycle();
    }

    /**
     * Rounded corners inset by (1 - cos45) times the size, so 16 gives about 4.69; cut corners
     * inset by half, so 16 gives 8; any other treatment gives 0.
     */
    public static float getEdgeInset(CornerTreatment edgeTreatment, float cornerSize) {
        if (edgeTreatment instanceof RoundedCornerTreatment) {
            return (float) ((1 - cos45) * cornerSize);
        } else if (edgeTreatment instanceof CutCornerTreatment) {
            return cornerSize / 2;
        }
        return 0;
    }

    /**
     * Largest of the four corner insets, pairing each corner's treatment from shapeAppearance with
     * its resolved size from backgroundShape; it relies on setShape having run.
     */
    public final float getMaxCornerInset() {
        return Math.max(
                Math.max(
                        getEdgeInset(shapeAppearance.getTopLeftCorner(), backgroundShape.getTopLeftCornerResolvedSize()),
                        getEdgeInset(shapeAppearance.getTopRightCorner(), backgroundShape.getTopRightCornerResolvedSize())),
                Math.max(
                        getEdgeInset(shapeAppearance.getBottomRightCorner(), backgroundShape.getBottomRightCornerResolvedSize()),
                        getEdgeInset(shapeAppearance.getBottomLeftCorner(), backgroundShape.getBottomLeftCornerResolvedSize())));
    }

    /**
     * Ripple and layer stack are each built once and then reused. Layers are ripple, foreground
     * shape and content, and index 2 (content) gets the checked-layer id.
     */
    public final LayerDrawable getLayers() {
        if (rippleDrawable == null) {
            rippleShape = new MaterialShapeDrawable(shapeAppearance);
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleShape);
        }

        if (layerDrawable == null) {
            layerDrawable = new LayerDrawable(new Drawable[] {rippleDrawable, foregroundShape, contentDrawable});
            layerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
        }

        return layerDrawable;
    }

    /** Returns whether an inset should be added between the card edges and the card content. */
    public final boolean shouldInsetContent() {
        // True only when all three conditions hold.
        return card.getPreventCornerOverlap() && backgroundShape.isRoundRect() && card.getUseCompatPadding();
    }

    /**
     * Insets are 0 unless the card uses compat padding. Vertical uses 1.5x the background padding, horizontal
     * 1x, both plus the corner inset when shouldInsetContent. Padding 4 and corner inset 4.69 give
     * vertical ceil(10.69) = 11 and horizontal ceil(8.69) = 9.
     */
    public final ForegroundInsetDrawable wrapInForeground(Drawable drawable) {
        int horizontalInset = 0;
        int verticalInset = 0;
        if (card.getUseCompatPadding()) {
            verticalInset =
                    (int)
                            Math.ceil(
                                    card.getMaxCardElevation() * 1.5f
                                            + (shouldInsetContent() ? getMaxCornerInset() : 0));
            horizontalInset =
                    (int) Math.ceil(card.getMaxCardElevation() + (shouldInsetContent() ? getMaxCornerInset() : 0));
        }
        return new ForegroundInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    /** Whether the card, or the ancestor whose pressed state it mirrors, is clickable. */
    public final boolean isEffectivelyClickable() {
        View view = card;
        if (view.isClickable()) {
            return true;
        }
        // Climbs while the view mirrors its parent's state and the parent is a View. For example,
        // a non-clickable card that duplicates parent state, inside a clickable parent, yields
        // true. The climb stops at the first view that does not mirror its parent or has a
        // non-View parent.
        while (view.isDuplicateParentStateEnabled()
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.isClickable();
    }

    /** Updates the foreground drawable of the card view when clickable or not clickable. */
    public final void updateForeground() {
        Drawable previousDrawable = foregroundDrawable;
        Drawable newDrawable;
        if (isEffectivelyClickable()) {
            newDrawable = getLayers();
        } else {
            newDrawable = foregroundShape;
        }
        foregroundDrawable = newDrawable;

        // When the foreground is already an InsetDrawable, only its inner drawable is swapped and
        // its insets stay; otherwise a new wrapper is made with freshly computed insets.
        if (previousDrawable != newDrawable) {
            if (card.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) card.getForeground()).setDrawable(newDrawable);
            } else {
                card.setForeground(wrapInForeground(newDrawable));
            }
        }
    }

    public final void setCheckedAnimated(boolean checked, boolean animate) {
        Drawable checkableDrawable = contentDrawable;
        // Without a content drawable nothing changes, including progress.
        if (checkableDrawable == null) {
            return;
        }

        float checkedProgress = checked ? 1f : 0f;
        if (animate) {
            float toProgress = checked ? 1 : 0;
            // Duration scales with the distance left: from progress 0.4, checking gives ratio 0.6,
            // so 300 ms becomes 180 ms; unchecking gives 0.4, or 120 ms.
            float motionRatio = checked ? 1 - this.progress : this.progress;

            // Canceling the previous fade keeps two animators from writing alpha and progress at
            // once.
            if (checkAnimator != null) {
                checkAnimator.cancel();
                checkAnimator = null;
            }
            checkAnimator = ValueAnimator.ofFloat(progress, toProgress);
            checkAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
                        float value = (float) valueAnimator.getAnimatedValue();
                        // Alpha follows the animated value, so 0.5 gives 127.
                        checkableDrawable.setAlpha((int) (value * 255f));
                        progress = value;
                        this.card.invalidate();
                    });
            checkAnimator.setInterpolator(interpolator);
            checkAnimator.setDuration(
                    (long) ((checked ? showDuration : hideDuration) * motionRatio));
            checkAnimator.start();
            return;
        }
        // Without animation, alpha jumps straight to 0 or 255.
        checkableDrawable.setAlpha((int) (checkedProgress * 255));
        progress = checkedProgress;
    }

    public final void setShape(ShapeAppearanceModel shape) {
        shapeAppearance = shape;
        backgroundShape.setShapeAppearanceModel(shape);
        // Shadow bitmap drawing is on only when the shape is not a plain round rect.
        backgroundShape.setShadowBitmapDrawingEnable(!backgroundShape.isRoundRect());
        if (foregroundShape != null) {
            foregroundShape.setShapeAppearanceModel(shape);
        }
        // Stays null until getLayers first builds the ripple.
        if (rippleShape != null) {
            rippleShape.setShapeAppearanceModel(shape);
        }
    }

}
