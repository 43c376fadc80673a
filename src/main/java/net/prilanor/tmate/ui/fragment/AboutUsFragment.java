/*
 * Shows a contact form where the user types a message and sends it together with their stored name
 * and email. onCreateView inflates the layout and binds message and sendButton. onSend checks the
 * text and posts a ContactUsRequest. onDestroyView unbinds the views. The request's callback
 * reports an error in a text dialog and success with a toast.
 */
package net.prilanor.tmate.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galberex.commonslib.notification.ToastUtil;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.requests.ContactUsRequest;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.PreferenceUtil;

public class AboutUsFragment extends BaseFragment {

    @InjectView(R.id.message)
    EditText message;

    @InjectView(R.id.sendButton)
    Button sendButton;

    @Override
    public int getTitleResId() {
        return R.string.about_us;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.sendButton)
    public void onSend() {
        // An empty message only marks the field with an error and sends nothing. Text made only of
        // spaces has a non-zero length and so counts as filled.
        if (message.getText().length() == 0) {
            message.setError(getString(R.string.this_field_is_required));
        } else {
            // The progress dialog is shown before the request object is built and executed.
            ProgressDialogFragment.show(mainActivity);
            Bundle bundle = new Bundle();
            // Expects PreferenceUtil to hold a user, whose name and email go out with the message
            // as the three form values.
            User user = PreferenceUtil.getUser();
            bundle.putString("name", user.getName());
            bundle.putString("email", user.getEmail());
            bundle.putString("message", message.getText().toString());
            new ContactUsRequest(bundle, new AppHttpCallback<BaseResponseModel>(mainActivity) {
                @Override
                public void onError(String errorMessage) {
                    mainActivity.showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(BaseResponseModel baseResponseModel) {
                    ToastUtil.showToast(R.string.message_sent);
                }
            }).execute();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed, because the fragment instance
        // can outlive its view.
        ButterKnife.reset(this);
    }
}
