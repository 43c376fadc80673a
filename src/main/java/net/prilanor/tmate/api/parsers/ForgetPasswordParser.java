/*
 * Builds a BaseResponseModel by hand, copying only the integer "status" key into the status code.
 * If the key is missing or not numeric, getInt throws, and the exception escapes parse.
 */
package net.prilanor.tmate.api.parsers;

import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.BaseResponseModel;

import org.json.JSONObject;

public class ForgetPasswordParser implements HttpParser<BaseResponseModel>{
    @Override
    public BaseResponseModel parse(String responseString) throws Exception {
        BaseResponseModel baseResponseModel = new BaseResponseModel();
        JSONObject jsonObject = new JSONObject(responseString);
        baseResponseModel.setStatusCode(jsonObject.getInt("status"));
        return baseResponseModel;
    }
}
