/*
 * Loads the remembrances of one category. readAsset reads the whole asset into a UTF-8 string.
 * load parses that string as a JSON array, keeps the entries whose category matches, and copies
 * their fields into new items. The file is read and parsed again on each call.
 */
package data;

import android.content.Context;

import app.renmevia.RenmeviaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the remembrances of one category from assets/adkar.json, in the file's order.
 */
public final class AdkarJsonLoader {
    public static ArrayList<RenmeviaItem> load(Context context, int category) throws JSONException {
        JSONArray entries = new JSONArray(readAsset(context, "adkar.json"));
        ArrayList<RenmeviaItem> items = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            // getInt and getString throw JSONException when a field is missing or not convertible,
            // which aborts the whole load instead of skipping the entry.
            if (entry.getInt("category") == category) {
                RenmeviaItem item = new RenmeviaItem();
                item.setArabic(entry.getString("arabic"));
                item.setTranslation(entry.getString("translation"));
                // optString yields an empty string when note is absent, so such items get an empty
                // note rather than null.
                item.setNote(entry.optString("note"));
                item.setRepeatTotal(entry.getInt("repeat"));
                items.add(item);
            }
        }
        return items;
    }

    private static String readAsset(Context context, String name) throws JSONException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are in keeps multi-byte UTF-8 characters that straddle
            // two chunks intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The IOException becomes a JSONException so callers handle one checked type;
            // try-with-resources still closes the stream.
            throw new JSONException("Cannot read " + name + ": " + e.getMessage());
        }
    }
}
