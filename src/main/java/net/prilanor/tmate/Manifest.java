/*
 * Holds the maps receive permission name as a string constant.
 */
package net.prilanor.tmate;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="net.prilanor.tmate.MAPS_RECEIVE";
    }
}
