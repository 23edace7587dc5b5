package app.json.builder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the API client converts replies with.
 */
public class GsonFactory {
    public Gson buildGson() {
        return new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    }
}
