/*
 * Converts GetMessagesResponseModel, whose "data" key holds an array of Message objects, to and
 * from JSON. parseField handles "data" itself and passes every other key to BaseResponseModel's
 * parseField, which picks up status_code. Writing mirrors this: the message array first, then the
 * parent's fields inside the same object.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.models.Message;
import net.prilanor.tmate.models.Message$$JsonObjectMapper;

/**
 * LoganSquare mapper for GetMessagesResponseModel.
 */
public final class GetMessagesResponseModel$$JsonObjectMapper extends JsonMapper<GetMessagesResponseModel> {
  @Override
  public GetMessagesResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static GetMessagesResponseModel _parse(JsonParser jsonParser) throws IOException {
    GetMessagesResponseModel instance = new GetMessagesResponseModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped whole and gives null, not an empty response.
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

  public static void parseField(GetMessagesResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // When data is null or an object rather than an array, messages becomes null, so callers
      // must tell an absent list from an empty one.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Message> collection1 = new ArrayList<Message>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Message value1;
          // Message's _parse returns null for a non-object element, and that null still goes into
          // the list.
          value1 = Message$$JsonObjectMapper._parse(jsonParser);
          collection1.add(value1);
        }
        instance.setMessages(collection1);
      } else {
        instance.setMessages(null);
      }
    } else {
      // status_code is filled through this call; a key neither class knows matches no branch and
      // its value is skipped by _parse.
      BaseResponseModel$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GetMessagesResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(GetMessagesResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    final List<Message> lslocaldata = object.getMessages();
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (Message element1 : lslocaldata) {
        if (element1 != null) {
          Message$$JsonObjectMapper._serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // false stops the parent from opening a nested object, so status_code is written after data in
    // the same object.
    BaseResponseModel$$JsonObjectMapper._serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
