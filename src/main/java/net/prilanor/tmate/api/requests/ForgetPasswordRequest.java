/*
 * POST request that sends only an email address, with no token, to the forgot-password endpoint.
 * The reply is handled by ForgetPasswordParser, which keeps just the "status" code.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.ForgetPasswordParser;

public class ForgetPasswordRequest extends HttpRequest<BaseResponseModel>{
    private String email;

    public ForgetPasswordRequest(String email, HttpCallback<BaseResponseModel> callback) {
        super(RequestMethod.POST, new ForgetPasswordParser(), callback);
        this.email = email;
    }

    @Override
    public String getUrl() {
        return ApiConstants.getForgetPasswordUrl();
    }

    @Override
    public void prepareParams() {
        addParam("email", email);
    }
}
