/*
 * Turns the library's HTTP callback into two app-level outcomes, a parsed model or an error
 * string, for requests whose response type extends BaseResponseModel. Each library entry point
 * first dismisses the progress dialog when an activity was given, then routes the result. A
 * transport or parse failure becomes a localized generic message. A delivered response whose own
 * status code exceeds 299 becomes an error text looked up in a static table of status-code
 * strings. Subclasses supply the two abstract handlers, and each library callback calls exactly
 * one of them.
 */
package net.prilanor.tmate.api.callback;

import android.support.v4.app.FragmentActivity;

import com.galberex.commonslib.CommonsCore;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;

public abstract class AppHttpCallback<T extends BaseResponseModel> implements HttpCallback<T> {

    /**
     * Maps a status code to the string resource shown for it; it is filled once in the static
     * block and only read after that.
     */
    private static Map<Integer, Integer> statusCodeMessages = new HashMap<>();

    static {
        statusCodeMessages.put(200, R.string.code_200);
        statusCodeMessages.put(201, R.string.code_201);
        statusCodeMessages.put(202, R.string.code_202);
        statusCodeMessages.put(203, R.string.code_203);
        statusCodeMessages.put(204, R.string.code_204);
        statusCodeMessages.put(205, R.string.code_205);
        statusCodeMessages.put(300, R.string.code_300);
        statusCodeMessages.put(301, R.string.code_301);
        statusCodeMessages.put(302, R.string.code_302);
        statusCodeMessages.put(303, R.string.code_303);
        statusCodeMessages.put(304, R.string.code_304);
        statusCodeMessages.put(305, R.string.code_305);
        statusCodeMessages.put(306, R.string.code_306);
        statusCodeMessages.put(307, R.string.code_307);
        statusCodeMessages.put(308, R.string.code_308);
        statusCodeMessages.put(309, R.string.code_309);
        statusCodeMessages.put(310, R.string.code_310);
        statusCodeMessages.put(312, R.string.code_312);
        statusCodeMessages.put(313, R.string.code_313);
        statusCodeMessages.put(315, R.string.code_315);

        statusCodeMessages.put(316, R.string.code_316);
        statusCodeMessages.put(317, R.string.code_317);
        statusCodeMessages.put(318, R.string.code_318);
        statusCodeMessages.put(319, R.string.code_319);
        statusCodeMessages.put(320, R.string.code_320);
        statusCodeMessages.put(321, R.string.code_321);
        statusCodeMessages.put(322, R.string.code_322);
    }

    /**
     * May be null, in which case no progress dialog is dismissed.
     */
    private FragmentActivity activity;

    public AppHttpCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(T response, int statusCode) {
        if (null != activity) {
            ProgressDialogFragment.dismiss(activity);
        }
        // Routes on the status code carried inside the parsed body, not on the statusCode
        // argument, so a body reporting 302 reaches onError with the code_302 text even though it
        // arrived through the success path.
        if (response.getStatusCode() > 299) {
            onError(readErrorMessage(response.getStatusCode()));
        } else {
            onSuccess(response);
        }
    }

    @Override
    public void onHttpError(int statusCode) {
        if (null != activity) {
            ProgressDialogFragment.dismiss(activity);
        }
        // A parse failure gets its own message, and every other failure code shares the generic
        // HTTP error text.
        if (statusCode == HttpRequest.PARSE_ERROR) {
            onError(CommonsCore.context.getString(R.string.parser_error_message));
        }else{
            onError(CommonsCore.context.getString(R.string.http_error_message));
        }
    }

    public abstract void onSuccess(T successModel);

    public abstract void onError(String errorMessage);


    private String readErrorMessage(int responseCode) {
        if (statusCodeMessages.containsKey(responseCode)) {
            // The resource id from the table is resolved through the application context held by
            // CommonsCore.
            return CommonsCore.context.getString(statusCodeMessages.get(responseCode));
        } else
            return "ADD STATUS CODE MESSAGE " + responseCode;
    }

}
