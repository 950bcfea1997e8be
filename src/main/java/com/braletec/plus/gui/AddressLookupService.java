/*
 * Turns a Location passed in the start intent into a short comma-separated address line and sends
 * it back inside the app as a local broadcast. onHandleIntent reverse-geocodes on the
 * IntentService worker thread and keeps only the first match. It builds the line from street,
 * locality, state and country code. Every path ends in exactly one deliverResult call: code 0
 * carries the address, code 1 carries the literal string "null".
 */
package com.braletec.plus.gui;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AppLog;
import app.core.AppConstants2;
import app.core.UpiUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AddressLookupService extends IntentService {

    /**
     * The name given to IntentService names its worker thread; queued intents run there one at a
     * time.
     */
    public AddressLookupService() {

        super("location");

    }

    /**
     * Packs the result string and code into an intent whose action comes from a string resource.
     * Only receivers registered for that action through LocalBroadcastManager in this process get
     * it. Failures here are swallowed and logged only when debug logging is on.
     */
    public final void deliverResult(int resultCode, String result) {

        try {

            if (AppConstants2.debugLogging) {

                AppLog.log("Inside deliverResult " + resultCode + "-----" + result);

            }

            Intent location = new Intent(getString(R.string.LOCATION_INTENT));

            location.putExtra(getString(R.string.RESULT_DATA_KEY), result);

            location.putExtra(getString(R.string.LOCATION_RESULT), resultCode);

            LocalBroadcastManager.getInstance(this).sendBroadcast(location);

        } catch (Exception e) {

            if (AppConstants2.debugLogging)
                AppLog.logError(e);

        }

    }

    @Override
    public void onHandleIntent(Intent intent) {

        if (AppConstants2.debugLogging)

            AppLog.log("Inside onHandleIntent");

        Location location = intent.getParcelableExtra("location");

        // A missing extra is reported as failure code 1 rather than thrown, so listeners still
        // hear back.
        if (location == null) {

            deliverResult(1, "null");

            return;

        }

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addresses;

        // getFromLocation asks for at most one match and can throw, for example when no network is
        // available; any exception maps to failure.
        try {

            addresses = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);

        } catch (Exception e) {

            deliverResult(1, "null");

            return;

        }

        // An empty or null list means the coordinates resolved to nothing.
        if (addresses == null || addresses.size() == 0) {

            deliverResult(1, "null");

            return;

        }

        try {

            Address address = addresses.get(0);

            StringBuilder addressFragments = new StringBuilder();

            HashMap stateCodes = UpiUtils.getStateCodes();

            if (address.getThoroughfare() != null) {

                // Street names longer than 13 characters are cut to their first 13, e.g. "Mahatma
                // Gandhi Road" becomes "Mahatma Gandh".
                if (address.getThoroughfare().length() > 13) {

                    addressFragments.append(address.getThoroughfare().substring(0, 13));

                    addressFragments.append(",");

                } else {

                    addressFragments.append(address.getThoroughfare());

                    addressFragments.append(",");

                }

            }

            if (address.getLocality() != null) {

                addressFragments.append(address.getLocality());

                addressFragments.append(",");

            }

            // The admin area is upper-cased before lookup, so the map keys must be upper case. A
            // hit replaces the name with the mapped value; a miss keeps the name as returned.
            if (address.getAdminArea() != null) {

                if (stateCodes.containsKey(address.getAdminArea().toUpperCase())) {

                    addressFragments.append((String) stateCodes.get(address.getAdminArea().toUpperCase()));

                    addressFragments.append(",");

                } else {

                    addressFragments.append(address.getAdminArea());

                    addressFragments.append(",");

                }

            }

            // The country code is the only fragment with no trailing comma, so a full result reads
            // "street,city,state,country". When the country code is absent, the line ends with a
            // comma.
            if (address.getCountryCode() != null) {

                addressFragments.append(address.getCountryCode());

            }

            deliverResult(0, addressFragments.toString());

        } catch (Exception e) {

            if (AppConstants2.debugLogging)
                AppLog.logError(e);

            if (AppConstants2.debugLogging) {

                StringWriter writer = new StringWriter();

                PrintWriter printWriter = new PrintWriter(writer);

                e.printStackTrace(printWriter);

                printWriter.flush();

                AppLog.logError(e);

                AppLog.log(writer.toString());

            }

            // Any failure while assembling the line, including a ClassCastException from the
            // untyped map, is reported as code 1.
            deliverResult(1, "null");

        }

    }

}
