/*
 * Reads and writes AddVenueResponseModel as JSON through LoganSquare over a Jackson streaming
 * parser and generator. Parsing walks the object's fields and sends "data" to the SportLocation
 * mapper. Every other field goes to the BaseResponseModel mapper, so one pass fills both the
 * subclass field and the inherited ones. Serializing mirrors this into a single JSON object.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AddVenueResponseModel$$JsonObjectMapper extends JsonMapper<AddVenueResponseModel> {

  @Override
  public AddVenueResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static AddVenueResponseModel _parse(JsonParser jsonParser) throws IOException {
    AddVenueResponseModel instance = new AddVenueResponseModel();
    // A fresh parser has no current token yet, so advancing once puts it on the first token and
    // lets the object check below work at top level as well as when nested.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including a JSON null, is skipped whole and yields null
    // rather than an empty model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes whatever parseField left unread inside a nested object or array, so the next
      // nextToken lands on the following field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(AddVenueResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.setSportLocation(net.prilanor.tmate.models.SportLocation$$JsonObjectMapper._parse(jsonParser));
    } else {
      net.prilanor.tmate.api.models.BaseResponseModel$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AddVenueResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(AddVenueResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null location writes no "data" key at all rather than a JSON null.
    if (object.getSportLocation() != null) {
      jsonGenerator.writeFieldName("data");
      net.prilanor.tmate.models.SportLocation$$JsonObjectMapper._serialize(object.getSportLocation(), jsonGenerator, true);
    }
    // Base fields are written with writeStartAndEnd false, so they join this object instead of
    // opening a nested one.
    net.prilanor.tmate.api.models.BaseResponseModel$$JsonObjectMapper._serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
