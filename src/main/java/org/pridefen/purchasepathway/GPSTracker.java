/*
 * Gives the device's location as a single fix taken when the object is built, and turns
 * coordinates into a readable address. The constructor tries the last known GPS fix and falls back
 * to the network one. The getters return 0.0 when neither was available, and the address lookup
 * returns an empty string on no result or any error. Nothing here requests fresh updates, so a new
 * instance is needed to see a newer fix.
 */
package org.pridefen.purchasepathway;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/** The device's location, from the last known GPS or network fix. */
public class GPSTracker {
	Context mContext;
	LocationManager locationManager;
	Location location;

	public GPSTracker(Context context) {
		mContext = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// The GPS fix is preferred, and the network provider is asked only when GPS has none.
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			// A missing location permission lands here and leaves location null, so both getters
			// return 0.0.
			e.printStackTrace();
		}
	}

	/**
	 * This reports only whether a provider is switched on, not whether a fix was found.
	 */
	public boolean canGetLocation() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public double getLatitude() {
		return location == null ? 0.0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0.0 : location.getLongitude();
	}

	/** The address lines at the point joined by ", ", or "" when none is found. */
	public String getCompleteAddressString(double latitude, double longitude) {
		String address = "";
		try {
			// At most one result is asked for, and only the first is used.
			List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address a = addresses.get(0);
				// The bound is inclusive; with two lines A and B the loop builds "A, B", and a
				// value of -1 adds nothing.
				for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
					address = address + (i > 0 ? ", " : "") + a.getAddressLine(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return address;
	}
}
