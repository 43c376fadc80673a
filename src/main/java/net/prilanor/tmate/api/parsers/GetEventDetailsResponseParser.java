/*
 * Parses the body directly into an EventDetailsDataHolder, not into a wrapper response model, so
 * the holder's mapping must match the top-level JSON.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.EventDetailsDataHolder;

public class GetEventDetailsResponseParser implements HttpParser<EventDetailsDataHolder>{
    @Override
    public EventDetailsDataHolder parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, EventDetailsDataHolder.class);
    }
}
