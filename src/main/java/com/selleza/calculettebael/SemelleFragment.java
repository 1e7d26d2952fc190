/*
 * Sizes a concrete footing from the loads G and Q and an allowed soil stress, then shows its
 * dimensions, the resulting soil stress and two steel areas Ax and Ay, and draws it to scale. It
 * has two modes, chosen by a radio group. In isolated mode it works out both sides A and B.
 * Otherwise it works on a width B over a unit length. onCreateView binds the views and adapters,
 * and the radio listener keeps isIsolee in step with which inputs are shown. The button handler
 * checks and reads the inputs, then uses surfaceMinSemelle, arrondirDImSemelle and hauteurSemelle
 * to propose dimensions, and replaces the drawing with a new MySemelleView. The shared df
 * formatter both prints the results and drives the rounding.
 */
package com.selleza.calculettebael;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SemelleFragment extends Fragment {


    private RadioGroup rgFormeSemelle;
    private LinearLayout layoutSemlle;
    private EditText mG,mQ,mSigmaSol,ma,mb,mA,mB,mH,mfc,mfe,mgamaB,mgamaS;
    private TextView result,ahide,aCmhide,Ahide,ACmhide;
    private Button btn_calculer;
    private Spinner spEnrob,spAx,spAy;
    /**
     * Starts true, is changed only by the radio listener, and is read by the click handler to
     * decide which fields to check, read and show.
     */
    private boolean isIsolee;

    /**
     * With exactly two decimals forced in onCreateView, this formatter yields strings such as
     * "1,23". arrondirDImSemelle depends on that shape.
     */
    private DecimalFormat df;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.semelle_fragment, container,false);

        df = new DecimalFormat("#.###");
        // The two digit limits override the three optional decimals of the "#.###" pattern, so
        // every output has exactly two decimals.
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        isIsolee = true;

        result = v.findViewById(R.id.tvResultCombiSemelle);
        ahide = v.findViewById(R.id.tva_s);
        aCmhide = v.findViewById(R.id.tvaCm);

        mG = v.findViewById(R.id.etG_semelle);
        mQ = v.findViewById(R.id.etQ_semelle);
        mSigmaSol = v.findViewById(R.id.etSigmaSol);

        rgFormeSemelle = v.findViewById(R.id.rgFormeSemelle);
        layoutSemlle = v.findViewById(R.id.viewContainerSemelle);
        ma = v.findViewById(R.id.eta_semelle);
        mb = v.findViewById(R.id.etb_semelle);
        mA = v.findViewById(R.id.etA_semelle);
        mB = v.findViewById(R.id.etB_semelle);
        mH = v.findViewById(R.id.etH_semelle);
        Ahide = v.findViewById(R.id.tvA_semelle);
        ACmhide = v.findViewById(R.id.tvACm);

        btn_calculer = v.findViewById(R.id.btnCalculSemelle);

        mfc = v.findViewById(R.id.etfc_semelle);
        mfe = v.findViewById(R.id.etfe_semelle);
        mgamaB = v.findViewById(R.id.etgamaB_semelle);
        mgamaS = v.findViewById(R.id.etgamaS_semelle);

        spEnrob = v.findViewById(R.id.spEnrobage);
        spAx = v.findViewById(R.id.spAx);
        spAy = v.findViewById(R.id.spAy);

        // One adapter serves both bar spinners, so Ax and Ay offer the same list of diameters.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.
                createFromResource(getActivity(),
                        R.array.barresDiametres,
                        android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAx.setAdapter(adapter);
        spAy.setAdapter(adapter);
        //set enrobage adapter
        ArrayAdapter<CharSequence> adapterEnrobage =  ArrayAdapter.
                createFromResource(getActivity(),
                        R.array.enrobages,
                        android.R.layout.simple_spinner_item);
        adapterEnrobage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnrob.setAdapter(adapterEnrobage);

        rgFormeSemelle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedID) {
                // The button is looked up directly rather than taken from checkedID, so any change
                // in the group re-reads the isolated option's state.
                RadioButton radiobtn = radioGroup.findViewById(R.id.rbSemelleIsole);
                if (radiobtn.isChecked()) {
                    isIsolee = true;
                    ahide.setVisibility(View.VISIBLE);
                    ma.setVisibility(View.VISIBLE);
                    aCmhide.setVisibility(View.VISIBLE);
                    Ahide.setVisibility(View.VISIBLE);
                    mA.setVisibility(View.VISIBLE);
                    ACmhide.setVisibility(View.VISIBLE);
                } else {
                    isIsolee = false;
                    // In the other mode the column dimension a and the side A have no meaning, so
                    // they are hidden and later left out of validation and parsing.
                    ahide.setVisibility(View.GONE);
                    ma.setVisibility(View.GONE);
                    aCmhide.setVisibility(View.GONE);
                    Ahide.setVisibility(View.GONE);
                    mA.setVisibility(View.GONE);
                    ACmhide.setVisibility(View.GONE);
                }
            }
        });
        //Button calcule
        btn_calculer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //test des champs vides
                List<EditText> lesEditText = new ArrayList<>();

                lesEditText.add(mG);
                lesEditText.add(mQ);
                lesEditText.add(mSigmaSol);

                if (isIsolee){
                    lesEditText.add(ma);
                }

                lesEditText.add(mb);
                lesEditText.add(mfc);
                lesEditText.add(mfe);
                lesEditText.add(mgamaB);
                lesEditText.add(mgamaS);

                for (EditText edt : lesEditText) {

                    // Only the first empty or unreadable field gets the error, because the click
                    // stops there.
                    if (!MurFragment.estNombre(edt)) {
                        edt.setError(getResources().getString(R.string.a_renseigner));
                        return;
                    }
                }

                // Blank or unreadable optional dimensions are written as "0" so that the
                // parseDouble calls below do not fail. Zero means "compute it".
                if (isIsolee){
                    // If any one of the optional dimensions is unreadable, all of them are reset
                    // together. This makes the later override at the all-non-zero check all or
                    // nothing.
                    if (!MurFragment.estNombre(mA) ||
                            !MurFragment.estNombre(mB) ||
                            !MurFragment.estNombre(mH)) {

                        mA.setText("0");
                        mB.setText("0");
                        mH.setText("0");
                    }
                }
                else {
                    if (!MurFragment.estNombre(mB) ||
                            !MurFragment.estNombre(mH)) {

                        mB.setText("0");
                        mH.setText("0");
                    }
                }


                //conversions
                double g = Double.parseDouble(mG.getText().toString().trim());
                double q = Double.parseDouble(mQ.getText().toString().trim());
                double sigma_sol = Double.parseDouble(mSigmaSol.getText().toString().trim());

                // A zero soil stress would make surfaceMinSemelle divide by zero, so the
                // calculation stops here with a message.
                if (sigma_sol == 0){
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.msg_sigma_sol_non_null),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                double a = 0;
                if (isIsolee)
                    a = Double.parseDouble(ma.getText().toString().trim());
                double b = Double.parseDouble(mb.getText().toString().trim());
                double A = isIsolee ? Double.parseDouble(mA.getText().toString().trim()) : 0;
                double B = Double.parseDouble(mB.getText().toString().trim());
                double H = Double.parseDouble(mH.getText().toString().trim());
                double fc = Double.parseDouble(mfc.getText().toString().trim());
                double fe = Double.parseDouble(mfe.getText().toString().trim());
                double gamaB = Double.parseDouble(mgamaB.getText().toString().trim());
                double gamaS = Double.parseDouble(mgamaS.getText().toString().trim());
                // These parses assume that every spinner entry is numeric text. The cover is
                // scaled by 0.01 and the bar diameters by 0.001 before they enter the depth terms
                // below.
                double d = Double.parseDouble(spEnrob.getSelectedItem().toString())*0.01;
                double phiX = Double.parseDouble(spAx.getSelectedItem().toString())*0.001;
                double phiY = Double.parseDouble(spAy.getSelectedItem().toString())*0.001;

                //calcules
                double S = surfaceMinSemelle(g,q,sigma_sol);
                double temp_A = 0;
                double temp_B = 0;
                if (isIsolee){
                    // The two square roots keep A/B equal to a/b and A*B equal to S. For example,
                    // S = 4 with a = b = 0.3 gives A = B = 2 before rounding.
                    temp_A = Math.sqrt(S*a/b);
                    temp_B = Math.sqrt(S*b/a);
                    temp_A = arrondirDImSemelle(temp_A);
                    temp_B = arrondirDImSemelle(temp_B);
                }
                else {
                    // Over a unit length the required area equals the width, so S is used directly
                    // as B.
                    temp_B = arrondirDImSemelle(S);
                }


                // The height is always taken from the computed B. When the user supplies all the
                // dimensions, the override below replaces it.
                double temp_H = hauteurSemelle(temp_B,b);

                if (isIsolee){
                    if (A != 0 && B != 0 && H != 0) {
                        temp_A = A;
                        temp_B = B;
                        temp_H = H;
                    }

                } else {
                    if (B != 0 && H != 0) {
                        temp_B = B;
                        temp_H = H;
                    }

                }


                double temp_sigma_sol = 0;
                double temp_fx = 0;
                double temp_fy = 0;

                // This is the factored load 1.35G + 1.5Q. It drives both steel areas, and the
                // unfactored g + q is kept for the soil stress.
                double nu = 1.35*g + 1.5*q;
                if (isIsolee) {
                    double sous_surface = temp_A * temp_B;
                    // The soil stress adds to g + q a term proportional to the concrete volume,
                    // area times H times 0.025, then divides by the base area.
                    temp_sigma_sol = (g + q + sous_surface * temp_H * 0.025) / sous_surface;
                    // Each steel area is the factored load times the overhang (side minus column
                    // dimension), divided by 8, by the lever depth and by fe/gamaS. The depth here
                    // is H minus the cover d minus half a phiX bar.
                    temp_fx = (nu*10000)*(temp_B-b)/(8*(temp_H-d-phiX/2)*(fe/gamaS));
                    // The depth for Ay is smaller by a further (phiX+phiY)/2, so for equal
                    // overhangs Ay comes out slightly larger than Ax.
                    temp_fy = (nu*10000)*(temp_A-a)/(8*(temp_H-d-phiX/2-(phiX+phiY)/2)*(fe/gamaS));
                } else {
                    double sous_surface = 1 * temp_B;
                    temp_sigma_sol = (g + q + sous_surface * temp_H * 0.025) / sous_surface;
                    temp_fx = (nu*10000)*(temp_B-b)/(8*(temp_H-d-phiX/2)*(fe/gamaS));
                    // In the unit-length mode there is no second overhang, so the cross steel is
                    // set to a quarter of Ax.
                    temp_fy = temp_fx/4;
                }

                if(isIsolee) {

                    result.setText(getResources().getString(R.string.dimensions_semelle) +
                            "\n A :" + temp_A + " m" +
                            "\n B :" + temp_B + " m" +
                            "\n h :" + df.format(temp_H) + " m" +
                            "\n \n " + getResources().getString(R.string.contrainte_au_sol)+
                            "\n \u03C3sol :" + df.format(temp_sigma_sol) + " Mpa" +
                            "\n \n " + getResources().getString(R.string.ferraillage_b) +
                            "\n Ax :" + df.format(temp_fx) + " cm2" +
                            "\n \n " + getResources().getString(R.string.ferraillage_a) +
                            "\n Ay :" + df.format(temp_fy) + " cm2");
                } else {
                    result.setText(getResources().getString(R.string.dimensions_semelle) +
                            "\n B :" + temp_B + " m" +
                            "\n h :" + df.format(temp_H) + " m" +
                            "\n \n " + getResources().getString(R.string.contrainte_au_sol)+
                            "\n \u03C3 sol :" + df.format(temp_sigma_sol) + " Mpa" +
                            "\n \n " + getResources().getString(R.string.ferraillage_b) +
                            "\n Ax :" + df.format(temp_fx) + " cm2" +
                            "\n \n " + getResources().getString(R.string.ferraillage_a) +
                            "\n Ay :" + df.format(temp_fy) + " cm2");
                }

                // The old drawing is cleared first so that only the latest footing appears in the
                // container.
                layoutSemlle.removeAllViews();
                // In the unit-length mode both temp_A and a are 0 here. MySemelleView substitutes
                // 1 for them.
                layoutSemlle.addView(new MySemelleView(getActivity(), temp_A, temp_B, a, b));

            }

        });

        return v;
    }

    //arrondir les dimensions des semelles
    private double arrondirDImSemelle(double dim) {
        // This relies on df always giving exactly two decimals with a one-character separator, so
        // the last two characters are the hundredths and tenths and what stands before the
        // separator is the whole part.
        String sdim = df.format(dim);
        //récupérer les centièmes et les dixièmes
        int centiemes = Integer.parseInt(sdim.substring(sdim.length() - 1));
        // For "1,23" this gives dixiemes = 2 and centiemes = 3.
        int dixiemes = Integer.parseInt(sdim.substring(sdim.length() - 2, sdim.length() - 1));

        // The value is rounded up to the next multiple of 0.05, and values that already have a
        // zero hundredths digit pass unchanged. For example, 1,23 becomes 1,25, 1,27 becomes 1,30,
        // 1,97 becomes 2,00 and 1,20 stays 1,20.
        if (centiemes != 0) {
            if (dixiemes != 9){
            if (centiemes <= 5)
                sdim = sdim.substring(0, sdim.length() - 1) + "5";
            else {
                // With centiemes 6 to 9, the tenths digit goes up by one and the hundredths digit
                // becomes 0. For example, 1,47 becomes 1,50.
                sdim = sdim.substring(0, sdim.length() - 2) + (dixiemes + 1) + "0";
                }
            }
            else {
                if (centiemes <=5)
                    sdim = sdim.substring(0, sdim.length() - 1) + "5";
                else {
                    // When the tenths digit is 9 and the hundredths is above 5, the carry goes
                    // into the whole part and the decimals are reset to ",00".
                    sdim = (Integer.parseInt(sdim.substring(0, sdim.length() - 3)) + 1) + ",00";
                }
            }
        }
        // Double.parseDouble accepts only a dot separator, so the comma from the formatter is
        // swapped out. When the formatter already uses a dot, this changes nothing.
        sdim = sdim.replace(",", ".");
        return Double.parseDouble(sdim);
    }

    //hauteur de la semelle
    private double hauteurSemelle(double B, double b){
        // The overhang (B - b) is divided by four, rounded up to the next 0.05, and then 0.05 is
        // added. For example, B = 1.5 and b = 0.3 give 0.30 and then h = 0.35.
        return arrondirDImSemelle((B-b)/4) + 0.05;
    }

    //surface minimale de la semelle
    private double surfaceMinSemelle(double g, double q, double sigma_sol){
        // The result is the service load over the soil stress scaled by 0.1. For example, g = 0.6,
        // q = 0.2 and sigma_sol = 2 give S = 0.8 / 0.2 = 4.
        return (g+q)/(sigma_sol*0.1);
    }

    //dessinner la semelle
    class MySemelleView extends View {

        /**
         * paint1 is used for the footing outline in blue and paint2 for the column in red. Their
         * colours are set on each draw.
         */
        private Paint paint1,paint2;
        private double subA,subB,a,b;

        public MySemelleView(Context context, double A, double B, double semelleA, double semelleB) {
            super(context);
            // The unit-length mode passes zero for both A and a. Setting both to 1 draws a band
            // one unit long with a column across its full length, and avoids the division by subA
            // in onDraw.
            if (A == 0 && semelleA == 0) {
                subA = 1;
                semelleA = subA;
            }
            else
                subA = A;

            subB = B;

            a = semelleA;
            b = semelleB;

            paint1 = new Paint();
            paint2 = new Paint();

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            paint1.setColor(Color.BLUE);
            paint2.setColor(Color.RED);

            // Everything is scaled from the view width. B spans 80% of it, and the other lengths
            // keep their ratio to B.
            double mergin = 0.1 * getWidth(); //10%
            double drawH = 0.8 * getWidth();
            // The footing's vertical extent is A in the same scale as B. For example, a width of
            // 1000 with A = B = 2 gives drawH = h1 = 800.
            double h1 = subA/subB*drawH;
            double h2 = b/subB*drawH;
            // h2 and h3 are the column's b and a on the same scale. With a = b = 0.4 in that
            // example, both are 160.
            double h3 = a/subA*h1;

            int correspH1 = (int)mergin;
            int correspH2 = (int)(mergin+h1);

            // The column is centred horizontally within B. In the example, its left and right
            // edges are 420 and 580.
            int correspHB1 = (int)(mergin+drawH/2-h2/2);
            int correspHB2 = (int)(mergin+drawH/2+h2/2);

            // The column is centred vertically within A. In the example, its top and bottom are
            // also 420 and 580.
            int correspHA1 = (int)(mergin + h1/2 - h3/2);
            int correspHA2 = (int)(mergin + h1/2 + h3/2);

            // The outer rectangle starts at the margin on both axes, so its top-left corner is at
            // (100, 100) in the example.
            canvas.drawRect( correspH1 , correspH1 , (int)(mergin+drawH) , correspH2 , paint1);
            canvas.drawRect( correspHB1,correspHA1 , correspHB2,correspHA2 , paint2);
        }
    }

}
