/*
 * Abstracts a friend entry, which may also be a pending request.
 */
package net.prilanor.tmate.models;

public interface FriendInterface {

    String getName();

    String getId();

    boolean isRequest();

    String getImage();
}
