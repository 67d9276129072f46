package res;

import com.altanex.feature.R;

/**
 * Styleable attribute arrays of the app's custom views. Their order is the order of the
 * declare-styleable in res/values/attrs_detail.xml (aapt sorts it by attribute id, and the ids follow
 * the declaration order); MagneticProgressView reads them by position: 0 track colour, 1 progress
 * colour, 2 progress, 3 percent text, 4 stroke width, 5 label, 6 text colour.
 */
public final class Styleables {
    public static final int[] magneticProgressView = R.styleable.MagneticProgressView;

    private Styleables() {
    }
}
