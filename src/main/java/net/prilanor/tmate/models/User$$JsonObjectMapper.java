/*
 * Reads and writes a User as a flat JSON object of nine string keys, with first_name filling the
 * name field. Each key is read through getValueAsString, so numbers become their text and JSON
 * null becomes null; unknown keys are skipped. Writing leaves out every null field, so a User with
 * only an id writes just that one key. RegisterResponseModel's mapper calls _parse and _serialize
 * directly for its "data" value.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for User.
 */
public final class User$$JsonObjectMapper extends JsonMapper<User> {
  @Override
  public User parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static User _parse(JsonParser jsonParser) throws IOException {
    User instance = new User();
    // When called from another mapper the parser already sits on the value, so no token is read
    // here; only a fresh parser is advanced.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // JSON null under "data" arrives here and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // A nested object under an unknown key is skipped whole, so its inner names are never
      // mistaken for User fields.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(User instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("about_me".equals(fieldName)) {
      instance.setAboutMe(jsonParser.getValueAsString(null));
    } else if ("dob".equals(fieldName)) {
      // dob is stored as the text sent; nothing here parses it as a date.
      instance.setDob(jsonParser.getValueAsString(null));
    } else if ("email".equals(fieldName)) {
      instance.setEmail(jsonParser.getValueAsString(null));
    } else if ("id".equals(fieldName)) {
      // A numeric id such as 15 is kept as the text "15".
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    } else if ("location".equals(fieldName)) {
      instance.setLocation(jsonParser.getValueAsString(null));
    } else if ("first_name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("phone".equals(fieldName)) {
      instance.setPhone(jsonParser.getValueAsString(null));
    } else if ("token".equals(fieldName)) {
      // The token is read like any other string field and is written back out by _serialize when
      // set.
      instance.setToken(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(User object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(User object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAboutMe() != null) {
      jsonGenerator.writeStringField("about_me", object.getAboutMe());
    }
    if (object.getDob() != null) {
      jsonGenerator.writeStringField("dob", object.getDob());
    }
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("email", object.getEmail());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getLocation() != null) {
      jsonGenerator.writeStringField("location", object.getLocation());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("first_name", object.getName());
    }
    if (object.getPhone() != null) {
      jsonGenerator.writeStringField("phone", object.getPhone());
    }
    if (object.getToken() != null) {
      jsonGenerator.writeStringField("token", object.getToken());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
