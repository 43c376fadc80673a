/*
 * Maps a GetVersionResponseModel to and from JSON with Jackson's streaming parser and generator.
 * Parsing walks one JSON object key by key, and parseField sends each key to the matching setter.
 * Only "data" is handled here; every other key goes to BaseResponseModel's mapper, so the
 * inherited fields are filled into the same instance. Serializing writes "data" and then the base
 * fields inside one object.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GetVersionResponseModel$$JsonObjectMapper extends JsonMapper<GetVersionResponseModel> {

  @Override
  public GetVersionResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static GetVersionResponseModel _parse(JsonParser jsonParser) throws IOException {
    GetVersionResponseModel instance = new GetVersionResponseModel();
    // A fresh parser has no current token yet, so it is advanced once before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as an array or a bare value, has its subtree skipped and
    // yields null, not an empty model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any part of the value that parseField left unread, so an unknown nested object
      // or array cannot throw off the key loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(GetVersionResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.setVersionDataHolder(VersionDataHolder$$JsonObjectMapper._parse(jsonParser));
    } else {
      BaseResponseModel$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GetVersionResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(GetVersionResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null holder is left out entirely rather than written as "data": null.
    if (object.getVersionDataHolder() != null) {
      jsonGenerator.writeFieldName("data");
      VersionDataHolder$$JsonObjectMapper._serialize(object.getVersionDataHolder(), jsonGenerator, true);
    }

    // Passing false lets the base mapper add its fields to the object already open here instead of
    // starting a second one.
    BaseResponseModel$$JsonObjectMapper._serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
