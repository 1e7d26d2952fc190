/*
 * Android fragment that sizes the longitudinal steel of a column under compression from loads,
 * material values and either a rectangular or a circular section. onCreateView inflates the layout
 * and binds the views, and four radio listeners keep the boolean flags in step with the
 * selections. The calculate button then validates the fields, builds a PoteauCarre or
 * PoteauCercle, and derives alpha from its getLambda(). Nu comes from calculCharges, and the steel
 * area Ath from Nu, alpha and the section; barreAcier turns Ath into bar counts. The results go to
 * tvResult and tvResultCombi, and a drawing of the section goes into containView.
 */
package com.selleza.calculettebael;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PoteauFragment extends Fragment {

    private RadioGroup rgFormePot;
    private RadioGroup rgTypeBat;
    private RadioGroup rgPositionPot;
    private RadioGroup rgDureeApplication;
    private LinearLayout ltFormeCarre;
    private LinearLayout ltFormeCercle;

    private EditText ma;
    private EditText mb;
    private EditText mD;
    private EditText mG;
    private EditText mQ;
    private EditText mH;
    private EditText mfc;
    private EditText mfe;
    private EditText mgamaB;
    private EditText mgamaS;

    private Button btn_calc;

    private TextView tvResult;
    private TextView tvResultCombi;

    /**
     * The four flags are read only by the calculate listener; they start true, so until a radio
     * group changes, the calculation behaves as if each group's first-tested button were checked.
     */
    private boolean isTwoTravee = true;
    private boolean isPoteauRive = true;
    private boolean iscarre = true;
    private boolean isAppliqueAPres = true;
    private LinearLayout containView;

    /**
     * The pattern "#.###" keeps at most three decimals and drops trailing zeros, so 1.23456 prints
     * as 1.235 and 2.5 as 2.5.
     */
    private DecimalFormat df;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.poteau_fragment, container, false);

        rgFormePot = root.findViewById(R.id.rgFormePoteau);
        rgTypeBat = root.findViewById(R.id.rgTypeBatiment);
        rgPositionPot = root.findViewById(R.id.rgPositionPoteau);
        rgDureeApplication = root.findViewById(R.id.rgDureeApplication);

        ltFormeCarre = root.findViewById(R.id.layoutFormeCarre);
        ltFormeCercle = root.findViewById(R.id.layoutFormeCercle);

        mG = root.findViewById(R.id.etG);
        mQ = root.findViewById(R.id.etQ);
        ma = root.findViewById(R.id.eta);
        mb = root.findViewById(R.id.etb);
        mD = root.findViewById(R.id.etD);
        mH = root.findViewById(R.id.etH);
        mfc = root.findViewById(R.id.etfc);
        mfe = root.findViewById(R.id.etfe);
        mgamaB = root.findViewById(R.id.etgamaB);
        mgamaS = root.findViewById(R.id.etgamaS);

        btn_calc = root.findViewById(R.id.btnCalcul);
        tvResult = root.findViewById(R.id.tvResult);
        tvResultCombi = root.findViewById(R.id.tvResultCombi);
        // Hidden at start because iscarre starts true, so only the a/b inputs show until the shape
        // group changes.
        ltFormeCercle.setVisibility(View.GONE);
        containView = root.findViewById(R.id.viewContainer);

        df = new DecimalFormat("#.###");

        rgFormePot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rdGrp, int checkId) {

                // Tests the square button itself rather than checkId, so any other checked button
                // in the group counts as the circular shape.
                RadioButton radioForme = rdGrp.findViewById(R.id.rbPoteauCarre);
                if (radioForme.isChecked()) {
                    iscarre = true;

                    ltFormeCarre.setVisibility(View.VISIBLE);
                    ltFormeCercle.setVisibility(View.GONE);
                } else {
                    iscarre = false;
                    ltFormeCercle.setVisibility(View.VISIBLE);
                    ltFormeCarre.setVisibility(View.GONE);
                }
            }
        });

        rgDureeApplication.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rdGrp, int checkId) {

                // Only rbApres sets isAppliqueAPres; any other selection makes the calculation
                // divide alpha by 1.1.
                RadioButton radioDuree = rdGrp.findViewById(R.id.rbApres);

                if (radioDuree.isChecked()) {
                    isAppliqueAPres = true;
                } else {
                    isAppliqueAPres = false;

                }
            }
        });

        rgTypeBat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rdGrp, int checkId) {

                // Only rbBatDeuxTravee sets isTwoTravee, which calculCharges uses to pick 1.15 or
                // 1.1 for a column that is not on the edge.
                RadioButton radioBat = rdGrp.findViewById(R.id.rbBatDeuxTravee);

                if (radioBat.isChecked()) {
                    isTwoTravee = true;
                } else {
                    isTwoTravee = false;
                }
            }
        });

        rgPositionPot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rdGrp, int checkId) {

                // When rbpoteauRive is checked, calculCharges keeps a coefficient of 1 whatever
                // isTwoTravee holds.
                RadioButton radioPotRive = rdGrp.findViewById(R.id.rbpoteauRive);

                if (radioPotRive.isChecked()) {
                    isPoteauRive = true;
                } else {
                    isPoteauRive = false;
                }
            }
        });

        btn_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both results are cleared first, so an early return on a bad field leaves no
                // output from an earlier run on screen.
                tvResult.setText("");
                tvResultCombi.setText("");
                // champs holds the fields both shapes need; each branch appends its own dimensions
                // and checks the whole list again.
                List<EditText> champs = new ArrayList<>();

                champs.add(mG);
                champs.add(mQ);
                champs.add(mfc);
                champs.add(mfe);
                champs.add(mG);

                champs.add(mgamaB);
                champs.add(mgamaS);

                // Stops at the first empty or unreadable field and marks only that one; the others
                // keep their previous state.
                for (EditText e : champs) {
                    if (!MurFragment.estNombre(e)) {
                        e.setError(getResources().getString(R.string.a_renseigner));
                        return;
                    }
                }

                // These values are parsed only after every field in champs has passed
                // MurFragment.estNombre.
                double G = Double.parseDouble(mG.getText().toString().trim());
                double Q = Double.parseDouble(mQ.getText().toString().trim());
                double fc28 = Double.parseDouble(mfc.getText().toString().trim());
                double fe = Double.parseDouble(mfe.getText().toString().trim());
                double gamaB = Double.parseDouble(mgamaB.getText().toString().trim());
                double gamaS = Double.parseDouble(mgamaS.getText().toString().trim());
                if (iscarre) {
                    // Forme carre du poteau representation de tous ce qui est carre


                    champs.add(ma);
                    // The second loop also covers the common fields, so a field emptied between
                    // checks would still stop here.
                    champs.add(mb);
                    champs.add(mH);

                    for (EditText e : champs) {
                        if (!MurFragment.estNombre(e)) {
                            e.setError(getResources().getString(R.string.a_renseigner));
                            return;
                        }
                    }

                    double a = Double.parseDouble(ma.getText().toString().trim());
                    double b = Double.parseDouble(mb.getText().toString().trim());
                    double h = Double.parseDouble(mH.getText().toString().trim());
                    // The previous drawing is removed first, so each run shows only one section.
                    containView.removeAllViews();
                    containView.addView(new MyCOlumnView(getActivity(), a, b));

                    PoteauCarre poteauCarre = new PoteauCarre(a, b, h, 0.7);


                    // getLambda() is the slenderness checked against 70; above it the lump-sum method
                    // gives no result.
                    if (poteauCarre.getLambda() <= 70) {
                        // Condition 1 lamda <= 70

                        double alpha;
                        // Worked values: lambda 35 gives 0.85/(1+0.2) = 0.708; lambda 60 gives
                        // 0.6*(50/60)^2 = 0.417. At lambda 50 the two formulas give 0.604 and 0.6.
                        if (poteauCarre.getLambda() <= 50) {
                            alpha = 0.85 / (1 + 0.2 * Math.pow((poteauCarre.getLambda() / 35), 2));
                        } else {
                            alpha = 0.6 * (Math.pow(50 / poteauCarre.getLambda(), 2));
                        }

                        // With lambda 35, this turns alpha 0.708 into 0.644, which raises the
                        // steel needed for the same load.
                        if (!isAppliqueAPres) {
                            alpha = alpha / 1.1;
                        }

                        double Br = poteauCarre.getBr();
                        double nu = calculCharges(G, Q, isTwoTravee, isPoteauRive);
                        // amin is the larger of 4 per perimeter unit and 0.2% of Sc; for a
                        // perimeter of 160 and Sc 1600 it is max(6.4, 3.2) = 6.4.
                        double amin = Math.max(4 * poteauCarre.getPerimetre() / 100, 0.2 * poteauCarre.getSc() / 100);
                        // Br/10000 turns the cm2 area into m2 to match Nu in MN, and *10000 turns
                        // the steel back into cm2. Example: Nu 3, alpha 0.708, Br 1444, fc28 25,
                        // gamaB 1.5, gamaS 1.15, fe 400 gives (4.236 - 2.674)*28.75 = 44.9 cm2.
                        // When the concrete term alone exceeds Nu/alpha, the bracket is negative
                        // and amin is used.
                        double ath = Math.max((nu / alpha - (Br / 10000) * fc28 / (0.9 * gamaB)) * 10000 * (gamaS / fe), amin);

                        String resultcombin = getResources().getString(R.string.ferraillage) + "\n" + "Ath : " + df.format(ath) + "cm2";
                        // The map keeps insertion order, so the bar options are listed from the
                        // smallest diameter key to the largest.
                        LinkedHashMap<Integer, Integer> nbrBarre = barreAcier(ath);
                        Set<Map.Entry<Integer, Integer>> mapSet = nbrBarre.entrySet();
                        Iterator<Map.Entry<Integer, Integer>> iterator = mapSet.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Integer> mapEntry = iterator.next();

                            Integer key = mapEntry.getKey();
                            Integer value = mapEntry.getValue();
                            resultcombin += "\n" + value.toString() + " " + "HA" + key.toString();
                        }


                        // Condition 3 Ath < 0.05*Sc

                        if (ath < poteauCarre.getSc() * 5 / 100) {

                            // Reached only when Ath stays below 5% of getSc(), e.g. under 80 for
                            // Sc 1600; otherwise the built resultcombin text is discarded and only
                            // the section message is shown.
                            tvResult.setText(getResources().getString(R.string.detail) +
                                    "\n Ath : " + df.format(ath) + " cm2" +
                                    "\n Amin : " + df.format(amin) + " cm2" +
                                    "\n λ : " + df.format(poteauCarre.getLambda()) +
                                    "\n α : " + df.format(alpha) +
                                    "\n Br : " + df.format(Br) + " cm2" +
                                    "\n Nu : " + df.format(nu) + " MN");

                            tvResultCombi.setText(resultcombin);

                        } else {
                            // Ath at or above the 5% limit means the entered section is reported
                            // as too small.
                            tvResult.setText(getResources().getString(R.string.dim_poteau_insuf));
                        }
                    } else {
                        // A slenderness above 70 gives no steel area, only this message.
                        tvResult.setText(getResources().getString(R.string.methode_forfaitaire_non_appli));
                    }

                } else {
                    // Forme circulaire
                    champs.add(mD);
                    // The circular branch needs D and H in place of a, b and H and then repeats
                    // the square branch's steps with a PoteauCercle.
                    champs.add(mH);

                    for (EditText e : champs) {
                        if (!MurFragment.estNombre(e)) {
                            e.setError(getResources().getString(R.string.a_renseigner));
                            return;
                        }
                    }
                    // The circular drawing takes no dimensions, unlike MyCOlumnView, which
                    // receives a and b.
                    containView.removeAllViews();
                    containView.addView(new MyCOlumnCercleView(getActivity()));

                    double d = Double.parseDouble(mD.getText().toString().trim());
                    double h = Double.parseDouble(mH.getText().toString().trim());

                    PoteauCercle poteauCercle = new PoteauCercle(d, h, 0.7);

                    // Same slenderness limit, alpha formulas, division by 1.1, amin and Ath as the
                    // square branch, with values from poteauCercle.
                    if (poteauCercle.getLambda() <= 70) {
                        // Condition 1 lamda <= 70

                        double alpha;
                        if (poteauCercle.getLambda() <= 50) {
                            alpha = 0.85 / (1 + 0.2 * Math.pow((poteauCercle.getLambda() / 35), 2));
                        } else {
                            alpha = 0.6 * (Math.pow(50 / poteauCercle.getLambda(), 2));
                        }

                        if (!isAppliqueAPres) {
                            alpha = alpha / 1.1;
                        }

                        double Br = poteauCercle.getBr();
                        double nu = calculCharges(G, Q, isTwoTravee, isPoteauRive);
                        double amin = Math.max(4 * poteauCercle.getPerimetre() / 100, 0.2 * poteauCercle.getSc() / 100);
                        double ath = Math.max((nu / alpha - (Br / 10000) * fc28 / (0.9 * gamaB)) * 10000 * (gamaS / fe), amin);

                        String resultcombin = getResources().getString(R.string.ferraillage) + "\n" + "Ath : " + df.format(ath) + "cm2";
                        LinkedHashMap<Integer, Integer> nbrBarre = barreAcier(ath);
                        Set<Map.Entry<Integer, Integer>> mapSet = nbrBarre.entrySet();
                        Iterator<Map.Entry<Integer, Integer>> iterator = mapSet.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Integer> mapEntry = iterator.next();

                            Integer key = mapEntry.getKey();
                            Integer value = mapEntry.getValue();
                            resultcombin += "\n" + value.toString() + " " + "HA" + key.toString();
                        }

                        // Condition 3 Ath < 0.05*Sc

                        if (ath < poteauCercle.getSc() * 5 / 100) {

                            tvResult.setText(getResources().getString(R.string.detail) +
                                    "\n Ath : " + df.format(ath) + " cm2" +
                                    "\n Amin : " + df.format(amin) + " cm2" +
                                    "\n λ : " + df.format(poteauCercle.getLambda()) +
                                    "\n α : " + df.format(alpha) +
                                    "\n Br : " + df.format(Br) + " cm2" +
                                    "\n Nu : " + df.format(nu) + " MN");

                            tvResultCombi.setText(resultcombin);

                        } else {
                            // As in the square branch, Ath at or above 5% of getSc() gives the
                            // section message instead of the details.
                            tvResult.setText(getResources().getString(R.string.dim_poteau_insuf));
                        }
                    } else {
                        tvResult.setText(getResources().getString(R.string.methode_forfaitaire_non_appli));
                    }
                }
            }
        });

        return root;
    }

    /**
     * For each diameter key, divides the area by the divisor paired with it and rounds up; a count
     * is kept only when it lies between 1 and 24. Example with 6.4: 23, 13, 9, 6, 5, 4, 3 and 2
     * bars for keys 6 to 25. An area of 0 or less gives an empty map. One of 125 gives 26 bars
     * even for key 25, so the map is empty and only the Ath line is shown.
     */
    LinkedHashMap<Integer, Integer> barreAcier(double sectionTheotique) {
        LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();

        double barre = sectionTheotique / 0.28;
        if ((int) Math.ceil(barre) > 0 && (int) Math.ceil(barre) < 25) {
            map.put(6, (int) Math.ceil(barre));
        }

        barre = sectionTheotique / 0.5;
        if ((int) Math.ceil(barre) > 0 && (int) Math.ceil(barre) < 25) {
            map.put(8, (int) Math.ceil(barre));
        }

        barre = sectionTheotique / 0.79;
        if ((int) Math.ceil(barre) > 0 && (int) Math.ceil(barre) < 25) {
            map.put(10, (int) Math.ceil(barre));
        }

        barre = sectionTheotique / 1.13;
        if ((int) Math.ceil(barre) > 0 && (int) Math.ceil(barre) < 25) {
            map.put(12, (int) Math.ceil(barre));
        }

        barre = sectionTheotique / 1.54;
        if ((int) Math.ceil(barre) > 0 && (int) Math.ceil(barre) < 25) {
            map.put(14, (int) Math.ceil(barre));
        }

        barre = sectionTheotique / 2.01;
        if ((int) Math.ceil(barre) > 0 && (int) Math.ceil(barre) < 25) {
            map.put(16, (int) Math.ceil(barre));
        }

        barre = sectionTheotique / 3.14;
        if ((int) Math.ceil(barre) > 0 && (int) Math.ceil(barre) < 25) {
            map.put(20, (int) Math.ceil(barre));
        }

        barre = sectionTheotique / 4.91;
        if ((int) Math.ceil(barre) > 0 && (int) Math.ceil(barre) < 25) {
            map.put(25, (int) Math.ceil(barre));
        }
        return map;
    }

    /**
     * Returns the transverse diameter and the spacing. For diamStand 16 and nbrBarre 4, diamStand
     * / 3 gives 5 before widening, and the spacing is min(14, 24, 40) = 14.
     */
    double[] barreTrans(int diamStand, double nbrBarre) {
        double diamTrans = diamStand / 3;
        double espace = Math.min(Math.min(nbrBarre + 10, diamStand * 15 / 10), 40);
        return new double[]{diamTrans, espace};
    }


    /**
     * Factored load 1.35G + 1.5Q times a coefficient; for example G 0.5 and Q 0.2 give 0.975, or
     * 1.121 with isTwotravee true and isRive false.
     */
    double calculCharges(double G, double Q, boolean isTwotravee, boolean isRive) {

        double coeff = 1;
        // isRive true skips both tests and keeps coeff at 1.
        if (isTwotravee && !isRive) {
            coeff = 1.15;
        } else if (!isTwotravee && !isRive) {
            coeff = 1.1;
        }
        return (1.35 * G + 1.5 * Q) * coeff;
    }

}
