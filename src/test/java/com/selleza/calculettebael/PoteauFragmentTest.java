/*
 * Drives the column calculator. poteau fills the loads, section and material fields, each test
 * presses btnCalcul, and the detail text, the bar list and the drawing are compared. Cases cover
 * square and circular sections, the three slenderness ranges, the 5 % section cap, the Amin floor,
 * the load-factor options and empty fields.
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

@RunWith(RobolectricTestRunner.class)
public class PoteauFragmentTest {

    /** Poteau screen with fc28 25, fe 400, γb 1.5, γs 1.15 and the given G, Q, a, b, H. */
    private static Ecran poteau(String G, String Q, String a, String b, String H) {
        // G and Q are in MN, a, b and D in cm and H in m. G 1 and Q 0.4 give Nu = 1.35 + 0.6 =
        // 1.95, and H 3 gives a buckling length of 0.7·300 cm.
        Ecran ecran = new Ecran();
        ecran.cliquer(R.id.btnPoteau);
        ecran.saisir(R.id.etG, G);
        ecran.saisir(R.id.etQ, Q);
        ecran.saisir(R.id.eta, a);
        ecran.saisir(R.id.etb, b);
        ecran.saisir(R.id.etH, H);
        ecran.saisir(R.id.etfc, "25");
        ecran.saisir(R.id.etfe, "400");
        ecran.saisir(R.id.etgamaB, "1.5");
        ecran.saisir(R.id.etgamaS, "1.15");
        return ecran;
    }

    /**
     * Builds the whole expected detail text, so labels, units and rounding to three decimals are
     * all part of each check.
     */
    private static String detail(String ath, String amin, String lambda, String alpha, String br, String nu) {
        return "Détail du calcul :\n Ath : " + ath + " cm2\n Amin : " + amin + " cm2\n λ : " + lambda
                + "\n α : " + alpha + "\n Br : " + br + " cm2\n Nu : " + nu + " MN";
    }

    /**
     * The single-child assertion means each calculation must replace the previous drawing rather
     * than add another.
     */
    private static View dessin(Ecran ecran) {
        ViewGroup container = ecran.vue(R.id.viewContainer);
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    @Test
    public void squareColumnGivesDetailBarsAndDrawing() {
        Ecran ecran = poteau("1", "0.4", "30", "30", "3");
        ecran.cliquer(R.id.btnCalcul);
        // λ = 2√3·0.7·300/30 = 24.249; α = 0.85/(1 + 0.2(λ/35)²) = 0.776; Br = 28·28; Nu = 1.35 + 0.6;
        // Ath = (1.95/α − 0.0784·25/1.35)·10000·1.15/400 = 30.547.
        assertEquals(detail("30.547", "4.8", "24.249", "0.776", "784", "1.95"), ecran.texte(R.id.tvResult));
        // Each diameter gets the smallest count reaching Ath: 30.547/1.539 needs 20 HA14. HA12
        // would need 28 bars and is absent, while 24 HA12 is listed for 26.622 below.
        assertEquals("Ferraillage :\nAth : 30.547cm2\n20 HA14\n16 HA16\n10 HA20\n7 HA25",
                ecran.texte(R.id.tvResultCombi));
        // A second calculation must still leave exactly one square drawing.
        ecran.cliquer(R.id.btnCalcul);
        assertTrue(dessin(ecran) instanceof MyCOlumnView);
    }

    @Test
    public void circularColumnReplacesABByDAndDrawsACircle() {
        Ecran ecran = poteau("1", "0.4", "", "", "3");
        // Choosing the circle hides the a and b row and shows the diameter field.
        ecran.cliquer(R.id.rbPoteauCercle);
        assertEquals(View.GONE, ecran.vue(R.id.layoutFormeCarre).getVisibility());
        assertEquals(View.VISIBLE, ecran.vue(R.id.layoutFormeCercle).getVisibility());
        ecran.saisir(R.id.etD, "35");
        ecran.cliquer(R.id.btnCalcul);
        // λ = 4·0.7·300/35 = 24; Br = π·33²/4; Amin = 4·π·35/100;
        // Ath = (1.95/0.77694 − 0.08553·25/1.35)·28.75 = 26.622; 26.622/1.54 gives 18 HA14.
        assertEquals(detail("26.622", "4.398", "24", "0.777", "855.299", "1.95"), ecran.texte(R.id.tvResult));
        assertEquals("Ferraillage :\nAth : 26.622cm2\n24 HA12\n18 HA14\n14 HA16\n9 HA20\n6 HA25",
                ecran.texte(R.id.tvResultCombi));
        assertTrue(dessin(ecran) instanceof MyCOlumnCercleView);
        // Going back to square restores the a and b row and hides D again.
        ecran.cliquer(R.id.rbPoteauCarre);
        assertEquals(View.VISIBLE, ecran.vue(R.id.layoutFormeCarre).getVisibility());
        assertEquals(View.GONE, ecran.vue(R.id.layoutFormeCercle).getVisibility());
    }

    @Test
    public void slendernessAndSectionLimits() {
        // 50 < λ = 56.58 <= 70: α = 0.6(50/λ)² = 0.469.
        Ecran ecran = poteau("0.5", "0.2", "30", "30", "7");
        // H 7 gives λ = 2√3·0.7·700/30 = 56.58, in the 50 to 70 range.
        ecran.cliquer(R.id.btnCalcul);
        assertEquals(detail("18.084", "4.8", "56.58", "0.469", "784", "0.975"), ecran.texte(R.id.tvResult));
        // λ = 80.83 > 70.
        ecran.saisir(R.id.etH, "10");
        ecran.cliquer(R.id.btnCalcul);
        // Past 70 no detail is given and the bar list is cleared.
        assertEquals("Méthode forfaitaire non applicable (λ > 70)", ecran.texte(R.id.tvResult));
        assertEquals("", ecran.texte(R.id.tvResultCombi));
        // Nu = 2.37: Ath = 46.116 >= 5 % of 900 cm2.
        ecran.saisir(R.id.etH, "3");
        ecran.saisir(R.id.etG, "1.2");
        ecran.saisir(R.id.etQ, "0.5");
        ecran.cliquer(R.id.btnCalcul);
        // Ath 46.116 reaches 5 % of 30·30 = 45 cm2, so only the message shows.
        assertEquals("Dimensions du poteau insuffisantes (Ath ≥ 5 % de la section)", ecran.texte(R.id.tvResult));
        // The concrete alone carries Nu = 0.975: Ath is floored at Amin = max(4·1.2, 0.2·9) = 4.8.
        ecran.saisir(R.id.etG, "0.5");
        ecran.saisir(R.id.etQ, "0.2");
        ecran.cliquer(R.id.btnCalcul);
        assertEquals(detail("4.8", "4.8", "24.249", "0.776", "784", "0.975"), ecran.texte(R.id.tvResult));
        // 40 × 20 buckles about its smaller side: λ = 2√3·0.7·300/20, α = 0.85/(1 + 0.2(λ/35)²).
        ecran.saisir(R.id.eta, "40");
        ecran.saisir(R.id.etb, "20");
        ecran.cliquer(R.id.btnCalcul);
        // Br = (40 − 2)(20 − 2) = 684, and λ uses the smaller side, 20.
        assertEquals(detail("4.8", "4.8", "36.373", "0.699", "684", "0.975"), ecran.texte(R.id.tvResult));
    }

    @Test
    public void loadFactorsAndLoadsAppliedBefore() {
        // G 0.5 and Q 0.2 give the base Nu = 0.675 + 0.3 = 0.975.
        Ecran ecran = poteau("0.5", "0.2", "30", "30", "3");
        ecran.cliquer(R.id.rbpoteauInterieur);
        ecran.cliquer(R.id.btnCalcul);
        // Interior column: 0.975·1.15 = 1.121.
        assertTrue(ecran.texte(R.id.tvResult).endsWith("Nu : 1.121 MN"));
        ecran.cliquer(R.id.rbBatPlusTravees);
        ecran.cliquer(R.id.btnCalcul);
        // The second interior option uses 1.1 instead: 0.975·1.1 = 1.073.
        assertTrue(ecran.texte(R.id.tvResult).endsWith("Nu : 1.073 MN"));
        // An edge column drops the extra load factor, so Nu is back to 0.975; rbAvant divides α
        // instead.
        ecran.cliquer(R.id.rbpoteauRive);
        ecran.cliquer(R.id.rbAvant);
        ecran.cliquer(R.id.btnCalcul);
        // α = 0.77555 / 1.1.
        assertEquals(detail("4.8", "4.8", "24.249", "0.705", "784", "0.975"), ecran.texte(R.id.tvResult));
    }

    @Test
    public void emptyFieldIsMarkedAndNothingIsComputed() {
        Ecran ecran = poteau("1", "0.4", "30", "", "3");
        ecran.cliquer(R.id.btnCalcul);
        // The empty b gets an error mark on that field, the result stays empty, and no drawing is
        // added.
        assertEquals("À renseigner", ((EditText) ecran.vue(R.id.etb)).getError().toString());
        assertEquals("", ecran.texte(R.id.tvResult));
        assertNull(((ViewGroup) ecran.vue(R.id.viewContainer)).getChildAt(0));
        // A lone "." is marked like an empty field.
        ecran.saisir(R.id.etb, "30");
        // With b filled again, G is the only field left to flag.
        ecran.saisir(R.id.etG, ".");
        ecran.cliquer(R.id.btnCalcul);
        assertEquals("À renseigner", ((EditText) ecran.vue(R.id.etG)).getError().toString());
        assertEquals("", ecran.texte(R.id.tvResult));
    }
}
