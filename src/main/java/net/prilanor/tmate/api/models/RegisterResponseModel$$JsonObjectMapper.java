/*
 * Reads and writes RegisterResponseModel as JSON, where "data" holds one nested User object
 * handled by User's mapper and every other field name goes to BaseResponseModel's mapper. The
 * nested user is parsed and written as a complete object of its own inside the outer one.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.prilanor.tmate.models.User$$JsonObjectMapper;

/**
 * LoganSquare mapper for RegisterResponseModel.
 */
public final class RegisterResponseModel$$JsonObjectMapper extends JsonMapper<RegisterResponseModel> {
  @Override
  public RegisterResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static RegisterResponseModel _parse(JsonParser jsonParser) throws IOException {
    RegisterResponseModel instance = new RegisterResponseModel();
    // Without a current token the parser has not started, so it is moved to the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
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

  public static void parseField(RegisterResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // The parser now sits on the "data" value; JSON null or any non-object value leaves the user
      // null, and a nested object is read through its closing brace.
      instance.setUser(User$$JsonObjectMapper._parse(jsonParser));
    } else {
      BaseResponseModel$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(RegisterResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(RegisterResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null user omits "data" rather than writing JSON null.
    if (object.getUser() != null) {
      jsonGenerator.writeFieldName("data");
      User$$JsonObjectMapper._serialize(object.getUser(), jsonGenerator, true);
    }
    // Passing false keeps the base fields inside this object instead of opening a second one.
    BaseResponseModel$$JsonObjectMapper._serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
