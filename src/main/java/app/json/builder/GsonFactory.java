package app.json.builder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Makes the Gson the API client reads the server's replies with.
 */
public class GsonFactory {
    public Gson buildGson() {
        return new GsonBuilder().create();
    }
}
