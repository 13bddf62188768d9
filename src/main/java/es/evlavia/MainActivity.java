/*
 * Hosts three screens in one container. Each button swaps in a new fragment through show, which
 * replaces the current one, and a fresh start opens on translate.
 */
package es.evlavia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import es.evlavia.ui.examples.ExamplesFragment;
import es.evlavia.ui.learn.LearnFragment;
import es.evlavia.ui.translate.TranslateFragment;

/**
 * The launcher activity: opens on the translate screen, and its three buttons switch screens.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.botonTraducir).setOnClickListener(v -> show(new TranslateFragment()));
        findViewById(R.id.botonAprender).setOnClickListener(v -> show(new LearnFragment()));
        findViewById(R.id.botonEjemplos).setOnClickListener(v -> show(new ExamplesFragment()));
        // After a recreation, the fragment manager restores the last screen itself, so only a
        // fresh start adds one.
        if (savedInstanceState == null) {
            show(new TranslateFragment());
        }
    }

    private void show(Fragment fragment) {
        // commit only schedules the swap, which runs on a later main-looper pass.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
    }
}
