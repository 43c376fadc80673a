/*
 * Maps GetFriendListResponseModel by handing all field work to GetUsersResponseModel's mapper,
 * since the subclass adds no fields of its own. _parse supplies the object loop and creates an
 * instance of the subclass, and each field then goes through the parent's parseField. Writing
 * opens and closes the object here and lets the parent write its fields inside it.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for GetFriendListResponseModel.
 */
public final class GetFriendListResponseModel$$JsonObjectMapper extends JsonMapper<GetFriendListResponseModel> {
  @Override
  public GetFriendListResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static GetFriendListResponseModel _parse(JsonParser jsonParser) throws IOException {
    GetFriendListResponseModel instance = new GetFriendListResponseModel();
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

  /**
   * The subclass instance can be passed straight in because it is a GetUsersResponseModel;
   * whatever fields the parent mapper sets land on this instance.
   */
  public static void parseField(GetFriendListResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    GetUsersResponseModel$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
  }

  @Override
  public void serialize(GetFriendListResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(GetFriendListResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // false keeps the parent from writing a second pair of braces inside the object opened above.
    GetUsersResponseModel$$JsonObjectMapper._serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
