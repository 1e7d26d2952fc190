/*
 * Drives the beam calculator. poutre sets the materials and a 0.3 × 0.5 m section. calculer types
 * one value, presses btnCalculPoutre and returns the detail text, and dessins counts the section
 * drawings. Tests cover ULS bending with single and double reinforcement, SLS with each
 * crack-control choice including the F74 options, the fallback when the SLS root search fails,
 * shear with Caquot spacings, and empty or lone "." fields.
 */
package com.selleza.calculettebael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoutreFragmentTest {

    /** Poutre screen with fc28 25, fe 400, γb 1.5, γs 1.15, b 0.3 m, h 0.5 m and a 3 cm cover: d = 0.47 m. */
    private static Ecran poutre() {
        Ecran ecran = new Ecran();
        ecran.cliquer(R.id.btnPoutre);
        ecran.saisir(R.id.etfc_poutre, "25");
        ecran.saisir(R.id.etfe_poutre, "400");
        ecran.saisir(R.id.etgamaB_poutre, "1.5");
        ecran.saisir(R.id.etgamaS_poutre, "1.15");
        ecran.saisir(R.id.etb_poutre, "0.3");
        ecran.saisir(R.id.eth_poutre, "0.5");
        return ecran;
    }

    /**
     * Returns only tvResult_poutre; the bar list, toasts and drawings are read afterwards from the
     * same screen.
     */
    private static String calculer(Ecran ecran, int champ, String valeur) {
        ecran.saisir(champ, valeur);
        ecran.cliquer(R.id.btnCalculPoutre);
        return ecran.texte(R.id.tvResult_poutre);
    }

    /**
     * Fails on any child that is not a beam drawing. The count lets tests expect one drawing after
     * a result and none after a failure.
     */
    private static int dessins(Ecran ecran) {
        ViewGroup container = ecran.vue(R.id.viewContainerPoutre);
        for (int i = 0; i < container.getChildCount(); i++) {
            assertTrue(container.getChildAt(i) instanceof PoutreFragment.MyPoutreView);
        }
        return container.getChildCount();
    }

    @Test
    public void eluSimpleReinforcement() {
        Ecran ecran = poutre();
        // μbu = 0.15/(0.47²·0.3·14.167) = 0.16 <= 0.186; αu = 1.25(1 − √(1 − 2μbu)); Zu = d(1 − 0.4αu);
        // Au = 0.15·10⁴/(Zu·347.826); Amin = 2300·0.3·0.47·2.1/400.
        assertEquals("Détail du calcul :\n fsu :347.826 Mpa\n fbu :14.167 Mpa\n ftj :2.1 Mpa\n μbu :0.16\n μ1 :0.392"
                + "\n ∝U :0.219\n Zu :0.429 m\n Au :10.056 cm2\n Amin :1.703 cm2",
                calculer(ecran, R.id.etMu_poutre, "0.15"));
        // Each diameter gets the smallest count reaching Ast: 20 HA8 give 10.053, just short of
        // 10.056, so 21 HA8. Asc stays 0 with single reinforcement.
        assertEquals("Ferraillage :\n Asmin : 1.703cm2\n\n Ast : 10.056cm2\n21 HA8\n13 HA10\n9 HA12\n7 HA14\n6 HA16"
                + "\n4 HA20\n3 HA25\n\n Asc : 0cm2", ecran.texte(R.id.tvResultCombiPoutre));
        // One result draws one section.
        assertEquals(1, dessins(ecran));
        // Au = 6.208: 4 HA14 of 1.54 cm2 fall short.
        calculer(ecran, R.id.etMu_poutre, "0.096");
        // Five HA14 give 7.70 cm2, the first count at or above 6.208.
        assertTrue(ecran.texte(R.id.tvResultCombiPoutre).contains("\n5 HA14\n"));
    }

    @Test
    public void eluDoubleReinforcementInsufficientSectionAndEmptyField() {
        Ecran ecran = poutre();
        // μbu = 0.533 > μ1 = 0.392: Mrub = μ1·b·d²·fbu = 0.368, Mres = 0.132 <= 0.4 Mu;
        // Ast = (Mrub/(0.344·fsu) + Mres/(0.44·fsu))·10⁴, Asc = Mres·10⁴/(0.44·fsu).
        String detail = calculer(ecran, R.id.etMu_poutre, "0.5");
        // Mres = 0.5 − 0.368 = 0.132 is within 0.4·0.5 = 0.2, so compressed steel is added instead
        // of rejecting the section.
        assertTrue(detail, detail.contains("Mrub :0.368 MN.m\n Mres :0.132 MN.m"));
        // Z1 = d(1 − 0.4αl) with αl = 1.25(1 − √(1 − 2·0.392)) = 0.669, giving 0.47·0.732 = 0.344.
        assertTrue(detail, detail.contains("Z1 :0.344 m\n Ast :39.338 cm2\n Asc :8.647 cm2"));
        assertTrue(ecran.texte(R.id.tvResultCombiPoutre).endsWith(
                "\n\n Asc : 8.647cm2\n18 HA8\n11 HA10\n8 HA12\n6 HA14\n5 HA16\n3 HA20\n2 HA25"));
        assertEquals(1, dessins(ecran));
        // Mres = 0.432 > 0.4·0.8.
        assertEquals("Dimensions insuffisantes", calculer(ecran, R.id.etMu_poutre, "0.8"));
        // The failure message appears both in the detail text and as a toast.
        assertEquals("Dimensions insuffisantes", ShadowToast.getTextOfLatestToast());
        // Ast and Asc drop to 0 in the bar list, and the drawing is removed.
        assertEquals("Ferraillage :\n Asmin : 1.703cm2\n\n Ast : 0cm2\n\n Asc : 0cm2",
                ecran.texte(R.id.tvResultCombiPoutre));
        assertEquals(0, dessins(ecran));
        // An empty h blanks the detail text and marks the field.
        assertEquals("", calculer(ecran, R.id.eth_poutre, ""));
        assertEquals("À renseigner", ((EditText) ecran.vue(R.id.eth_poutre)).getError().toString());
        // A lone "." is marked like an empty field.
        ecran.saisir(R.id.eth_poutre, "0.5");
        // With h filled again, Mu is the only field left to flag.
        assertEquals("", calculer(ecran, R.id.etMu_poutre, "."));
        assertEquals("À renseigner", ((EditText) ecran.vue(R.id.etMu_poutre)).getError().toString());
    }

    @Test
    public void elsPrejudiciable() {
        Ecran ecran = poutre();
        // Switching to ELS shows the service-moment field and hides the ultimate one.
        ecran.cliquer(R.id.rbEls);
        assertEquals(View.VISIBLE, ecran.vue(R.id.layout_moment_service).getVisibility());
        assertEquals(View.GONE, ecran.vue(R.id.layout_moment_ultime).getVisibility());
        // σst = min(2·400/3, 110√(1.6·2.1)) = 201.633; μs = 0.1/(0.3·0.47²·σst); α1 is the root of
        // α³ − 3α² − 90μsα + 90μs = 0; Z1 = d(1 − α1/3); Ast = 0.1·10⁴/(Z1·σst).
        assertEquals("Détail du calcul :\n σbc :15 Mpa\n σst :201.633 Mpa\n ftj :2.1 Mpa\n μs :0.007\n α1 :0.395"
                + "\n Y1 :0.186\n Z1 :0.408 m\n Mrser :0.171 MN.m\n Ast :12.154 cm2\n Asc :0 cm2\n Amin :1.703 cm2",
                calculer(ecran, R.id.etMser_poutre, "0.1"));
        // Fifteen HA10 give 11.78 cm2, short of 12.154, so the list starts at 16 HA10.
        assertTrue(ecran.texte(R.id.tvResultCombiPoutre).contains("Ast : 12.154cm2\n16 HA10\n11 HA12\n8 HA14"));
        assertEquals(1, dessins(ecran));
    }

    @Test
    public void elsCrackingChoicesChangeSigmaSt() {
        Ecran ecran = poutre();
        ecran.cliquer(R.id.rbEls);
        assertEquals(View.GONE, ecran.vue(R.id.rgFascicule).getVisibility());
        // The F74 choice stays hidden under plain harmful cracking and appears only under very
        // harmful.
        ecran.cliquer(R.id.rbTresPrejudi);
        assertEquals(View.VISIBLE, ecran.vue(R.id.rgFascicule).getVisibility());
        // min(400/2, 90√3.36).
        String detail = calculer(ecran, R.id.etMser_poutre, "0.1");
        assertTrue(detail, detail.contains("σst :164.973 Mpa") && detail.endsWith("Amin :1.703 cm2"));
        ecran.cliquer(R.id.rBFascicule);
        // Choosing F74 reveals its β row.
        assertEquals(View.VISIBLE, ecran.vue(R.id.rgFasciculeBeta).getVisibility());
        ((Spinner) ecran.vue(R.id.spAs_poutre)).setSelection(7);
        // F74, sea: 240√(3.36/25) = 87.985 and Asmin = 0.125 % of b·h = 1.875 cm2.
        detail = calculer(ecran, R.id.etMser_poutre, "0.1");
        assertTrue(detail, detail.contains("σst :87.985 Mpa") && detail.endsWith("Amin :1.875 cm2"));
        // Other environment: β = 30 adds 1.6·30.
        ecran.cliquer(R.id.rBFasciculeBetaAutre);
        detail = calculer(ecran, R.id.etMser_poutre, "0.1");
        // 87.985 + 1.6·30 = 135.985.
        assertTrue(detail, detail.contains("σst :135.985 Mpa"));
        // F74 counts only while it shows: back to préjudiciable, or ELS left and entered again.
        ecran.cliquer(R.id.rbPrejudi);
        detail = calculer(ecran, R.id.etMser_poutre, "0.1");
        assertTrue(detail, detail.contains("σst :201.633 Mpa") && detail.endsWith("Amin :1.703 cm2"));
        ecran.cliquer(R.id.rbTresPrejudi);
        ecran.cliquer(R.id.rBFascicule);
        ecran.cliquer(R.id.rbElu);
        // Leaving ELS and entering again drops the F74 choice, so σst is back to the very-harmful
        // 164.973.
        ecran.cliquer(R.id.rbEls);
        assertTrue(calculer(ecran, R.id.etMser_poutre, "0.1").contains("σst :164.973 Mpa"));
    }

    @Test
    public void elsFallsBackWhenTheRootSearchFails() {
        Ecran ecran = poutre();
        ecran.cliquer(R.id.rbEls);
        // μs = 13.4/(0.3·0.47²·201.633) = 1.003: the search steps over the root, so
        // α1 = 15·15/(15·15 + 201.633) = 0.527 and Z1 = 0.47(1 − α1/3) = 0.387; Mrser = 0.216 < Mser.
        String detail = calculer(ecran, R.id.etMser_poutre, "13.4");
        // The fallback gives α1 = 225/426.633 = 0.527 and Y1 = 0.527·0.47 = 0.248.
        assertTrue(detail, detail.contains("α1 :0.527\n Y1 :0.248\n Z1 :0.387 m\n Mrser :0.216 MN.m"));
        // Mrser 0.216 is below Mser 13.4, so the toast reports the section as too small.
        assertEquals("Dimensions insuffisantes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shearGivesTauAndCaquotSpacings() {
        Ecran ecran = poutre();
        ecran.cliquer(R.id.rbVu);
        // Shear mode shows the Vu field; the spinner choice that follows selects the transverse
        // bar size used in st min.
        assertEquals(View.VISIBLE, ecran.vue(R.id.layout_effort_tranchant).getVisibility());
        ((Spinner) ecran.vue(R.id.spAt_poutre)).setSelection(1);
        // τu = 0.2/(0.47·0.3) = 1.418; limit min(0.15·25/1.5, 4) = 2.5;
        // st min = π·0.004²·2·90·400/(1.15·0.3·(τu − 0.3·2.1)) = 13.305.
        assertEquals("Détail du calcul :\n Vu :0.2 MN\n ζu :1.418 Mpa\n ζu.Ultime :2.5 Mpa\n st.min :13.305 cm",
                calculer(ecran, R.id.etVu_poutre, "0.2"));
        // The first regular spacing, 13.0, does not exceed st.min 13.305. The spacings then step
        // through 16, 20, 25, 35 and 40, three of each.
        assertEquals("Espacement (Caquot) :\n6 x 2\n 13.0 x 3\n 16.0 x 3\n 20.0 x 3\n 25.0 x 3\n 35.0 x 3\n 40.0 x 3",
                ecran.texte(R.id.tvResultCombiPoutre));
    }
}
