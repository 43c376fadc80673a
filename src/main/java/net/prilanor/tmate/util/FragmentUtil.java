/*
 * Wraps common FragmentManager transactions: dismissing a dialog found by tag, replacing a
 * container's fragment with animations and a back-stack entry, and adding a fragment.
 */
package net.prilanor.tmate.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {
    public static void dismissDialog(Class clazz, FragmentManager fragmentManager) {
        // Finds the dialog by its class's simple name, so it only works if the dialog was shown
        // with that tag; a missing or detached dialog is ignored, and errors from dismiss are
        // printed and swallowed.
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(clazz.getSimpleName());
        if ( dialogFragment != null && dialogFragment.isAdded() ) {
            try{
                dialogFragment.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment,
                                       int enter, int exit, int popEnter, int popExit) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(enter, exit, popEnter, popExit);
        // Every fragment gets the tag "TAG"; the back-stack entry lets Back undo the replace,
        // running popEnter and popExit.
        ft.replace(containerViewId, fragment, "TAG");
        ft.addToBackStack(null);
        ft.commit();
    }
    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment, int enter, int exit) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // This overload sets no pop animations, so Back reverses the replace without custom ones.
        ft.setCustomAnimations(enter, exit);
        ft.replace(containerViewId, fragment, "TAG");
        ft.addToBackStack(null);
        ft.commit();
    }
    public static void addFragmentToLayout(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // No back-stack entry here, so Back does not remove this fragment.
        fragmentTransaction.add(containerId, fragment, "TAG");
        fragmentTransaction.commit();
    }
}
