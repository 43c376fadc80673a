/*
 * Collects a new sports venue from a form and uploads it with an optional photo. The user picks an
 * address through ChooseLocationActivity, games through ChooseGameDialog and a turf from a
 * spinner, toggles three feature views, and may attach a camera or gallery image. onActivityResult
 * stores the chosen location or hands the image to HandleBitmapAsync, which rotates it and
 * rewrites it into pictureFile. saveLocation validates the form and sends the fields, the chosen
 * game ids and pictureFile in an AddSportLocationRequest. On success it updates the cached venue
 * list and switches to MapFragment. The fields latLng, chosenGames, selectedTurf and pictureFile
 * carry state between these steps.
 */
package net.prilanor.tmate.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.galberex.commonslib.CommonsCore;
import com.galberex.commonslib.logger.KLog;
import com.galberex.commonslib.notification.ToastUtil;
import com.galberex.commonslib.util.AlphaChangingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.prilanor.tmate.R;
import net.prilanor.tmate.api.callback.AppHttpCallback;
import net.prilanor.tmate.api.models.AddVenueResponseModel;
import net.prilanor.tmate.api.requests.AddSportLocationRequest;
import net.prilanor.tmate.app.App;
import net.prilanor.tmate.models.Game;
import net.prilanor.tmate.ui.activity.ChooseLocationActivity;
import net.prilanor.tmate.ui.dialog.ChooseGameDialog;
import net.prilanor.tmate.ui.dialog.ProgressDialogFragment;
import net.prilanor.tmate.util.FileUriUtil;
import net.prilanor.tmate.util.ImageRotationUtil;
import net.prilanor.tmate.util.IntentUtil;
import net.prilanor.tmate.util.RuntimeData;

public class AddVenueFragment extends BaseFragment {
    @InjectView(R.id.profile)
    TextView profile;

    @InjectView(R.id.locationName)
    EditText locationName;

    @InjectView(R.id.fullAddress)
    TextView fullAddress;

    @InjectView(R.id.lightingCheck)
    TextView lightingCheck;

    @InjectView(R.id.waterCheck)
    TextView waterCheck;

    @InjectView(R.id.uploadImage)
    Button uploadImage;

    @InjectView(R.id.saveButton)
    Button saveButton;

    @InjectView(R.id.tennisSpinner)
    Spinner tennisSpinner;

    @InjectView(R.id.indoorCheck)
    TextView indoorCheck;

    @InjectView(R.id.fieldImage)
    ImageView fieldImage;

    @InjectView(R.id.game)
    TextView game;

    @InjectView(R.id.information)
    EditText information;

    @InjectView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Holds the same tennis_spinner array that feeds the spinner adapter, so a spinner position
     * indexes it directly.
     */
    private String[] turfs;

    /**
     * Starts empty, but onViewCreated sets it to the first turf, matching the spinner's initial
     * selection.
     */
    private String selectedTurf = "";
    /**
     * Set only from the location picker's result, together with the address text that validate
     * checks. saveLocation reads its latitude and longitude.
     */
    private LatLng latLng;
    /**
     * Replaced as a whole each time the game dialog confirms. Its ids become the request's sport
     * ids, and an empty list fails validation.
     */
    private List<Game> chosenGames = new ArrayList<>();
    /**
     * pictureFile is created fresh on every openImageIntent call. Camera apps write into it
     * through outputFileUri, and HandleBitmapAsync then overwrites it with the rotated JPEG that
     * saveLocation uploads.
     */
    Uri outputFileUri;
    File pictureFile;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_location, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded once the view exists; the same resource array backs the spinner adapter set
        // below.
        turfs = getResources().getStringArray(R.array.tennis_spinner);
        selectedTurf = turfs[0];

        // Each feature view toggles its own selected state, which saveLocation later turns into
        // "1" or "0".
        lightingCheck.setOnClickListener(new InvertSelectionClickListener());
        waterCheck.setOnClickListener(new InvertSelectionClickListener());
        indoorCheck.setOnClickListener(new InvertSelectionClickListener());
        tennisSpinner.setAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.tennis_spinner, R.layout.adapter_arrow_right));
        tennisSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTurf = turfs[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        AlphaChangingUtil.changeAlphaOnPress(uploadImage, saveButton);
        fullAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back in onActivityResult under CHOOSE_LOCATION_REQUEST_CODE,
                // where latLng and the address text are set.
                startActivityForResult(new Intent(getActivity(), ChooseLocationActivity.class), IntentUtil.CHOOSE_LOCATION_REQUEST_CODE);
            }
        });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.game)
    public void onGameClicked() {
        ChooseGameDialog chooseGameDialog = new ChooseGameDialog();
        chooseGameDialog.setCallback(new ChooseGameDialog.ChooseGameDialogCallback() {
            @Override
            public void onGamesChosen(Collection<Game> games) {
                // Clearing first makes each confirmation replace the previous choice rather than
                // add to it.
                chosenGames.clear();
                chosenGames.addAll(games);
                String gamesString = "";
                // Joins titles with commas and leaves out the separator after the last one. For
                // games A, B and C the text reads "A, B, C", and an empty choice gives an empty
                // string.
                for (int i = 0; i < games.size(); i++) {
                    if (i == games.size() - 1) {
                        gamesString += chosenGames.get(i).getTitle();
                    } else {
                        gamesString += chosenGames.get(i).getTitle() + ", ";
                    }
                }
                game.setText(gamesString);
            }
        });
        chooseGameDialog.show(mainActivity.getSupportFragmentManager(), ChooseGameDialog.class.getSimpleName());
    }

    @Override
    public int getTitleResId() {
        return R.string.add_venue;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.saveButton)
    public void saveLocation() {
        // Nothing is sent when validate returns false, because validate has already marked the
        // fields that are missing.
        if (validate()) {
            Bundle bundle = new Bundle();
            bundle.putString("name", locationName.getText().toString());
            bundle.putString("full_address", fullAddress.getText().toString());
            // Coordinates become decimal strings by concatenation; a latitude of 52.5 is sent as
            // "52.5".
            bundle.putString("latitude", latLng.latitude + "");
            bundle.putString("longitude", latLng.longitude + "");
            bundle.putString("turf", selectedTurf);
            // A selected feature view maps to "1" and an unselected one to "0".
            bundle.putString("lightning", lightingCheck.isSelected() ? "1" : "0");
            bundle.putString("water", waterCheck.isSelected() ? "1" : "0");
            bundle.putString("indoor", indoorCheck.isSelected() ? "1" : "0");
            bundle.putString("description", information.getText().toString());
            ProgressDialogFragment.show(getActivity());

            // The game ids travel as a separate list argument to the request rather than inside
            // the bundle.
            List<String> sportIds = new ArrayList<>();
            for (Game game : chosenGames) {
                sportIds.add(game.getId());
            }
            new AddSportLocationRequest(bundle, pictureFile, new AppHttpCallback<AddVenueResponseModel>(getActivity()) {
                @Override
                public void onError(String errorMessage) {
                    mainActivity.showTextDialog(errorMessage);
                }

                @Override
                public void onSuccess(AddVenueResponseModel addVenueResponseModel) {
                    // The new venue is merged into the cached venues only when that cache was
                    // already loaded, so a not-yet-fetched list stays null.
                    if (RuntimeData.getInstance().getLocations() != null) {
                        RuntimeData.getInstance().setLocations(Collections.singletonList(addVenueResponseModel.getSportLocation()));
                    }
                    ToastUtil.showLongToast(R.string.location_saved);
                    // After the venue is saved and the toast is shown, the form is replaced by the
                    // map.
                    mainActivity.replaceFragment(MapFragment.class);
                }
            }, sportIds).execute();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.uploadImage)
    public void openImageIntent() {
// Determine Uri of camera image to save.
        pictureFile = App.getFile(UUID.randomUUID().toString() + ".jpeg");
        // A file Uri passed as EXTRA_OUTPUT makes camera apps save the full-size photo into
        // pictureFile instead of returning a thumbnail.
        outputFileUri = Uri.fromFile(pictureFile);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getActivity().getPackageManager();
        // Builds one explicit intent per installed camera activity, each carrying the output Uri,
        // so the chooser lists them next to the gallery sources.
        for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            cameraIntents.add(intent);
        }

        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // The chooser's main intent is the gallery pick; EXTRA_INITIAL_INTENTS adds the camera
        // entries to the same list.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, getString(R.string.select_source));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        startActivityForResult(chooserIntent, IntentUtil.CHOOSE_IMAGE_REQUEST_CODE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("oar " + resultCode + " " + requestCode);
        // Both pickers report back here and are told apart by request code. Cancelled results fall
        // through both branches and change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentUtil.CHOOSE_IMAGE_REQUEST_CODE) {

            // no returned data means the camera wrote to outputFileUri
            final boolean isCamera;
            if (data == null) {
                isCamera = true;
            } else if (data.getData() == null) {
                isCamera = true;
            } else {
                isCamera = false;
            }

            final Uri selectedImageUri;
            if (isCamera) {
                selectedImageUri = outputFileUri;
            } else {
                // data is non-null on this path, since isCamera is false only when data carries a
                // Uri.
                selectedImageUri = data == null ? null : data.getData();
            }
            if (selectedImageUri == null) {
                ToastUtil.showToast(R.string.error_while_choosing_image);
            } else {
                // A Uri that cannot be resolved to a file path gets the same error toast, because
                // HandleBitmapAsync needs the path to apply the rotation.
                String imageLocation = FileUriUtil.getPath(getActivity(), selectedImageUri);
                if (TextUtils.isEmpty(imageLocation)) {
                    ToastUtil.showToast(R.string.error_while_choosing_image);
                } else {
                    // Decoding runs off the main thread, and the preview is updated in
                    // onPostExecute.
                    new HandleBitmapAsync(selectedImageUri, imageLocation).execute();
                }
            }
        } else if (requestCode == IntentUtil.CHOOSE_LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The location picker returns the coordinates under "location" and the display text
            // under "address".
            latLng = data.getParcelableExtra("location");
            fullAddress.setText(data.getStringExtra("address"));
        }
    }

    /**
     * Checks every requirement instead of stopping at the first, so all problems are flagged at
     * once. locationName is tested after fullAddress, so when both are empty the focus ends on
     * locationName. A missing game only shows a toast and moves no focus.
     */
    private boolean validate() {
        boolean success = true;
        View focusView = null;
        if (fullAddress.getText().length() == 0) {
            success = false;
            focusView = fullAddress;
            fullAddress.setError(getString(R.string.this_field_is_required));
        }

        if (locationName.getText().length() == 0) {
            success = false;
            focusView = locationName;
            locationName.setError(getString(R.string.this_field_is_required));
        }

        if (chosenGames.size() == 0) {
            success = false;
            ToastUtil.showToast(R.string.please_choose_game);
        }

        if (focusView != null) {
            focusView.requestFocus();
        }
        return success;
    }

    /**
     * Loads the chosen image, applies the rotation read from fileLocation and writes the result as
     * a JPEG into pictureFile. It keeps the bitmap for the preview.
     */
    private class HandleBitmapAsync extends AsyncTask<Void, Void, Void> {
        private Uri imageUri;
        private String fileLocation;
        private Bitmap bitmap;

        private HandleBitmapAsync(Uri imageUri, String fileLocation) {
            this.imageUri = imageUri;
            this.fileLocation = fileLocation;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute, after the background work ends.
            ProgressDialogFragment.show(mainActivity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread with the application's resolver, as the fragment may be
            // detached meanwhile.
            if (CommonsCore.context.getContentResolver() != null && imageUri != null) {
                try {
                    // Decodes the full image through the content resolver, for a camera file Uri
                    // as well as a gallery content Uri.
                    bitmap = MediaStore.Images.Media.getBitmap(CommonsCore.context.getContentResolver(), imageUri);
                    bitmap = ImageRotationUtil.getRotatedBitmap(fileLocation, bitmap);
                    // Writes at quality 100 into pictureFile, replacing what the camera saved
                    // there. Either way, pictureFile then holds the rotated copy.
                    FileOutputStream out = new FileOutputStream(pictureFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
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
            ProgressDialogFragment.dismiss(mainActivity);
            // The preview shows only when decoding gave a bitmap and the form is still there.
            if (bitmap != null && fieldImage != null) {
                fieldImage.setImageBitmap(bitmap);
                fieldImage.setVisibility(View.VISIBLE);
                // Posting the scroll defers it until the newly visible image has been laid out, so
                // the form scrolls to its real bottom.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    /**
     * Flips the selected state of whichever view it is attached to. It holds no state of its own,
     * so each feature view can have its own instance.
     */
    private class InvertSelectionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
        }
    }
}
