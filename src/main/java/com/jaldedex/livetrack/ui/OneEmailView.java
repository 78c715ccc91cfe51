/*
 * One removable row in an email list. setData fills the text and wires the remove button to the
 * owning TrackOptionsView, which deletes this row and then saves its data. getEmail gives the
 * shown address without surrounding spaces.
 */
package com.jaldedex.livetrack.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedex.livetrack.R;

public class OneEmailView extends LinearLayout implements View.OnClickListener {

    private TrackOptionsView trackOptionsView;

    private TextView textView;

    public OneEmailView(Context context) {
        super(context);
        init(context);
    }

    public OneEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OneEmailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.one_email_view, this);
    }

    /**
     * Must run before a click or getEmail, since both use the owner and text view set here.
     */
    public void setData(TrackOptionsView pTrackOptionsView, String pEmail) {
        trackOptionsView = pTrackOptionsView;
        findViewById(R.id.remove_email_button).setOnClickListener(this);
        textView = (TextView) findViewById(R.id.private_email);
        textView.setText(pEmail);
    }

    @Override
    public void onClick(View view) {
        // The row is removed before saving.
        trackOptionsView.deleteOneEmailView(this);
        trackOptionsView.saveData();
    }

    public String getEmail() {
        return textView.getText().toString().trim();
    }
}
