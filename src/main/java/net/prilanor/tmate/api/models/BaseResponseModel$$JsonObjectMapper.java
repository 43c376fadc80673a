/*
 * Reads and writes the status_code field of BaseResponseModel with the Jackson streaming API.
 * _parse walks one JSON object token by token and hands each field to parseField. The mappers of
 * subclasses call that parseField for keys they do not handle, and call _serialize with
 * writeStartAndEnd false so that status_code lands inside their own object.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for BaseResponseModel.
 */
public final class BaseResponseModel$$JsonObjectMapper extends JsonMapper<BaseResponseModel> {
  @Override
  public BaseResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static BaseResponseModel _parse(JsonParser jsonParser) throws IOException {
    BaseResponseModel instance = new BaseResponseModel();
    // A parser that has not been advanced has no current token, so one step is needed before the
    // START_OBJECT check can see the input.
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
      // skipChildren jumps past an object or array value that parseField ignored, so the next
      // nextToken lands on the following field name; on a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(BaseResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("status_code".equals(fieldName)) {
      instance.setStatusCode(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(BaseResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(BaseResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // status_code is an int, so it is written every time, as 0 when it was never set.
    jsonGenerator.writeNumberField("status_code", object.getStatusCode());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
