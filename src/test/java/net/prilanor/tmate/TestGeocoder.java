package net.prilanor.tmate;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's geocoder for tests (use with @Config(shadows = TestGeocoder.class)): answers from the
 * places a test adds, for every Geocoder instance the app or the Places stand-in creates.
 */
@Implements(Geocoder.class)
public class TestGeocoder {

    private static final List<Address> PLACES = new ArrayList<>();
    /** Set when an address is looked up on the main thread, which a network lookup must not block. */
    public static volatile boolean askedOnMainThread;

    public static void add(String line, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        PLACES.add(address);
    }

    public static void clear() {
        PLACES.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        List<Address> found = new ArrayList<>();
        for (Address address : PLACES) {
            if (found.size() < max && address.getAddressLine(0).toLowerCase().contains(name.toLowerCase())) {
                found.add(address);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
        List<Address> found = new ArrayList<>();
        Address nearest = null;
        for (Address address : PLACES) {
            if (nearest == null || distance(address, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = address;
            }
        }
        if (nearest != null && max > 0) {
            found.add(nearest);
        }
        return found;
    }

    private static double distance(Address address, double latitude, double longitude) {
        return Math.hypot(address.getLatitude() - latitude, address.getLongitude() - longitude);
    }
}
