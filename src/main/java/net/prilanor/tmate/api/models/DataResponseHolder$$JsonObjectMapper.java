/*
 * Maps DataResponseHolder to and from a JSON object whose only key read is "games", an array of
 * Game objects. _parse loops over the object's fields and passes each one to parseField. Array
 * elements are handed to Game's own mapper both when reading and when writing, so this class never
 * sees a game's fields.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.models.Game$$JsonObjectMapper;

/**
 * LoganSquare mapper for DataResponseHolder.
 */
public final class DataResponseHolder$$JsonObjectMapper extends JsonMapper<DataResponseHolder> {
  @Override
  public DataResponseHolder parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static DataResponseHolder _parse(JsonParser jsonParser) throws IOException {
    DataResponseHolder instance = new DataResponseHolder();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as a JSON null or a bare array, is skipped whole and
    // yields null, so callers must check the result.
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

  public static void parseField(DataResponseHolder instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("games".equals(fieldName)) {
      // A non-array value such as null sets games to null rather than an empty list; an empty
      // array [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Game> collection1 = new ArrayList<Game>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Game value1;
          // Game's _parse returns null for a non-object element, and that null is still added, so
          // the list can contain nulls.
          value1 = Game$$JsonObjectMapper._parse(jsonParser);
          collection1.add(value1);
        }
        instance.setGames(collection1);
      } else {
        instance.setGames(null);
      }
    }
  }

  @Override
  public void serialize(DataResponseHolder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(DataResponseHolder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // games is left out entirely when null, and null elements are dropped, so a list of 3 with one
    // null is written as an array of 2.
    final List<Game> lslocalgames = object.getGames();
    if (lslocalgames != null) {
      jsonGenerator.writeFieldName("games");
      jsonGenerator.writeStartArray();
      for (Game element1 : lslocalgames) {
        if (element1 != null) {
          Game$$JsonObjectMapper._serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
