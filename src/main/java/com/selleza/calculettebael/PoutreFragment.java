/*
 * Sizes steel for a rectangular section of width b and height h in three modes (ELU bending, ELS
 * bending and shear Vu), picked with the rgEluEls radio group. That choice sets CALCUL and which
 * input layouts and radio groups are visible. The button's listener dispatches on CALCUL to
 * calculerELU, calculerELS or calculerVu. Each one reads and validates the EditTexts, writes a
 * detail text to result and a bar or spacing proposal to resultCOmbi, and redraws a MyPoutreView
 * sketch in linearLayout. The ELS path also reads isPrejudi, isF74 and isBetaMer, which the nested
 * radio-group listeners keep up to date.
 */
package com.selleza.calculettebael;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoutreFragment extends Fragment {
   /**
    * Mode selector read by the compute button: 1 runs calculerELU, 2 runs calculerELS, any other
    * value runs calculerVu; set to 1 in onCreateView and changed only by the rgEluEls listener.
    */
   private int CALCUL ;
   private boolean isELU;
   /**
    * Cracking and F74 options used only by calculerELS to choose sigma_st; isF74 is forced back to
    * false whenever rgFascicule is reset to its "no" button.
    */
   private boolean isPrejudi;
   private boolean isF74;
   private boolean isBetaMer;
   private RadioGroup rgEluEls;
   private RadioGroup rgFissurations;
   private RadioGroup rgFascicule;
   private RadioGroup rgFasciculeBeta;
    private EditText mfc;
   private EditText mfe;
   private EditText mgamaB;
   private EditText mgamaS;
   private EditText mMu;
   private EditText mMser;
    private EditText mVu;
   private EditText mb;
   private EditText mh;
    private LinearLayout linearLayout;
   private LinearLayout layout_moment_service;
   private LinearLayout layout_moment_ultime;
   private LinearLayout layout_effort_tranchant;
    private LinearLayout layout_As;
    private LinearLayout layout_At;
   private Spinner spEnrob;
   private Spinner spAs;
   private Spinner spAt;
   private TextView result;
   private TextView resultCOmbi;
   private Button btn_calculer;
   /**
    * Formats every displayed value with at most three decimals, e.g. 8.48528 shows as "8.485" and
    * 2.0 as "2".
    */
   private DecimalFormat df;

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poutre_fragment,container,false);
        df = new DecimalFormat("#.###");
        linearLayout = view.findViewById(R.id.viewContainerPoutre);
        layout_moment_service = view.findViewById(R.id.layout_moment_service);
        layout_moment_ultime = view.findViewById(R.id.layout_moment_ultime);
        layout_effort_tranchant = view.findViewById(R.id.layout_effort_tranchant);
        layout_As = view.findViewById(R.id.layout_As_barre);
        layout_At = view.findViewById(R.id.layout_At_barre);
        mfc= view.findViewById(R.id.etfc_poutre);
        mfe= view.findViewById(R.id.etfe_poutre);
        mgamaB= view.findViewById(R.id.etgamaB_poutre);
        mgamaS= view.findViewById(R.id.etgamaS_poutre);
        mMu= view.findViewById(R.id.etMu_poutre);
        mMser= view.findViewById(R.id.etMser_poutre);
        mVu= view.findViewById(R.id.etVu_poutre);
        mb= view.findViewById(R.id.etb_poutre);
        mh= view.findViewById(R.id.eth_poutre);
        btn_calculer = view.findViewById(R.id.btnCalculPoutre);
        rgEluEls = view.findViewById(R.id.rgElsElu);
        rgFissurations = view.findViewById(R.id.rgFissurations);
        rgFascicule = view.findViewById(R.id.rgFascicule);
        rgFasciculeBeta = view.findViewById(R.id.rgFasciculeBeta);
        result = view.findViewById(R.id.tvResult_poutre);
        resultCOmbi = view.findViewById(R.id.tvResultCombiPoutre);
        // Starting state matches the ELU layout: mode 1 with only the ultimate-moment inputs
        // shown, so the first press of the button runs calculerELU without any radio change.
        CALCUL = 1;
        isELU = true;
        isPrejudi = true;
        isF74 = false;
        isBetaMer = true;
        rgFissurations.setVisibility(View.GONE);
        rgFascicule.setVisibility(View.GONE);
        rgFasciculeBeta.setVisibility(View.GONE);
        layout_moment_service.setVisibility(View.GONE);
        layout_effort_tranchant.setVisibility(View.GONE);
        layout_As.setVisibility(View.GONE);
        layout_At.setVisibility(View.GONE);
        spEnrob = view.findViewById(R.id.spEnrobage_poutre);
        spAs = view.findViewById(R.id.spAs_poutre);
        spAt = view.findViewById(R.id.spAt_poutre);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.enrobages,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnrob.setAdapter(adapter);
        // One bar-diameter adapter feeds both spAs (used by calculerELS) and spAt (used by
        // calculerVu), so both spinners offer the same list.
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(),
                R.array.barresDiametres,android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAs.setAdapter(adapter2);
        spAt.setAdapter(adapter2);
        // Reads the ELU and ELS buttons directly instead of checkedId; when neither is checked
        // (the third button) the mode becomes shear. Each branch clears both result texts and the
        // drawing so results from another mode never stay on screen.
        rgEluEls.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(R.id.rbElu);
                RadioButton radioButtonELs = group.findViewById(R.id.rbEls);
                boolean checked1 = radioButton.isChecked();
                boolean checked2 = radioButtonELs.isChecked();
                if (checked1){
                    CALCUL = 1;
                    result.setText("");
                    resultCOmbi.setText("");
                    linearLayout.removeAllViews();
                    isELU = true;
                    layout_moment_ultime.setVisibility(View.VISIBLE);
                    layout_moment_service.setVisibility(View.GONE);
                    rgFissurations.setVisibility(View.GONE);
                    rgFascicule.setVisibility(View.GONE);
                    rgFasciculeBeta.setVisibility(View.GONE);
                    layout_effort_tranchant.setVisibility(View.GONE);
                    layout_As.setVisibility(View.GONE);
                    layout_At.setVisibility(View.GONE);
                }else if (checked2){
                    CALCUL = 2;
                    result.setText("");
                    resultCOmbi.setText("");
                    linearLayout.removeAllViews();
                    isELU = false;
                    layout_moment_service.setVisibility(View.VISIBLE);
                    layout_moment_ultime.setVisibility(View.GONE);
                    rgFissurations.setVisibility(View.VISIBLE);
                    // Selecting ELS resets the F74 choice to "no", which clears isF74 through
                    // rgFascicule's listener, before the user picks the cracking case again.
                    rgFascicule.check(R.id.rBFasciculeNon);
                    rgFascicule.setVisibility(View.GONE);
                    rgFasciculeBeta.setVisibility(View.GONE);
                    layout_effort_tranchant.setVisibility(View.GONE);
                    layout_As.setVisibility(View.VISIBLE);
                    layout_At.setVisibility(View.GONE);
                    }else {
                    CALCUL = 3;
                    result.setText("");
                    resultCOmbi.setText("");
                    linearLayout.removeAllViews();
                    layout_effort_tranchant.setVisibility(View.VISIBLE);
                    layout_moment_ultime.setVisibility(View.GONE);
                    layout_moment_service.setVisibility(View.GONE);
                    rgFissurations.setVisibility(View.GONE);
                    rgFascicule.setVisibility(View.GONE);
                    rgFasciculeBeta.setVisibility(View.GONE);
                    layout_As.setVisibility(View.GONE);
                    layout_At.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only the "non-prejudicial" case exposes the F74 choice; going back to "prejudicial"
        // hides it and checks its "no" button so isF74 cannot stay true while its group is hidden.
        rgFissurations.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(R.id.rbPrejudi);
                if (radioButton.isChecked()){
                    isPrejudi = true;
                    rgFascicule.check(R.id.rBFasciculeNon);
                    rgFascicule.setVisibility(View.GONE);
                    rgFasciculeBeta.setVisibility(View.GONE);
                }else {
                    isPrejudi = false;
                    rgFascicule.setVisibility(View.VISIBLE);
                    rgFasciculeBeta.setVisibility(View.GONE);
                }
            }
        });
        // radioButton F74
        rgFascicule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(R.id.rBFascicule);
                if (radioButton.isChecked()){
                    isF74 = true;
                    rgFasciculeBeta.setVisibility(View.VISIBLE);
                }else {
                    isF74 = false;
                    rgFasciculeBeta.setVisibility(View.GONE);
                }
            }
        });
        // radio beta
        rgFasciculeBeta.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(R.id.rBFasciculeBetaMer);
                if (radioButton.isChecked()){
                    isBetaMer = true;
                }else {
                    isBetaMer =false;
                }
            }
        });
        // btn calculer
        btn_calculer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CALCUL==1){
                    calculerELU();
                }else if (CALCUL == 2){
                    calculerELS();
                }else {
                    calculerVu();
                }
            }
        });
        return view;
    }
    @SuppressLint("ResourceType")
    private void calculerELU(){
        result.setText("");
        linearLayout.removeAllViews();
        List<EditText>mList = new ArrayList<>();
        mList.add(mfc);
        mList.add(mfe);
        mList.add(mgamaB);
        mList.add(mgamaS);
        mList.add(mMu);
        mList.add(mb);
        mList.add(mh);
        // Checks fields in list order and returns at the first one failing MurFragment.estNombre,
        // so only that field gets an error and nothing is computed or drawn.
        for (EditText mEt:mList){
            if(!MurFragment.estNombre(mEt)){
                mEt.setError(getResources().getString(R.string.a_renseigner));
                return;
            }
        }
        double fc =  Double.parseDouble(mfc.getText().toString().trim());
        double fe = Double.parseDouble(mfe.getText().toString().trim());
        double gamaB = Double.parseDouble(mgamaB.getText().toString().trim());
        double gamaS = Double.parseDouble(mgamaS.getText().toString().trim());
        double Mu = Double.parseDouble(mMu.getText().toString().trim());
        double b = Double.parseDouble(mb.getText().toString().trim());
        double h = Double.parseDouble(mh.getText().toString().trim());
        // The cover value comes from the spinner's text scaled by 0.01, so a selected 5 gives
        // enrob = 0.05 and with h = 0.5 a useful depth d = 0.45.
        double enrob = Double.parseDouble(spEnrob.getSelectedItem().toString()) * 0.01;
        double fbu = 0.85* fc / gamaB;
        double ftj = 0.6+ 0.06 * fc;
        double fsu = fe / gamaS;
        double d = h - enrob;
        // With b = 0.3, d = 0.45, ftj = 2.1 and fe = 500 this gives 2300 × 0.3 × 0.45 × 2.1 / 500
        // = 1.304, shown as the cm² minimum.
        double Als_fe_min =  2300 * b * d * ftj /fe;
        double muRed = Mu / (Math.pow(d,2) * b * fbu);
        double alphaR = 3.5 / (1000 * (fe / 230000) +3.5);
        double zR = 1 - alphaR * 0.4;
        double muLim = 0.8 * alphaR * zR;
        double ast;
        double asc;
        double u;
        double z;
        double alpha;
        double mres;
        double mRub;
        // Single-reinforcement case. With b = 0.3, d = 0.45, Mu = 0.15: muRed = 0.15 / (0.2025 ×
        // 0.3 × 14.167) = 0.1743, alpha = 0.2411, z = 0.4066 and ast = 1500 / (0.4066 × 434.78) =
        // 8.49 cm², with no compression steel.
        if (muRed <= 0.186 || muRed <= muLim){
             alpha = 1.25 * (1-Math.sqrt(1-2*muRed));
             z = d*(1-0.4*alpha);
            ast = Mu * 10000 /(z * fsu);//cm2
            asc = 0;
            result.setText(getResources().getString(R.string.detail)+
                    "\n fsu :"+df.format(fsu)+" Mpa"+
                    "\n fbu :"+df.format(fbu)+" Mpa"+
                    "\n ftj :" +df.format(ftj)+" Mpa"+
                    "\n \u03bcbu :" +df.format(muRed)+
                    "\n \u03bc1 :" +df.format(muLim)+
                    "\n \u221dU :"+df.format(alpha)+
                    "\n Zu :"+df.format(z)+" m"+
                    "\n Au :" +df.format(ast)+" cm2" +
                    "\n Amin :" +df.format(Als_fe_min) +" cm2");
            linearLayout.addView(new MyPoutreView(getActivity(),b,h,true,false));
        }else {
            // Above the limit the section carries mRub at muLim and the rest mres goes to a
            // compression/tension steel couple with lever arm d - enrob. If mres exceeds 40% of Mu
            // both areas stay 0 and only the "insufficient" message is shown.
            mRub = muLim* b * Math.pow(d,2)* fbu;
            mres = Mu - mRub;
            if (mres > Mu *0.4 ){
                ast = 0;
                asc = 0;
                Toast.makeText(getActivity(),getResources().getString(R.string.dim_insuf),Toast.LENGTH_SHORT).show();
                result.setText(getResources().getString(R.string.dim_insuf));
            }else {
                 z = d * zR;
                 u = (d-enrob)* fsu;
                 ast = (mRub / (z * fsu)+mres/u)*10000;//cm2
                 asc = 10000 * mres / u;
                 alpha = 0;
                 result.setText(getResources().getString(R.string.detail)+
                         "\n fsu :"+df.format(fsu)+" Mpa"+
                         "\n fbu :"+df.format(fbu)+" Mpa"+
                         "\n ftj :" +df.format(ftj)+" Mpa"+
                         "\n \u03bc1 :" +df.format(muLim)+
                         "\n Mrub :"+df.format(mRub)+" MN.m"+
                         "\n Mres :"+df.format(mres) +" MN.m"+
                         "\n \u03b1U :"+df.format(alpha)+
                         "\n \u03b11 :"+df.format(alphaR) +
                         "\n Zu :" +df.format(0.0) + " m"+
                         "\n Z1 :"+df.format(z)+" m"+
                         "\n Ast :" +df.format(ast) + " cm2"+
                         "\n Asc :"+df.format(asc) +" cm2" +
                         "\n Amin :" +df.format(Als_fe_min) +" cm2");
                linearLayout.addView(new MyPoutreView(getActivity(),b,h,true,true));
            }
        }
        // Both bar lists come from barreAcier; a zero area (no compression steel, or the
        // insufficient case) yields an empty map, so only the heading and "0cm2" are printed for
        // it.
        String vAs = getResources().getString(R.string.ferraillage)+
                "\n Asmin : "+ df.format(Als_fe_min) + "cm2"+
                "\n\n Ast : "+df.format(ast)+"cm2";
        LinkedHashMap<Integer,Integer> HashAs = barreAcier(ast);
        for (Map.Entry<Integer,Integer>hash :HashAs.entrySet()
             ) {
            vAs = vAs+ "\n" + hash.getValue().toString() +" HA"+hash.getKey().toString();

        }
        vAs = vAs + "\n\n Asc : "+df.format(asc)+"cm2";
        LinkedHashMap<Integer,Integer> HashAsc = barreAcier(asc);
        for (Map.Entry<Integer,Integer>hashc :HashAsc.entrySet()
        ) {
            vAs = vAs+ "\n" + hashc.getValue().toString() +" HA"+hashc.getKey().toString();

        }
        resultCOmbi.setText("");
        resultCOmbi.setText(vAs);
    }

    private void calculerELS(){
        // Service-limit-state bending: picks the allowed steel stress sigma_st from the cracking
        // options, solves for the neutral-axis ratio, then compares Mser with the resisting moment
        // MrbS to decide on compression steel.
        result.setText("");
        linearLayout.removeAllViews();
        List<EditText>mList = new ArrayList<>();
        mList.add(mfc);
        mList.add(mfe);
        mList.add(mgamaB);
        mList.add(mgamaS);
        mList.add(mMser);
        mList.add(mb);
        mList.add(mh);
        for (EditText mEt:mList){
            if(!MurFragment.estNombre(mEt)){
                mEt.setError(getResources().getString(R.string.a_renseigner));
                return;
            }
        }
        double fc =  Double.parseDouble(mfc.getText().toString().trim());
        double fe = Double.parseDouble(mfe.getText().toString().trim());
        Double gamaB = Double.parseDouble(mgamaB.getText().toString().trim());
        Double gamaS = Double.parseDouble(mgamaS.getText().toString().trim());
        double Mser = Double.parseDouble(mMser.getText().toString().trim());
        double b = Double.parseDouble(mb.getText().toString().trim());
        double h = Double.parseDouble(mh.getText().toString().trim());
        double enrob = Double.parseDouble(spEnrob.getSelectedItem().toString()) * 0.01;
        // The bar diameter is used only in the F74 formula through the 1.6·ftj / diamAs term.
        double diamAs = Double.parseDouble(spAs.getSelectedItem().toString());
        double ftj = 0.6+ 0.06 * fc;
        double sigma_bc = 0.6 * fc;
        double sigma_st;
        double sigma_fissure;
        // With fc = 25, ftj = 2.1, √(1.6 × 2.1) = 1.833, so this is 201.6; in the prejudicial case
        // sigma_st = min(2/3 × 500 = 333.3, 201.6) = 201.6.
        double fe_f74 = 110*Math.sqrt(1.6*ftj);
        // F74 case, e.g. fe = 500, diamAs = 12, Beta = 0: schem1 = 240 × √(3.36 / 12) = 127.0,
        // schem2 = 165.0, sigma_fissure = min(250, 165) = 165, so sigma_st = 127.0. Beta = 30 adds
        // 48 to schem1.
        if (isF74){
            double Beta;
            if (isBetaMer){
                Beta = 0;
            }else {
                Beta = 30;
            }
            double f74Schem1 = Beta * 1.6 + 240*Math.sqrt(1.6*ftj/diamAs);
            double f74Schem2 = 90*Math.sqrt(1.6*ftj);
            sigma_fissure = Math.min(0.5*fe,f74Schem2);
            sigma_st = Math.min(f74Schem1,sigma_fissure);
        }else {
            if (isPrejudi){
                sigma_fissure = fe * 2.0 / 3.0;
                sigma_st = Math.min(sigma_fissure,fe_f74);
            }else {
                // Non-prejudicial case without F74: with fe = 500 and ftj = 2.1, sigma_st =
                // min(250, 165.0) = 165.0.
                sigma_fissure = 0.5*fe;
                double siga_schem1 = 90*Math.sqrt(1.6*ftj);
                sigma_st = Math.min(sigma_fissure,siga_schem1);
            }
        }
        double d = h - enrob;
        // b·10000·h is the section area in cm² and ×0.125/100 takes 0.125% of it: b = 0.3, h = 0.5
        // gives 1.875 cm², which replaces the fe-based minimum only when larger and only with F74.
        double As_f74 =(b*10000*h*0.125)/100;
        double As_fe_min =  2300 * ftj * b *d/fe;
        double As_min = isF74 ? Math.max(As_f74,As_fe_min):As_fe_min;
        double muS = Mser/(b * Math.pow(d,2) * sigma_st);
        double alphaS =alphaIterration(muS);
        // alphaIterration returns 0 when its scan runs out. The ratio then falls back to 15σbc /
        // (15σbc + σst), e.g. fc = 25, σst = 201.6 gives 225 / 426.6 = 0.527.
        if (alphaS == 0){
            double sigma_bct = 15 * sigma_bc;
            alphaS = sigma_bct/(sigma_bct + sigma_st);
        }
        double yS1 =0;
        double ZS1 =0;
        double MrbS =0;
        double Asc=0;
        double Ast=0;
        yS1 = alphaS * d;
        ZS1 = d * (1-(alphaS/3));
        // Resisting moment of the compressed concrete alone, 0.5·σbc·b·y·Z with y = alphaS·d and Z
        // = d(1 - alphaS/3); below it only tension steel is needed.
        MrbS = 0.5 *sigma_bc * b * alphaS * d* d* (1-(alphaS/3));
        if (Mser < MrbS){
            Asc = 0;
            Ast = Mser *10000 /(ZS1*sigma_st);
            linearLayout.addView(new MyPoutreView(getActivity(),b,h,true,false));
        }else {
            double MresS = Mser - MrbS;
            // The compression steel stress scales 15σbc by (y - enrob)/y, the distance of the bars
            // from the neutral axis. A residual of 40% of Mser or more leaves both areas at 0,
            // shows only a toast and draws no section.
            if (MresS < Mser *0.4){
                double ds1 = d-enrob;
                double y1 = yS1-enrob;
                double sigbcComp = 15 * sigma_bc * y1/yS1;
                Asc = (MresS * 10000) /(ds1*sigbcComp);
                Ast = (MrbS/(ZS1*sigma_st) + MresS /(ds1*sigma_st)) *10000;
                linearLayout.addView(new MyPoutreView(getActivity(),b,h,true,true));
                }else {
                Asc = 0;
                Ast = 0;
                Toast.makeText(getActivity(),getResources().getString(R.string.dim_insuf),Toast.LENGTH_SHORT).show();
            }
        }
        String vAs = getResources().getString(R.string.ferraillage)+
                "\n Asmin : "+ df.format(As_min) + "cm2"+
                "\n\n Ast : "+df.format(Ast)+"cm2";
        LinkedHashMap<Integer,Integer> HashAs = barreAcier(Ast);
        for (Map.Entry<Integer,Integer>hash :HashAs.entrySet()
             ) {
            vAs = vAs+ "\n" + hash.getValue().toString() +" HA"+hash.getKey().toString();
        }
        vAs = vAs + "\n\n Asc : "+df.format(Asc)+"cm2";
        LinkedHashMap<Integer,Integer> HashAsc = barreAcier(Asc);
        for (Map.Entry<Integer,Integer>hashc :HashAsc.entrySet()
        ) {
            vAs = vAs+ "\n" + hashc.getValue().toString() +" HA"+hashc.getKey().toString();
        }
        resultCOmbi.setText("");
        resultCOmbi.setText(vAs);
        result.setText(getResources().getString(R.string.detail)+
                "\n \u03c3bc :"+df.format(sigma_bc)+" Mpa"+
                "\n \u03c3st :"+df.format(sigma_st)+" Mpa"+
                "\n ftj :" +df.format(ftj)+" Mpa"+
                "\n \u03bcs :" +df.format(muS)+
                "\n \u03b11 :" +df.format(alphaS)+
                    "\n Y1 :" +df.format(yS1)+
                "\n Z1 :" +df.format(ZS1)+ " m"+
                "\n Mrser :"+df.format(MrbS)+" MN.m"+
                "\n Ast :" +df.format(Ast)+ " cm2"+
                    "\n Asc :" +df.format(Asc)+ " cm2"+
                "\n Amin :" +df.format(As_min) +" cm2");

    }

    /**
     * Shear check: computes the shear stress from Vu over b·(h - cover), its ultimate bound
     * min(0.15fc/gamaB, 4), and a minimum stirrup spacing passed on to espacementCaquot.
     */
    private void calculerVu(){
        resultCOmbi.setText("");
        result.setText("");
        linearLayout.removeAllViews();
        List<EditText>mList = new ArrayList<>();
        mList.add(mfc);
        mList.add(mfe);
        mList.add(mgamaB);
        mList.add(mgamaS);
        mList.add(mVu);
        mList.add(mb);
        mList.add(mh);
        for (EditText mEt:mList){
            if(!MurFragment.estNombre(mEt)){
                mEt.setError(getResources().getString(R.string.a_renseigner));
                return;
            }
        }
        double fc =  Double.parseDouble(mfc.getText().toString().trim());
        double fe = Double.parseDouble(mfe.getText().toString().trim());
        Double gamaB = Double.parseDouble(mgamaB.getText().toString().trim());
        Double gamaS = Double.parseDouble(mgamaS.getText().toString().trim());
        double Vu = Double.parseDouble(mVu.getText().toString().trim());
        double b = Double.parseDouble(mb.getText().toString().trim());
        double h = Double.parseDouble(mh.getText().toString().trim());
        double enrobage = Double.parseDouble(spEnrob.getSelectedItem().toString()) * 0.01;
        // Spinner value × 0.0005 is half of it in thousandths, used as the radius: 8 gives r =
        // 0.004 and At = π × 0.004² = 5.03e-5.
        double At = (Math.PI * Math.pow(Double.parseDouble(spAt.getSelectedItem().toString())*0.0005 , 2)) ;
        double ZU = h -enrobage;
        double tau_U = Vu/(ZU * b);
        double tauu_Ultime = Math.min(0.15*fc/gamaB,4);
        // Example with At = 5.03e-5, fe = 500, gamaS = 1.15, b = 0.3, h = 0.5, cover 0.05, Vu =
        // 0.2: tau_U = 1.481, tau_U - 0.3 × 2.1 = 0.851, stmin = 4.524 / 0.2937 = 15.4, shown in
        // cm. When tau_U does not exceed 0.3·ftj the divisor is zero or negative.
        double stmin = (At * 2 * 90 * fe) /(gamaS*b*(tau_U-0.3*(0.6+0.06*fc)));
        result.setText(getResources().getString(R.string.detail)+
                "\n Vu :"+df.format(Vu)+" MN"+
                "\n \u03b6u :"+ df.format(tau_U)+
                " Mpa\n \u03b6u.Ultime :"+ df.format(tauu_Ultime)+
                " Mpa\n st.min :"+ df.format(stmin)+" cm");
        resultCOmbi.setText(getResources().getString(R.string.espacement)+"(Caquot) :\n"+
                espacementCaquot(stmin));
    }

    //iteration

    double alphaIterration(double us){
        int i = 1;
        double alphas = 0.00001 ;
        while ((Math.abs(Math.pow(alphas,3)-3 * Math.pow(alphas,2)-90*us*alphas + 90 *us)>0.0001) && i<1000000){
            alphas = alphas +0.00001 ;
            i++;
        }
        Log.d("Naf","alpha : "+alphas);
        Log.d("Naf","i : "+i);
        return (i==1000000) ? 0 : alphas;
    }

    /**
     * For each bar diameter from 6 to 25 the count is the area divided by one bar's cm² area,
     * rounded up. Only counts from 1 to 24 are kept. The LinkedHashMap keeps the diameter order
     * for display. Example a = 8.485: 6 needs 31 and is dropped, then 8→17, 10→11, 12→8, 14→6,
     * 16→5, 20→3, 25→2. A zero or negative area gives an empty map.
     */
    LinkedHashMap<Integer,Integer> barreAcier(double a){
        LinkedHashMap<Integer,Integer> hashMapBarre = new LinkedHashMap<>();
        //table des barres d'acier
        double diam6 = 0.28;
        double diam8 = 0.50;
        double diam10 = 0.79;
        double diam12 = 1.13;
        double diam14 = 1.54;
        double diam16 = 2.01;
        double diam20 = 3.14;
        double diam25 = 4.91;
        //calcul des nombre des des barres
        int nb1 = (int) Math.ceil(a /diam6);
        if (nb1 > 0 && nb1 < 25){
            hashMapBarre.put(6,nb1);
        }
        int nb2 = (int) Math.ceil(a /diam8);
        if (nb2 > 0 && nb2 < 25){
            hashMapBarre.put(8,nb2);
        }
        int nb3 = (int) Math.ceil(a /diam10);
        if (nb3 > 0 && nb3 < 25){
            hashMapBarre.put(10,nb3);
        }
        int nb4 = (int) Math.ceil(a /diam12);
        if (nb4 > 0 && nb4 < 25){
            hashMapBarre.put(12,nb4);
        }
        int nb5 = (int) Math.ceil(a /diam14);
        if (nb5 > 0 && nb5 < 25){
            hashMapBarre.put(14,nb5);
        }
        int nb6 = (int) Math.ceil(a /diam16);
        if (nb6 > 0 && nb6 < 25){
            hashMapBarre.put(16,nb6);
        }
        int nb7 = (int) Math.ceil(a /diam20);
        if (nb7 > 0 && nb7 < 25){
            hashMapBarre.put(20,nb7);
        }
        int nb8 = (int) Math.ceil(a /diam25);
        if (nb8 > 0 && nb8 < 25){
            hashMapBarre.put(25,nb8);
        }
        return hashMapBarre;
    }

    /**
     * First line is half of stmin, truncated, "x 2". Each listed spacing not below the truncated
     * stmin follows as "x 3", printed as a double. For stmin = 15.4: "7 x 2", then 16.0, 20.0,
     * 25.0, 35.0 and 40.0. A negative stmin truncates below 7, so all eleven spacings are listed.
     */
    String espacementCaquot(double stmin){
        int stminEntier = (int)stmin;
        String vCaquot = String.valueOf((int)(stmin/2))+" x 2";
        double[] espacements = {7,8,9,10,11,13,16,20,25,35,40};
        for (double espacement:espacements
        ){
            if (espacement >=stminEntier){
                vCaquot = vCaquot +"\n "+espacement+ " x 3";
            }
        }
        return vCaquot;
    }
    /**
     * Sketches the cross-section as a blue rectangle with the b:h ratio, plus a red dot near the
     * bottom for tension steel and near the top for compression steel, chosen by the two flags.
     */
    class MyPoutreView extends View{
        private Paint paint1 = new Paint();
        private Paint paint2 = new Paint();
        private double b;
        private double h;
        private boolean As;
        private boolean Asc;
        public MyPoutreView(Context context,double B,double H,boolean As_, boolean Asc_) {
            super(context);
            b = B;
            h = H;
            As =As_;
            Asc = Asc_;
        }
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint1.setColor(Color.BLUE);
            paint2.setColor(Color.RED);
            // The longer dimension fills 80% of the matching view side after a 10% offset, which
            // is reused for both x and y. With h = 0.5, b = 0.3 and a 1000 px tall view: start
            // 100, height 800, width 480, tension dot at (340, 740) with radius 38.
            if (h >= b){
                int startImg = (int)(getHeight() * 0.1);
                int sizeImg = (int)(getHeight() * 0.8);
                int width = (int)((b /h) *sizeImg);
                int height = sizeImg;
                canvas.drawRect(startImg,startImg,startImg + width,startImg + height,paint1);
                if (As){
                    canvas.drawCircle(width/2 + startImg,(int)(startImg + height * 0.8),
                            (int)(width * 0.08),paint2);
                }
                if (Asc){
                    canvas.drawCircle(width/2 + startImg,(int)(startImg + height *0.2),
                            (int)(width * 0.08),paint2);
                }
            }else {
                // Wider than tall: the width fills 80% of the view width and the dot radius is 8%
                // of the scaled height. b = 0.5, h = 0.3 on a 1000 px wide view gives width 800
                // and height 480.
                int startImg = (int)(getWidth() * 0.1);
                int sizeImg = (int)(getWidth() * 0.8);
                int width = sizeImg;
                int height = (int) ((h /b)*sizeImg);
                canvas.drawRect(startImg,startImg,startImg + width,startImg + height,paint1);
                if (As){
                    canvas.drawCircle(width/2 + startImg,(int)(startImg + height * 0.8),
                            (int)(height * 0.08),paint2);
                }
                if (Asc){
                    canvas.drawCircle(width/2 + startImg,(int)(startImg + height *0.2),
                            (int)(height * 0.08),paint2);
                }
            }
        }
    }
}
