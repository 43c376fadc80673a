/*
 * Reads and writes GetEventsResponseModel as JSON via LoganSquare and Jackson streaming, where
 * "data" holds an array of EventHolder objects. Parsing builds a fresh list element by element
 * through the EventHolder mapper. Every other key goes to the BaseResponseModel mapper.
 * Serializing writes the list as a JSON array, then appends the base fields to the same object.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.models.EventHolder;

public final class GetEventsResponseModel$$JsonObjectMapper extends JsonMapper<GetEventsResponseModel> {

  @Override
  public GetEventsResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static GetEventsResponseModel _parse(JsonParser jsonParser) throws IOException {
    GetEventsResponseModel instance = new GetEventsResponseModel();
    // A parser that has not started has no current token, so it is advanced once before the object
    // check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object is skipped whole and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value the field parser left partly read, keeping the loop on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(GetEventsResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Only a JSON array fills the list; any other value, including null or a single object,
      // leaves the model with a null list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<EventHolder> collection1 = new ArrayList<EventHolder>();
        // Each element is whatever the EventHolder mapper returns for it, added as-is, so the list
        // length equals the array length.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          EventHolder _instance;
          _instance = net.prilanor.tmate.models.EventHolder$$JsonObjectMapper._parse(jsonParser);
          collection1.add(_instance);
        }
        instance.setEventHolders(collection1);
      } else {
        instance.setEventHolders(null);
      }
    } else {
      net.prilanor.tmate.api.models.BaseResponseModel$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GetEventsResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(GetEventsResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null list writes no "data" key, while an empty list writes "data": [].
    List<EventHolder> lilist = object.getEventHolders();
    if (lilist != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();

      for (EventHolder lion : lilist) {
        // Null entries are left out, so a three-item list holding one null becomes a two-element
        // array and the output no longer matches the list position for position.
        if (lion != null) {
          net.prilanor.tmate.models.EventHolder$$JsonObjectMapper._serialize(lion, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    // With false the base mapper writes its fields without braces, inside this object.
    net.prilanor.tmate.api.models.BaseResponseModel$$JsonObjectMapper._serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
