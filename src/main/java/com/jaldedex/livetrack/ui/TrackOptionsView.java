package com.jaldedex.livetrack.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jaldedex.livetrack.R;
import com.jaldedex.livetrack.backend.myApi.MyApi;
import com.jaldedex.shared.KontuKudeatzaile;
import com.jaldedex.shared.Track;
import com.jaldedex.shared.WayPoint;
import com.jaldedex.shared.listener.WayPointReceiver;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;

/**
 * Bidearen aukerak kudeatzen dituen bista.
 * Hemendik bidearen izena aldatu, bidea publiko edo pribatu egin eta, pribatua bada,
 * baimendutako emailak ezar daitezke. Aldaketak zerbitzarian gordetzen dira track-aren ID-a ezarri ondoren.
 */
public class TrackOptionsView extends LinearLayout implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TextWatcher, WayPointReceiver {

    // Aldagai globalak.
    private SegmentedGroup segmentedGroup; // "public/private" aukeratzeko
    private View privateLayout; // Private aukeratzen badu emailak ireki
    private LinearLayout linearLayout; // Emailak jarriko diren layout-a
    private EditText editText; // Emaila sartzeko eremua
    private TextInputLayout textInputLayout; // Errore mezu bat jartzeko
    private boolean error; // Emailak errore bat izan duen edo ez
    private EditText bideIzenaEditText; // Bideak izena
    private long trackID = 0; // Aldatzen ari den track-aren ID-a
    private boolean saveChangesToServer = false; // Aldaketak zerbitzarira bidali behar diren edo ez
    private boolean changingDataProgramatically = false; // Datuak programatikoki aldatzen ari den.

    /**
     * Inflateatu hasierako layout-a.
     */
    public TrackOptionsView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflateatu hasierako layout-a.
     */
    public TrackOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflateatu hasierako layout-a.
     */
    public TrackOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * "layout"-a inflateatzen du klaseko instantzia berri bat sortzen den bakoitzean
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.track_options_view_layout, this);
    }

    /**
     * Bista inflateatu ondoren bistaren elementu guztiak lortu eta listener egoki guztiak ezarri.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        privateLayout = findViewById(R.id.private_emails_layout);
        linearLayout = ((LinearLayout) findViewById(R.id.linear_email_layout));
        textInputLayout = ((TextInputLayout) findViewById(R.id.tex_input_layout));
        bideIzenaEditText = (EditText) findViewById(R.id.bideIzenaEditText);
        bideIzenaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every character typed in the name.
                saveData();
            }
        });
        editText = ((EditText) findViewById(R.id.email_add_edittext));
        editText.addTextChangedListener(this);
        segmentedGroup = (SegmentedGroup) findViewById(R.id.segmented_public_private);
        segmentedGroup.setOnCheckedChangeListener(this);
        // Only hides the email section; it does not check a button in segmentedGroup. No request
        // goes out here because saveChangesToServer is still false.
        onCheckedChanged(null, R.id.public_button); // Publikoa hasieratzen du.
        findViewById(R.id.add_email_button).setOnClickListener(this);
        findViewById(R.id.imageButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Public/Private" botoiaren argibidea erakusten duen DialogFragment-a irekitzen du erabiltzaileak botoi hori sakatzen duenean.
                DialogFragment dialogFragment = new PrivatePublicDialog();
                // Precondition: the view must sit in an AppCompatActivity context, or this cast
                // throws ClassCastException.
                AppCompatActivity activity = (AppCompatActivity) getContext();
                dialogFragment.show(activity.getSupportFragmentManager(), "DIALOG_PRIVAT_PUBLIC");
            }
        });
    }

    /**
     * "add e-mail" botoia sakatzen denean emailea gehitzen du posible bada. Errore bat izanez gero mezua erakusten du.
     */
    @Override
    public void onClick(View v) {
        if (Patterns.EMAIL_ADDRESS.matcher(editText.getText()).matches()) {
            // Posible da emailea gehitzea errorerik gabe
            if (!editText.getText().toString().contains("@gmail.com")) {
                Toast.makeText(getContext(), R.string.email_not_google, Toast
                        .LENGTH_LONG).show();
            }
            OneEmailView oneEmailView = new OneEmailView(getContext());
            // The newest email appears at the top of the list.
            linearLayout.addView(oneEmailView, 0);
            // The view calls back into this instance through deleteOneEmailView.
            oneEmailView.setData(this, editText.getText().toString().trim());
            editText.setText("");
            saveData();
        } else { // Emaila ez da posible gehitzea.
            textInputLayout.setError(getResources().getString(R.string.error_email));
        }
    }

    /**
     * Erabiltzaileak public/private aukeratzen badu aldaketak gordetzen ditu.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.public_button) {
            privateLayout.setVisibility(GONE);
        } else
            privateLayout.setVisibility(VISIBLE);
        saveData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Kontrolatzen du idatzi behar den emaila posible den edo ez.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The error flag keeps the same message from being set again on every keystroke. It is
        // cleared only when the text turns valid.
        if (Patterns.EMAIL_ADDRESS.matcher(editText.getText()).matches()) {
            // Posible da emailea gehitzea.
            if (error) {
                textInputLayout.setError(null);
                error = false;
            }
        } else { // Emaila ez da posible gehitzea
            if (!error) {
                textInputLayout.setError(getResources().getString(R.string.error_email));
            }
            error = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Komaz bereizitako emailak zerrendan kargatzen ditu, aurrekoak kenduz.
     */
    private void loadEmails(String pEmails) {
        // Any earlier emails are replaced, not merged.
        linearLayout.removeAllViews();
        String[] emails = pEmails.split(",");
        for (int i = 0; i < emails.length; i++) {
            OneEmailView oneEmailView = new OneEmailView(getContext());
            // Each view goes in at index 0, so the order is reversed. Loading "a,b" gives children
            // [b, a], and getEmails then returns "b,a".
            linearLayout.addView(oneEmailView, 0);
            oneEmailView.setData(this, emails[i]);

        }
    }

    /**
     * Public edo private botoia hautatzen du.
     */
    private void loadPrivate(boolean isPrivate) {
        if (isPrivate)
            segmentedGroup.check(R.id.private_button);
        else
            segmentedGroup.check(R.id.public_button);
    }

    /**
     * Bidea pribatua den edo ez itzultzen du.
     *
     * @return "true" private aukeratuta badago.
     */
    public boolean getPrivate() {
        // Nothing checked (-1) counts as public.
        return segmentedGroup.getCheckedRadioButtonId() == R.id.private_button;
    }

    /**
     * Aldatutako bidearen izena itzultzen du katea bezala.
     *
     * @return Bidearen izena.
     */
    public String getTrackName() {
        return bideIzenaEditText.getText().toString();
    }

    /**
     * Gehitutako emailak komaz bereizita itzultzen ditu, edo "-1" emailik ez badago.
     *
     * @return Emailak katea bezala.
     */
    public String getEmails() {
        String emails = "";
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i) instanceof OneEmailView) {
                emails += ((OneEmailView) linearLayout.getChildAt(i)).getEmail() + ",";
            }
        }
        return emails.trim().isEmpty() ? "-1" : emails.substring(0, emails.length() - 1);
    }

    /**
     * Bidea pribatu edo publiko bezala ezartzen du.
     *
     * @param isPrivate "true" bada bidea pribatua da.
     */
    public void setPrivate(boolean isPrivate) {
        loadPrivate(isPrivate);
    }

    /**
     * Bidearen izena aldatzen duen metodoa.
     *
     * @param pName Bide berriaren izena.
     */
    public void setTrackName(String pName) {
        bideIzenaEditText.setText(pName);
    }

    /**
     * Baimendutako emailak kargatzen ditu, baliozkoak badira.
     *
     * @param privateEmails Komaz bereizitako emailak.
     */
    public void setPrivateEmails(String privateEmails) {
        // null, empty and "-1" leave the current email views untouched, because loadEmails is not
        // called.
        if (privateEmails != null && !privateEmails.isEmpty() && !privateEmails.equals("-1")) {
            loadEmails(privateEmails);
        }
    }

    /**
     * Track-aren ID-a ezartzen du eta aldaketak zerbitzarian gordetzea gaitzen du.
     *
     * @param pTrackID Trackaren ID-a.
     */
    public void setTrackID(long pTrackID) {
        // Until this is called, saveData does nothing. trackID stays 0 before that.
        trackID = pTrackID;
        // Orain posible da zerbitzaria datuak bidaltzea
        saveChangesToServer = true;
    }

    /**
     * Waypoints are not used by this view; only the loaded track matters.
     */
    @Override
    public void onWayPointReceived(WayPoint wayPoint, boolean finished) {

    }

    /**
     * Kargatutako bidearen datuak bistan jartzen ditu, zerbitzarira gorde gabe.
     */
    @Override
    public void onTrackLoaded(Track track, boolean zerrendatik) {
        if (track != null) {
            // The flag must be set before the setters. check() fires onCheckedChanged and setText
            // fires the name watcher, and both call saveData; while the flag is true, loading a
            // track sends nothing back.
            changingDataProgramatically = true;
            setPrivate(track.isPrivateTrack());
            setPrivateEmails(track.getPrivateEmails());
            setTrackName(track.getTrackName());
            // Must be cleared afterwards, or every later user edit would be dropped by saveData.
            changingDataProgramatically = false;
        }
    }

    /**
     * Aldatu ahal diren gauzak gordetzen dituen metodoa.
     */
    public void saveData() {
        // Sends only after a track ID is set and never during onTrackLoaded. Each call starts its
        // own task, so every name keystroke once saving is enabled produces a separate request.
        if (saveChangesToServer && !changingDataProgramatically) {
            TrackOptionsSaver trackOptionsSaver = new TrackOptionsSaver();
            trackOptionsSaver.execute();
        }
    }

    /**
     * Email baten bista kendu eta aldaketak gordetzen ditu.
     */
    public void deleteOneEmailView(View v) {
        linearLayout.removeView(v);
        saveData();
    }

    // Zerbitzarira konektatu eta datuak bidaltzen dituen ataza.
    private class TrackOptionsSaver extends AsyncTask<Void, Void, Boolean> {

        // Zerbitzariaren APIa
        private MyApi zerbitzaria;
        private String trackName; // Bidearen izena
        private String privateEmails; // Pribatua bada zeintzuk diren emailak
        private boolean isPrivate; // Pribatua bada edo ez

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Values are read here on the UI thread, because doInBackground runs on a worker
            // thread and must not touch views.
            trackName = getTrackName();
            privateEmails = getEmails();
            isPrivate = getPrivate();
            zerbitzaria = KontuKudeatzaile.getZerbitzaria(getContext());
            // An empty name is replaced with the no_name string before sending.
            if (trackName == null || trackName.isEmpty()) { // Errore bat ez gertatzearren
                trackName = getContext().getString(R.string.no_name);
            }
            // An empty email string is sent as the "-1" marker instead.
            if (privateEmails == null || privateEmails.isEmpty()) { // Errore bat ez gertatzearren
                privateEmails = "-1";
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Datuak zerbitzarira bidaltzen ditu.
                zerbitzaria.editTrack(trackID, trackName, isPrivate, privateEmails).execute();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean datuakGordeta) {
            // Success is silent; only a failed save is reported.
            if (!datuakGordeta) {
                Snackbar.make(TrackOptionsView.this, R.string.data_save_error, Snackbar
                        .LENGTH_LONG).show();
            }
        }
    }

    /**
     * Publikoa/pribatua botoian sakatzen denean pribatu eta publikoaren definizioa agertzen duen dialog koadroa kudeatzen duen inner class-a
     */
    public static class PrivatePublicDialog extends DialogFragment {

        /**
         * The class is public static so the framework can recreate the fragment, for example after
         * rotation.
         */
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Bistartu DialogFragment-a eta eraiki dialog koadroa.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.private_public_explain).
                    setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Botoia sakatzean ezer ez.
                                }
                            });
            return builder.create();
        }
    }
}
