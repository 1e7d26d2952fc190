/*
 * Takes a required steel section typed by the user and lists the bar combinations that cover it.
 * On each edit the text is parsed and passed to barreAcier. That method divides the section by the
 * area of each of eight bar diameters, rounds up to whole bars, and keeps only diameters needing 1
 * to 24 bars, in ascending diameter order. The listener then adds one line per kept diameter,
 * giving the bar count, the diameter and the section actually provided.
 */
package com.selleza.calculettebael;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

// Cette classe permet de determiner les combinaisons possible d'acier suivant la section d'acier voulue

public class AcierFragment extends Fragment {

    private EditText edSection;
    private TextView tvResult;
    private DecimalFormat df;

    public AcierFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.acier_fragment, container, false);
        // Shows at most three decimals and drops trailing zeros.
        df = new DecimalFormat("#.###");
        edSection = view.findViewById(R.id.etSectionAcier);
        tvResult = view.findViewById(R.id.tvResult_Section_Acier);

        edSection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing here means an input that is skipped below, such as an empty field,
                // leaves the result blank rather than stale.
                tvResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field or a lone dot would make Double.parseDouble throw, so both are
                // skipped.
                if (!editable.toString().equals("") && !editable.toString().equals(".")){
                    double sectionAcier= Double.parseDouble(String.valueOf(editable));
                    LinkedHashMap<Integer,Integer> barres;
                    barres = barreAcier(sectionAcier);
                    String combinaisons = getResources().getString(R.string.combinaisons);
                    for (Map.Entry<Integer,Integer> entree: barres.entrySet()) {
                        // The key is the diameter in mm, so key*0.1/2 is the radius in cm and the
                        // shown area is in cm². For example, a section of 1.0 needs ceil(1/0.79)=2
                        // HA10 bars, shown as "2 HA10 : 1.571".
                        combinaisons += "\n" + entree.getValue().toString() +
                                " HA" + entree.getKey().toString() + " : " +
                                df.format(Math.pow(entree.getKey()*0.1/2, 2)*Math.PI *entree.getValue());
                    }
                    tvResult.setText(combinaisons);
                }
            }
        });

        return view;
    }

    // Methode pour determiner les combinaisons
    LinkedHashMap<Integer,Integer> barreAcier(double sectionAcier) {
        // initialisation du barreau du plus petit au plus grand
        double[] combinaison = new double[]{ 0.28, 0.50, 0.79, 1.13, 1.54, 2.01, 3.14, 4.91 };
        // Map (entier -> entier) le premier entier represente le diametre et le deuxieme entier represente le nombre de barres nécessaires [key -> Value]
        LinkedHashMap<Integer,Integer> barreResult = new LinkedHashMap<>();

        // Pour les barres de diametre 6 mm ( combinaison[0]), on ajoute dans le tableau barreResult la clé => [6] et la valeur ( due division (div))
        int div;
        // Example: 1.0 / 0.28 = 3.57, rounded up to 4 bars of 6 mm.
        div = (int)Math.ceil(sectionAcier / combinaison[0]);
        // A zero section gives 0 and is dropped. The largest count kept is 24, so a section of 7.0
        // (7.0 / 0.28 = 25) excludes 6 mm bars.
        if(div > 0 && div < 25){
            barreResult.put(6, div);
        }
        div = (int)Math.ceil(sectionAcier / combinaison[1]);
        if(div > 0 && div < 25){
            barreResult.put(8, div);
        }
        div = (int)Math.ceil(sectionAcier / combinaison[2]);
        if(div > 0 && div < 25){
            barreResult.put(10,div );
        }
        div = (int)Math.ceil(sectionAcier / combinaison[3]);
        if(div > 0 && div < 25){
            barreResult.put(12, div);
        }
        div = (int)Math.ceil(sectionAcier / combinaison[4]);
        if(div > 0 && div < 25){
            barreResult.put(14, div);
        }
        div = (int)Math.ceil(sectionAcier / combinaison[5]);
        if(div > 0 && div < 25){
            barreResult.put(16, div);
        }
        div = (int)Math.ceil(sectionAcier / combinaison[6]);
        if(div > 0 && div < 25){
            barreResult.put(20,div );
        }
        div = (int)Math.ceil(sectionAcier / combinaison[7]);
        if(div > 0 && div < 25){
            barreResult.put(25, div);
        }

        // When no diameter fits, the map is empty and only the header string is displayed.
        return barreResult;

    }

}
