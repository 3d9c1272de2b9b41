/*
 * Binds a TypedArray of drawable resources to square grid cells and forwards each tap as an index.
 * The TypedArray is held as given, so its length sets the item count and each bind reads the
 * resource id at that index.
 */
package base.core.app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yv.mrng.R;

/**
 * Grid cells for the GIF drawables of a TypedArray; a tap reports the cell's index.
 */
public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final TypedArray images;
    private final int screenWidth;
    private final OnItemClickListener listener;

    public GifAdapter(Context context, TypedArray images, int screenWidth, OnItemClickListener listener) {
        this.context = context;
        this.images = images;
        this.screenWidth = screenWidth;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent without attaching gives the view layout params, which the next lines
        // edit; RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        // The grid has two columns, so each square cell is half the screen wide.
        view.getLayoutParams().width = screenWidth / 2;
        // Integer division: a 1080-pixel screen gives 540-pixel cells, and 1081 gives 540 too.
        view.getLayoutParams().height = screenWidth / 2;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images.getResourceId(position, 0));
        // Reads the position at tap time, so a cell reports its current index after items move;
        // item_grid_image's root must be an ImageView for the cast above.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.length();
    }
}
