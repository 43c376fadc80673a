/*
 * Converts GetLocationsResponseModel to and from JSON with LoganSquare over Jackson streaming; its
 * "data" key carries an array of SportLocation objects. On reading, the array is turned into a new
 * list whose elements come from the SportLocation mapper, while the remaining keys are handled by
 * the BaseResponseModel mapper. On writing, the list becomes a JSON array and the base fields
 * follow in the same object.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.models.SportLocation;

public final class GetLocationsResponseModel$$JsonObjectMapper extends JsonMapper<GetLocationsResponseModel> {

  @Override
  public GetLocationsResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static GetLocationsResponseModel _parse(JsonParser jsonParser) throws IOException {
    GetLocationsResponseModel instance = new GetLocationsResponseModel();
    // Positions a not-yet-started parser on its first token so the check below sees the real
    // opening token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level or nested value that is not an object is skipped and produces null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Finishes any nested structure left open by parseField, so nextToken returns the next field
      // name or END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(GetLocationsResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Anything other than an array under "data", such as null or a lone object, sets the list to
      // null rather than to an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<SportLocation> collection = new ArrayList<SportLocation>();
        // Reads elements until the closing bracket; each mapper result is appended unchanged, so
        // an array of four values gives a list of four.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SportLocation _instance;
          _instance = net.prilanor.tmate.models.SportLocation$$JsonObjectMapper._parse(jsonParser);
          collection.add(_instance);
        }
        instance.setLocations(collection);
      } else {
        instance.setLocations(null);
      }
    } else {
      net.prilanor.tmate.api.models.BaseResponseModel$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GetLocationsResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(GetLocationsResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null list suppresses the "data" key entirely, whereas an empty list is written as an empty
    // array.
    List<SportLocation> lilist = object.getLocations();
    if (lilist != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();

      for (SportLocation lion : lilist) {
        // Null entries are skipped, so a list of locations [a, null, b] is written as a
        // two-element array.
        if (lion != null) {
          net.prilanor.tmate.models.SportLocation$$JsonObjectMapper._serialize(lion, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    // The false flag writes the inherited fields into the same object after "data".
    net.prilanor.tmate.api.models.BaseResponseModel$$JsonObjectMapper._serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
