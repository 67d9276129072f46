package motion;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.core.graphics.PathParser;

/**
 * Reads motion values (durations and easings) from the theme, falling back to a default when the
 * theme does not set the attribute. The material version on the class path has no public class
 * for this.
 */
public final class MotionUtils {
    private static final String CUBIC_BEZIER = "cubic-bezier";
    private static final String PATH = "path";

    private MotionUtils() {}

    /** The theme's integer value for {@code attrResId}, or {@code defaultDuration}. */
    public static int resolveThemeDuration(
            @NonNull Context context, @AttrRes int attrResId, int defaultDuration) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrResId, value, true)
                && value.type >= TypedValue.TYPE_FIRST_INT
                && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultDuration;
    }

    /**
     * The theme's easing for {@code attrResId}: an interpolator resource, {@code
     * cubic-bezier(x1, y1, x2, y2)} or {@code path(data)}; {@code defaultInterpolator} when the
     * theme does not set it.
     */
    @NonNull
    public static TimeInterpolator resolveThemeInterpolator(
            @NonNull Context context,
            @AttrRes int attrResId,
            @NonNull TimeInterpolator defaultInterpolator) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrResId, value, true)) {
            return defaultInterpolator;
        }
        if (value.type != TypedValue.TYPE_STRING) {
            throw new IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource or a string");
        }
        String easing = String.valueOf(value.string);
        if (isFunction(easing, CUBIC_BEZIER)) {
            String[] parts = functionArgument(easing, CUBIC_BEZIER).split(",");
            if (parts.length != 4) {
                throw new IllegalArgumentException(
                        "cubic-bezier easing needs 4 control points, found " + parts.length);
            }
            return new PathInterpolator(
                    parse(parts[0]), parse(parts[1]), parse(parts[2]), parse(parts[3]));
        }
        if (isFunction(easing, PATH)) {
            Path path = PathParser.createPathFromPathData(functionArgument(easing, PATH));
            return new PathInterpolator(path);
        }
        return AnimationUtils.loadInterpolator(context, value.resourceId);
    }

    private static boolean isFunction(String easing, String name) {
        return easing.startsWith(name + "(") && easing.endsWith(")");
    }

    private static String functionArgument(String easing, String name) {
        return easing.substring(name.length() + 1, easing.length() - 1);
    }

    private static float parse(String number) {
        return Float.parseFloat(number.trim());
    }
}
