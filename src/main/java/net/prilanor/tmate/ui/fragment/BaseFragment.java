package net.prilanor.tmate.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import net.prilanor.tmate.ui.activity.MainActivity;

/**
 * Base of the screens shown in MainActivity's container. On resume it sets the activity title and
 * makes itself the activity's top fragment, which onBackPressed reads.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The hosting activity, set in onAttach and kept after detach for late request callbacks.
     */
    protected MainActivity mainActivity;

    /**
     * The string resource shown as the action bar title while this fragment is on top.
     */
    public abstract int getTitleResId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.topFragment = this;
        mainActivity.setTitle(getTitleResId());
    }
}
