package callback;

import android.view.View;

/**
 * Receives the clicks of a binding's views: the binding implements it and hands itself to a
 * {@link OnClickListener} per clickable view, whose source id tells the views apart.
 */
public interface OnClickCallback {
    void onCallbackClick(int sourceId, View view);
}
