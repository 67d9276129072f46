/*
 * RecyclerView adapter that shows the same layout for every row, binding each item into a
 * data-binding layout. onCreateViewHolder inflates the layout whose id is the view type and builds
 * an ItemViewHolder wired to the click callback. bindItem then sets the item as a binding variable
 * and runs the onBind hook. submitList compares the held items with a new list by their toString
 * text and finds the runs that match. It turns the gaps into insert, remove, move and change
 * notices sent through a batching callback, and only then copies the new items into the same
 * ArrayList.
 */
package app.functions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DeviceTrackerActions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter {

    /**
     * Id of the data-binding variable that each row's item is assigned to; the constructor fixes
     * it at 2.
     */
    public final int variableId;

    /**
     * Doubles as the layout resource inflated for every row, since getItemViewType returns it and
     * onCreateViewHolder inflates the viewType it receives.
     */
    public final int itemViewType;

    /**
     * Null here, which makes each ItemViewHolder attach its click listener to the whole row.
     */
    public final List tags;

    public final Function2 onItemClick;

    public final Function3 longClickCallback;

    public final Function2 onBind;

    /**
     * Backing list; submitList clears and refills this same instance rather than replacing it.
     */
    public final ArrayList items;

    public ItemsAdapter(int itemViewType, DeviceTrackerActions onItemClick) {
        super();

        // The adapter starts with no items; the empty list is copied so items is a mutable list
        // the adapter owns.
        List items = Collections.emptyList();
        NoOpBindCallback bindCallback = NoOpBindCallback.INSTANCE;
        
        this.itemViewType = itemViewType;
        this.variableId = 2;

        this.onItemClick = onItemClick;
        
        this.longClickCallback = null;
        
        this.onBind = bindCallback;
        
        this.tags = null;
        ArrayList list = new ArrayList();
        list.addAll((Collection)items);

        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ItemViewHolder)holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ItemViewHolder(binding, this.onItemClick, this.tags, this.longClickCallback);
    }

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition, List list) {
        Intrinsics.checkNotNullParameter(list, "newItems");
        return true;
    }

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition, List list) {
        Intrinsics.checkNotNullParameter(list, "newItems");
        // Two rows have the same content when their toString texts are equal, so for AppInfo items
        // a change in icon, name or package makes them differ.
        return Intrinsics.areEqual(this.items.get(oldItemPosition).toString(), list.get(newItemPosition).toString());
    }

    public void bindItem(ItemViewHolder holder, int position) {
        Object item = this.items.get(position);
        Intrinsics.checkNotNullParameter(item, "item");
        holder.item = item;
        ViewDataBinding binding = holder.binding;
        binding.setVariable(this.variableId, item);
        // Applies the binding now rather than on the next frame, so the row already shows the new
        // item when onBind runs.
        binding.executePendingBindings();
        Integer i = position ;
        this.onBind.invoke(binding,  i);
    }

    // Computes the diagonals between the current and the new items, dispatches the updates and swaps the lists.
    public final void submitList(List newItems) {
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        DiffInput data = new DiffInput(this, newItems);
        ArrayList oldItems = this.items;
        int oldSize = oldItems.size();
        int newSize = newItems.size();
        ArrayList diffResult = new ArrayList();
        ArrayList rangeStack = new ArrayList();
        Range initialRange = new Range();
        initialRange.oldListStart = 0;
        initialRange.oldListEnd = oldSize;
        initialRange.newListStart = 0;
        initialRange.newListEnd = newSize;
        rangeStack.add(initialRange);
        // One slot per diagonal from -max to +max, forced odd so there is a middle; e.g. 3 old and
        // 4 new items give 9 slots and offset 4, so diagonal k is stored at k+4.
        int seedSize = (oldSize + newSize + 1) / 2 * 2 + 1;
        int[] forwardK = new int[seedSize];
        int offset = seedSize / 2;

        // The reverse search shares the same size and offset.
        int[] reverseK = new int[seedSize];
        // Recycles Range objects: ranges that yield no snake are put here and reused when a split
        // needs a new Range.
        ArrayList rangePool = new ArrayList();
        // Each pass pops a range, looks for its middle snake and splits the range around it; a
        // range is done once it yields no snake.
        while (!rangeStack.isEmpty()) {
            Range range = (Range)rangeStack.remove(rangeStack.size() - 1);
            Snake midSnake;
            findSnake: {
                // A range with an empty side cannot contain a matching run, so it skips the search
                // and ends with no snake.
                if (range.oldSize() >= 1 && range.newSize() >= 1) {
                    // Half the largest possible edit count, since the forward and reverse paths
                    // must meet by then; e.g. 3 old and 4 new items give maxD 4.
                    int maxD = (range.oldSize() + range.newSize() + 1) / 2;
                    // Seeds diagonal 1 so that the first step at d 0, k 0 starts at the range's
                    // old start, and the reverse step at its old end.
                    forwardK[offset + 1] = range.oldListStart;
                    reverseK[offset + 1] = range.oldListEnd;

                    for (int d = 0; d < maxD; d++) {
                        // forward search
                        boolean checkInForward = Math.abs(range.oldSize() - range.newSize()) % 2 == 1;
                        int delta = range.oldSize() - range.newSize();
                        int minK = -d;
                        int k = minK;
                        Snake snake;
                        while (true) {
                            if (k > d) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // Moves right from diagonal k-1 (skipping an old item, x+1) when k is
                            // the top diagonal or k-1 got further; otherwise it moves down from
                            // k+1 (skipping a new item, x unchanged). At k = -d only the downward
                            // move exists.
                            if (k != minK && (k == d || forwardK[k + 1 + offset] <= forwardK[k - 1 + offset])) {
                                startX = forwardK[k - 1 + offset];
                                x = startX + 1;
                            } else {
                                startX = forwardK[k + 1 + offset];
                                x = startX;
                            }
                            // Diagonal k means (x - oldListStart) - (y - newListStart) = k; e.g.
                            // both starts 0, x 3 and k 1 give y 2.
                            int y = x - range.oldListStart + range.newListStart - k;
                            // A downward move came from one row up, so the step starts at y-1; at
                            // d 0 there was no step.
                            int startY = d != 0 && x == startX ? y - 1 : y;
                            // Slides along the diagonal while the old and new items have equal
                            // content.
                            while (x < range.oldListEnd && y < range.newListEnd && data.adapter.areContentsTheSame(x, y, data.newItems)) {
                                x++;
                                y++;
                            }
                            forwardK[k + offset] = x;
                            if (checkInForward) {
                                int backwardK = delta - k;
                                // The reverse path on the same diagonal is stored at delta - k; if
                                // it belongs to the previous round and reached x or further left,
                                // the paths overlap and this step is the middle snake.
                                if (backwardK >= minK + 1 && backwardK <= d - 1 && reverseK[backwardK + offset] <= x) {
                                    snake = new Snake();
                                    snake.startX = startX;
                                    snake.startY = startY;
                                    snake.endX = x;
                                    snake.endY = y;
                                    snake.reverse = false;
                                    break;
                                }
                            }
                            k += 2;
                        }

                        if (snake != null) {
                            midSnake = snake;
                            break findSnake;
                        }

                        // backward search
                        boolean checkInBackward = (range.oldSize() - range.newSize()) % 2 == 0;
                        delta = range.oldSize() - range.newSize();
                        k = minK;
                        while (true) {
                            if (k > d) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // Mirror of the forward choice: it moves left from k-1 (x-1) or up
                            // from k+1, with diagonals counted from the range's ends.
                            if (k != minK && (k == d || reverseK[k + 1 + offset] >= reverseK[k - 1 + offset])) {
                                startX = reverseK[k - 1 + offset];
                                x = startX - 1;
                            } else {
                                startX = reverseK[k + 1 + offset];
                                x = startX;
                            }
                            // Here k = (oldListEnd - x) - (newListEnd - y); e.g. ends 5 and 6, x 4
                            // and k 0 give y 5.
                            int y = range.newListEnd - (range.oldListEnd - x - k);
                            // An upward move started one row down, at y+1.
                            int startY = d != 0 && x == startX ? y + 1 : y;
                            // Reverse positions are exclusive, so the items compared are the ones
                            // just before x and y.
                            while (x > range.oldListStart && y > range.newListStart && data.adapter.areContentsTheSame(x - 1, y - 1, data.newItems)) {
                                x--;
                                y--;
                            }
                            reverseK[k + offset] = x;
                            if (checkInBackward) {
                                int forwardIndex = delta - k;
                                // The paths overlap when the forward path on the matching diagonal
                                // reached x or beyond.
                                if (forwardIndex >= minK && forwardIndex <= d && forwardK[forwardIndex + offset] >= x) {
                                    snake = new Snake();
                                    // The reverse snake is stored with its low end as the start,
                                    // so both directions give the same shape.
                                    snake.startX = x;
                                    snake.startY = y;
                                    snake.endX = startX;
                                    snake.endY = startY;
                                    snake.reverse = true;
                                    break;
                                }
                            }
                            k += 2;
                        }

                        if (snake != null) {
                            midSnake = snake;
                            break findSnake;
                        }
                    }
                }

                midSnake = null;
            }

            if (midSnake != null) {
                // A snake with no matching run adds no diagonal, but it still splits the range.
                if (midSnake.diagonalSize() > 0) {
                    int dy = midSnake.endY - midSnake.startY;
                    int dx = midSnake.endX - midSnake.startX;
                    Object diffSnake;
                    // When dx and dy differ, the snake has one extra insert or delete step. For
                    // forward snakes that step comes first, so the diagonal starts one past the
                    // start in the list that grew (y if dy > dx, else x). For reverse snakes the
                    // step is at the end, and the diagonal starts at the snake's start.
                    if (dy != dx) {
                        diffSnake = (midSnake.reverse) ? new Diagonal(midSnake.startX, midSnake.startY, midSnake.diagonalSize()) : ((dy > dx) ? new Diagonal(midSnake.startX, midSnake.startY + 1, midSnake.diagonalSize()) : new Diagonal(midSnake.startX + 1, midSnake.startY, midSnake.diagonalSize()));
                    } else {
                        diffSnake = new Diagonal(midSnake.startX, midSnake.startY, dx);
                    }

                    diffResult.add(diffSnake);
                }

                // Splits the range: the part before the snake goes into a pooled or new Range, and
                // the current Range is reused for the part after it.
                Range prevRange;
                if (rangePool.isEmpty()) {
                    prevRange = new Range();
                } else {
                    prevRange = (Range)rangePool.remove(rangePool.size() - 1);
                }

                prevRange.oldListStart = range.oldListStart;
                prevRange.newListStart = range.newListStart;
                prevRange.oldListEnd = midSnake.startX;
                prevRange.newListEnd = midSnake.startY;
                // Pushed before the tail, so the tail is popped and searched first.
                rangeStack.add(prevRange);
                range.oldListEnd = range.oldListEnd;
                range.newListEnd = range.newListEnd;
                range.oldListStart = midSnake.endX;
                range.newListStart = midSnake.endY;
                rangeStack.add(range);
            } else {
                // With no snake there is nothing left to match here, so the Range goes to the pool
                // for reuse.
                rangePool.add(range);
            }
        }

        // Stack order leaves the diagonals unordered, so they are sorted by their old start before
        // the DiffResult is built.
        Collections.sort(diffResult, DiagonalComparator.BY_OLD_START);
        DiffResult result = new DiffResult(data, diffResult, forwardK, reverseK);
        AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(this);
        BatchingListUpdateCallback batchingCallback;
        // Reuses the callback when it already is a BatchingListUpdateCallback, otherwise wraps it.
        if ((Object) adapterCallback instanceof BatchingListUpdateCallback) {
            batchingCallback = (BatchingListUpdateCallback) (Object) adapterCallback;
        } else {
            batchingCallback = new BatchingListUpdateCallback(adapterCallback);
        }

        // Walks the diagonals from last to first and handles the gap after each diagonal before
        // the diagonal itself, so sent updates never shift positions still to be handled.
        // currentListSize tracks the list length as the receiver sees it after the updates sent so
        // far.
        ArrayDeque postponedUpdates = new ArrayDeque();
        int i = diffResult.size() - 1;
        int currentListSize = result.oldListSize;
        int posNew = result.newListSize;
        int posOld = currentListSize;

        while (i >= 0) {
            Diagonal diagonal = (Diagonal)diffResult.get(i);
            int snakeSize = diagonal.size;
            int snakeEndX = diagonal.x + snakeSize;
            int snakeStartY = diagonal.y;
            int snakeEndY = snakeStartY + snakeSize;
            int[] oldStatuses;

            while (true) {
                oldStatuses = result.oldItemStatuses;
                // Old items past the diagonal's end are removed, or, when their status has a move
                // bit (4 or 8), matched with their new place.
                if (posOld <= snakeEndX) {
                    break;
                }
                posOld--;
                int status = oldStatuses[posOld];
                if ((status & 0xc) != 0) {
                    // status >> 4 is the partner's position in the new list; if that partner was
                    // already met, the move can be sent now.
                    PostponedUpdate update = DiffResult.getPostponedUpdate(postponedUpdates, status >> 4, false);
                    if (update != null) {
                        // Postponed positions are counted from the end, which stays fixed while
                        // the walk goes backward; e.g. size 10 and a stored 3 give index 6.
                        int updatedNewPos = currentListSize - update.currentPos - 1;
                        batchingCallback.onMoved(posOld, updatedNewPos);
                        // Bit 4 marks a moved item whose content also changed.
                        if ((status & 4) != 0) {
                            batchingCallback.onChanged(updatedNewPos, 1, null);
                        }
                    } else {
                        // The partner has not been met yet, so the item is remembered by its
                        // distance from the end.
                        postponedUpdates.add(new PostponedUpdate(posOld, currentListSize - posOld - 1, true));
                    }
                } else {
                    batchingCallback.onRemoved(posOld, 1);
                    currentListSize--;
                }
            }

            // New items past the diagonal's end are inserted at posOld, which after the loop above
            // is where this gap starts in the current list.
            while (posNew > snakeEndY) {
                posNew--;
                int status = result.newItemStatuses[posNew];
                if ((status & 0xc) != 0) {
                    PostponedUpdate update = DiffResult.getPostponedUpdate(postponedUpdates, status >> 4, true);
                    if (update == null) {
                        // Stored as a count from the end so that later inserts and removes before
                        // it do not change it.
                        postponedUpdates.add(new PostponedUpdate(posNew, currentListSize - posOld, false));
                        continue;
                    }
                    // The old item was postponed earlier, so it moves from its current index to
                    // posOld.
                    batchingCallback.onMoved(currentListSize - update.currentPos - 1, posOld);
                    if ((status & 4) != 0) {
                        batchingCallback.onChanged(posOld, 1, null);
                    }
                    continue;
                }
                batchingCallback.onInserted(posOld, 1);
                currentListSize++;
            }

            // Items on the diagonal keep their place; only those whose low four status bits equal
            // 2 get a change notice.
            posOld = diagonal.x;
            int position = posOld;
            for (int j = 0; j < snakeSize; j++) {
                if ((oldStatuses[position] & 0xf) == 2) {
                    batchingCallback.onChanged(position, 1, null);
                }
                position++;
            }

            i--;
            // posNew moves to the diagonal's start; posOld was set above, so the next gap ends
            // where this diagonal begins.
            posNew = snakeStartY;
        }

        // Sends the last batched update, which may still be held back for merging.
        batchingCallback.dispatchLastEvent();
        // The items are swapped only after every notice, and in place, so items keeps the same
        // list object.
        oldItems.clear();
        oldItems.addAll((Collection)newItems);
    }
}
