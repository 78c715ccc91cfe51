/*
 * Dialog shown after a track export that names the format and file path and offers to send the
 * file or open it in another app. newInstance puts the format and absolute path into the fragment
 * arguments, so onCreateDialog can rebuild the dialog after recreation. Either button builds an
 * intent for a content URI from the app's FileProvider and shows a chooser.
 */
package com.jaldedex.livetrack.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.jaldedex.livetrack.R;

import java.io.File;
import java.util.Locale;

public class TrackExportedDialog extends DialogFragment {

    private static final String KEY_FILE_PATH = "KEY_FILE_PATH";
    private static final String KEY_FORMAT = "KEY_FORMAT";

    public static TrackExportedDialog newInstance(String format, File file) {
        TrackExportedDialog f = new TrackExportedDialog();

        Bundle args = new Bundle();
        args.putString(KEY_FORMAT, format);
        args.putString(KEY_FILE_PATH, file.getAbsolutePath());
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String format = getArguments().getString(KEY_FORMAT);
        String path = getArguments().getString(KEY_FILE_PATH);
        final File file = new File(path);
        // Locale.ENGLISH keeps the formatting the same on any device locale; the string receives
        // the format first and the path second.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.export_ok)
                .setMessage(String.format(Locale.ENGLISH, getString(R.string.export_done), format, path))
                .setPositiveButton(R.string.export_send,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                launchIntent(file, true, format);
                            }
                        }
                )
                .setNegativeButton(R.string.export_open,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                launchIntent(file, false, format);
                            }
                        }
                )
                .create();
    }

    /**
     * With send true it builds ACTION_SEND with the file as EXTRA_STREAM; otherwise ACTION_VIEW
     * with the file also as data. The type is the KML one when the format contains KML in any
     * case, such as kml or Kml, and GPX otherwise.
     */
    private void launchIntent(File file, boolean send, String format) {
        Intent shareIntent = new Intent();
        if (send) {
            shareIntent.setAction(Intent.ACTION_SEND);
        } else {
            shareIntent.setAction(Intent.ACTION_VIEW);
        }
        // The authority must match a FileProvider the app declares, and the file must lie in a
        // path it shares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.jaldedex.livetrack.GenericFileProvider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        if (format.toUpperCase().contains("KML")) {
            shareIntent.setType("application/vnd.google-earth.kml+xml");
        } else {
            shareIntent.setType("application/gpx+xml");
        }
        if (!send) {
            // A viewer opens the intent's data, and reads it only with the grant.
            shareIntent.setDataAndType(uri, shareIntent.getType());
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        String title;
        if (send) {
            title = getString(R.string.export_send);
        } else {
            title = getString(R.string.export_open);
        }
        // The chooser asks for the target app each time and is titled with the same label as the
        // button pressed.
        getActivity().startActivity(Intent.createChooser(shareIntent, title));
    }
}
