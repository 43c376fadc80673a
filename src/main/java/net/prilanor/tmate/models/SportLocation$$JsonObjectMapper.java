/*
 * Converts SportLocation objects to and from JSON with the Jackson streaming API, under the
 * LoganSquare JsonMapper contract. _parse walks one JSON object, and parseField passes each known
 * key to its setter. The games array is built through the GameIdHolder mapper. _serialize writes
 * the same keys back, omitting null strings and a null games list but always writing the numeric
 * fields. A location parsed from input that lacked id, indoor, latitude, lightning, longitude or
 * water therefore serializes those keys with zero values.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.prilanor.tmate.api.models.GameIdHolder;
import net.prilanor.tmate.api.models.GameIdHolder$$JsonObjectMapper;

public final class SportLocation$$JsonObjectMapper extends JsonMapper<SportLocation> {
  @Override
  public SportLocation parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static SportLocation _parse(JsonParser jsonParser) throws IOException {
    SportLocation instance = new SportLocation();
    // The parser is advanced only if it has not started, so a caller already positioned on an
    // element is not moved.
    if (jsonParser.getCurrentToken() == null){
        jsonParser.nextToken();
    }
    // A non-object value, such as a bare number or null, is skipped and produces null instead of a
    // location.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the body of any nested object or array under an unrecognised key, so the loop lands
      // on the next field name. Scalar values and the fully consumed games array need no skipping.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(SportLocation instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("full_address".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, so a null description in the input
      // replaces the empty-string default on SportLocation.
      instance.setAddress(jsonParser.getValueAsString(null));
    } else if ("description".equals(fieldName)) {
      instance.setDescription(jsonParser.getValueAsString(null));
    } else if ("games".equals(fieldName)) {
      // A games array is rebuilt item by item. A null or non-array games value sets the holder
      // list to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GameIdHolder> collection1112 = new ArrayList<GameIdHolder>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          GameIdHolder item1113 = GameIdHolder$$JsonObjectMapper._parse(jsonParser);
          collection1112.add(item1113);
        }
        instance.setGameIdHolders(collection1112);
      } else {
        instance.setGameIdHolders(null);
      }
    } else if ("id".equals(fieldName)) {
      // getValueAsInt returns 0 for a value it cannot convert, and converts a numeric string such
      // as "1" to 1.
      instance.setId(jsonParser.getValueAsInt());
    } else if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    } else if ("indoor".equals(fieldName)) {
      instance.setIndoor(jsonParser.getValueAsInt());
    } else if ("latitude".equals(fieldName)) {
      // Coordinates accept any numeric form, and values that cannot be converted become 0.0.
      instance.setLatitude(jsonParser.getValueAsDouble());
    } else if ("lightning".equals(fieldName)) {
      instance.setLightning(jsonParser.getValueAsInt());
    } else if ("longitude".equals(fieldName)) {
      instance.setLongitude(jsonParser.getValueAsDouble());
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("pin".equals(fieldName)) {
      instance.setPin(jsonParser.getValueAsString(null));
    } else if ("turf".equals(fieldName)) {
      instance.setTurf(jsonParser.getValueAsString(null));
    } else if ("water".equals(fieldName)) {
      instance.setWater(jsonParser.getValueAsInt());
    }
  }


  @Override
  public void serialize(SportLocation object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(SportLocation object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getAddress() != null) {
      jsonGenerator.writeStringField("full_address", object.getAddress());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    java.util.List<GameIdHolder> lsgameIdHolders = object.getGameIdHolders();
    if (lsgameIdHolders != null) {
      jsonGenerator.writeFieldName("games");
      jsonGenerator.writeStartArray();

      for (GameIdHolder lsgameIdHoldersItem : lsgameIdHolders) {
        // Null holders are skipped, so the written array can be shorter than the list.
        if (lsgameIdHoldersItem != null) {
          GameIdHolder$$JsonObjectMapper._serialize(lsgameIdHoldersItem, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // Primitive fields have no null state, so they are always written.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    jsonGenerator.writeNumberField("indoor", object.getIndoor());
    jsonGenerator.writeNumberField("latitude", object.getLatitude());
    jsonGenerator.writeNumberField("lightning", object.getLightning());
    jsonGenerator.writeNumberField("longitude", object.getLongitude());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getPin() != null) {
      jsonGenerator.writeStringField("pin", object.getPin());
    }
    if (object.getTurf() != null) {
      jsonGenerator.writeStringField("turf", object.getTurf());
    }
    jsonGenerator.writeNumberField("water", object.getWater());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
