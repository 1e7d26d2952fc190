/*
 * Works as a calculator for a cantilever retaining wall. It reads the wall geometry, soil and
 * material values from text fields, computes earth, water and surcharge thrusts and the weights of
 * each block, then checks sliding, overturning and bearing at service (ELS) and ultimate (ELU)
 * levels. It also derives bending moments and shears in the stem, toe and heel. onCreateView binds
 * the views, restores the saved inputs and attaches the listeners. The calculate button runs
 * executeCalcule, which calls getInputs to fill the shared numeric fields, builds the forces,
 * writes both result texts, and finally resizes and places the drawing and its labels through
 * setImageDimensions. The same button then saves the field texts to SharedPreferences.
 */
package com.selleza.calculettebael;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

/**
 * All inputs, intermediate forces and UI references live in instance fields, so each calculation
 * overwrites the values from the previous one, and setImageDimensions reads what executeCalcule
 * left behind.
 */
public class MurFragment extends Fragment {
    private static final String TAG = "Naf";

    private EditText mLg1;//Dimension Lg1
    private EditText mLg2; //Dimension Lg2
    private EditText mLg22; //Dimension Lg22
    private EditText mLg3; //Dimension Lg3
    private EditText mhtr0; //Dimension H
    private EditText mhtr1; //Dimension H1
    private EditText mhtr2; //Dimension H2
    private EditText mhtr3; //Dimension H3
    /**
     * Panel of dimension hints; the calculate button hides it so the result summary can take its
     * place.
     */
    private RelativeLayout layout_info_dim;

    private EditText mq;//Surcharge
    private EditText mangleFrot;// Angle de frottement
    private EditText mPVB;// Poids volumique du béton
    private EditText mPVT;  // Poids volumique des terres
    private EditText mResisBeton; //Résistance du béton
    private EditText mlimiElasAcier;// limite elastique de l'acier
    /**
     * The Ka and Kp fields can be typed by hand or filled by the phi button, and getInputs reads
     * whatever text is there, so a hand-typed Ka overrides the computed one.
     */
    private EditText mKa;// Coeff Ka
    private EditText mKp;// Coeff Kp
    /**
     * Receives the long diagnostic text with every intermediate value, while tvResultDesplayed
     * gets only the short YES/NO summary lines.
     */
    private TextView tvResult; // Pour afficher le resultat
    private Button btnCalculer; //Lancer le calcul
    /**
     * A TextView used as a clickable button that fills mKa and mKp from the friction angle.
     */
    private TextView btn_calculer_phi ; //Pour calculer le Ka et Kp auto
    private EditText m_Gsol;

    /**
     * Wall friction angle in degrees, typed or chosen through the dialog opened by
     * btn_calculer_rugosite; only the Coulomb branch uses it.
     */
    private EditText m_rugosite;
    private TextView btn_calculer_rugosite;
    /**
     * Backfill slope angle in degrees; a value of 0 sends getKaRankine to its simple tan² branch
     * and removes the slope terms from htrTerres and N9.
     */
    private EditText m_talus;

    /**
     * Drawing elements that setImageDimensions resizes to scale after each calculation.
     */
    private View img_remblaiPatin;
    private View img_remblaiSemelle;
    private View img_remblaiTalus;
    private View img_semelle;
    private View img_mur_Rectanglaire;
    private View img_mur_triangulaire;
    private View img_beche;
    private RelativeLayout imgLayout;

    /**
     * Each toggle shows or hides the matching overlay layout of forces or moments on the drawing.
     */
    private ToggleButton tg_Mu , tg_Mser , tg_FV  , tg_FH ;
    private RelativeLayout layout_Mu , layout_Mser ,layout_FV ,layout_FH;
    private RelativeLayout layoutBeche;

    //pour mettre à jour les forces et moments dans les layouts
    private TextView  tv_FVpoids_mur  ,  tv_FVpoids_surcharge , tv_FVpoids_remblais_semelle , tv_FVpoids_remblais_patin ;    //forces verticales
    /**
     * Label TextViews that executeCalcule fills with values and setImageDimensions positions over
     * the drawing.
     */
    private TextView  tv_FHTerres  ,  tv_FHsurcharges , tv_FHbutee , tv_FHeau;    //forces horizontales
    private TextView tv_MuFut , tv_MuPatin , tv_MuSemelle , tv_MserFut , tv_MserPatin , tv_MserSemelle ;    // Les moments
    /**
     * Water-table and key (bêche) switches; their listeners toggle the related inputs and reset
     * the related fields to 0 when unchecked.
     */
    private CheckBox cb_nappe_yn , cb_beche_yn ;
    private LinearLayout layout_PVTS , layout_rugosite;
    private EditText mPVTS;
    private EditText mcohesion , mCoefFrott ,mhtrApp;
    private ToggleButton tg_methode  ;


    // get les resultats des calculs
    private double htrTerres , B;
    private ForceFix pousseeTerresH ;
    /**
     * Water thrust, surcharge thrust and surcharge weight are held as ForceVariable; every other
     * load is a ForceFix. The ELU values returned by getfELU and getmELU come from those classes.
     */
    private ForceVariable pousseeEau , pousseeSurchageH , poidsSurcharges ;
    /**
     * N1 to N9 and N1beche are vertical loads whose lever arms are measured from the outer edge of
     * the toe; butee is the horizontal passive force.
     */
    private ForceFix N1 , N1beche , N2  , N3 ,  N4 , N5 ,N6  , N7  , N8 , N9 , butee;

    //les fields
    private Boolean isRankine = true;//au debut on considère la méthode rankine on l'utilisera qund on change le ka ou kp
    private EditText mXbeche , mLbeche , mHbeche;
    // les inputs

    private double
            nLg1,nLg2,nLg22,nLg3,nhtr0,nhtr1,nhtr2,nhtr3,nhtr4
            ,nq ,nangleFrot , nPVB ,nPVT, nResisBeton, nlimiElasAcier, nKa
            ,nKp , nGsol , nfruit , ntalus , nrugosite 
            , ncohesion , nPVTS,nCoefFrott ,nhtrApp
            ,nXbeche , nLbeche , nHbeche ;
    /**
     * dPoidsMur and dPoidsRemblaisSemelle are the horizontal positions of the weight resultants,
     * used only to place labels. nKq is the surcharge thrust coefficient, set equal to nKa.
     */
    private double dPoidsMur , dPoidsRemblaisSemelle,nKq;

    /**
     * Saved to preferences as "true"/"false" strings and restored in getSharedPreferences.
     */
    private boolean isnappe ;
    private boolean isbeche ;

    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 3.14159 gives
     * "3.14" and 2.5 gives "2.5"; strRnd replaces a locale comma with a dot.
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private DecimalFormat df3 = new DecimalFormat("#.###");
    private TextView tvResultDesplayed ;
    private final double enrobage = 0.05;
    private Button btn_predim;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MurFragment() {}

    /**
     * Order matters: init must bind every view before getSharedPreferences writes into them, and
     * the listeners are attached only after the values have been restored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.mur_fragment, container, false);
        //on initialise les champs
        init(mView);

        // Runs before the checkbox listeners exist, so restoring the checked state fires no
        // listener; that is why getSharedPreferences sets the visibility itself.
        getSharedPreferences();


        //Calculer Ka et Kp selon la méthode choisie
        btn_calculer_phi.setOnClickListener(new View.OnClickListener() {
            double Ka,Kp;
            @Override
            public void onClick(View v) {
                // getInputs refreshes nangleFrot, ntalus, nfruit and nrugosite, which the Ka
                // formulas read. These angles are read before the validation checks, so an early
                // return does not affect them.
                getInputs();

                // Kp is taken as 1/Ka. For example, with φ = 30° and no slope, Ka = tan²(30°) =
                // 0.333 and Kp = 3.0.
                if(isRankine)
                {
                    Ka=getKaRankine(nangleFrot);
                    mKa.setText(strRnd3(Ka));
                    Kp=1/getKaRankine(nangleFrot);
                    mKp.setText(strRnd3(Kp));
                }else
                {
                    // The Coulomb branch also uses the stem batter nfruit, derived from the
                    // geometry in getInputs, together with the slope and the wall friction angle.
                    Ka=getKaCoulomb(nangleFrot,nfruit,ntalus,nrugosite);
                    mKa.setText(strRnd3(Ka));
                    Kp=1/getKaCoulomb(nangleFrot,nfruit,ntalus,nrugosite);
                    mKp.setText(strRnd3(Kp));
                }

            }
        });

        //get rugosité selon le choix de l'utilisateur
        btn_calculer_rugosite.setOnClickListener(new View.OnClickListener() {
            AlertDialog.Builder builder ;

            @Override
            public void onClick(View v) {
                //Angle de frottement
                nangleFrot = getNumericFromView(mangleFrot);

                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Choisir");
                // The options come from a resource array; indices 0 to 3 map to δ = 0, φ/3, 2φ/3
                // and φ, and any further item would change nothing.
                final String[] item = getResources().getStringArray(R.array.rugositeMur);

                builder.setItems(item , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With φ = 30°, option 1 gives 10.0 and option 2 gives 20.0.
                        // String.valueOf writes the value with a ".0" suffix.
                        if(which == 0)//δ=0
                        {
                            nrugosite = 0;
                            m_rugosite.setText(String.valueOf(nrugosite));
                        }else if(which == 1)//δ =1/3 φ
                        {
                            nrugosite = nangleFrot/3.0;
                            m_rugosite.setText(String.valueOf(nrugosite));
                        }else if(which == 2)//δ=2/3 φ
                        {
                            nrugosite = nangleFrot*2.0/3.0;
                            m_rugosite.setText(String.valueOf(nrugosite));
                        }else if(which == 3)//δ=φ
                        {
                            nrugosite = nangleFrot;
                            m_rugosite.setText(String.valueOf(nrugosite));
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });

        //Afficher le résultat des calculs
        btnCalculer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The calculation runs before saving.
                executeCalcule();

                //on enregistre les données
                saveSharedPreferences();

                //on affiche les resultats
                layout_info_dim.setVisibility(RelativeLayout.GONE);
                tvResultDesplayed.setVisibility(RelativeLayout.VISIBLE);
            }
        });

        //Swipe méthode de calcules Rankine Coulomb
        tg_methode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked toggle means Coulomb, so isRankine is its negation.
                isRankine=!isChecked;
                if(isRankine)
                {
                    // The wall friction angle is only used by the Coulomb formula, so its row is
                    // hidden for Rankine.
                    layout_rugosite.setVisibility(LinearLayout.GONE);

                }else
                {
                    layout_rugosite.setVisibility(LinearLayout.VISIBLE);
                }
            }
        });

        //FV
        tg_FV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    // INVISIBLE keeps the layout's space, so the other overlays do not move when
                    // one is hidden.
                    layout_FV.setVisibility(RelativeLayout.VISIBLE);
                }else{
                    layout_FV.setVisibility(RelativeLayout.INVISIBLE);
                }
            }
        });

        //FH
        tg_FH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    layout_FH.setVisibility(RelativeLayout.VISIBLE);
                }else{
                    layout_FH.setVisibility(RelativeLayout.INVISIBLE);
                }
            }
        });

        //swipe Nappe
        cb_nappe_yn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    // Showing the water inputs also shows the submerged unit weight row that
                    // getForcesPousseeTerres and N7 depend on.
                    isnappe= true ;
                    mhtr3.setVisibility(View.VISIBLE);
                    tv_FHeau.setVisibility(View.VISIBLE);
                    layout_PVTS.setVisibility(LinearLayout.VISIBLE);
                    img_eau_barre.setVisibility(View.VISIBLE);
                }else
                {
                    isnappe=false;
                    // Resetting H3 to 0 means the next getInputs sees no water, so the water
                    // thrust and the submerged part of N7 both become zero.
                    mhtr3.setText("0");
                    mhtr3.setVisibility(View.INVISIBLE);
                    tv_FHeau.setVisibility(View.INVISIBLE);
                    layout_PVTS.setVisibility(LinearLayout.GONE);
                    img_eau_barre.setVisibility(View.GONE);
                }
            }
        });

        //swipe Beches
        cb_beche_yn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    isbeche = true ;
                    layoutBeche.setVisibility(View.VISIBLE);
                }else
                {
                    isbeche=false;
                    layoutBeche.setVisibility(RelativeLayout.GONE);

                    // Zeroing the key dimensions makes N1beche weigh nothing and leaves only the
                    // toe cover in the passive depth.
                    mXbeche.setText("0");
                    mLbeche.setText("0");
                    mHbeche.setText("0");
                }
            }
        });

        // Pre dimensionnement
        btn_predim.setOnClickListener(new View.OnClickListener() {
            double hauteurMurelA,Lg1,Lg2,Le;

            @Override
            public void onClick(View view) {

                // An empty height leaves the dimension fields as they are.
                if(mhtr0.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(getActivity(),getResources().getString(R.string.veuillez_remplir_hauteur_terres),Toast.LENGTH_SHORT).show();
                    return;
                }

                //recuperer les variables
                hauteurMurelA = getNumericFromView(mhtr0);

                // Stem top thickness is H/24 with a floor of 0.2. For example, H = 4.8 gives 0.2
                // and H = 3 also gives 0.2.
                Le = Math.max(hauteurMurelA/24.0,0.2);
                mLg22.setText(strRnd(Le));

                // With H = 4.8: Lg1 = 0.6 and Lg2 = 0.4, and the next line gives Lg3 = 2.4 − 0.4 −
                // 0.6 = 1.4, so the base width Lg1 + Lg2 + Lg3 always equals H/2.
                Lg1 = hauteurMurelA/8.0;
                mLg1.setText(strRnd(Lg1));

                Lg2 = hauteurMurelA/12.0;
                mLg2.setText(strRnd(Lg2));

                mLg3.setText(strRnd(hauteurMurelA*0.5-Lg2-Lg1));

                // The footing thickness H1 is set equal to Lg2, that is H/12.
                mhtr1.setText(strRnd(Lg2));

            }
        });


        //Show Mu
        tg_Mu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    layout_Mu.setVisibility(RelativeLayout.VISIBLE);
                }else
                {
                    layout_Mu.setVisibility(RelativeLayout.INVISIBLE);
                }
            }
        });


        //Show Mser
        tg_Mser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    layout_Mser.setVisibility(RelativeLayout.VISIBLE);
                }else
                {
                    layout_Mser.setVisibility(RelativeLayout.INVISIBLE);
                }
            }
        });


        // The returned view is what the fragment displays; the listeners stay bound to its
        // children.
        return mView;
    }


    //Calculer le Ka selon Rankine
    private double getKaRankine(double phi) {
        if(ntalus==0)
        {
            return puissance2(tan(45.0-phi/2.0));
        }
        else
        {
            return cos(ntalus)*(cos(ntalus)-racine2(puissance2(cos(ntalus))-puissance2(cos(phi)))) /
                    (cos(ntalus)+racine2(puissance2(cos(ntalus))-puissance2(cos(phi))));
        }

    }


    //Calculer le Ka selon Coulomb
    private double getKaCoulomb(double angleFrot, double fruit, double ntalus, double rugosite) {
        double numera = puissance2(cos(angleFrot-fruit));

        double denom= puissance2(cos(fruit))*cos(fruit+rugosite)*
                puissance2(  1+racine2(sin(angleFrot-ntalus)*sin(angleFrot+rugosite)/(cos(fruit-ntalus)*cos(fruit+rugosite))));

        return numera/denom;
    }

    //Les initalisations des composants
    private void init(View mView) {

        mLg1 = mView.findViewById(R.id.et_Lg1);
        mLg2 = mView.findViewById(R.id.et_Lg2);
        mLg22 = mView.findViewById(R.id.et_Lg22);
        mLg3 = mView.findViewById(R.id.et_Lg3);
        mhtr0 = mView.findViewById(R.id.et_htr0);
        mhtr1 = mView.findViewById(R.id.et_htr1);
        mhtr2 = mView.findViewById(R.id.et_htr2);
        mhtr3 = mView.findViewById(R.id.et_htr3);
        mq = mView.findViewById(R.id.et_q);
        mangleFrot = mView.findViewById(R.id.et_angleFrot);
        mPVB = mView.findViewById(R.id.et_PVB);
        mPVT = mView.findViewById(R.id.et_PVT);
        mResisBeton = mView.findViewById(R.id.et_ResisBeton);
        mlimiElasAcier = mView.findViewById(R.id.et_limiElasAcier);
        mKa = mView.findViewById(R.id.et_Ka);
        mKp = mView.findViewById(R.id.et_Kp);
        tvResult = mView.findViewById(R.id.tvResult_mur);
        btnCalculer = mView.findViewById(R.id.btnCalculMur);
        btn_calculer_phi = mView.findViewById(R.id.tv_calculer_phi);
        m_Gsol = mView.findViewById(R.id.et_Gsol);

        m_rugosite = mView.findViewById(R.id.et_rugosite);
        btn_calculer_rugosite = mView.findViewById(R.id.tv_calcul_rugosite);
        m_talus = mView.findViewById(R.id.et_talus);

        img_remblaiPatin =  mView.findViewById(R.id.img_remblai_patin);
        img_remblaiSemelle =  mView.findViewById(R.id.img_remblai_semelle);
        img_remblaiTalus =  mView.findViewById(R.id.img_remblai_talus);
        img_semelle =  mView.findViewById(R.id.img_semelle);
        img_mur_Rectanglaire =  mView.findViewById(R.id.img_voile);
        img_mur_triangulaire =  mView.findViewById(R.id.img_voile_triangle);
        imgLayout = mView.findViewById(R.id.layout_image);

        tg_FV = mView.findViewById(R.id.tg_display_FV);
        tg_FH = mView.findViewById(R.id.tg_display_FH);
        tg_Mu = mView.findViewById(R.id.tg_display_Mu);
        tg_Mser = mView.findViewById(R.id.tg_display_Mser);

        // The overlays start hidden and become visible only through their toggles.
        layout_FV = mView.findViewById(R.id.layout_forces_verticale);
        layout_FV.setVisibility(RelativeLayout.INVISIBLE);
        layout_FH = mView.findViewById(R.id.layout_forces_horizontale);
        layout_FH.setVisibility(RelativeLayout.INVISIBLE);
        layout_Mu = mView.findViewById(R.id.layout_Mu);
        layout_Mu.setVisibility(RelativeLayout.INVISIBLE);
        layout_Mser = mView.findViewById(R.id.layout_Mser);
        layout_Mser.setVisibility(RelativeLayout.INVISIBLE);

        //pour mettre à jour les forces et moments dans les layouts
        tv_FVpoids_mur = mView.findViewById(R.id.tv_FVpoids_mur);
        tv_FVpoids_surcharge = mView.findViewById(R.id.tv_FVpoids_surcharge);
        tv_FVpoids_remblais_semelle = mView.findViewById(R.id.tv_FVpoids_remblais_semelle);
        tv_FVpoids_remblais_patin = mView.findViewById(R.id.tv_FVpoids_remblais_patin);  //forces verticales
        tv_FHTerres = mView.findViewById(R.id.tv_FHTerres);
        tv_FHsurcharges = mView.findViewById(R.id.tv_FHsurcharges);
        tv_FHbutee = mView.findViewById(R.id.tv_FHbutee);
        tv_FHeau = mView.findViewById(R.id.tv_FHeau);
        // The water label stays hidden until the water-table box is checked.
        tv_FHeau.setVisibility(TextView.INVISIBLE);  //forces horizontales
        tv_MuFut = mView.findViewById(R.id.tv_MuFut);
        tv_MuPatin = mView.findViewById(R.id.tv_MuPatin); // Les moments
        tv_MuSemelle = mView.findViewById(R.id.tv_MuSemelle );
        tv_MserFut = mView.findViewById(R.id.tv_MserFut );
        tv_MserPatin = mView.findViewById(R.id.tv_MserPatin );
        tv_MserSemelle = mView.findViewById(R.id.tv_MserSemelle );

        cb_nappe_yn = mView.findViewById(R.id.cb_presence_nappe);
        layout_PVTS = mView.findViewById(R.id.layout_pvts);
        layout_PVTS.setVisibility(LinearLayout.GONE);
        mPVTS = mView.findViewById(R.id.et_PVTS);
        mcohesion = mView.findViewById(R.id.et_cohesion);
        tg_methode = mView.findViewById(R.id.tg_methode_calcul);
        layout_rugosite = mView.findViewById(R.id.layout_rugosite);
        // Hidden at start because isRankine starts true.
        layout_rugosite.setVisibility(LinearLayout.GONE);
        mCoefFrott = mView.findViewById(R.id.et_coef_frott);
        mhtrApp = mView.findViewById(R.id.et_htrMurApp);

        cb_beche_yn = mView.findViewById(R.id.cb_presence_beche);
        layoutBeche = mView.findViewById(R.id.layout_dim_beche);
        mXbeche = mView.findViewById(R.id.et_Xbeche);
        mLbeche = mView.findViewById(R.id.et_Lbeche);
        mHbeche = mView.findViewById(R.id.et_Hbeche);
        img_beche = mView.findViewById(R.id.img_beche);
        btn_predim = mView.findViewById(R.id.btn_predim);

        // The water line starts hidden and is shown by the checkbox or by the restored preference.
        img_eau_barre = mView.findViewById(R.id.view_eau);
        img_eau_barre.setVisibility(View.GONE);

        tvResultDesplayed = mView.findViewById(R.id.tv_result_displayed);
        layout_info_dim = mView.findViewById(R.id.layout_info_dim);
    }

    //Les getters des inputs
    private boolean getInputs() {
        nLg1 = getNumericFromView(mLg1);
        nLg2 = getNumericFromView(mLg2);
        nLg22 = getNumericFromView(mLg22);
        nLg3 = getNumericFromView(mLg3);
        nhtr0 = getNumericFromView(mhtr0);
        nhtr1 = getNumericFromView(mhtr1);
        nhtr2 = getNumericFromView(mhtr2);

        nhtr3= getNumericFromView(mhtr3);
        nq = getNumericFromView(mq);
        nangleFrot = getNumericFromView(mangleFrot);
        nPVB = getNumericFromView(mPVB);
        nPVT = getNumericFromView(mPVT);
        nResisBeton = getNumericFromView(mResisBeton);
        nlimiElasAcier = getNumericFromView(mlimiElasAcier);
        nKa = getNumericFromView(mKa);
        nKp= getNumericFromView(mKp);
        nGsol= getNumericFromView(m_Gsol);
        nrugosite= getNumericFromView(m_rugosite);
        // Stem batter in degrees: atan((Lg2 − Lg22)/(H − H1)). For example, 0.2/4.4 gives about
        // 2.6°. When H equals H1, double division gives NaN or ±Infinity, not an exception.
        nfruit= Math.toDegrees(Math.atan((nLg2-nLg22)/(nhtr0-nhtr1)));
        ntalus= getNumericFromView(m_talus);
        nPVTS = getNumericFromView(mPVTS);
        ncohesion = getNumericFromView(mcohesion);
        nCoefFrott = getNumericFromView(mCoefFrott);
        nhtrApp = getNumericFromView(mhtrApp);

        // The stem base thickness Lg2 may not be smaller than its top thickness Lg22.
        if (nLg2 < nLg22)
        {
            Toast.makeText(getActivity(),getResources().getString(R.string.erreur)+" e < e0",Toast.LENGTH_SHORT).show();
            mLg22.setText("0");
            return false;
        }

        // The water depth H3 may not exceed the wall height H.
        if (nhtr0 < nhtr3)
        {
            Toast.makeText(getActivity(),getResources().getString(R.string.erreur)+" H < H3",Toast.LENGTH_SHORT).show();
            mhtr3.setText("0");
            return false;
        }


        nXbeche = getNumericFromView(mXbeche);
        nLbeche = getNumericFromView(mLbeche);
        nHbeche = getNumericFromView(mHbeche);

        // The key must fit inside the base. For example, B = 2.4 with X = 2.2 and L = 0.3 gives
        // 2.5 > 2.4, so the key fields are reset.
        if ((nXbeche+nLbeche)>(nLg1+nLg2+nLg3))
        {
            Toast.makeText(getActivity(),getResources().getString(R.string.erreur_revoir_dim_beche),Toast.LENGTH_SHORT).show();
            mXbeche.setText("0");
            mLbeche.setText("0");
            mHbeche.setText("0");
            return false;
        }
        return true;
    }

    //Get les inputs numeriques
    private static double getNumericFromView(EditText editText)
    {
        if(!estNombre(editText))
        {
            return 0;
        }else
        {
            return Double.parseDouble(editText.getText().toString().trim());
        }
    }

    /**
     * False for an empty field and for text that parseDouble can't read, such as a lone "." being
     * typed. The calculators check their fields with it before they parse them.
     */
    static boolean estNombre(EditText editText)
    {
        try
        {
            Double.parseDouble(editText.getText().toString().trim());
            return true;
        }catch (NumberFormatException e)
        {
            return false;
        }
    }

    //Calculer les forces et les moments
    private void executeCalcule() {
        //On récupert les valeurs à partir des editTexts et on les passe aux attributs
        // Inputs that fail a check give no result, and no earlier result stays shown.
        if (!getInputs()) {
            tvResult.setText("");
            tvResultDesplayed.setText("");
            return;
        }

        // Heights of the toe fill and of the water above the top of the footing, clamped at 0. For
        // example, H1 = 0.4 and H2 = 1.0 give 0.6.
        double dhteurPrisEnCompteEauN6 = nhtr2>nhtr1 ? (nhtr2-nhtr1):0;
        double dhteurPrisEnCompteEauN7 = nhtr3>nhtr1 ? (nhtr3-nhtr1):0;
        // nhtr4 holds the stem height above the footing.
        nhtr4= nhtr0-nhtr1;

        //Calcule des sollicitations:

        htrTerres= (nhtr0+(nLg3+nLg2-nLg22)*tan(ntalus));//hauteur équivalente terres

        // B is the total base width; the Navier pressures are computed per metre of wall, hence
        // the B*1 below.
        B= nLg1+ nLg2+ nLg3;

        //Calcul des pressions latérales
        nKq = nKa;

        // The earth thrust is split into a dry height above the water (htrTerres − H3) and a
        // submerged height H3; with no water the second part is 0.
        pousseeTerresH = getForcesPousseeTerres(htrTerres-nhtr3,nhtr3);

        //Calcule de la force de paussée d'eau
        pousseeEau = new ForceVariable(10.0*nhtr3*nhtr3/2.0,nhtr3/3.0);

        //Calcule de transmission des surcharges
        pousseeSurchageH = new ForceVariable(nKq*nq*nhtr0,nhtr0/2.0);

        //Les charges de surcharges verticals
        poidsSurcharges = new ForceVariable(nq*(nLg3+nLg2-nLg22),nLg1+nLg22+(nLg3+nLg2-nLg22)/2.0);

        //Les différents poids du mur
        //Patin
        N1 =new ForceFix(nLg1*nhtr1*nPVB,nLg1/2.0);

        //Talon
        N2 = new ForceFix(nhtr1*nLg3*nPVB,nLg1+nLg2+nLg3/2.0);

        //Semelle sous le voile
        N3 = new ForceFix(nLg2*nhtr1*nPVB,nLg1+nLg2/2.0);

        //Voile rectangulaire
        N4 = new ForceFix((nhtr0-nhtr1+nhtrApp)*nLg22*nPVB,nLg1+nLg22/2.0);

        //Voile triangulaire
        N5 = new ForceFix((nhtr0-nhtr1+nhtrApp)*(nLg2-nLg22)*0.5*nPVB,nLg1+nLg22+(nLg2-nLg22)/3.0);

        //beche

        N1beche = new ForceFix(nHbeche*nLbeche*nPVB,nXbeche+nLbeche*0.5);


        //Remblaie patin
        N6 = nhtr2>nhtr1 ? new ForceFix(dhteurPrisEnCompteEauN6*nLg1*nPVT,nLg1/2.0):new ForceFix(0 , 0);
        //remblais semelle
        N7 =new ForceFix(nLg3*(nhtr0-Math.max(nhtr3,nhtr1))*nPVT+nLg3*dhteurPrisEnCompteEauN7*nPVTS,nLg1+nLg2+nLg3/2.0);
        // remblai sur le fruit du voile
        N8 = new ForceFix((nLg2-nLg22)*((nhtr0-nhtr1)/2.0)*nPVT,nLg1+nLg2-(nLg2-nLg22)/3.0);
        //remblai talus
        N9 = new ForceFix(puissance2(nLg3+nLg2-nLg22)*tan(ntalus)/2.0*nPVT,nLg1+nLg2+nLg3-(nLg3+nLg2-nLg22)/3.0);
        //butée
        double hauteurButee =(nhtr2>nhtr1)?(nhtr1+nHbeche):(nHbeche+nhtr2);
        // Triangular passive force 0.5·d²·Kp·γ acting at d/3. For example, d = 1, Kp = 3 and γ =
        // 18 give 27 at 0.333.
        double forceButee = 0.5*hauteurButee*hauteurButee* nKp*nPVT;
        butee = new ForceFix(forceButee,hauteurButee/3.0);

        // Vertical service total, including the surcharge weight; it feeds the sliding friction,
        // the Navier resultant and the ELS pressures.
        double sommeForcesSTab = N1.getF()+N1beche.getF()+ N2.getF()+N3.getF()+ N4.getF()+N5.getF()+N6.getF()+N7.getF()+N8.getF()+
                N9.getF()+poidsSurcharges.getF();
        String result = "\n sommeForcesSTab : "+strRnd(sommeForcesSTab);

        // The same sum built from the ELU values, used only for the ELU base pressures.
        double sommeForcesSTabELU = N1.getfELU()+N1beche.getfELU()+ N2.getfELU()+N3.getfELU()+ N4.getfELU()+N5.getfELU()+N6.getfELU()+N7.getfELU()+N8.getfELU()+
                N9.getfELU()+poidsSurcharges.getfELU();
        result+= "\n sommeForcesSTab : "+strRnd(sommeForcesSTabELU);

        // Driving horizontal force: earth, surcharge and water thrusts.
        double forceMotrise = pousseeTerresH.getF() +pousseeSurchageH.getF() + pousseeEau.getF();
        result+= "\n forceMotrise : "+strRnd(forceMotrise);
        //coheion et angle de frottement béton  sol
        double forceResistante =  ncohesion *B + butee.getF()+nCoefFrott*sommeForcesSTab;
        result+= "\n forceResistante : "+strRnd(forceResistante);

        //résumé affiché à l'utilisateur
        String resultDisplayed;

        //Etat limite de service
        if(forceResistante/forceMotrise<1.5)
        {
            result+= "\n result : Stabilité au glissement non vérifiée : "+strRnd(forceResistante/forceMotrise);
            resultDisplayed = getResources().getString(R.string.glissement)+" ELS NO : "+strRnd(forceResistante)+"/"+strRnd(forceMotrise)+" = "+strRnd(forceResistante/forceMotrise);
        }else
        {
            result+= "\n result : Stabilité au glissement vérifiée : "+strRnd(forceResistante/forceMotrise);
            resultDisplayed = getResources().getString(R.string.glissement)+" ELS YES : "+strRnd(forceResistante)+"/"+strRnd(forceMotrise)+" = "+strRnd(forceResistante/forceMotrise);
        }


        //Etat limite Ultime

        double forceMotriseELU = pousseeTerresH.getfELU() +pousseeSurchageH.getfELU() + pousseeEau.getfELU();
        result+= "\n forceMotriseELU : "+strRnd(forceMotriseELU);
        if(forceResistante/forceMotriseELU<1)
        {
            result+= "\n result : Stabilité au glissement non vérifiée à l'ELU: "+strRnd(forceResistante/forceMotriseELU);
            resultDisplayed+= "\n"+getResources().getString(R.string.glissement)+" ELU NO : "+strRnd(forceResistante)+"/"+strRnd(forceMotriseELU)+" = "+strRnd(forceResistante/forceMotriseELU);
        }else
        {
            result+= "\n result : Stabilité au glissement vérifiée à l'ELU: "+strRnd(forceResistante/forceMotriseELU);
            resultDisplayed+= "\n"+getResources().getString(R.string.glissement)+" ELU YES : "+strRnd(forceResistante)+"/"+strRnd(forceMotriseELU)+" = "+strRnd(forceResistante/forceMotriseELU);
        }

        //Etat limite de service
        double MomentStabilisant =( N1.getM()+  N1beche.getM()+ N2.getM()+N3.getM() +
                N4.getM()+N5.getM()+ N6.getM()+N7.getM()+N8.getM()+N9.getM()+poidsSurcharges.getM()+butee.getM());
        result+= "\n MomentStabilisant : "+strRnd(MomentStabilisant);

        double MomentDestabilisant = pousseeTerresH.getM()+pousseeEau.getM()
                +pousseeSurchageH.getM();
        result+= "\n MomentDestabilisant : "+strRnd(MomentDestabilisant);
        // The ELS overturning ratio must reach 1.5.
        if(MomentStabilisant/MomentDestabilisant<1.5)
        {
            result+= "\n result : Stabilité au renversement non vérifiée à l'ELS : "+strRnd(MomentStabilisant/MomentDestabilisant);
            resultDisplayed+= "\n"+getResources().getString(R.string.renversement)+"ELS NO: "+strRnd(MomentStabilisant)+"/"+strRnd(MomentDestabilisant)+" = "+strRnd(MomentStabilisant/MomentDestabilisant);
        }else
        {
            result+= "\n result : Stabilité au renversement vérifiée à l'ELS : "+strRnd(MomentStabilisant/MomentDestabilisant);
            resultDisplayed+= "\n"+getResources().getString(R.string.renversement)+" ELS YES: "+strRnd(MomentStabilisant)+"/"+strRnd(MomentDestabilisant)+" = "+strRnd(MomentStabilisant/MomentDestabilisant);
        }

        //Etat limite Ultime: Momentstabilisant=0.9G et MomentDestabilisatntELU
        double MomentStabilisantELU =0.9*(N1.getM()+  N1beche.getM()+ N2.getM()+N3.getM() +
                N4.getM()+N5.getM()+ N6.getM()+N7.getM()+N8.getM()+N9.getM()+poidsSurcharges.getM()+butee.getM());
        result+= "\n MomentStabilisantELU : "+strRnd(MomentStabilisantELU);

        double MomentDestabilisantELU = pousseeTerresH.getmELU()+pousseeEau.getmELU()
                +pousseeSurchageH.getmELU();
        result+= "\n MomentDestabilisantELU : "+strRnd(MomentDestabilisantELU);
        if(MomentStabilisantELU/MomentDestabilisantELU<1)
        {
            result+= "\n result : Stabilité au renversement non vérifiée à l'ELU : "+strRnd(MomentStabilisantELU/MomentDestabilisantELU);
            resultDisplayed+= "\n"+getResources().getString(R.string.renversement)+" ELU NO: "+strRnd(MomentStabilisantELU)+"/"+strRnd(MomentDestabilisantELU)+" = "+strRnd(MomentStabilisantELU/MomentDestabilisantELU);
        }else
        {
            result+= "\n result : Stabilité au renversement vérifiée à l'ELU : "+strRnd(MomentStabilisantELU/MomentDestabilisantELU);
            resultDisplayed+= "\n"+getResources().getString(R.string.renversement)+" ELU YES: "+strRnd(MomentStabilisantELU)+"/"+strRnd(MomentDestabilisantELU)+" = "+strRnd(MomentStabilisantELU/MomentDestabilisantELU);
        }

        //Applicaton de la formule de Navier:

        double X= (MomentStabilisant- MomentDestabilisant)/sommeForcesSTab;
        result+= "\n X : "+strRnd(X);
        double e0=B/2.0-X;
        result+= "\n e0 : "+strRnd(e0);

        //calcul des contraintes résultants

        double Gmin , Gmax ,Gmoy, qref,GatB,GatC;
        // Resultant inside the middle third: trapezoidal pressure N/B·(1 ± 6e0/B), with Gmax at
        // the toe edge. For example, N = 270, B = 2.4, e0 = 0.2 give 56.25 and 168.75, and qref =
        // (3·168.75 + 56.25)/4 ≈ 140.6; the larger edge pressure takes the 3, at the heel when
        // e0 < 0. Outside it, the triangle spans 3·(B/2 − |e0|) from the more loaded edge.
        if (Math.abs(e0)<B/6.0)
        {
            Gmin = (sommeForcesSTabELU/(B*1))*(1-6*e0/B);
            Gmax = (sommeForcesSTabELU/(B*1))*(1+6*e0/B);
            qref= (3*Math.max(Gmax,Gmin)+Math.min(Gmax,Gmin))/4.0;
            result+= "\n Gmin : "+strRnd(Gmin)+" Gmax : "+strRnd(Gmax)+" qref : "+strRnd(qref);
            // GatB and GatC are linear interpolations of the pressure at x = Lg1 and x = Lg1 + Lg2
            // from the toe edge.
            GatB=Gmax-(Gmax-Gmin)*nLg1/B;
            GatC=Gmax-(Gmax-Gmin)*(nLg1+nLg2)/B;
            result+= "\n GatB : "+strRnd(GatB)+" GatC : "+strRnd(GatC);
        }else//tractions!!!
        {
            Gmoy = 2.0*sommeForcesSTabELU/(3.0*(B/2.0-Math.abs(e0)));
            qref = 3.0*Gmoy/4.0;
            result+= "\n Gmoy : "+strRnd(Gmoy)+" qref : "+strRnd(qref);
            GatC=0;GatB=0;Gmin=0.0; Gmax = 0.0;
        }

        // Dividing qref by 100 converts it to bar before comparing with nGsol. For example, 140.6
        // becomes 1.41 bar.
        if(qref/100.0<nGsol)
        {
            result+= "\n result : Poincennement vérifié";
            resultDisplayed+= "\n"+getResources().getString(R.string.poincenement)+" ELU YES : Qref = "+strRnd(qref/100.0)+" bar";
        }else
        {
            result+= "\n result : Poincennement non vérifié";
            resultDisplayed+= "\n"+getResources().getString(R.string.poincenement)+" ELU NO : Qref = "+strRnd(qref/100.0)+" bar";
        }

        // Horizontal position of the wall-weight resultant, ΣM/ΣF, used only to place its label.
        // If every weight is 0 this is NaN, and the pixel cast later turns it into 0.
        dPoidsMur = (N1.getM()+  N1beche.getM()+ N2.getM()+N3.getM() +
                N4.getM()+N5.getM())/(N1.getF()+N1beche.getF() + N2.getF()+N3.getF()+ N4.getF()+N5.getF());

        dPoidsRemblaisSemelle =(N7.getM()+ N8.getM()+N9.getM())/(N7.getF() + N8.getF()+N9.getF());

        //Update forces
        tv_FVpoids_mur.setText(strRnd(N1.getF()+N1beche.getF()+N2.getF()+N3.getF()+N4.getF()+N5.getF())+" KN/M");
        tv_FVpoids_surcharge.setText(strRnd(poidsSurcharges.getF())+" KN/M");
        tv_FVpoids_remblais_semelle.setText(strRnd(N7.getF() + N8.getF() + N9.getF())+" KN/M");
        tv_FVpoids_remblais_patin.setText(strRnd(N6.getF() )+" KN/M");

        tv_FHTerres.setText(strRnd(pousseeTerresH.getF())+" KN/M");
        tv_FHsurcharges.setText(strRnd(pousseeSurchageH.getF())+" KN/M");
        tv_FHeau.setText(strRnd(pousseeEau.getF())+" KN/M");
        tv_FHbutee.setText(strRnd(butee.getF())+" KN/M");


        // Repeats the Navier pressures with the service total; these feed the ELS bearing check
        // and the Mser values of the toe and heel.
        double GminELS , GmaxELS ,GmoyELS, qrefELS,GatBELS,GatCELS;
        if(Math.abs(e0)<B/6.0)
        {
            GminELS = (sommeForcesSTab/(B*1))*(1-6*e0/B);
            GmaxELS = (sommeForcesSTab/(B*1))*(1+6*e0/B);
            qrefELS= (3*Math.max(GmaxELS,GminELS)+Math.min(GmaxELS,GminELS))/4.0;
            result+= "\n GminELS : "+strRnd(GminELS)+" GmaxELS : "+strRnd(GmaxELS)+" qrefELS : "+strRnd(qrefELS);
            GatBELS=GmaxELS-(GmaxELS-GminELS)*nLg1/B;
            GatCELS=GmaxELS-(GmaxELS-GminELS)*(nLg1+nLg2)/B;
            result+= "\n GatBELS : "+strRnd(GatBELS)+" GatCELS : "+strRnd(GatCELS);
        }else//tractions!!!
        {
            GmoyELS = 2.0*sommeForcesSTab/(3.0*(B/2.0-Math.abs(e0)));
            qrefELS = 3.0*GmoyELS/4.0;
            result+= "\n GmoyELS : "+strRnd(GmoyELS)+" qrefELS : "+strRnd(qrefELS);
            GatCELS=0;GatBELS= 0;GmaxELS = 0.0;GminELS=0.0;
        }

        if(qrefELS/100.0<nGsol)
        {
            result+= "\n result : Poincennement ELS vérifié";
            resultDisplayed+= "\n"+getResources().getString(R.string.poincenement)+" ELS YES : QrefELS = "+strRnd(qrefELS/100.0)+" bar";
        }else
        {
            result+= "\n result : Poincennement ELS non vérifié";
            resultDisplayed+= "\n"+getResources().getString(R.string.poincenement)+" ELS NO : QrefELS = "+strRnd(qrefELS/100.0)+" bar";
        }



        //Mise à jours de forces et moments ELU/ELS
        double MuFut ,VuFut, MserFut,VserFut, MuSemelle, VuSemelle,MserSemelle,VserSemelle,
                MuPatin, VuPatin , MserPatin, VserPatin;
        // Stem section loads counted from the top of the footing. If the water rises above the
        // footing, the stem gets a dry part and a submerged part of height H3 − H1; otherwise only
        // a dry height htrTerres − H1 and no water.
        ForceFix pousseeTerresFut;
        ForceVariable pousseeEauFut;
        if (nhtr3>nhtr1)
        {
            pousseeTerresFut = getForcesPousseeTerres(htrTerres-nhtr3,nhtr3-nhtr1);
            pousseeEauFut = new ForceVariable(10.0*(nhtr3-nhtr1)*(nhtr3-nhtr1)/2.0,(nhtr3-nhtr1)/3.0);
        }else
        {
            pousseeTerresFut = getForcesPousseeTerres(htrTerres-nhtr1,0);
            pousseeEauFut = new ForceVariable(0,0);
        }

        // Surcharge thrust over the stem height H − H1, acting at its mid-height.
        ForceVariable pousseeSurchargeFut = new ForceVariable(nKq*nq*(nhtr0-nhtr1),(nhtr0-nhtr1)/2.0);

        MuFut = (pousseeTerresFut.getmELU()+pousseeEauFut.getmELU()
                +pousseeSurchargeFut.getmELU());
        result+= "\n result : MuFut : "+strRnd(MuFut)+" KN.m";

        VuFut = (pousseeTerresFut.getfELU()+pousseeEauFut.getfELU()
                +pousseeSurchargeFut.getfELU());
        result+= "\n result : VuFut : "+strRnd(VuFut)+" KN";

        // Toe cantilever: the soil pressure is split into a uniform GatB block and a triangle of
        // height Gdmoy, which act upward (negative). The weights N1 and N6 act at Lg1/2
        // (positive).
        double Gdmoy = Gmax-GatB;
        MuPatin = (-GatB*nLg1*nLg1*0.5 - Gdmoy*nLg1*0.5*nLg1*2.0/3.0)+
                N1.getfELU()*nLg1*0.5+N6.getfELU()*nLg1*0.5;
        result+= "\n result : MuPatin : "+strRnd(MuPatin)+" KN.m";

        // Subtracts the soil-pressure trapezoid (Gmax + GatB)/2·Lg1, then adds the toe and
        // toe-fill weights.
        VuPatin = (-(Gmax+GatB)*0.5*nLg1)+N1.getfELU()+N6.getfELU();
        result+= "\n result : VuPatin : "+strRnd(VuPatin)+" KN";

        // Heel cantilever: the soil blocks Gmin and GatC − Gmin count as positive, and the heel,
        // fill, slope wedge and surcharge weights count as negative, the slope wedge at 2/3 of
        // Lg3.
        double Gmmoy = GatC-Gmin;
        MuSemelle = (Gmin*nLg3*nLg3*0.5+ Gmmoy*nLg3*0.5*nLg3/3.0) -N2.getfELU()*nLg3*0.5
                -N7.getfELU()*nLg3*0.5-N9.getfELU()*nLg3*2.0/3.0-poidsSurcharges.getfELU()*nLg3*0.5;
        result+= "\n result : MuSemelle : "+strRnd(MuSemelle)+" KN.m";

        // The heel shear also adds N8, the fill on the stem's inclined back.
        VuSemelle = -(Gmin *nLg3+ Gmmoy*0.5*nLg3)+ N2.getfELU()+N7.getfELU()
                +N8.getfELU()+N9.getfELU()+poidsSurcharges.getfELU();
        result+= "\n result : VuSemelle : "+strRnd(VuSemelle)+" KN";

        //Update Moment
        tv_MuFut.setText(strRnd(MuFut)+" KN.M : \n "+strRnd(VuFut)+" KN");
        tv_MuPatin.setText(strRnd(MuPatin)+" KN.M : \n "+strRnd(VuPatin)+" KN");
        tv_MuSemelle.setText(strRnd(MuSemelle)+" KN.M : \n "+strRnd(VuSemelle)+" KN");

        //Update icones
        tv_MuFut.setBackgroundResource((MuFut>0)?R.drawable.ic_clock_no:R.drawable.ic_clock_yes);
        tv_MuPatin.setBackgroundResource((MuPatin>0)?R.drawable.ic_clock_no:R.drawable.ic_clock_yes);
        tv_MuSemelle.setBackgroundResource((MuSemelle>0)?R.drawable.ic_clock_no:R.drawable.ic_clock_yes);

        //Update Moment ELS
        MserFut = (pousseeTerresFut.getM()+pousseeEauFut.getM()
                +pousseeSurchargeFut.getM());
        result+= "\n result : MserFut : "+strRnd(MserFut)+" KN.m";

        VserFut = (pousseeTerresFut.getF()+pousseeEauFut.getF()
                +pousseeSurchargeFut.getF());
        result+= "\n result : Vserfut : "+strRnd(VserFut)+" KN";

        // Gdmoy and Gmmoy are reused with the ELS pressures, so the ELS toe and heel use the same
        // formulas as the ELU ones.
        Gdmoy = GmaxELS-GatBELS;
        MserPatin = (-GatBELS*nLg1*nLg1*0.5 - Gdmoy*nLg1*0.5*nLg1*2.0/3.0)
                +N1.getF()*nLg1*0.5+N6.getF()*nLg1*0.5;
        result+= "\n result : MserPatin : "+strRnd(MserPatin)+" KN.m";

        VserPatin = (-(GmaxELS+GatBELS)*0.5*nLg1)
                +N1.getF()+N6.getF();
        result+= "\n result : VserPatin : "+strRnd(VserPatin)+" KN";

        Gmmoy = GatCELS-GminELS;
        MserSemelle = (GminELS*nLg3*nLg3*0.5+ Gmmoy*nLg3*0.5*nLg3/3.0)
                -N2.getF()*nLg3*0.5
                -N7.getF()*nLg3*0.5-N9.getF()*nLg3*2.0/3.0-poidsSurcharges.getF()*nLg3*0.5;
        result+= "\n result : MserSemelle : "+strRnd(MserSemelle)+" KN.m";

        VserSemelle = -(GminELS *nLg3+ Gmmoy*0.5*nLg3)+N2.getF()
                +N7.getF()
                +N8.getF()+N9.getF()+poidsSurcharges.getF();
        result+= "\n result : VserSemelle : "+strRnd(VserSemelle)+" KN";

        //Update Moment
        tv_MserFut.setText(strRnd(MserFut)+" KN.M : \n "+strRnd(VserFut)+" KN");
        tv_MserPatin.setText(strRnd(MserPatin)+" KN.M : \n "+strRnd(VserPatin)+" KN");
        tv_MserSemelle.setText(strRnd(MserSemelle)+" KN.M : \n "+strRnd(VserSemelle)+" KN");

        //Update icones
        tv_MserFut.setBackgroundResource((MserFut>0)?R.drawable.ic_clock_no:R.drawable.ic_clock_yes);
        tv_MserPatin.setBackgroundResource((MserPatin>0)?R.drawable.ic_clock_no:R.drawable.ic_clock_yes);
        tv_MserSemelle.setBackgroundResource((MserSemelle>0)?R.drawable.ic_clock_no:R.drawable.ic_clock_yes);



        // Must come after every value above, because it reads htrTerres, dPoidsMur,
        // dPoidsRemblaisSemelle and butee.
        setImageDimensions();

        tvResult.setText(result);

        tvResultDesplayed.setText(resultDisplayed);

    }

    //Get string with 02 decimals
    private String strRnd(double nombre)
    {
        return df.format(nombre).replace(",",".");
    }

    //Get string with 03 decimals
    private String strRnd3(double nombre)
    {
        return df3.format(nombre).replace(",",".");
    }


    //Get Force elementaire(F,D)
    private ForceFix getForcesPousseeTerres(double H1,double H2) {

        double
                F1=nKa*nPVT*H1*H1/2.0,
                F2=nPVT*nKa*H1*H2+nKa*(nPVTS-10)*H2*H2/2.0;
        double F = F1+F2;
        //bras de levier mesuré depuis la base de la hauteur sollicitée
        double D = ((H2+H1/3.0)*F1+hauteurGtrapez(nKa*nPVT*H1,nKa*nPVT*H1+nKa*(nPVTS-10)*H2,H2)*F2)/F;

        return new ForceFix(F,D);
    }



    //************* les méthodes trigonométriques en degrés **********
    //Cos
    private double cos(double degree) {
        return Math.cos(Math.toRadians(degree));
    }
    //Sin
    private double sin(double degree) {
        return Math.sin(Math.toRadians(degree));
    }
    //Tan
    private double tan(double degree) {
        return Math.tan(Math.toRadians(degree));
    }
    //puissance2
    private double puissance2(double nombre) {
        return Math.pow(nombre,2.0);
    }
    //racine 2
    private double racine2(double nombre) {
        return Math.sqrt(nombre);
    }

    //****************************************************************************************************
    private double hauteurGtrapez(double B1,double B2,double hauteur)
    {
        return (hauteur/3.0)*((2*B1+B2)/(B1+B2));
    }
    //*****************************************************************************************************


    private View img_eau_barre;
    /**
     * Resizes the drawing to the last calculated geometry. Each x position starts at (layout width
     * − scaled B)/2, which centres the base. For example, a width of 1000 px with B drawn at 600
     * px puts the toe edge at 200 px. It needs imgLayout to be laid out, because every size scales
     * from its width and height.
     */
    private void setImageDimensions()
    {
        RelativeLayout.LayoutParams paramsSemelle = (RelativeLayout.LayoutParams)  img_semelle.getLayoutParams();

        //récupérrer les dimension utilisées dans le calcule
        paramsSemelle.width =getDiplayedDIm(nLg1+ nLg2 +nLg3);
        paramsSemelle.height = getDiplayedDIm(nhtr1);
        paramsSemelle.bottomMargin=getDiplayedDIm(nHbeche);

        //mise à jour des dimensions sur l'image
        img_semelle.setLayoutParams(paramsSemelle);


        //la largeur du voile
        RelativeLayout.LayoutParams paramsVoile = (RelativeLayout.LayoutParams)  img_mur_Rectanglaire.getLayoutParams();
        // The rectangular stem sits right after the toe, through a start margin of Lg1 in pixels.
        paramsVoile.width =getDiplayedDIm(nLg22);
        paramsVoile.height = getDiplayedDIm(nhtr0-nhtr1+nhtrApp);
        paramsVoile.setMarginStart(getDiplayedDIm(nLg1));
        img_mur_Rectanglaire.setLayoutParams(paramsVoile);

        //la largeur du voile Tringuulaire
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)  img_mur_triangulaire.getLayoutParams();
        params.width =getDiplayedDIm(nLg2-nLg22);
        params.height = getDiplayedDIm(nhtr0-nhtr1+nhtrApp);
        img_mur_triangulaire.setLayoutParams(params);

        //la largeur du remblaie
        params = (RelativeLayout.LayoutParams)  img_remblaiPatin.getLayoutParams();
        // The toe fill spans from the layout's left edge to the stem, and is as high as H2 above
        // the base line.
        params.width =(imgLayout.getWidth()-getDiplayedDIm(nLg1+ nLg2 +nLg3))/2+paramsVoile.getMarginStart();
        params.height = paramsSemelle.bottomMargin+getDiplayedDIm(nhtr2);
        img_remblaiPatin.setLayoutParams(params);

        //la largeur sur semelle
        params = (RelativeLayout.LayoutParams)  img_remblaiSemelle.getLayoutParams();
        // The heel fill spans from the stem's back to the layout's right edge, and is as high as
        // H.
        params.width = (int)((imgLayout.getWidth()-getDiplayedDIm(nLg1+ nLg2 +nLg3))*0.5+getDiplayedDIm(nLg3+nLg2));
        params.height = paramsSemelle.bottomMargin+getDiplayedDIm(nhtr0);
        img_remblaiSemelle.setLayoutParams(params);

        //la largeur sur talus
        params = (RelativeLayout.LayoutParams)  img_remblaiTalus.getLayoutParams();
        params.height = (int)(1.0*tan(ntalus)*(getDiplayedDIm(nLg3)+(imgLayout.getWidth()-getDiplayedDIm(nLg1+ nLg2 +nLg3))*0.5));
        img_remblaiTalus.setLayoutParams(params);


        //Le poids des remblaies sur patin
        RelativeLayout.LayoutParams paramsMarge = (RelativeLayout.LayoutParams)  tv_FVpoids_remblais_patin.getLayoutParams();
        // Each label margin uses the same centred origin plus the scaled position of the load it
        // names.
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5+getDiplayedDIm(nLg1*0.5)));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm(nhtr2);
        tv_FVpoids_remblais_patin.setLayoutParams(paramsMarge);

        //Le poids du voile
        paramsMarge = (RelativeLayout.LayoutParams)  tv_FVpoids_mur.getLayoutParams();
        // Placed at the wall-weight resultant and at mid-height of the wall.
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5+getDiplayedDIm(dPoidsMur)));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm((nhtr0+nhtrApp)*0.5);
        tv_FVpoids_mur.setLayoutParams(paramsMarge);

        //Le poids ddes remblaies sur semelle
        paramsMarge = (RelativeLayout.LayoutParams)  tv_FVpoids_remblais_semelle.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5)+getDiplayedDIm(dPoidsRemblaisSemelle));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm(nhtr1+(nhtr0-nhtr1)*0.5);
        tv_FVpoids_remblais_semelle.setLayoutParams(paramsMarge);

        //Le poids des surcharges
        paramsMarge = (RelativeLayout.LayoutParams)  tv_FVpoids_surcharge.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5)+getDiplayedDIm(nLg1+nLg2+nLg3*0.5));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm(htrTerres);
        tv_FVpoids_surcharge.setLayoutParams(paramsMarge);

        //butée
        paramsMarge = (RelativeLayout.LayoutParams)  tv_FHbutee.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5));
        // The passive label sits at the passive lever arm, with no footing offset.
        paramsMarge.bottomMargin=(getDiplayedDIm(butee.getD()));
        tv_FHbutee.setLayoutParams(paramsMarge);

        //La poussée des terres
        paramsMarge = (RelativeLayout.LayoutParams)  tv_FHTerres.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5)+getDiplayedDIm(nLg1+nLg2+nLg3*0.5));
        // The earth and surcharge labels sit at one third and one half of the equivalent earth
        // height.
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm(htrTerres/3.0);
        tv_FHTerres.setLayoutParams(paramsMarge);

        //La poussée des surcharges
        paramsMarge = (RelativeLayout.LayoutParams)  tv_FHsurcharges.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5)+getDiplayedDIm(nLg1+nLg2+nLg3*0.5));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm(htrTerres/2.0);
        tv_FHsurcharges.setLayoutParams(paramsMarge);

        //La poussée de l'eau
        paramsMarge = (RelativeLayout.LayoutParams)  tv_FHeau.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5)+getDiplayedDIm(nLg1+nLg2+nLg3*0.5));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm(nhtr3/3.0);
        tv_FHeau.setLayoutParams(paramsMarge);

        //la bêche
        params = (RelativeLayout.LayoutParams)  img_beche.getLayoutParams();
        // The key is drawn X from the toe edge with its own scaled width and depth.
        params.height =getDiplayedDIm(nHbeche);
        params.width = getDiplayedDIm(nLbeche);
        params.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5+getDiplayedDIm(nXbeche)));
        img_beche.setLayoutParams(params);

        //placer les label des moments
        paramsMarge = (RelativeLayout.LayoutParams)  tv_MuFut.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5+getDiplayedDIm(nLg1)));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm(nhtr1*1.5);
        tv_MuFut.setLayoutParams(paramsMarge);

        paramsMarge = (RelativeLayout.LayoutParams)  tv_MuPatin.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin;
        tv_MuPatin.setLayoutParams(paramsMarge);

        paramsMarge = (RelativeLayout.LayoutParams)  tv_MuSemelle.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5+getDiplayedDIm(nLg1+nLg2*1.5)));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin;
        tv_MuSemelle.setLayoutParams(paramsMarge);

        //MSer
        paramsMarge = (RelativeLayout.LayoutParams)  tv_MserFut.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5+getDiplayedDIm(nLg1)));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm(nhtr1*1.5);
        tv_MserFut.setLayoutParams(paramsMarge);

        paramsMarge = (RelativeLayout.LayoutParams)  tv_MserPatin.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin;
        tv_MserPatin.setLayoutParams(paramsMarge);

        paramsMarge = (RelativeLayout.LayoutParams)  tv_MserSemelle.getLayoutParams();
        paramsMarge.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5+getDiplayedDIm(nLg1+nLg2*1.5)));
        paramsMarge.bottomMargin=paramsSemelle.bottomMargin;
        tv_MserSemelle.setLayoutParams(paramsMarge);

        //la largeur de nappe
        params = (RelativeLayout.LayoutParams)  img_eau_barre.getLayoutParams();
        params.width = (int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5+getDiplayedDIm(nLg3+nLg2));
        // The water line has a fixed height of 3 px and is raised to the scaled H3.
        params.height = 3;
        params.setMarginStart((int)((imgLayout.getWidth()-getDiplayedDIm(B))*0.5+getDiplayedDIm(nLg1)));
        params.bottomMargin=paramsSemelle.bottomMargin+getDiplayedDIm(nhtr3);
        img_eau_barre.setLayoutParams(params);

    }

    //méthode qui calcule les dimensions à afficher en fonction de l'ecran
    private int getDiplayedDIm(double dimmm)
    {
        int imgLayotMinDim = Math.min(imgLayout.getHeight(),imgLayout.getWidth());
        int imgLayotMinDim90 = (int)(imgLayotMinDim*0.9);
        double biggerDim = Math.max(nhtrApp+
                nhtr0+(nLg3+ nLg2 -nLg22)*tan(ntalus)+nHbeche+nXbeche*tan(nangleFrot),nLg1+nLg2+nLg3);
        return (int )(imgLayotMinDim90*dimmm/biggerDim);
    }

    //Sauvegarder les preferences:
    private void saveSharedPreferences()
    {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MurPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mLg1",mLg1.getText().toString().trim());
        editor.putString("mLg2",mLg2.getText().toString().trim());
        editor.putString("mLg22",mLg22.getText().toString().trim());
        editor.putString("mLg3",mLg3.getText().toString().trim());
        editor.putString("mhtr0",mhtr0.getText().toString().trim());
        editor.putString("mhtr1",mhtr1.getText().toString().trim());
        editor.putString("mhtr2",mhtr2.getText().toString().trim());
        editor.putString("mhtr3",mhtr3.getText().toString().trim());
        editor.putString("mq",mq.getText().toString().trim());
        editor.putString("mangleFrot",mangleFrot.getText().toString().trim());
        editor.putString("mPVB",mPVB.getText().toString().trim());
        editor.putString("mPVT",mPVT.getText().toString().trim());
        editor.putString("mResisBeton",mResisBeton.getText().toString().trim());
        editor.putString("mlimiElasAcier",mlimiElasAcier.getText().toString().trim());
        editor.putString("mKa",mKa.getText().toString().trim());
        editor.putString("mKp",mKp.getText().toString().trim());
        editor.putString("m_Gsol",m_Gsol.getText().toString().trim());
        editor.putString("m_rugosite",m_rugosite.getText().toString().trim());
        editor.putString("m_talus",m_talus.getText().toString().trim());
        editor.putString("mPVTS",mPVTS.getText().toString().trim());
        editor.putString("mcohesion",mcohesion.getText().toString().trim());
        editor.putString("mCoefFrott",mCoefFrott.getText().toString().trim());
        editor.putString("mhtrApp",mhtrApp.getText().toString().trim());
        editor.putString("mXbeche",mXbeche.getText().toString().trim());
        editor.putString("mLbeche",mLbeche.getText().toString().trim());
        editor.putString("mHbeche",mHbeche.getText().toString().trim());
        editor.putString("isbeche",String.valueOf(isbeche));
        editor.putString("isnappe",String.valueOf(isnappe));
        editor.apply();
    }

    //Recuperer les preferences:
    private void getSharedPreferences()
    {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MurPref", Context.MODE_PRIVATE);
        mLg1.setText(sharedPreferences.getString("mLg1","0"));
        mLg2.setText(sharedPreferences.getString("mLg2","0"));
        mLg22.setText(sharedPreferences.getString("mLg22","0"));
        mLg3.setText(sharedPreferences.getString("mLg3","0"));
        mhtr0.setText(sharedPreferences.getString("mhtr0","0"));
        mhtr1.setText(sharedPreferences.getString("mhtr1","0"));
        mhtr2.setText(sharedPreferences.getString("mhtr2","0"));
        mhtr3.setText(sharedPreferences.getString("mhtr3","0"));
        mq.setText(sharedPreferences.getString("mq","0"));
        mangleFrot.setText(sharedPreferences.getString("mangleFrot","0"));
        mPVB.setText(sharedPreferences.getString("mPVB","0"));
        mPVT.setText(sharedPreferences.getString("mPVT","0"));
        mResisBeton.setText(sharedPreferences.getString("mResisBeton","0"));
        mlimiElasAcier.setText(sharedPreferences.getString("mlimiElasAcier","0"));
        mKa.setText(sharedPreferences.getString("mKa","0"));
        mKp.setText(sharedPreferences.getString("mKp","0"));
        m_Gsol.setText(sharedPreferences.getString("m_Gsol","0"));
        m_rugosite.setText(sharedPreferences.getString("m_rugosite","0"));
        m_talus.setText(sharedPreferences.getString("m_talus","0"));
        mPVTS.setText(sharedPreferences.getString("mPVTS","0"));
        mcohesion.setText(sharedPreferences.getString("mcohesion","0"));
        mCoefFrott.setText(sharedPreferences.getString("mCoefFrott","0"));
        mhtrApp.setText(sharedPreferences.getString("mhtrApp","0"));
        mXbeche.setText(sharedPreferences.getString("mXbeche","0"));
        mLbeche.setText(sharedPreferences.getString("mLbeche","0"));
        mHbeche.setText(sharedPreferences.getString("mHbeche","0"));
        isbeche =Boolean.parseBoolean(sharedPreferences.getString("isbeche","false"));
        isnappe = Boolean.parseBoolean(sharedPreferences.getString("isnappe","false"));

        if(isnappe)
        {
            cb_nappe_yn.setChecked(true);
            mhtr3.setVisibility(View.VISIBLE);
            tv_FHeau.setVisibility(View.VISIBLE);
            layout_PVTS.setVisibility(LinearLayout.VISIBLE);
            img_eau_barre.setVisibility(View.VISIBLE);
        }else
        {
            cb_nappe_yn.setChecked(false);
            // Without a water table H3 is forced to "0", whatever value was saved.
            mhtr3.setText("0");
            mhtr3.setVisibility(View.INVISIBLE);
            tv_FHeau.setVisibility(View.INVISIBLE);
            layout_PVTS.setVisibility(LinearLayout.GONE);
            img_eau_barre.setVisibility(View.GONE);
        }
        if(isbeche)
        {
            cb_beche_yn.setChecked(true);
            layoutBeche.setVisibility(View.VISIBLE);
            isbeche = true;
        }else
        {
            cb_beche_yn.setChecked(false);
            layoutBeche.setVisibility(View.GONE);
            isbeche = false;
            // Without a key its three dimensions are forced to "0", matching the checkbox
            // listener's behaviour.
            mXbeche.setText("0");
            mLbeche.setText("0");
            mHbeche.setText("0");
        }
    }

}
