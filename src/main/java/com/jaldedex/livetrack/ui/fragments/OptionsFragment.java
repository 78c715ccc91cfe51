/*
 * Edits three stored settings: metric or imperial units, whether sharing is offered at start, and
 * the GPS update interval. Each control saves its value through ConfigurationManager as soon as it
 * changes, and onResume reads all three back into the controls. The seek bar works on indexes into
 * a fixed table of seconds, while the stored interval is in milliseconds, so each conversion
 * multiplies or divides by 1000.
 */
package com.jaldedex.livetrack.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaldedex.livetrack.R;
import com.jaldedex.shared.ConfigurationManager;

public class OptionsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {


    /**
     * Ascending seconds. With the seek bar max set to length minus 1 (14), progress 0 to 14 maps
     * to 10 s through 1200 s, and getProgressFromInterval relies on the ascending order.
     */
    private static final int[] INTERVAL_VALUES_SECONDS = {10, 15, 20, 25, 30, 40, 50, 60,
            120, 180, 240, 300, 600, 900, 1200};
    private View metricButton;
    private View imperialButton;
    private CheckBox checkBoxShowShare;
    private TextView intervalTimeTextView ;
    private SeekBar seekBar;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.options_layout, container, false);

        metricButton = v.findViewById(R.id.buttonMetric);
        imperialButton = v.findViewById(R.id.buttonImperial);
        checkBoxShowShare = (CheckBox) v.findViewById(R.id.checkBoxShowShare);

        seekBar= (SeekBar) v.findViewById(R.id.seekBar);
        intervalTimeTextView = (TextView) v.findViewById(R.id.intervalTimeTextView);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax(INTERVAL_VALUES_SECONDS.length - 1);

        metricButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigurationManager.saveMetric(getActivity(), true);
                updateValues(true);
            }
        });

        imperialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigurationManager.saveMetric(getActivity(), false);
                updateValues(false);
            }
        });


        checkBoxShowShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBoxShowShare, boolean checked) {
                ConfigurationManager.saveShareAtStart(getActivity(), checked);
            }
        });



        return v;

    }



    @Override
    public void onResume() {
        super.onResume();
        updateValues(ConfigurationManager.isMetric(getActivity()));
        // setProgress also fires onProgressChanged with fromUser false. That refreshes the label
        // without saving the value again.
        seekBar.setProgress(getProgressFromInterval(ConfigurationManager.getGPSUpdateInterval(getActivity()) / 1000));
        checkBoxShowShare.setChecked(ConfigurationManager.getShareAtStart(getActivity()));
    }

    /**
     * Only recolors the two buttons: the chosen unit gets the primary color and the other gets
     * gray. The click handlers do the saving.
     */
    private void updateValues(boolean metric) {
        if (metric) {
            metricButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary));
            imperialButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray));
        } else {
            imperialButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary));
            metricButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int interval = getIntervalFromSeekBarValue(progress);
        // Values under 60 are shown in seconds and the rest in minutes. Every table value from 60
        // up is a multiple of 60, so the division is exact, for example 120 becomes 2.
        if (interval < 60) {
            intervalTimeTextView.setText(String.format(getString(R.string.update_interval_format_s), interval));
        }
        else {
            intervalTimeTextView.setText(String.format(getString(R.string.update_interval_format_m), (interval / 60)));
        }
        // Only changes made by the user are saved; changes made by setProgress in onResume are
        // not.
        if(fromUser) {
            ConfigurationManager.saveGPSUpdateInterval(getActivity(), interval * 1000);
        }
    }

    private static int getIntervalFromSeekBarValue(int progress) {
        return INTERVAL_VALUES_SECONDS[progress];
    }


    /**
     * Returns the first index whose value is at least the given seconds. For example, 35 s gives
     * index 5 (40 s). Anything above 1200 s falls through to index 0 (10 s).
     */
    private static int getProgressFromInterval(int interval) {
        for(int i = 0; i < INTERVAL_VALUES_SECONDS.length; i++) {
            if(INTERVAL_VALUES_SECONDS[i] >= interval){
                return i;
            }
        }
        return 0;
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves the interval again when the user lets go; it is the same value the last
        // user-driven progress change already stored.
        ConfigurationManager.saveGPSUpdateInterval(getActivity(),
                getIntervalFromSeekBarValue(seekBar.getProgress()) * 1000);
    }
}
