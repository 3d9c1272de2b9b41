package base.core.app;

/**
 * Tap callbacks of the wallpaper grid and the wishes list; each passes the tapped index.
 */
public interface ContentClickListener {

    /**
     * The index comes from getAdapterPosition at tap time, so it can be RecyclerView.NO_POSITION
     * (-1) while the list is changing.
     */
    void onWallpaperClick(int position);

    void onSmsClick(int position);
}
