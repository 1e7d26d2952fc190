package com.selleza.calculettebael;

/**
 * Charge permanente : comme ForceVariable, mais avec le coefficient ELU 1.35 des charges
 * permanentes. Par exemple, f=10 et d=2 donnent fELU 13.5, m 20 et mELU 27.
 */
public class ForceFix extends ForceVariable {

    public ForceFix(double f, double d) {
        super(f, d);
        setfELU(1.35 * f);
        setmELU(getM() * 1.35);
    }
}
