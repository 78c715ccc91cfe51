/*
 * Form for starting a new live track: the user picks a Bluetooth source device, sets track options
 * and presses start, which runs bideaHasi. bideaHasi checks location permission, then the remote
 * read_only flag, then the GPS provider. It then asks the parent LiveFragment to arm the share
 * prompt and starts Zerbitzua with the chosen MAC, name, privacy flag and emails. A Bluetooth
 * state receiver registered between onStart and onStop refreshes the device list, and a permission
 * result or a deferred GPS dialog can re-run the start path later.
 */
package com.jaldedex.livetrack.ui.fragments.live;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.jaldedex.livetrack.Konfigurazioa;
import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.Zerbitzua;
import com.jaldedex.livetrack.ui.TrackOptionsView;
import com.jaldedex.livetrack.ui.adapters.BluetoothListViewAdapter;
import com.jaldedex.livetrack.ui.fragments.ActionFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class NewTrackFragment extends ActionFragment {
    /**
     * Request code matched in onRequestPermissionsResult to retry the start once the user answers.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 5;
    private Spinner spinner;
    private BluetoothListViewAdapter adapter;
    private View button;
    private TrackOptionsView trackOptionsView;
    private View gpsSourceView;
    /**
     * Set when GPS is off during a start that passed showDialogsNow false; onResume then shows the
     * dialog and showGPSDialog clears the flag.
     */
    private boolean shouldShowGPSDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setID(R.menu.menu_new_track, R.id.group_new_track);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.track_berria, container, false);
        trackOptionsView = (TrackOptionsView) v.findViewById(R.id.track_options_view);
        gpsSourceView = v.findViewById(R.id.gps_source_layout);

        spinner = (Spinner) v.findViewById(R.id.spinnerBluetoothDevice);

        button = v.findViewById(R.id.hasiButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true means a disabled GPS shows the settings dialog immediately.
                bideaHasi(true);
            }
        });
        adapter = new BluetoothListViewAdapter(getActivity());

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                // Each selection is saved at once; the Bluetooth receiver later restores the
                // spinner position from this saved MAC.
                Konfigurazioa.setSelectedDevice(getActivity(), adapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        v.findViewById(R.id.addBluetoothButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settings_intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivityForResult(settings_intent, 1);
            }
        });

        v.findViewById(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getDefaultAdapter returns null on devices without Bluetooth, and then only the
                // list refresh runs. If Bluetooth is off, the user is asked to enable it, but the
                // list is refreshed straight away anyway; the ACTION_STATE_CHANGED receiver
                // refreshes it again once the state changes.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    if (!bluetoothAdapter.isEnabled()) {
                        Intent bluetoothIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(bluetoothIntent, 0);
                    }
                }
                adapter.gailuakEguneratu();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldShowGPSDialog)
            showGPSDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The GPS settings item only reveals the source-selection layout; all other items go to
        // ActionFragment.
        if (item.getItemId() == R.id.gps_settings_item) {
            gpsSourceView.setVisibility(View.VISIBLE);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop; Bluetooth state changes while the fragment is
        // stopped are not seen.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(mReceiver, filter);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                adapter.gailuakEguneratu();
                // After the refresh, the spinner is moved to the saved MAC's position, so the
                // stored choice is reselected as the device list changes.
                spinner.setSelection(adapter.getMacPosition(Konfigurazioa.getSelectedDeviceMac(getActivity())));
            }
        }
    };

    private void bideaHasi(boolean showDialogsNow) {
        // Order matters: the permission check runs first and may start an asynchronous request, in
        // which case this call returns and onRequestPermissionsResult re-enters with
        // showDialogsNow false. read_only is consulted only once permission is granted.
        if (!konprobatuLocationPermission() || !checkReadOnly()) {
            return;
        }
        boolean disabled = !((LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!disabled) {
            // A null or empty name falls back to the no_name string; for example, a blank field
            // sends that resource text as EXTRA_TRACK_NAME.
            String bideIzena = trackOptionsView.getTrackName();
            if (bideIzena == null || bideIzena.length() < 1) {
                bideIzena = getString(R.string.no_name);
            }

            // The parent must be a LiveFragment. Arming the share before startService means the
            // flag is already set when the service reports KONEKTATUTA and the track is replayed.
            LiveFragment liveFragment = (LiveFragment) getParentFragment();
            liveFragment.setWaitingToShowShare();

            Intent intent = new Intent(getActivity(), Zerbitzua.class);
            intent.setAction("ACTION_ZERBITZUA_HASI");
            // The extras carry the start parameters: the MAC of the selected spinner row, the
            // privacy flag, the name and the email list.
            intent.putExtra("EXTRA_MAC", adapter.getItem(spinner.getSelectedItemPosition()).mac);
            intent.putExtra("EXTRA_PRIVATE_TRACK", trackOptionsView.getPrivate());
            intent.putExtra("EXTRA_TRACK_NAME", bideIzena);
            intent.putExtra("EXTRA_PRIVATE_EMAILS", trackOptionsView.getEmails());
            getActivity().startService(intent);
        } else {
            if (showDialogsNow) {
                showGPSDialog();
            } else {
                shouldShowGPSDialog = true;
            }
        }
    }

    private void showGPSDialog() {
        // The flag is cleared before showing, so a deferred dialog appears once in onResume and
        // not on every later resume.
        shouldShowGPSDialog = false;
        DialogFragment dialogFragment = new GPSDialog();
        // Shown through the activity's fragment manager, not this fragment's child manager, under
        // the tag GPS_Dialog.
        dialogFragment.show(getActivity().getSupportFragmentManager(), "GPS_Dialog");
    }

    /**
     * Public and static, as DialogFragment requires so the framework can re-instantiate it without
     * an outer instance.
     */
    public static class GPSDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.gps_not_enabled).setPositiveButton(R.string.gps_settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            return builder.create();
        }
    }

    private boolean checkReadOnly() {
        boolean allowed = true;
        // Reads Firebase Remote Config's active value. With no fetched or default value,
        // getBoolean returns false and starting is allowed; true blocks the start and shows the
        // read_only toast.
        boolean readOnly = FirebaseRemoteConfig.getInstance().getBoolean("read_only");
        if (readOnly) {
            Toast.makeText(getActivity(), R.string.read_only, Toast.LENGTH_LONG).show();
            allowed = false;
        }
        return allowed;
    }

    private boolean konprobatuLocationPermission() {
        // Returns true only when fine location is already granted. Otherwise it shows a Snackbar
        // whose action retries bideaHasi, or requests the permission, and returns false in both
        // cases.
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_CONTACTS)) {
                Snackbar.make(button, R.string.permission_location_message, Snackbar.LENGTH_LONG)
                        .setAction(R.string.grant, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bideaHasi(true);
                            }
                        }).show();
            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances the registerReceiver in onStart; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // An empty grantResults array counts as a denial and shows the Snackbar with a
                // retry action.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // false means a disabled GPS sets shouldShowGPSDialog, so the dialog appears
                    // from onResume rather than from inside this callback.
                    bideaHasi(false);
                } else {
                    Snackbar.make(button, R.string.permission_location_message, Snackbar.LENGTH_LONG)
                            .setAction(R.string.grant, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bideaHasi(true);
                                }
                            }).show();
                }
                break;
            }
        }
    }
}
