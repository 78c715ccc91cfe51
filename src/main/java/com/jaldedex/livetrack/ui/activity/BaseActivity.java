/*
 * Applies a saved language code to the default locale and to this activity's resources before the
 * activity's own onCreate, so every screen built on it uses that language; with no saved code the
 * system locale stays.
 */
package com.jaldedex.livetrack.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaldedex.livetrack.Konfigurazioa;

import java.util.Locale;

/**
 * Pantaila guztien oinarria: gordetako hizkuntza, baldin badago, aplikatzen du.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String languageCode = Konfigurazioa.getLanguageCode(this);
        if (languageCode != null) {
            Locale locale = new Locale(languageCode);
            Locale.setDefault(locale);
            Configuration configuration = getResources().getConfiguration();
            configuration.setLocale(locale);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        // Calling super afterwards means it already sees the updated configuration.
        super.onCreate(savedInstanceState);
    }
}
