/*
 * Builds an AdsResponse from the server's JSON text, copying each entry of the arrayAds array into
 * an Ads object field by field.
 */
package com.solvalor.newpiceditorrepo.ads.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The ads server's answer: {"arrayAds": [{"packageName": .., "iconLink": .., ...}, ...]}.
 */
public class AdsResponse {
    public ArrayList<Ads> arrayAds;

    public ArrayList<Ads> getArrayAds() {
        return arrayAds;
    }

    public static AdsResponse fromJson(String json) throws JSONException {
        AdsResponse response = new AdsResponse();
        // A missing or non-array arrayAds leaves arrayAds null rather than empty; malformed JSON
        // throws from the JSONObject constructor.
        JSONArray array = new JSONObject(json).optJSONArray("arrayAds");
        if (array != null) {
            response.arrayAds = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An entry that is not an object makes getJSONObject throw, which ends the whole
                // parse.
                JSONObject item = array.getJSONObject(i);
                Ads ads = new Ads();
                // The null fallback leaves a field null when its key is absent.
                ads.packageName = item.optString("packageName", null);
                ads.iconLink = item.optString("iconLink", null);
                ads.coverLink = item.optString("coverLink", null);
                ads.appName = item.optString("appName", null);
                ads.description = item.optString("description", null);
                ads.actionText = item.optString("actionText", null);
                ads.link = item.optString("link", null);
                response.arrayAds.add(ads);
            }
        }
        return response;
    }
}
