/*
 * Reads the carrier name from the system TelephonyManager and returns UNKNOWN instead when that
 * name is null or empty, so callers never receive either.
 */
package com.pritemex.carrierprovider;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierProvider {

    // Get the network operator name (the carrier name)
    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        if (carrierName == null || carrierName.isEmpty()) {
            carrierName = "UNKNOWN";
        }
        return carrierName;
    }
}
