/*
 * Reads and writes GameIdHolder as a JSON object with the single key game_id. _parse steps onto
 * the first token when needed, returns null for anything but an object, and sends each field to
 * parseField. Other keys are ignored and their nested values skipped by the loop.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper for GameIdHolder.
 */
public final class GameIdHolder$$JsonObjectMapper extends JsonMapper<GameIdHolder> {
  @Override
  public GameIdHolder parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static GameIdHolder _parse(JsonParser jsonParser) throws IOException {
    GameIdHolder instance = new GameIdHolder();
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

  public static void parseField(GameIdHolder instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("game_id".equals(fieldName)) {
      // The value is read as text, so a numeric id such as 5 becomes "5" and a JSON null gives a
      // null id.
      instance.setGameId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(GameIdHolder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(GameIdHolder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null id is left out, so an empty holder is written as {} and reading that back gives a
    // null id again.
    if (object.getGameId() != null) {
      jsonGenerator.writeStringField("game_id", object.getGameId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
