/*
 * Checks that the first screen shows the steel calculator and that each button swaps in its own
 * calculator. Also checks that starting the activity asks for exactly one app-open ad. Each
 * calculator is recognised by a view id that only its layout provides.
 */
package com.selleza.calculettebael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AppOpenAdService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsAcierAndEachButtonShowsItsCalculator() {
        Ecran ecran = new Ecran();
        assertNotNull(ecran.vue(R.id.etSectionAcier));
        ecran.cliquer(R.id.btnPoteau);
        assertNotNull(ecran.vue(R.id.btnCalcul));
        // A null here proves that the steel fragment was replaced, not kept under the column
        // calculator.
        assertNull(ecran.vue(R.id.etSectionAcier));
        ecran.cliquer(R.id.btnPoutre);
        assertNotNull(ecran.vue(R.id.btnCalculPoutre));
        ecran.cliquer(R.id.btnSemelle);
        assertNotNull(ecran.vue(R.id.btnCalculSemelle));
        ecran.cliquer(R.id.btnMur);
        assertNotNull(ecran.vue(R.id.btnCalculMur));
        // The wall calculator must have replaced the footing one, not been added beside it.
        assertNull(ecran.vue(R.id.btnCalculSemelle));
        ecran.cliquer(R.id.btnAcier);
        assertNotNull(ecran.vue(R.id.etSectionAcier));
    }

    @Test
    public void startAsksForAnAppOpenAd() {
        // Only the difference is compared, since activities started earlier in the same run may
        // already have raised the count.
        int avant = AppOpenAdService.getRequests();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(avant + 1, AppOpenAdService.getRequests());
    }
}
