package com.jaldedex.livetrack.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jaldedex.shared.KontuKudeatzaile;

/**
 * Abiarazlea: saioa hasita ez badago LoginActivity irekitzen du, bestela MainActivity; jasotako
 * esteka (partekatutako track bat) pasatzen die.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, KontuKudeatzaile.isSignedIn(this) ? MainActivity.class : LoginActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
