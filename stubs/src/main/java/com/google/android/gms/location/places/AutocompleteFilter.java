/*
 * Stand-in for Google Play services' AutocompleteFilter (can't be had here): the host's geocoder
 * has no place types to filter by, so the type only carries the callers' (null) argument.
 */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
