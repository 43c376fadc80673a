/*
 * Reads and writes one Event as a flat JSON object whose keys differ from some field names, for
 * example event_date fills date and event_time fills time. Parsing tolerates missing and unknown
 * keys: strings stay null, numbers stay 0, and unknown values are skipped. Writing always emits
 * the four integer fields but only the non-null strings, so a parsed event written back may gain
 * zeros it never had.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for Event.
 */
public final class Event$$JsonObjectMapper extends JsonMapper<Event> {
  @Override
  public Event parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static Event _parse(JsonParser jsonParser) throws IOException {
    Event instance = new Event();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null, returns null rather than an empty Event.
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

  public static void parseField(Event instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("age_end".equals(fieldName)) {
      // getValueAsInt gives 0 for JSON null and for text that is not a number, and parses digit
      // text, so "age_end": "40" yields 40.
      instance.setAgeEnd(jsonParser.getValueAsInt());
    } else if ("age_start".equals(fieldName)) {
      instance.setAgeStart(jsonParser.getValueAsInt());
    } else if ("event_date".equals(fieldName)) {
      // Dates and times are kept as the text sent, with no parsing; a number here would be stored
      // as its text.
      instance.setDate(jsonParser.getValueAsString(null));
    } else if ("game_id".equals(fieldName)) {
      instance.setGameId(jsonParser.getValueAsString(null));
    } else if ("id".equals(fieldName)) {
      // An id sent as a number, say 7, becomes "7".
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("location_id".equals(fieldName)) {
      instance.setLocationId(jsonParser.getValueAsString(null));
    } else if ("location_name".equals(fieldName)) {
      instance.setLocationName(jsonParser.getValueAsString(null));
    } else if ("people_joined".equals(fieldName)) {
      // No check ties people_joined to total_people; both are stored as given.
      instance.setPeopleJoined(jsonParser.getValueAsInt());
    } else if ("event_time".equals(fieldName)) {
      instance.setTime(jsonParser.getValueAsString(null));
    } else if ("total_people".equals(fieldName)) {
      instance.setTotalPeople(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(Event object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(Event object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Integer fields have no null state, so they are always written.
    jsonGenerator.writeNumberField("age_end", object.getAgeEnd());
    jsonGenerator.writeNumberField("age_start", object.getAgeStart());
    if (object.getDate() != null) {
      jsonGenerator.writeStringField("event_date", object.getDate());
    }
    if (object.getGameId() != null) {
      jsonGenerator.writeStringField("game_id", object.getGameId());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getLocationId() != null) {
      jsonGenerator.writeStringField("location_id", object.getLocationId());
    }
    if (object.getLocationName() != null) {
      jsonGenerator.writeStringField("location_name", object.getLocationName());
    }
    jsonGenerator.writeNumberField("people_joined", object.getPeopleJoined());
    if (object.getTime() != null) {
      jsonGenerator.writeStringField("event_time", object.getTime());
    }
    jsonGenerator.writeNumberField("total_people", object.getTotalPeople());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
