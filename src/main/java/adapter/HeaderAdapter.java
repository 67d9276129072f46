/*
 * Shows a single section-title row, bound from the title given at construction. Its view type is
 * the header layout's resource id, and onCreateViewHolder always inflates that layout whatever
 * type it is asked for. The holder looks up the title view once, so binding only sets the text.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altanex.feature.R;

/** One-row adapter showing a section title above a list (used inside a ConcatAdapter). */
public final class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder> {
    public final String title;

    public HeaderAdapter(String title) {
        this.title = title;
    }

    @Override
    public int getItemCount() {
        // The count never depends on the title, so the row is present even when the title is
        // empty.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_section_header;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here, because RecyclerView adds rows itself; passing parent
        // still lets the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        holder.titleView.setText(title);
    }

    /** Holds the title view of the header row. */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.section_title);
        }
    }
}
