/*
 * Converts EventDetailsResponse to and from a flat JSON object. _parse steps through the object
 * and routes each field name to parseField, which calls the matching setter; a name that matches
 * no branch is ignored and its value skipped by the loop. The participants array is read and
 * written element by element through SimpleUser's mapper. id, locationName and gameName are
 * neither read nor written here.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * LoganSquare mapper for EventDetailsResponse.
 */
public final class EventDetailsResponse$$JsonObjectMapper extends JsonMapper<EventDetailsResponse> {
  @Override
  public EventDetailsResponse parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static EventDetailsResponse _parse(JsonParser jsonParser) throws IOException {
    EventDetailsResponse instance = new EventDetailsResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as a JSON null, is skipped and gives null rather than an
    // empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(EventDetailsResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsInt gives 0 for a JSON null or text that is not a number, so "age_end": null
    // leaves an age of 0 instead of failing.
    if ("age_end".equals(fieldName)) {
      instance.setAgeEnd(jsonParser.getValueAsInt());
    } else if ("age_start".equals(fieldName)) {
      instance.setAgeStart(jsonParser.getValueAsInt());
    } else if ("creator_id".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null or a nested value and the text form of
      // numbers and booleans, so "creator_id": 17 becomes "17".
      instance.setCreatorId(jsonParser.getValueAsString(null));
    } else if ("description".equals(fieldName)) {
      instance.setDescription(jsonParser.getValueAsString(null));
    } else if ("event_date".equals(fieldName)) {
      instance.setEventDate(jsonParser.getValueAsString(null));
    } else if ("event_time".equals(fieldName)) {
      instance.setEventTime(jsonParser.getValueAsString(null));
    } else if ("game_id".equals(fieldName)) {
      instance.setGameId(jsonParser.getValueAsString(null));
    } else if ("full_address".equals(fieldName)) {
      // The JSON key full_address fills locationAddress; the names differ, so renaming one side
      // alone breaks the mapping.
      instance.setLocationAddress(jsonParser.getValueAsString(null));
    } else if ("location_id".equals(fieldName)) {
      instance.setLocationId(jsonParser.getValueAsString(null));
    } else if ("participants".equals(fieldName)) {
      // A participants value that is not an array, such as null, sets the list to null instead of
      // leaving it empty.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SimpleUser> collection1 = new ArrayList<SimpleUser>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SimpleUser value1;
          // SimpleUser's _parse gives null for a non-object element, and that null is still added
          // to the list.
          value1 = SimpleUser$$JsonObjectMapper._parse(jsonParser);
          collection1.add(value1);
        }
        instance.setParticipants(collection1);
      } else {
        instance.setParticipants(null);
      }
    }
  }

  @Override
  public void serialize(EventDetailsResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(EventDetailsResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both ages are written every time, as 0 when unset, while each string field that is null is
    // left out, so a round trip turns nulls into absent keys.
    jsonGenerator.writeNumberField("age_end", object.getAgeEnd());
    jsonGenerator.writeNumberField("age_start", object.getAgeStart());
    if (object.getCreatorId() != null) {
      jsonGenerator.writeStringField("creator_id", object.getCreatorId());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getEventDate() != null) {
      jsonGenerator.writeStringField("event_date", object.getEventDate());
    }
    if (object.getEventTime() != null) {
      jsonGenerator.writeStringField("event_time", object.getEventTime());
    }
    if (object.getGameId() != null) {
      jsonGenerator.writeStringField("game_id", object.getGameId());
    }
    if (object.getLocationAddress() != null) {
      jsonGenerator.writeStringField("full_address", object.getLocationAddress());
    }
    if (object.getLocationId() != null) {
      jsonGenerator.writeStringField("location_id", object.getLocationId());
    }
    final List<SimpleUser> lslocalparticipants = object.getParticipants();
    // A null list writes no participants key, and null elements are dropped, so the written array
    // can be shorter than the list.
    if (lslocalparticipants != null) {
      jsonGenerator.writeFieldName("participants");
      jsonGenerator.writeStartArray();
      for (SimpleUser element1 : lslocalparticipants) {
        if (element1 != null) {
          SimpleUser$$JsonObjectMapper._serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
