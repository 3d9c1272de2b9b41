/*
 * Fetches the wallpaper list from the API and shows it in a two-column grid. A tapped wallpaper
 * opens ImagePagerActivity at that index with the whole response attached. setupRecyclerView must
 * run before loadWallpapers, because the response callback installs the adapter into the view and
 * layout manager it prepares. While the request is pending, a non-cancelable progress dialog
 * covers the screen, and onDestroy cancels the call and dismisses the dialog if the activity goes
 * away first. Without a connection no request is made, and NetworkUtils shows its error instead.
 */
package com.yv.mrng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.core.app.ContentClickListener;
import base.core.app.NetworkUtils;
import base.core.app.adapter.WallpaperAdapter;
import base.core.app.api.ApiClient;
import base.core.app.api.ApiService;
import base.core.app.model.ContentResponse;
import base.core.app.model.Wallpaper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yv.mrng.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class WallpaperActivity extends AppCompatActivity implements ContentClickListener {

    private AdRequest adRequest;
    private AdView bannerAd;

    ContentResponse wallpaperData;
    ArrayList<Wallpaper> wallpaperList;
    WallpaperAdapter wallpaperAdapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * The pending request and its dialog, kept so that onDestroy can cancel and dismiss them.
     */
    private Call<ContentResponse> wallpapersCall;
    private ProgressDialog progressDialog;


    private void loadWallpapers() {
        // Connectivity is checked first. When offline, neither the dialog nor the call is created,
        // so both fields stay null, and onDestroy checks for that.
        NetworkUtils networkUtils = new NetworkUtils(getApplicationContext());
        if (networkUtils.isNetworkAvailable()) {
            ApiService apiListImages = ApiClient.getClient().create(ApiService.class);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading..");
            // The user cannot dismiss this dialog, so it goes away only in one of the callbacks or
            // in onDestroy.
            progressDialog.setCancelable(false);
            progressDialog.show();
            wallpapersCall = apiListImages.getWallpapers();
            // enqueue runs the request off the main thread. On Android, Retrofit delivers both
            // callbacks on the main thread, so they can update views directly.
            wallpapersCall.enqueue(new Callback<ContentResponse>() {
                @Override
                public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {
                    Log.d("Success", "succ" + response.isSuccessful());
                    progressDialog.dismiss();
                    // The whole response is kept, not just the list, because onWallpaperClick
                    // passes it on as a parcelable extra.
                    wallpaperData = response.body();
                    // body() is null for non-2xx responses; the grid then stays empty, as on failure.
                    if (wallpaperData == null)
                        return;
                    wallpaperList = response.body().getWallpaperList();
                    wallpaperAdapter = new WallpaperAdapter(getApplicationContext(), wallpaperList ,WallpaperActivity.this);
                    // The layout manager is attached only once data arrives, together with the
                    // adapter.
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(wallpaperAdapter);
                }

                @Override
                public void onFailure(Call<ContentResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.d("Error", t.toString());
                }
            });
        } else {
            networkUtils.showConnectionError();
        }
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_gesign);
        // The layout manager is built here but attached to the view only in onResponse.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        bannerAd = findViewById(R.id.banner_ads);
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        setupRecyclerView();
        loadWallpapers();
    }

    @Override
    public void onWallpaperClick(int position) {
        Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
        intent.putExtra("pos", position);
        // Clicks come only from the adapter, which exists only after wallpaperData is set and
        // non-null, so the extra carries the same list the grid shows.
        intent.putExtra("images", wallpaperData);
        startActivity(intent);
    }

    @Override
    public void onSmsClick(int position) {
    }

    @Override
    protected void onDestroy() {
        // A cancelled call still reports to onFailure, which then finds the dialog dismissed.
        if (wallpapersCall != null)
            wallpapersCall.cancel();
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }
}
