/*
 * Lists each wish as a row of text and turns a tap into ContentClickListener.onSmsClick with the
 * row's index. The list is held as given, so the row count and each row's message come from it at
 * bind time.
 */
package base.core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.core.app.ContentClickListener;
import base.core.app.model.Sms;

import com.yv.mrng.R;

import java.util.ArrayList;

/**
 * A row per wish showing its message; a tap reports the row's index.
 */
public class WishesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<Sms> wishes;
    private final ContentClickListener listener;

    public WishesAdapter(Context context, ArrayList<Sms> wishes, ContentClickListener listener) {
        this.context = context;
        this.wishes = wishes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_wish must be a TextView, since binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wish, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(wishes.get(position).getMessage());
        // Reads the position when tapped rather than the bound position, which can be stale after
        // the list changes.
        holder.itemView.setOnClickListener(view -> listener.onSmsClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return wishes.size();
    }
}
