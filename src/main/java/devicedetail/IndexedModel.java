package devicedetail;

import action.IndexedAction;

import app.main.BaseViewModel;

/**
 * Pairs a view model with an index; neither changes after construction.
 */
public final class IndexedModel implements IndexedAction {
    public final int index;
    public final BaseViewModel model;

    public IndexedModel(BaseViewModel model, int index) {
        this.index = index;
        this.model = model;
    }

}
