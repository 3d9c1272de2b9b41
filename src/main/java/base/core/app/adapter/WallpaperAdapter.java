/*
 * Shows each wallpaper of a list in a grid cell, loading the image from its URL with Picasso, and
 * turns a tap into ContentClickListener.onWallpaperClick with the cell's index. Unlike GifAdapter
 * it leaves the cell at the size the layout gives.
 */
package base.core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.core.app.ContentClickListener;
import base.core.app.model.Wallpaper;

import com.squareup.picasso.Picasso;
import com.yv.mrng.R;

import java.util.ArrayList;

/**
 * Grid cells for the wallpapers, each image loaded from its URL; a tap reports the cell's index.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<Wallpaper> wallpapers;
    private final ContentClickListener listener;

    public WallpaperAdapter(Context context, ArrayList<Wallpaper> wallpapers, ContentClickListener listener) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; binding works
        // on itemView directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Picasso.with(context).load(wallpapers.get(position).getImageUrl()).into((ImageView) holder.itemView);
        // The position is read at tap time, not captured at bind, so a cell reports its current
        // index even after items shift.
        holder.itemView.setOnClickListener(view -> listener.onWallpaperClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }
}
