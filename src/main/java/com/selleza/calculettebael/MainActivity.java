/*
 * Hosts one calculator fragment at a time in fragment_container and swaps it when one of five
 * buttons is clicked. onCreate sets the layout, registers an AppOpenManager on the activity
 * lifecycle and makes this activity the shared click listener for every button. The steel
 * calculator is shown only on a fresh start. Each later click builds a new fragment and replaces
 * the current one.
 */
package com.selleza.calculettebael;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Activite de lancement : un bouton par calculette au-dessus du conteneur des fragments.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Because the observer is registered here, AppOpenManager.onStart runs each time the
        // activity reaches ON_START, including the first start that follows this onCreate.
        getLifecycle().addObserver(new AppOpenManager());

        findViewById(R.id.btnAcier).setOnClickListener(this);
        findViewById(R.id.btnPoteau).setOnClickListener(this);
        findViewById(R.id.btnPoutre).setOnClickListener(this);
        findViewById(R.id.btnSemelle).setOnClickListener(this);
        findViewById(R.id.btnMur).setOnClickListener(this);

        // After recreation the fragment manager restores the fragment that was showing, so adding
        // the default here would replace the user's calculator.
        if (savedInstanceState == null) {
            afficher(new AcierFragment());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnPoteau) {
            afficher(new PoteauFragment());
        } else if (id == R.id.btnPoutre) {
            afficher(new PoutreFragment());
        } else if (id == R.id.btnSemelle) {
            afficher(new SemelleFragment());
        } else if (id == R.id.btnMur) {
            afficher(new MurFragment());
        } else {
            // Any other id falls through to the steel calculator, btnAcier included, so it is the
            // default.
            afficher(new AcierFragment());
        }
    }

    private void afficher(Fragment fragment) {
        // replace removes the fragment already in the container, and no back-stack entry is
        // recorded. commit runs later on the main looper, which is why Ecran.cliquer idles the
        // looper after each click.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
