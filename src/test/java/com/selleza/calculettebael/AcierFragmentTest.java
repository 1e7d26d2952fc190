package com.selleza.calculettebael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcierFragmentTest {

    @Test
    public void sectionListsBarsPerDiameterAndBlankInputLeavesNoResult() {
        Ecran ecran = new Ecran();
        ecran.cliquer(R.id.btnAcier);
        // 20 cm2: ceil(20 / area of one bar), kept for 1 to 24 bars; n bars of d mm give n.π.(d/20)².
        ecran.saisir(R.id.etSectionAcier, "20");
        assertEquals("Combinaisons possibles :\n18 HA12 : 20.358\n13 HA14 : 20.012\n10 HA16 : 20.106"
                + "\n7 HA20 : 21.991\n5 HA25 : 24.544", ecran.texte(R.id.tvResult_Section_Acier));
        // One HA14 is 1.54 cm2: 2 bars (3.079) fall short of 3.1.
        ecran.saisir(R.id.etSectionAcier, "3.1");
        assertTrue(ecran.texte(R.id.tvResult_Section_Acier).contains("\n3 HA14 : 4.618\n"));
        ecran.saisir(R.id.etSectionAcier, ".");
        assertEquals("", ecran.texte(R.id.tvResult_Section_Acier));
        ecran.saisir(R.id.etSectionAcier, "3.5");
        ecran.saisir(R.id.etSectionAcier, "");
        assertEquals("", ecran.texte(R.id.tvResult_Section_Acier));
    }
}
