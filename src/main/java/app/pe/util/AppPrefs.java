/*
 * Holds the application Context and the private "pe_data" SharedPreferences in static fields; init
 * must run once before the getters, which return null until then.
 */
package app.pe.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * app内使用sp 保存少量数据
 */
public class AppPrefs {

    public static Context appContext;

    public static SharedPreferences prefs;


    public static Context getContext() {
        return appContext;
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }


    public static void init(Context context) {

        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences("pe_data", Context.MODE_PRIVATE);
        }

}
