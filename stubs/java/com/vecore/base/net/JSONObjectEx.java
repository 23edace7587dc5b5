// Stand-in for the VECore engine's utility library (com.vecore.base.net.JSONObjectEx): a
// JSONObject parsed from text.
package com.vecore.base.net;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectEx extends JSONObject {

    public JSONObjectEx(String json) throws JSONException {
        super(json);
    }
}
