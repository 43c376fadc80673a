/*
 * Reads and writes a SimpleUser as a flat JSON object of four fields, with no nested values.
 * Unknown field names are ignored, and any object or array under them is skipped by the parse
 * loop.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for SimpleUser.
 */
public final class SimpleUser$$JsonObjectMapper extends JsonMapper<SimpleUser> {
  @Override
  public SimpleUser parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static SimpleUser _parse(JsonParser jsonParser) throws IOException {
    SimpleUser instance = new SimpleUser();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as a null element of a users array, gives null.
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

  public static void parseField(SimpleUser instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("friend_status".equals(fieldName)) {
      // JSON null becomes 0 and a digit string such as "2" becomes 2; when the field is absent,
      // friendStatus keeps its default 0, which hasRelation reads as no relation.
      instance.setFriendStatus(jsonParser.getValueAsInt());
    } else if ("id".equals(fieldName)) {
      // A numeric id such as 42 is read as the text "42"; JSON null gives null.
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    } else if ("first_name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SimpleUser object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(SimpleUser object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // friend_status is always written, 0 included, while null strings are left out.
    jsonGenerator.writeNumberField("friend_status", object.getFriendStatus());
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("first_name", object.getName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
