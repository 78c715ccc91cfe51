/*
 * Inflates the loading layout as this fragment's view without attaching it to the container,
 * because the fragment manager attaches it itself.
 */
package com.jaldedex.livetrack.ui.fragments.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.livetrack.R;

/**
 * LiveFragment-en kargatzen pantaila.
 */
public class LoadingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loading_layout, container, false);
    }
}
