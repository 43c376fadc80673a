/*
 * Shows and edits the signed-in user's profile. onCreateView loads the stored user and binds the
 * views, and onViewCreated copies the user's values into them. Picking a picture takes two rounds
 * through onActivityResult. The first result hands the chosen image to HandleBitmapAsync, which
 * decodes and rotates it and then starts a square crop. The crop result sets fileLocation and
 * shows the new picture. onUpdate validates the form, sends the values and fileLocation, and on
 * success writes the same values back into the stored user.
 */
package net.prilanor.tmate.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.galberex.commonslib.CommonsCore;
import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.RegisterResponseModel;
import net.prilanor.tmate.api.requests.UpdateProfileRequest;
import net.prilanor.tmate.app.App;
import net.prilanor.tmate.models.User;
import net.prilanor.tmate.ui.adapter.PlaceAutocompleteAdapter;
import net.prilanor.tmate.ui.dialog.ChangePasswordDialog;
import net.prilanor.tmate.ui.dialog.LogOutDialog;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.AppUtil;
import net.prilanor.tmate.util.DateUtil;
import net.prilanor.tmate.util.FileUriUtil;
import net.prilanor.tmate.util.ImageRotationUtil;
import net.prilanor.tmate.util.IntentUtil;
import net.prilanor.tmate.util.PreferenceUtil;
import net.prilanor.tmate.util.RuntimeData;

public class MyProfileFragment extends BaseFragment {

    /**
     * Set once to the current date and used only as the date picker's starting date. onDateSet
     * builds its own local Calendar, so the picker reopens on today rather than on the last date
     * picked.
     */
    Calendar calendar = Calendar.getInstance();
    @InjectView(R.id.username)
    EditText username;
    @InjectView(R.id.dateBirth)
    TextView dateBirth;
    @InjectView(R.id.phoneNumber)
    EditText phoneNumber;
    @InjectView(R.id.email)
    EditText email;
    @InjectView(R.id.hometown)
    AutoCompleteTextView hometown;
    @InjectView(R.id.information)
    EditText information;
    @InjectView(R.id.updateProfile)
    Button updateProfile;
    @InjectView(R.id.changePassword)
    Button changePassword;
    @InjectView(R.id.profilePicture)
    ImageView profilePicture;
    @InjectView(R.id.profile)
    TextView profile;
    /**
     * Holds the text of the last picked date; onUpdate reads the dateBirth view instead of this
     * field.
     */
    private String birthDayString;
    /**
     * Loaded in onCreateView, changed in place by a successful update, then saved back through
     * PreferenceUtil.
     */
    private User user;
    /**
     * Path of the picture to upload, set only when a crop finishes, so it stays null until then
     * and null is what the request receives. This is the fragment's field; HandleBitmapAsync has
     * its own field with the same name that holds the source path.
     */
    String fileLocation;
    /**
     * Points at the profile picture file, which is both where the camera writes its capture and
     * where the crop writes its output.
     */
    private Uri profilePictureUri;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Computed before any click can happen, because onProfilePicture passes it to the chooser
        // as the camera's output target.
        profilePictureUri = Uri.fromFile(App.getProfilePictureFile());
        user = PreferenceUtil.getUser();
        KLog.e("dob " + user.getDob());
        View view = inflater.inflate(R.layout.activity_my_profile, container, false);
        // Must run before profilePicture is used just below and before any other view field is
        // touched.
        ButterKnife.inject(this, view);
        // With no image URL the view keeps whatever the layout shows by default.
        if (!TextUtils.isEmpty(user.getImage())) {
            ImageLoader.getInstance().displayImage(user.getImage(), profilePicture, App.displayProfileImageOptions);
        }
        setAddressSearchAdapter();
        return view;
    }


    @OnClick(R.id.dateBirth)
    public void selectBirthDay() {
        // The month comes straight from Calendar, which is zero-based like DatePickerDialog
        // expects, so no adjustment is needed.
        new DatePickerDialog(mainActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Starts from the current moment and overwrites only the year, month and day, so
                // the time of day stays at now before DateUtil formats it.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                birthDayString = DateUtil.formatBirthDay(calendar.getTime());
                dateBirth.setText(birthDayString);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so the bound views and user are already set when the form is
        // filled.
        if (user != null) {
            AppUtil.safeSetText(user.getName(), username);
            AppUtil.safeSetText(user.getEmail(), email);
            AppUtil.safeSetText(user.getDob(), dateBirth);
            AppUtil.safeSetText(user.getAboutMe(), information);
            AppUtil.safeSetText(user.getPhone(), phoneNumber);
            AppUtil.safeSetText(user.getLocation(), hometown);
        }
    }


    @OnClick(R.id.changePassword)
    public void onChangePassword() {
        ChangePasswordDialog.show(getActivity().getSupportFragmentManager());
    }

    @OnClick(R.id.profilePicture)
    public void onProfilePicture() {
        // The request code routes the result to the first branch of onActivityResult. A camera
        // capture lands in profilePictureUri.
        startActivityForResult(IntentUtil.getChooseImageIntent(getActivity(), profilePictureUri), IntentUtil.CHOOSE_IMAGE_REQUEST_CODE);
    }

    @OnClick(R.id.logOut)
    public void onLogOut() {
        new LogOutDialog().show(getFragmentManager(), LogOutDialog.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("oar " + resultCode + " " + requestCode);
        // Any result other than RESULT_OK falls through both branches, leaving fileLocation and
        // the shown picture unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentUtil.CHOOSE_IMAGE_REQUEST_CODE) {
            // A result with no Intent or no data URI is treated as a camera capture. For example,
            // a camera returning a null Intent gives isCamera true and selectUri
            // profilePictureUri, while a gallery pick returning a content URI gives isCamera false
            // and that URI.
            boolean isCamera = data == null || data.getData() == null;
            Uri selectUri = isCamera ? profilePictureUri : (data == null ? null : data.getData());
            if (selectUri == null) {
                ToastUtil.showToast(R.string.error_while_choosing_image);
            } else {
                // A URI that resolves to no file path is rejected here, because the background
                // task needs a path to read the EXIF rotation. The upload path changes only once
                // the crop is done.
                String imageLocation = FileUriUtil.getPath(getActivity(), selectUri);
                if (TextUtils.isEmpty(imageLocation)) {
                    ToastUtil.showToast(R.string.error_while_choosing_image);
                } else {
                    // Passes the resolved file path so the task can read that file's rotation.
                    new HandleBitmapAsync(selectUri, imageLocation, isCamera).execute();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            // The upload path now points at the cropped file.
            fileLocation = App.getProfilePictureFile().getAbsolutePath();
            // fileLocation is already set, so if reloading the bitmap throws, the new picture is
            // still uploaded but the view keeps the old image.
            try {
                Bitmap bitmap = MediaStore.Images.Media
                        .getBitmap(getActivity().getContentResolver(), Uri.fromFile(App.getProfilePictureFile()));
                profilePicture.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    ProgressDialog progressDialog;
    /**
     * Decodes the chosen image off the main thread, straightens it from the source file's rotation
     * data and, for a camera capture, overwrites the profile picture file with the upright JPEG
     * before starting the crop. For a gallery pick the rotated bitmap is never written, so it only
     * signals that decoding worked, and the crop reads the original URI.
     */
    private class HandleBitmapAsync extends AsyncTask<Void, Void, Void> {
        private Bitmap bitmap;
        private Uri imageUri;
        private boolean isCamera;
        private String fileLocation;

        private HandleBitmapAsync(Uri imageUri, String fileLocation, boolean isCamera) {

            this.imageUri = imageUri;
            this.fileLocation = fileLocation;
            this.isCamera = isCamera;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the fragment's field so onPostExecute can dismiss it; a second task started
            // before the first ends replaces that reference.
            progressDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat);

            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The application's resolver is used, as the fragment may be detached while this runs.
            if (CommonsCore.context.getContentResolver() != null && imageUri != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(CommonsCore.context.getContentResolver(), imageUri);
                    // The rotation is read from the source path, not from the URI, which is why an
                    // unresolvable path was rejected before this task was started.
                    bitmap = ImageRotationUtil.getRotatedBitmap(fileLocation, bitmap);

                    if (isCamera) {
                        FileOutputStream out = new FileOutputStream(App.getProfilePictureFile());
                        // The rotated bitmap is written at full JPEG quality over the capture file
                        // itself, since for the camera imageUri and the profile picture file are
                        // the same file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();

                        // the bitmap is already rotated, so reset the stored orientation
                        final ExifInterface newExif = new ExifInterface(fileLocation);
                        newExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                        newExif.saveAttributes();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(e.getMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // bitmap stays null when decoding threw, and in that case no crop is started; nor is
            // one started once the fragment has left its activity.
            if (bitmap != null && isAdded()) {
                // Crops from the chosen image into the profile picture file with a square aspect;
                // the result comes back under Crop.REQUEST_CROP.
                Intent cropIntent =
                        Crop.of(imageUri, Uri.fromFile(App.getProfilePictureFile())).asSquare().getIntent(getActivity());
                startActivityForResult(cropIntent, Crop.REQUEST_CROP);
            }
        }
    }


    @OnClick(R.id.updateProfile)
    public void onUpdate() {
        // On failure nothing is sent; validate has already shown the errors.
        if (validate()) {
            // Keys are the request's field names. The bundle is final so the success callback can
            // read the sent values after the request returns.
            final Bundle extra = new Bundle();
            extra.putString("first_name", username.getText().toString());
            extra.putString("email", email.getText().toString());
            extra.putString("dob", dateBirth.getText().toString());
            extra.putString("about_me", information.getText().toString());
            extra.putString("phone", phoneNumber.getText().toString());
            extra.putString("location", hometown.getText().toString());
            ProgressDialogFragment.show(mainActivity);
            new UpdateProfileRequest(extra, new AppHttpCallback<RegisterResponseModel>(getActivity()) {
                @Override
                public void onError(String errorMessage) {
                    // On error the local user is left unchanged.
                    mainActivity.showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(RegisterResponseModel registerResponseModel) {
                    ToastUtil.showLongToast(R.string.profile_updated);
                    // The local user is updated from the values sent, which outlive the views, not
                    // from the server response. Only the image URL comes from the server.
                    user.setName(extra.getString("first_name"));
                    user.setEmail(extra.getString("email"));
                    user.setDob(extra.getString("dob"));
                    user.setAboutMe(extra.getString("about_me"));
                    user.setPhone(extra.getString("phone"));
                    user.setLocation(extra.getString("location"));
                    // The image URL is taken from the server so that a newly uploaded picture's
                    // URL is what gets stored.
                    user.setImage(registerResponseModel.getUser().getImage());
                    PreferenceUtil.setUser(user);
                }
            }, fileLocation).execute();
        }
    }


    @Override
    public int getTitleResId() {
        return R.string.my_profile;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the injector's reset, so they must not be used again
        // until onCreateView runs.
        ButterKnife.reset(this);
    }


    /**
     * Checks the birthday, email and name in that order. Each failure clears valid, and focus
     * moves to the last failing field among email and username. For example, with both empty, both
     * show errors and username gets the focus. A missing birthday only shows a toast and does not
     * move focus.
     */
    private boolean validate() {
        boolean valid = true;
        View focusView = null;
        if (dateBirth.getText().length() == 0) {
            valid = false;
            ToastUtil.showToast(R.string.select_birthday);
        }
        // An empty email fails this pattern, so the email is in effect required too.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            valid = false;
            focusView = email;
            email.setError(getString(R.string.email_not_valid));
        }
        if (username.getText().length() == 0) {
            valid = false;
            focusView = username;
            username.setError(getString(R.string.this_field_is_required));
        }
        if (focusView != null) focusView.requestFocus();
        return valid;
    }

    /**
     * Attaches place suggestions only when the shared API client is connected and a last location
     * is known; otherwise hometown stays a plain text field. The bounds are built from that one
     * point, so they form a zero-size box around the user's location.
     */
    private void setAddressSearchAdapter() {
        Location lastLocation = RuntimeData.getInstance().getMyLocation();
        if (mainActivity.mGoogleApiClient.isConnected() && lastLocation != null) {
            final LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            PlaceAutocompleteAdapter adapter =
                    new PlaceAutocompleteAdapter(getActivity(),
                            android.R.layout.simple_list_item_1,
                            mainActivity.mGoogleApiClient, new LatLngBounds.Builder()
                            .include(latLng)
                            .build(), null);
            hometown.setAdapter(adapter);
        }
    }
}
