/*
 * Feeds a list of strings into a RecyclerView, one row per string, and inflates every row from a
 * single layout. A string equal to the marker text shows only the watermark image. Any other
 * string shows its text in the content block. Tapping a row's copy label sends that row's string
 * to the clipboard copier that EducationOfficialDocView returns for the view held by the listener,
 * and the copier then shows a toast.
 */
package app.edu.doc.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.raldator.educationofficialdoc.ui.R;

import java.util.List;

public class OfficialDocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> items;
    public CopyListener listener;

    public OfficialDocAdapter(Context context, List<String> items, CopyListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        String item = items.get(position);
        // Each branch sets the visibility of both views because holders are recycled; otherwise a
        // reused row would keep the previous item's state.
        if (item.equals("免责水印")) {
            ((WatermarkHolder) holder).waterMark.setVisibility(View.VISIBLE);
            ((WatermarkHolder) holder).contentLayout.setVisibility(View.GONE);
        } else {
            ((WatermarkHolder) holder).contentLayout.setVisibility(View.VISIBLE);
            ((WatermarkHolder) holder).waterMark.setVisibility(View.GONE);
            ((WatermarkHolder) holder).contentText.setText(item);

        }
        ((WatermarkHolder) holder).copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfficialDocAdapter adapter = OfficialDocAdapter.this;
                CopyListener copyListener = adapter.listener;
                // Reads the list at the position captured when the row was bound, not at click
                // time.
                String text = adapter.items.get(position);
                // The listener must be an OfficialDocCopyHandler; any other CopyListener fails
                // this cast when the label is tapped.
                EducationOfficialDocView.getClipboardCopier(((EducationOfficialDocView.OfficialDocCopyHandler) copyListener).view).copyToClipboard(text);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WatermarkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education_official_doc, parent, false));
    }

    public class WatermarkHolder extends RecyclerView.ViewHolder {
        public TextView copyText;
        public TextView contentText;
        public ImageView waterMark;
        public ConstraintLayout contentLayout;

        public WatermarkHolder(@NonNull View itemView) {
            super(itemView);
            copyText = itemView.findViewById(R.id.tv_copy);
            contentText = itemView.findViewById(R.id.tv_content);
            waterMark = itemView.findViewById(R.id.iv_water);
            contentLayout = itemView.findViewById(R.id.cl_content);

        }
    }

    /**
     * Declares no methods; the adapter only casts it to the handler type to reach its view.
     */
    public interface CopyListener {
    }
}
