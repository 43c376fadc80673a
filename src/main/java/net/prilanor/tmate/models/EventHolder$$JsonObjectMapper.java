/*
 * Reads and writes an EventHolder: a date string plus an "events" array whose elements go through
 * Event's mapper one by one. The parser stays in step because each element parse consumes its
 * whole object before the loop asks for the next token.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * LoganSquare mapper for EventHolder.
 */
public final class EventHolder$$JsonObjectMapper extends JsonMapper<EventHolder> {
  @Override
  public EventHolder parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static EventHolder _parse(JsonParser jsonParser) throws IOException {
    EventHolder instance = new EventHolder();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Passes over any unknown field's nested object or array; after "events" the parser is on
      // the array's closing bracket, where skipping does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(EventHolder instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("event_date".equals(fieldName)) {
      instance.setEventDate(jsonParser.getValueAsString(null));
    } else if ("events".equals(fieldName)) {
      // Only an array builds a list; JSON null or any other value sets events to null, the same as
      // when the key is absent.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Event> collection1 = new ArrayList<Event>();
        // For [ {...}, null ] the loop adds one Event and one null, since Event's parse returns
        // null for a null element; an empty array gives an empty list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Event value1;
          value1 = Event$$JsonObjectMapper._parse(jsonParser);
          collection1.add(value1);
        }
        instance.setEvents(collection1);
      } else {
        instance.setEvents(null);
      }
    }
  }

  @Override
  public void serialize(EventHolder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(EventHolder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getEventDate() != null) {
      jsonGenerator.writeStringField("event_date", object.getEventDate());
    }
    final List<Event> lslocalevents = object.getEvents();
    if (lslocalevents != null) {
      jsonGenerator.writeFieldName("events");
      jsonGenerator.writeStartArray();
      for (Event element1 : lslocalevents) {
        // Null entries are dropped on writing, so the two-entry list above writes back as one
        // event.
        if (element1 != null) {
          Event$$JsonObjectMapper._serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
