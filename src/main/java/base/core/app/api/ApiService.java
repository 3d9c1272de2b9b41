package base.core.app.api;

import base.core.app.model.ContentResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The content server's two lists, each a JSON file under the base URL.
 */
public interface ApiService {

    /**
     * The paths are relative, so they resolve under the base URL's path.
     */
    @GET("wallpapers.json")
    Call<ContentResponse> getWallpapers();

    @GET("wishes.json")
    Call<ContentResponse> getWishes();
}
