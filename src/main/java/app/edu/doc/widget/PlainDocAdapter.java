/*
 * Shows a list of strings in a RecyclerView, one row per string from a single layout, with the
 * start marker view visible only on the first row. Tapping a row's copy label sends its string to
 * the clipboard copier that EducationOfficialDocView gives for the listener's view.
 */
package app.edu.doc.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.raldator.educationofficialdoc.ui.R;

import java.util.List;

public class PlainDocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> items;
    public PlainCopyListener listener;

    public PlainDocAdapter(Context context, List<String> items, PlainCopyListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The start view's visibility is set on every bind, so a recycled holder that moves off
     * position 0 hides it again.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((PlainDocHolder) holder).startView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        String item = items.get(position);
        ((PlainDocHolder) holder).contentText.setText(item);
        ((PlainDocHolder) holder).copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlainDocAdapter adapter = PlainDocAdapter.this;
                PlainCopyListener copyListener = adapter.listener;
                // Uses the position captured at bind time, so the copied text is whatever the list
                // holds at that index when tapped.
                String text = adapter.items.get(position);
                // Tapping throws ClassCastException unless the listener is a PlainDocCopyHandler.
                EducationOfficialDocView.getClipboardCopier(((EducationOfficialDocView.PlainDocCopyHandler) copyListener).view).copyToClipboard(text);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlainDocHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education_official_doc2, parent, false));
    }

    public class PlainDocHolder extends RecyclerView.ViewHolder {
        public TextView copyText;
        public TextView contentText;
        public View startView;

        public PlainDocHolder(@NonNull View itemView) {
            super(itemView);
            copyText = itemView.findViewById(R.id.tv_copy);
            contentText = itemView.findViewById(R.id.tv_content);
            startView = itemView.findViewById(R.id.v_start);

        }
    }

    /**
     * Has no methods; it serves only as the type that is cast to PlainDocCopyHandler.
     */
    public interface PlainCopyListener {
    }
}
