package callback;

import android.view.View;

/**
 * A view's click listener that passes the click, with the source id it was made for, to a
 * binding's {@link OnClickCallback}.
 */
public final class OnClickListener implements View.OnClickListener {
    public final int sourceId;
    public final OnClickCallback callback;

    public OnClickListener(int sourceId, OnClickCallback callback) {
        this.sourceId = sourceId;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onCallbackClick(sourceId, view);
    }
}
