/*
 * Reads and writes a Message as a JSON object with keys "display_name" and "message"; the first
 * fills the displayName field. Unknown keys are ignored, with any nested value under them skipped
 * by the parse loop.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for Message.
 */
public final class Message$$JsonObjectMapper extends JsonMapper<Message> {
  @Override
  public Message parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static Message _parse(JsonParser jsonParser) throws IOException {
    // The instance is made before the input is checked and is dropped if the value is not an
    // object.
    Message instance = new Message();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as JSON null, returns null rather than an empty Message.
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

  public static void parseField(Message instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("display_name".equals(fieldName)) {
      // A non-string scalar is stored as its text, so a number 5 becomes "5"; JSON null stays
      // null.
      instance.setDisplayName(jsonParser.getValueAsString(null));
    } else if ("message".equals(fieldName)) {
      instance.setMessage(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Message object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(Message object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are omitted, so a message with neither field writes as {} when start and end
    // are requested.
    if (object.getDisplayName() != null) {
      jsonGenerator.writeStringField("display_name", object.getDisplayName());
    }
    if (object.getMessage() != null) {
      jsonGenerator.writeStringField("message", object.getMessage());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
