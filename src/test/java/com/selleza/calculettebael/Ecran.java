/*
 * Drives the app the way a user does. It starts MainActivity through Robolectric's full lifecycle,
 * clicks, types and reads views by id. Each instance owns its own activity.
 */
package com.selleza.calculettebael;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** The app as a user drives it: MainActivity started, its buttons and fields used. */
final class Ecran {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    void cliquer(int id) {
        vue(id).performClick();
        // Fragment transactions run on the main looper, so idling it makes the new calculator's
        // views exist before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void saisir(int id, String texte) {
        ((EditText) vue(id)).setText(texte);
    }

    String texte(int id) {
        return ((TextView) vue(id)).getText().toString();
    }

    <T extends View> T vue(int id) {
        // Returns null when the current fragment has no view with that id, which the tests use to
        // prove that a calculator was swapped out.
        return activity.findViewById(id);
    }
}
