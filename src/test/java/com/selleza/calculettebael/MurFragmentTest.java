/*
 * Drives the retaining-wall calculator through Ecran. It checks pre-dimensioning from H, the Ka/Kp
 * and wall-friction helpers, and the stability summary for a resultant beyond the middle third on
 * the toe side, inside it, and beyond it on the heel side. It also checks the force labels, the
 * scaled drawing, the water-table and key options with inputs kept across fragment switches, and
 * the error toasts. mur1 builds the shared base case, which most tests then change field by field
 * before pressing btnCalculMur.
 */
package com.selleza.calculettebael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MurFragmentTest {

    /**
     * A fresh activity switched to the wall calculator; the click idles the looper so the wall
     * fields exist before anything is typed.
     */
    private static Ecran mur() {
        Ecran ecran = new Ecran();
        ecran.cliquer(R.id.btnMur);
        return ecran;
    }

    /**
     * Wall H 4.8 pre-dimensioned (e0 0.2, Lg1 0.6, e 0.4, Lg3 1.4, H1 0.4), toe fill H2 1.0, q 10 kN/m2,
     * φ 30, Ka 0.333, Kp 3, concrete 25 and soil 18 kN/m3, σsol 2 bar, friction 0.5.
     */
    private static Ecran mur1() {
        // Pre-dimensioning runs before the soil and load fields are filled, so later tests can
        // override single dimensions on top of its output.
        Ecran ecran = mur();
        ecran.saisir(R.id.et_htr0, "4.8");
        ecran.cliquer(R.id.btn_predim);
        // H2 is the fill height over the toe; it adds the 6.48 toe-fill weight in the ΣN traces
        // below.
        ecran.saisir(R.id.et_htr2, "1.0");
        ecran.saisir(R.id.et_q, "10");
        ecran.saisir(R.id.et_angleFrot, "30");
        ecran.saisir(R.id.et_Ka, "0.333");
        ecran.saisir(R.id.et_Kp, "3");
        ecran.saisir(R.id.et_PVB, "25");
        ecran.saisir(R.id.et_PVT, "18");
        ecran.saisir(R.id.et_Gsol, "2");
        ecran.saisir(R.id.et_coef_frott, "0.5");
        return ecran;
    }

    @Test
    public void predimensioningFromH() {
        Ecran ecran = mur();
        ecran.saisir(R.id.et_htr0, "4.8");
        // With H 4.8 the formulas give e0 = max(0.2, 0.2) = 0.2, Lg1 = 0.6, e = 0.4, Lg3 = 2.4 −
        // 0.4 − 0.6 = 1.4 and H1 = 0.4.
        ecran.cliquer(R.id.btn_predim);
        // e0 = max(H/24, 0.2), Lg1 = H/8, e = H/12, Lg3 = H/2 − e − Lg1, H1 = H/12.
        assertEquals("0.2 0.6 0.4 1.4 0.4", ecran.texte(R.id.et_Lg22) + " " + ecran.texte(R.id.et_Lg1) + " "
                + ecran.texte(R.id.et_Lg2) + " " + ecran.texte(R.id.et_Lg3) + " " + ecran.texte(R.id.et_htr1));
        // With H empty the button only raises a toast and fills no field.
        ecran.saisir(R.id.et_htr0, "");
        ecran.cliquer(R.id.btn_predim);
        assertEquals("Veuillez remplir la hauteur des terres H", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kaKpByRankineAndCoulombAndFrictionDialog() {
        Ecran ecran = mur1();
        // With no slope, Rankine gives tan²(45 − 15) = tan²30° = 0.333, and Kp is its inverse, 3.
        ecran.cliquer(R.id.tv_calculer_phi);
        // tan²(45 − φ/2) and its inverse.
        assertEquals("0.333 3", ecran.texte(R.id.et_Ka) + " " + ecran.texte(R.id.et_Kp));
        // Slope β = 10: cos β (cos β − √(cos²β − cos²φ)) / (cos β + √(cos²β − cos²φ)).
        ecran.saisir(R.id.et_talus, "10");
        ecran.cliquer(R.id.tv_calculer_phi);
        assertEquals("0.35 2.861", ecran.texte(R.id.et_Ka) + " " + ecran.texte(R.id.et_Kp));
        // The slope goes back to 0 so that the Coulomb check below depends only on δ and the
        // batter.
        ecran.saisir(R.id.et_talus, "0");

        // The roughness row stays hidden until the method toggle is clicked.
        assertEquals(View.GONE, ecran.vue(R.id.layout_rugosite).getVisibility());
        ecran.cliquer(R.id.tg_methode_calcul);
        assertEquals(View.VISIBLE, ecran.vue(R.id.layout_rugosite).getVisibility());
        String[] deltas = {"0.0", "10.0", "20.0", "30.0"};
        // The four list items must write 0, 10, 20 and 30 into et_rugosite, in that order.
        for (int choix = 0; choix < 4; choix++) {
            ecran.cliquer(R.id.tv_calcul_rugosite);
            // The dialog closes after a choice, so each pass reopens it with a new click before
            // picking the next item.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(choix);
            assertEquals(deltas[choix], ecran.texte(R.id.et_rugosite));
        }
        // Coulomb with δ = 20 and the batter θ = atan(0.2/4.4) = 2.6°.
        ecran.saisir(R.id.et_rugosite, "20");
        ecran.cliquer(R.id.tv_calculer_phi);
        // Counting wall friction and the batter lowers Ka from 0.333 to 0.316 and raises Kp from 3
        // to 3.161.
        assertEquals("0.316 3.161", ecran.texte(R.id.et_Ka) + " " + ecran.texte(R.id.et_Kp));
    }

    @Test
    public void calculationSummarisesChecksLabelsAndDrawing() {
        Ecran ecran = mur1();
        ecran.cliquer(R.id.btnCalculMur);
        // ΣN = 6 + 14 + 4 + 22 + 11 (wall) + 6.48 (toe fill) + 1.4·(4.8 − 0.4)·18 + 7.92 (heel fill) + 16 (q)
        // = 198.28; earth thrust 0.333·18·4.8²/2 = 69.05 at 1.6, surcharge 0.333·10·4.8 = 15.98 at 2.4,
        // passive 0.5·0.4²·3·18 = 4.32; resisting 4.32 + 0.5·198.28; e0 = 0.55 > B/6: Gmoy = 2ΣNu/(3(B/2 − e0)).
        assertEquals("Glissement ELS NO : 103.46/85.03 = 1.22\nGlissement ELU NO : 103.46/117.19 = 0.88"
                + "\nRenversement ELS YES: 277.74/148.84 = 1.87\nRenversement ELU YES: 249.97/206.69 = 1.21"
                + "\nPoinçonnement ELU NO : Qref = 2.08 bar\nPoinçonnement ELS YES : QrefELS = 1.53 bar",
                ecran.texte(R.id.tv_result_displayed));
        // After a calculation the summary shows and the pre-dimensioning info panel hides.
        assertEquals(View.VISIBLE, ecran.vue(R.id.tv_result_displayed).getVisibility());
        assertEquals(View.GONE, ecran.vue(R.id.layout_info_dim).getVisibility());
        // B = 0.6 + 0.4 + 1.4 = 2.4 and e0 0.55 > B/6 = 0.4, so one average pressure Gmoy is
        // printed instead of Gmin and Gmax. qref 207.73 is three quarters of it, and 207.73/100
        // gives the 2.08 bar that fails against σsol 2.
        assertTrue(ecran.texte(R.id.tvResult_mur).contains("\n Gmoy : 276.97 qref : 207.73"));
        // Wall weight 6 + 14 + 4 + 22 + 11 = 57, and heel fill 1.4·4.4·18 + 7.92 = 118.8. Earth
        // thrust and passive thrust match the ΣN trace above.
        assertEquals("57 KN/M 118.8 KN/M 69.05 KN/M 4.32 KN/M", ecran.texte(R.id.tv_FVpoids_mur) + " "
                + ecran.texte(R.id.tv_FVpoids_remblais_semelle) + " " + ecran.texte(R.id.tv_FHTerres) + " "
                + ecran.texte(R.id.tv_FHbutee));
        assertEquals("163.24 KN.M : \n 100.31 KN", ecran.texte(R.id.tv_MuFut));

        View image = ecran.vue(R.id.layout_image);
        // The drawing scale is 90 % of the smaller side of layout_image divided by H. Footing
        // width B 2.4 and stem height H − H1 = 4.4 are therefore drawn in proportion, cut to whole
        // pixels.
        int echelle = (int) (Math.min(image.getWidth(), image.getHeight()) * 0.9);
        assertEquals((int) (echelle * 2.4 / 4.8), ecran.vue(R.id.img_semelle).getWidth());
        assertEquals((int) (echelle * 4.4 / 4.8), ecran.vue(R.id.img_voile).getHeight());

        // Each pair is a toggle and the panel it opens or closes. The panels start INVISIBLE, not
        // GONE, so their space stays reserved.
        int[][] bascules = {{R.id.tg_display_FV, R.id.layout_forces_verticale}, {R.id.tg_display_FH, R.id.layout_forces_horizontale},
            {R.id.tg_display_Mu, R.id.layout_Mu}, {R.id.tg_display_Mser, R.id.layout_Mser}};
        for (int[] bascule : bascules) {
            assertEquals(View.INVISIBLE, ecran.vue(bascule[1]).getVisibility());
            ecran.cliquer(bascule[0]);
            assertEquals(View.VISIBLE, ecran.vue(bascule[1]).getVisibility());
            ecran.cliquer(bascule[0]);
            assertEquals(View.INVISIBLE, ecran.vue(bascule[1]).getVisibility());
        }
        // A 3° slope rises by tan 3° times the drawn heel width, no more.
        ecran.saisir(R.id.et_talus, "3");
        // Recalculating redraws the sloped fill. The bound allows pixel rounding downward but no
        // rise beyond the slope.
        ecran.cliquer(R.id.btnCalculMur);
        View talus = ecran.vue(R.id.img_remblai_talus);
        assertTrue(talus.getHeight() > 0 && talus.getHeight() <= Math.tan(Math.toRadians(3)) * talus.getWidth());
    }

    @Test
    public void resultantInsideTheMiddleThirdUsesTrapezoidalPressures() {
        Ecran ecran = mur1();
        // A 2.4 heel gives B = 0.6 + 0.4 + 2.4 = 3.4, which moves the resultant into the middle
        // third.
        ecran.saisir(R.id.et_Lg3, "2.4");
        // A lone "." reads as 0, like an empty field.
        ecran.saisir(R.id.et_q, ".");
        // With q read as 0 the surcharge load and its 15.98 thrust drop out, so the overturning
        // moment is only the earth thrust's 69.05·1.6 = 110.48.
        ecran.cliquer(R.id.btnCalculMur);
        // ΣN = 271.48, X = (510.82 − 110.48)/271.48, e0 = 1.7 − X = 0.23 < 3.4/6;
        // Gmax, Gmin = 1.35ΣN/3.4·(1 ± 6e0/3.4), qref = (3Gmax + Gmin)/4.
        assertTrue(ecran.texte(R.id.tvResult_mur).contains("\n Gmin : 64.93 Gmax : 150.66 qref : 129.23"));
        // Sliding resistance is 4.32 + 0.5·271.48 = 140.06 against 69.05 at ELS and 69.05·1.35 =
        // 93.22 at ELU. qref 129.23 gives 1.29 bar.
        assertEquals("Glissement ELS YES : 140.06/69.05 = 2.03\nGlissement ELU YES : 140.06/93.22 = 1.5"
                + "\nRenversement ELS YES: 510.82/110.48 = 4.62\nRenversement ELU YES: 459.74/149.15 = 3.08"
                + "\nPoinçonnement ELU YES : Qref = 1.29 bar\nPoinçonnement ELS YES : QrefELS = 0.96 bar",
                ecran.texte(R.id.tv_result_displayed));
        // Toe shear: the trapezoid (Gmax + GatB)/2·Lg1 against the toe and toe-fill weights, ELU then ELS.
        assertEquals("-69.01 KN -51.12 KN", ecran.texte(R.id.tv_MuPatin).split("\n ")[1] + " "
                + ecran.texte(R.id.tv_MserPatin).split("\n ")[1]);
    }

    @Test
    public void resultantTowardTheHeelLoadsTheHeelEdge() {
        // No toe fill, H 1.2, H1 0.2, Lg1 1.5, e = e0 = 0.3, Lg3 0.6, Ka 0.25, q 20: ΣN = 7.5 + 3 + 1.5 + 7.5
        // + 10.8 + 12 = 42.3 (ELU 58.91), X = (74.655 − 4.896)/42.3 = 1.65, e0 = 1.2 − X = −0.45 < −B/6:
        // Gmoy = 2·58.91/(3(1.2 − 0.45)), qref = 3/4 of it.
        Ecran ecran = mur1();
        // Every geometry field is typed over, so this case does not depend on the pre-dimensioned
        // values.
        ecran.saisir(R.id.et_htr0, "1.2");
        ecran.saisir(R.id.et_htr1, "0.2");
        ecran.saisir(R.id.et_htr2, "0");
        ecran.saisir(R.id.et_Lg1, "1.5");
        ecran.saisir(R.id.et_Lg2, "0.3");
        ecran.saisir(R.id.et_Lg22, "0.3");
        ecran.saisir(R.id.et_Lg3, "0.6");
        ecran.saisir(R.id.et_Ka, "0.25");
        ecran.saisir(R.id.et_q, "20");
        // B = 1.5 + 0.3 + 0.6 = 2.4 and e0 −0.45 < −B/6 = −0.4, so the heel-side branch prints e0
        // and a single Gmoy.
        ecran.cliquer(R.id.btnCalculMur);
        assertTrue(ecran.texte(R.id.tvResult_mur).contains("\n e0 : -0.45\n Gmoy : 52.3 qref : 39.23"));
        // The ELS line repeats that branch with the unfactored ΣN 42.3: 2·42.3/(3·0.75) = 37.6,
        // and qrefELS 28.17 is three quarters of 37.56.
        assertTrue(ecran.texte(R.id.tvResult_mur).contains("\n GmoyELS : 37.56 qrefELS : 28.17"));
        // Lg1 0.8: ΣN 38.8 (ELU 54.18), X = 41.374/38.8, e0 = −0.22 inside the middle third; the heel edge
        // Gmin = 54.18/1.7·(1 + 6·0.2163/1.7) is the larger, so qref = (3 Gmin + Gmax)/4.
        ecran.saisir(R.id.et_Lg1, "0.8");
        // B drops to 1.7, so −B/6 = −0.283 is below e0 −0.22 and the middle-third branch applies
        // with the heel edge governing.
        ecran.cliquer(R.id.btnCalculMur);
        assertTrue(ecran.texte(R.id.tvResult_mur).contains("\n Gmin : 56.21 Gmax : 7.54 qref : 44.04"));
    }

    @Test
    public void waterAndKeyBoxesAndSavedInputs() {
        Ecran ecran = mur1();
        // The water height starts INVISIBLE and the key dimensions GONE; ticking a box is the only
        // way to show them.
        assertEquals(View.INVISIBLE, ecran.vue(R.id.et_htr3).getVisibility());
        assertEquals(View.GONE, ecran.vue(R.id.layout_dim_beche).getVisibility());
        ecran.cliquer(R.id.cb_presence_nappe);
        ecran.cliquer(R.id.cb_presence_beche);
        assertEquals(View.VISIBLE, ecran.vue(R.id.et_htr3).getVisibility());
        assertEquals(View.VISIBLE, ecran.vue(R.id.layout_pvts).getVisibility());
        assertEquals(View.VISIBLE, ecran.vue(R.id.view_eau).getVisibility());
        assertEquals(View.VISIBLE, ecran.vue(R.id.layout_dim_beche).getVisibility());
        ecran.saisir(R.id.et_htr3, "2");
        ecran.saisir(R.id.et_PVTS, "28");
        ecran.saisir(R.id.et_Xbeche, "1.0");
        ecran.saisir(R.id.et_Lbeche, "0.4");
        ecran.saisir(R.id.et_Hbeche, "0.5");
        ecran.cliquer(R.id.btnCalculMur);
        // Water 10·2²/2; key 0.5·0.4·25 added to the wall; passive over H1 + 0.5: 0.5·0.9²·3·18;
        // heel fill 1.4·2.8·18 + 1.4·1.6·28 + 7.92; earth 0.333·18·2.8²/2 + 0.333·18·2.8·2 + 0.333·18·2²/2,
        // the dry thrust, since γsat − 10 = γ. So the overturning moment is the dry 148.84 plus the water's 20·2/3.
        assertTrue(ecran.texte(R.id.tv_result_displayed).contains("/162.18 = "));
        // Water 10·2²/2 = 20, passive 0.5·0.9²·3·18 = 21.87, wall 57 + 5 for the key = 62. Heel
        // fill 70.56 + 62.72 + 7.92 = 141.2. The earth thrust stays at the dry 69.05.
        assertEquals("20 KN/M 21.87 KN/M 62 KN/M 141.2 KN/M 69.05 KN/M", ecran.texte(R.id.tv_FHeau) + " "
                + ecran.texte(R.id.tv_FHbutee) + " " + ecran.texte(R.id.tv_FVpoids_mur) + " "
                + ecran.texte(R.id.tv_FVpoids_remblais_semelle) + " " + ecran.texte(R.id.tv_FHTerres));

        // Going to the column calculator and back builds a new wall fragment. The checked box, the
        // visible key layout and the typed values must all come back.
        ecran.cliquer(R.id.btnPoteau);
        ecran.cliquer(R.id.btnMur);
        assertTrue(((CheckBox) ecran.vue(R.id.cb_presence_nappe)).isChecked());
        assertEquals(View.VISIBLE, ecran.vue(R.id.layout_dim_beche).getVisibility());
        assertEquals("2 0.5 4.8 0.333", ecran.texte(R.id.et_htr3) + " " + ecran.texte(R.id.et_Hbeche) + " "
                + ecran.texte(R.id.et_htr0) + " " + ecran.texte(R.id.et_Ka));

        // Unticking both boxes hides their views and sets their four fields back to 0.
        ecran.cliquer(R.id.cb_presence_nappe);
        ecran.cliquer(R.id.cb_presence_beche);
        assertEquals(View.GONE, ecran.vue(R.id.view_eau).getVisibility());
        assertEquals(View.GONE, ecran.vue(R.id.layout_dim_beche).getVisibility());
        assertEquals("0 0 0 0", ecran.texte(R.id.et_htr3) + " " + ecran.texte(R.id.et_Xbeche) + " "
                + ecran.texte(R.id.et_Lbeche) + " " + ecran.texte(R.id.et_Hbeche));
    }

    @Test
    public void inconsistentDimensionsAreReported() {
        Ecran ecran = mur1();
        // e0 0.5 is larger than the stem thickness e 0.4.
        ecran.saisir(R.id.et_Lg22, "0.5");
        ecran.cliquer(R.id.btnCalculMur);
        assertEquals("Erreur : e < e0", ShadowToast.getTextOfLatestToast());
        // The offending field is reset to 0, and nothing is calculated.
        assertEquals("0", ecran.texte(R.id.et_Lg22));
        // Nothing is computed from the rejected input.
        assertEquals("", ecran.texte(R.id.tv_result_displayed) + ecran.texte(R.id.tvResult_mur));

        ecran.cliquer(R.id.cb_presence_nappe);
        // H3 5 is higher than H 4.8.
        ecran.saisir(R.id.et_htr3, "5");
        ecran.cliquer(R.id.btnCalculMur);
        assertEquals("Erreur : H < H3", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ecran.texte(R.id.et_htr3));

        ecran.cliquer(R.id.cb_presence_beche);
        // A key placed at 2.2 with length 0.3 ends at 2.5, beyond the 2.4 footing width.
        ecran.saisir(R.id.et_Xbeche, "2.2");
        ecran.saisir(R.id.et_Lbeche, "0.3");
        ecran.cliquer(R.id.btnCalculMur);
        assertEquals("Erreur : revoir les dimensions de la bêche", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ecran.texte(R.id.et_Xbeche));
    }
}
