/*
 * Converts Game objects to and from JSON with the Jackson streaming parser and generator, under
 * the LoganSquare JsonMapper contract. parse delegates to _parse, which walks one JSON object and
 * hands each field to parseField. Title arrays are built item by item through the Language mapper.
 * _serialize mirrors this and writes only non-null values, so the keys icon, black_image and title
 * map to differently named Game properties in both directions.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Game$$JsonObjectMapper extends JsonMapper<Game> {
  @Override
  public Game parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static Game _parse(JsonParser jsonParser) throws IOException {
    Game instance = new Game();
    // A fresh parser has no current token yet, so it is advanced once. A parser a caller has
    // already positioned, for example inside an array, is left where it is.
    if (jsonParser.getCurrentToken() == null){
        jsonParser.nextToken();
    }
    // Any non-object value, including JSON null, is skipped and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField, the parser may sit on an unread object or array under an unknown key.
      // skipChildren jumps to its end, so the next nextToken reaches the following field name.
      // Scalars and already consumed arrays are unaffected.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(Game instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("black_image".equals(fieldName)) {
      instance.setBlackImage(jsonParser.getValueAsString(null));
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("icon".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      // A title array of two entries gives a two-element list. A title that is null, or any other
      // non-array value, sets languages to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Language> collection1178 = new ArrayList<Language>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Language item1179 = Language$$JsonObjectMapper._parse(jsonParser);
          collection1178.add(item1179);
        }
        instance.setLanguages(collection1178);
      } else {
        instance.setLanguages(null);
      }
    }
  }


  @Override
  public void serialize(Game object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(Game object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getBlackImage() != null) {
      jsonGenerator.writeStringField("black_image", object.getBlackImage());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("icon", object.getImage());
    }
    java.util.List<Language> lslanguages = object.getLanguages();
    if (lslanguages != null) {
      jsonGenerator.writeFieldName("title");
      jsonGenerator.writeStartArray();

      for (Language lslanguagesItem : lslanguages) {
        // Null list items are dropped rather than written as JSON null.
        if (lslanguagesItem != null) {
          Language$$JsonObjectMapper._serialize(lslanguagesItem, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
