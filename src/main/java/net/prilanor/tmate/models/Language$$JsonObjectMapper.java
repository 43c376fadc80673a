/*
 * Reads and writes a Language as a JSON object with the two string keys "locale" and "title";
 * other keys are skipped, and null strings are left out when writing.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for Language.
 */
public final class Language$$JsonObjectMapper extends JsonMapper<Language> {
  @Override
  public Language parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static Language _parse(JsonParser jsonParser) throws IOException {
    Language instance = new Language();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null instead of an empty Language when the value is not an object.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skipped values under unknown keys leave the parser on their closing token, ready for the
      // next field.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(Language instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("locale".equals(fieldName)) {
      // getValueAsString(null) returns the text of a string, the text of a number or boolean, and
      // null for JSON null or a nested value.
      instance.setLocale(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Language object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(Language object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null locale is omitted, so reading the output back gives null again rather than an empty
    // string.
    if (object.getLocale() != null) {
      jsonGenerator.writeStringField("locale", object.getLocale());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
