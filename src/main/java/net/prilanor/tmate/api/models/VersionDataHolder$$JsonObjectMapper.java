/*
 * Reads and writes VersionDataHolder as a JSON object with the single integer field "version";
 * every other field is skipped.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for VersionDataHolder.
 */
public final class VersionDataHolder$$JsonObjectMapper extends JsonMapper<VersionDataHolder> {
  @Override
  public VersionDataHolder parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static VersionDataHolder _parse(JsonParser jsonParser) throws IOException {
    VersionDataHolder instance = new VersionDataHolder();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as JSON null, returns null rather than a holder with version 0.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skipping here matters because parseField ignores unknown names: an unread nested object or
      // array under such a name is passed over whole.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(VersionDataHolder instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("version".equals(fieldName)) {
      // JSON null or a non-numeric string gives 0, the same value left when "version" is absent,
      // so a 0 cannot be told apart from a missing version.
      instance.setVersion(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(VersionDataHolder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(VersionDataHolder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The version is always written, even when it is 0.
    jsonGenerator.writeNumberField("version", object.getVersion());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
