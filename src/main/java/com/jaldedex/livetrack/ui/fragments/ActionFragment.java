/*
 * Base fragment that adds one menu resource to the options menu and shows or hides one group in
 * it. setID must run before onCreateOptionsMenu, or nothing is added. onStart and onShow show the
 * group; onStop and onHide hide it. The visible flag, changed only by onShow and onHide, hides the
 * group again each time the menu is rebuilt while the fragment is hidden.
 */
package com.jaldedex.livetrack.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;

import com.jaldedex.livetrack.ui.fragments.track_view.HideShowFragmentListener;

public abstract class ActionFragment extends Fragment implements HideShowFragmentListener {

    private Menu menu;
    private int menu_id, group_id;

    /**
     * menuSet becomes true only in setID.
     */
    boolean visible, menuSet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visible = true;
        setHasOptionsMenu(true);
    }

    public void setID(int pMenuID, int pGroup_ID) {
        menu_id = pMenuID;
        group_id = pGroup_ID;
        menuSet = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(menuSet) {
            inflater.inflate(menu_id, menu);
            // The menu is kept so later visibility changes can act on it.
            this.menu = menu;

            if(!visible)
                setMenuItemsVisibility(false);
        }
    }

    private void setMenuItemsVisibility(boolean show) {
        if(menu != null) {
            menu.setGroupVisible(group_id, show);
        }
        // Asks the activity to rebuild its options menu, which runs onCreateOptionsMenu again with
        // the current visible flag.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the group on stop whatever the visible flag says.
        setMenuItemsVisibility(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setMenuItemsVisibility(true);
    }

    @Override
    public void onShow() {
        visible = true;
        setMenuItemsVisibility(true);
    }

    @Override
    public void onHide() {
        visible = false;
        setMenuItemsVisibility(false);
    }
}
