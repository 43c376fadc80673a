/*
 * Maps GetDataResponseModel to and from JSON using LoganSquare and Jackson's streaming API. The
 * nested "data" object is delegated to the DataResponseHolder mapper. Unknown and inherited keys
 * pass to the BaseResponseModel mapper, which lets both field sets share one flat JSON object in
 * each direction.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GetDataResponseModel$$JsonObjectMapper extends JsonMapper<GetDataResponseModel> {

  @Override
  public GetDataResponseModel parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static GetDataResponseModel _parse(JsonParser jsonParser) throws IOException {
    GetDataResponseModel instance = new GetDataResponseModel();
    // Moves onto the first token if parsing has not begun yet, which is the case for a top-level
    // call.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // For a value that is not an object, its subtree is skipped and null is returned instead of a
    // model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the field's value was an object or array that was not fully read, this jumps to its end
      // before the next key is read.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public static void parseField(GetDataResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.setDataResponseHolder(DataResponseHolder$$JsonObjectMapper._parse(jsonParser));
    } else {
      net.prilanor.tmate.api.models.BaseResponseModel$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GetDataResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(GetDataResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // The "data" key is written only for a non-null holder.
    if (object.getDataResponseHolder() != null) {
      jsonGenerator.writeFieldName("data");
      DataResponseHolder$$JsonObjectMapper._serialize(object.getDataResponseHolder(), jsonGenerator, true);
    }
    // Writing with false merges the base fields into the object opened above.
    net.prilanor.tmate.api.models.BaseResponseModel$$JsonObjectMapper._serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
