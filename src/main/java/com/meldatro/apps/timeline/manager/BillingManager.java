/*
 * Loads cached store product details from preferences into two shared static maps, one for
 * one-time products and one for subscriptions. getPlayStoreBillingInfo reads each stored JSON
 * string, parses it into a map from string key to ProductDetailsData and replaces the matching
 * field. getInventoryProductMap returns the first map. The maps start empty, so they only hold
 * data after the load has run.
 */
package com.meldatro.apps.timeline.manager;

import util.NullChecker;

import android.content.Context;

import logging.Logger;

import common.utils.JsonParser;
import common.utils.Preferences;

import com.meldatro.apps.timeline.data.ProductDetailsData;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;

public final class BillingManager {
    public static final BillingManager instance = new BillingManager();

    public static HashMap inventoryProductMap = new HashMap();

    public static HashMap subsInventoryProductMap = new HashMap();

    public final HashMap getInventoryProductMap() {
        return inventoryProductMap;
    }

    public final void getPlayStoreBillingInfo(Context context) {

        String playStoreInAppBillingInfo = Preferences.instance.getString(context,
                "PLAY_STORE_IN_APP_BILLING_INFO", "");
        Logger.instance.log("playStoreInAppBillingInfo : " + playStoreInAppBillingInfo);
        // The preference default is an empty string, so a missing entry skips parsing and keeps
        // whatever map was there before.
        if (NullChecker.isNullOrEmpty(playStoreInAppBillingInfo) == false) {
            JsonParser jsonParser = JsonParser.Companion.getInstance();
            // When no parser instance is available the map becomes null rather than staying as it
            // was, so readers must handle null.
            inventoryProductMap = jsonParser != null ? (HashMap) jsonParser.fromJson(playStoreInAppBillingInfo,
                    new TypeReference<HashMap<String, ProductDetailsData>>() {
                    }) : null;
        }
        Logger.instance.log("inventoryProductMap : " + inventoryProductMap);

        String playStoreSubsBillingInfo = Preferences.instance.getString(context,
                "PLAY_STORE_SUBS_BILLING_INFO", "");
        Logger.instance.log("playStoreSubsBillingInfo : " + playStoreSubsBillingInfo);
        if (NullChecker.isNullOrEmpty(playStoreSubsBillingInfo) == false) {
            JsonParser jsonParser = JsonParser.Companion.getInstance();
            // Same steps as the one-time products, with its own preference key and its own map.
            subsInventoryProductMap = jsonParser != null ? (HashMap) jsonParser.fromJson(playStoreSubsBillingInfo,
                    new TypeReference<HashMap<String, ProductDetailsData>>() {
                    }) : null;
        }
        Logger.instance.log("subsInventoryProductMap : " + subsInventoryProductMap);
    }
}
