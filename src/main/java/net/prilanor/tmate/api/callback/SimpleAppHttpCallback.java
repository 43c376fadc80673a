/*
 * Gives AppHttpCallback empty success and error handlers, so a caller gets only the base class's
 * progress-dialog dismissal and the result is dropped.
 */
package net.prilanor.tmate.api.callback;

import android.support.v4.app.FragmentActivity;

import net.prilanor.tmate.api.models.BaseResponseModel;

public class SimpleAppHttpCallback<T extends BaseResponseModel> extends AppHttpCallback<T> {

    public SimpleAppHttpCallback(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(T successModel) {

    }

    @Override
    public void onError(String errorMessage) {

    }
}
