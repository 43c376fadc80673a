/*
 * Maps GetUsersByEventResponseModel by reusing GetUsersResponseModel's mapper for every field,
 * since the subclass declares none. _parse supplies the token loop and makes an instance of the
 * subclass, then routes each field to the parent's parseField. Serialising opens the object here
 * and has the parent write its fields inside it.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for GetUsersByEventResponseModel.
 */
public final class GetUsersByEventResponseModel$$JsonObjectMapper extends JsonMapper<GetUsersByEventResponseModel> {
  @Override
  public GetUsersByEventResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static GetUsersByEventResponseModel _parse(JsonParser jsonParser) throws IOException {
    GetUsersByEventResponseModel instance = new GetUsersByEventResponseModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object is skipped whole and yields null instead of an empty instance.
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

  public static void parseField(GetUsersByEventResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Every key goes to the parent mapper, so any change to the parent's fields is picked up here
    // without edits.
    GetUsersResponseModel$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
  }

  @Override
  public void serialize(GetUsersByEventResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(GetUsersByEventResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // false keeps the parent from writing its own braces, so its fields land inside the object
    // opened above.
    GetUsersResponseModel$$JsonObjectMapper._serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
