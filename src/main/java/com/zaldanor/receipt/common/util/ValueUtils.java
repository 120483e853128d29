/*
 * Static helpers that validate numbers and e-mail addresses, parse numbers with a fallback, pick
 * an invoice's display title and turn maps and lists into JSON text.
 */
package com.zaldanor.receipt.common.util;

import android.text.TextUtils;
import android.util.Patterns;

import com.TorreNix.generatedAPI.model.Invoice;
import com.zaldanor.receipt.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Checks and conversions for text the user typed or the server sent.
 */
public class ValueUtils {

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isDouble(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Double.parseDouble also accepts surrounding whitespace, exponents such as "1e3", and
            // "NaN" or "Infinity", so all of these count as doubles.
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Only whole numbers pass: "+5" is accepted and "1.5" is not, and a value past
            // Long.MAX_VALUE such as "9223372036854775808" throws NumberFormatException and gives
            // false.
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns the fallback for null, empty or unparsable text.
     */
    public static double parseDoubleOr(String text, double fallback) {
        // The text is parsed twice, once to check it and once for the value; the isDouble check
        // means this second parse cannot throw.
        return isDouble(text) ? Double.parseDouble(text) : fallback;
    }

    /**
     * Returns the fallback for null, empty or unparsable text.
     */
    public static long parseLongOr(String text, long fallback) {
        return isLong(text) ? Long.parseLong(text) : fallback;
    }

    /**
     * The row title of an invoice: its store name, or the default store name when it has none.
     */
    public static String getSupplierName(Invoice invoice) {
        String storeName = invoice.getStoreName();
        return TextUtils.isEmpty(storeName) ? ResourceUtils.getStringById(R.string.receipt_view_default_store_name) : storeName;
    }

    /**
     * JSON text of the map, for log output.
     */
    public static String serializeMap(Map map) {
        return new JSONObject(map).toString();
    }

    /**
     * JSON text of the list, for log output.
     */
    public static String serializeList(List list) {
        return new JSONArray(list).toString();
    }
}
