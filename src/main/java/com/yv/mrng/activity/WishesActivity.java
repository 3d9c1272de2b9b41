/*
 * Fetches the wishes messages from the API and lists them in a single column. A tapped message
 * opens SmsPagerActivity at that index with the whole response attached under "sms".
 * setupRecyclerView must run before loadWishes, because the callback installs the adapter into the
 * view it prepares. A non-cancelable progress dialog covers the wait, and onDestroy cancels the
 * call and dismisses the dialog if the activity is closed first. When offline, no request is made
 * and NetworkUtils shows its error.
 */
package com.yv.mrng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.core.app.ContentClickListener;
import base.core.app.NetworkUtils;
import base.core.app.adapter.WishesAdapter;
import base.core.app.api.ApiClient;
import base.core.app.api.ApiService;
import base.core.app.model.ContentResponse;
import base.core.app.model.Sms;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yv.mrng.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class WishesActivity extends AppCompatActivity implements ContentClickListener {

    private AdRequest adRequest;
    private AdView bannerAd;

    ContentResponse wishesData;
    ArrayList<Sms> wishesList;
    WishesAdapter wishesAdapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * The pending request and its dialog, kept so that onDestroy can cancel and dismiss them.
     */
    private Call<ContentResponse> wishesCall;
    private ProgressDialog progressDialog;

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_gesign);
        // Tells RecyclerView that adapter content changes do not change the list's own size, so
        // they do not force a relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        // The layout manager is attached here and again in onResponse, and both calls set the same
        // instance.
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        bannerAd = findViewById(R.id.banner_ads);
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        setupRecyclerView();
        loadWishes();
    }

    private void loadWishes() {
        NetworkUtils networkUtils = new NetworkUtils(getApplicationContext());
        if (networkUtils.isNetworkAvailable())
        {
            ApiService apiListSms = ApiClient.getClient().create(ApiService.class);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            wishesCall = apiListSms.getWishes();
            // On Android, Retrofit delivers callbacks on the main thread, so onResponse can
            // install the adapter directly.
            wishesCall.enqueue(new Callback<ContentResponse>() {
                @Override
                public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {
                    Log.d("MessageSuccess", "succ" + response.isSuccessful());
                    progressDialog.dismiss();
                    // The whole response is kept, not just the list, because onSmsClick passes it
                    // to the pager.
                    wishesData = response.body();
                    // body() is null for an error response; the list then stays empty, as on failure.
                    if (wishesData == null)
                        return;
                    wishesList = response.body().getSmsList();
                    wishesAdapter = new WishesAdapter(getApplicationContext(), wishesList, WishesActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(wishesAdapter);
                }

                @Override
                public void onFailure(Call<ContentResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Log.d("Error", t.toString());
                }
            });
        } else {
            // No dialog or call is created on this path, so onDestroy finds both fields null.
            networkUtils.showConnectionError();
        }
    }

    @Override
    public void onWallpaperClick(int position) {
    }

    @Override
    public void onSmsClick(int position) {
        Intent intent = new Intent(getApplicationContext(), SmsPagerActivity.class);

        intent.putExtra("pos", position);
        // Clicks come only from the adapter, which exists only once wishesData is non-null, so the
        // pager receives the same list the rows show.
        intent.putExtra("sms", wishesData);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // A cancelled call still reports to onFailure, which then finds the dialog dismissed.
        if (wishesCall != null)
            wishesCall.cancel();
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }
}
