/*
 * Reports whether the active network is connected and, separately, shows a long "No internet
 * connection" toast; callers decide when to call each.
 */
package base.core.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Tells whether a network is connected, and tells the user when none is.
 */
public class NetworkUtils {

    private final Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network, as when none exists, counts as offline instead of throwing.
        return info != null && info.isConnected();
    }

    public void showConnectionError() {
        Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
    }
}
