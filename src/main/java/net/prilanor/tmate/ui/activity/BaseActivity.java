/*
 * Base screen that applies the saved language, sets a default layout, and prepares the action bar
 * for a custom view. Subclasses customise the action bar through onActionBarSet, which is only
 * called when the window has one. It also offers two helpers that show a title-less material
 * dialog with an OK button.
 */
package net.prilanor.tmate.ui.activity;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;

import java.util.Locale;

import net.prilanor.tmate.R;
import net.prilanor.tmate.util.PreferenceUtil;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before any layout is inflated, so views created afterward use the
        // chosen language's resources.
        changeToLocale(PreferenceUtil.locale().get());
        // Subclasses may call setContentView again to replace this default layout.
        setContentView(R.layout.activity_login);
        ActionBar actionBar = setUpActionbar();
        if (actionBar != null) {
            onActionBarSet(actionBar);
        }
    }

    /**
     * Returns null when the window has no action bar. Otherwise it turns on the custom view and
     * hides the home icon and title.
     */
    @Nullable
    private ActionBar setUpActionbar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return actionBar;
    }

    /**
     * Override this method to setup action bar for the activity
     */
    protected void onActionBarSet(ActionBar actionBar) {
    }

    /**
     * Change language
     */
    public void changeToLocale(String locale) {
        // Changes the application context's resources, not only this activity's, with a Locale
        // built from the language code alone.
        Resources res = getApplicationContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(locale);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Show material dialog with message and default suggest action to close
     *
     * @param message message to show
     */
    public void showTextDialog(String message) {
        final Dialog dialog = new Dialog(this, "", message);
        dialog.show();
        // The dialog gets an empty title and the title view is hidden, so only the message and the
        // OK button show.
        dialog.getTitleTextView().setVisibility(View.GONE);
        dialog.getButtonAccept().setText(getString(R.string.ok));
    }

    public Dialog showTextDialog(String message, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(this, "", message);
        dialog.show();
        dialog.getTitleTextView().setVisibility(View.GONE);
        dialog.getButtonAccept().setText(getString(R.string.ok));
        // Replaces whatever click listener the OK button had. The dialog is returned so the caller
        // can dismiss it.
        dialog.getButtonAccept().setOnClickListener(onClickListener);

        return dialog;
    }

}
