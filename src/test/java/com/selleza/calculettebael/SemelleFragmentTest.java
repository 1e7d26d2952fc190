/*
 * Robolectric tests that drive the footing calculator screen and compare its whole result text
 * against hand-worked values. Each test gets a form from semelle(), which opens the footing
 * screen, picks the strip option if asked and fills the inputs shared by every case. calculer()
 * then enters G, presses the compute button and reads back the result text view. resultat() builds
 * the expected string, so most checks compare the full output, not fragments. The inputs stay on
 * the same screen between calls, so one test can run several calculations in a row.
 */
package com.selleza.calculettebael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner lets the Android views and toasts exist inside a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class SemelleFragmentTest {

    /** Semelle screen with Q 0.1 MN, σsol 2 bar, b 0.3 m, fc28 25, fe 400, γb 1.5, γs 1.15, cover 3 cm, HA6 bars. */
    private static Ecran semelle(boolean filante) {
        Ecran ecran = new Ecran();
        ecran.cliquer(R.id.btnSemelle);
        // The strip test checks that the A fields are hidden straight after this click, before any
        // calculation has run.
        if (filante) {
            ecran.cliquer(R.id.rbSemelleFilante);
        }
        ecran.saisir(R.id.etQ_semelle, "0.1");
        ecran.saisir(R.id.etSigmaSol, "2");
        ecran.saisir(R.id.etb_semelle, "0.3");
        ecran.saisir(R.id.etfc_semelle, "25");
        ecran.saisir(R.id.etfe_semelle, "400");
        ecran.saisir(R.id.etgamaB_semelle, "1.5");
        ecran.saisir(R.id.etgamaS_semelle, "1.15");
        return ecran;
    }

    /**
     * Only G is entered here, so a repeated call on the same screen reuses every other field as
     * last set.
     */
    private static String calculer(Ecran ecran, String G) {
        ecran.saisir(R.id.etG_semelle, G);
        ecran.cliquer(R.id.btnCalculSemelle);
        return ecran.texte(R.id.tvResultCombiSemelle);
    }

    /**
     * The spacing after each "\n" must match the screen exactly; callers pass "σsol" for isolated
     * footings and "σ sol" for strip ones.
     */
    private static String resultat(String dimensions, String sigma, String ax, String ay) {
        return "Dimensions de la semelle :" + dimensions + "\n \n Contrainte au sol :\n " + sigma + " Mpa"
                + "\n \n Ferraillage parallèle à B :\n Ax :" + ax + " cm2"
                + "\n \n Ferraillage parallèle à A :\n Ay :" + ay + " cm2";
    }

    @Test
    public void isolatedFootingGivesDimensionsStressSteelAndDrawing() {
        Ecran ecran = semelle(false);
        ecran.saisir(R.id.eta_semelle, "0.3");
        // S = 0.4/0.2 = 2 m2, A = B = √2 = 1.41 → 1.45; h = (1.45 − 0.3)/4 = 0.29 → 0.30, + 0.05;
        // σ = (0.4 + 1.45²·0.35·0.025)/1.45²; Ax = 0.555·10⁴·1.15/(8·(0.35 − 0.03 − 0.003)·347.826),
        // Ay the same with the lever arm less 0.006.
        assertEquals(resultat("\n A :1.45 m\n B :1.45 m\n h :0.35 m", "σsol :0.20", "7.24", "7.38"),
                calculer(ecran, "0.3"));
        // After a successful calculation the container holds exactly one child, the footing
        // drawing.
        ViewGroup dessin = ecran.vue(R.id.viewContainerSemelle);
        assertEquals(1, dessin.getChildCount());
        assertTrue(dessin.getChildAt(0) instanceof SemelleFragment.MySemelleView);
    }

    @Test
    public void stripFootingHidesAAndComputesB() {
        Ecran ecran = semelle(true);
        for (int id : new int[] {R.id.tva_s, R.id.eta_semelle, R.id.tvaCm, R.id.tvA_semelle, R.id.etA_semelle, R.id.tvACm}) {
            assertEquals(View.GONE, ecran.vue(id).getVisibility());
        }
        // This overrides the 0.3 m set by semelle(), giving the lever arm 0.5 − 0.03 − 0.003 =
        // 0.467 used in the comment below.
        ecran.saisir(R.id.etb_semelle, "0.2");
        // B = S = 2.00; h = 1.8/4 + 0.05; σ = (0.4 + 2·0.5·0.025)/2; Ax = 0.555·10⁴·1.8/(8·0.467·347.826); Ay = Ax/4.
        assertEquals(resultat("\n B :2.0 m\n h :0.50 m", "σ sol :0.21", "7.69", "1.92"), calculer(ecran, "0.3"));
        assertEquals(1, ((ViewGroup) ecran.vue(R.id.viewContainerSemelle)).getChildCount());
    }

    @Test
    public void givenDimensionsReplaceComputedOnesOnlyWhenAllAreGiven() {
        Ecran ecran = semelle(false);
        ecran.saisir(R.id.eta_semelle, "0.3");
        ecran.saisir(R.id.etb_semelle, "0.4");
        ecran.saisir(R.id.etA_semelle, "1.2");
        ecran.saisir(R.id.etB_semelle, "1.6");
        ecran.saisir(R.id.etH_semelle, "0.4");
        // With A, B and h all given, the output prints them as typed, but h still shows two
        // decimals (0.40), and σ and the steel follow from these sizes.
        assertEquals(resultat("\n A :1.2 m\n B :1.6 m\n h :0.40 m", "σsol :0.22", "6.52", "4.97"), calculer(ecran, "0.3"));
        // B blank: A = √(2·0.75) = 1.22 → 1.25, B = √(2/0.75) = 1.63 → 1.65, h = 0.31 → 0.35, + 0.05.
        ecran.saisir(R.id.etB_semelle, "");
        assertTrue(calculer(ecran, "0.3").startsWith("Dimensions de la semelle :\n A :1.25 m\n B :1.65 m\n h :0.40 m"));
        // After the fallback to computed sizes, the A input reads back "0".
        assertEquals("0", ecran.texte(R.id.etA_semelle));

        ecran = semelle(true);
        ecran.saisir(R.id.etB_semelle, "2.5");
        ecran.saisir(R.id.etH_semelle, "0.6");
        assertTrue(calculer(ecran, "0.3").startsWith("Dimensions de la semelle :\n B :2.5 m\n h :0.60 m"));
    }

    @Test
    public void widthIsRoundedUpToFiveCentimetres() {
        Ecran ecran = semelle(true);
        // B = S = (G + 0.1)/0.2: 1.23 → 1.25, 1.27 → 1.30, 1.97 → 2.00, 19.97 → 20.00.
        assertTrue(calculer(ecran, "0.146").contains(" B :1.25 m"));
        // B is printed without a trailing zero (1.3, 2.0), while h always keeps two decimals.
        assertTrue(calculer(ecran, "0.154").contains(" B :1.3 m"));
        assertTrue(calculer(ecran, "0.294").contains(" B :2.0 m"));
        // h = (20.00 − 0.3)/4 = 4.925 → 4.95, plus 0.05 gives 5.00.
        assertTrue(calculer(ecran, "3.894").contains(" B :20.0 m\n h :5.00 m"));
    }

    @Test
    public void zeroSoilStressAndEmptyFieldStopTheCalculation() {
        Ecran ecran = semelle(false);
        ecran.saisir(R.id.eta_semelle, "0.3");
        ecran.saisir(R.id.etSigmaSol, "0");
        // A zero soil stress yields an empty result, a toast and no drawing child.
        assertEquals("", calculer(ecran, "0.3"));
        assertEquals("σ sol ne doit pas être nulle", ShadowToast.getTextOfLatestToast());
        assertNull(((ViewGroup) ecran.vue(R.id.viewContainerSemelle)).getChildAt(0));
        ecran.saisir(R.id.etSigmaSol, "2");
        ecran.saisir(R.id.eta_semelle, "");
        assertEquals("", calculer(ecran, "0.3"));
        assertEquals("À renseigner", ((EditText) ecran.vue(R.id.eta_semelle)).getError().toString());
        // A lone "." is marked like an empty field.
        ecran.saisir(R.id.eta_semelle, "0.3");
        // G is the field marked here, because "." is entered as G itself.
        assertEquals("", calculer(ecran, "."));
        assertEquals("À renseigner", ((EditText) ecran.vue(R.id.etG_semelle)).getError().toString());
    }
}
