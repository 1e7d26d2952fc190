package com.selleza.calculettebael;

/**
 * Charge permanente : comme ForceVariable, mais avec le coefficient ELU 1.35 des charges
 * permanentes. Par exemple, f=10 et d=2 donnent fELU 13.5, m 20 et mELU 27.
 */
public class ForceFix {
    private double f;
    private double d;
    private double fELU;
    private double m;
    private double mELU;

    public ForceFix(double f, double d) {
        this.f = f;
        this.d = d;
        this.fELU = 1.35 * f;
        this.m = f * d;
        this.mELU = m * 1.35;
    }

    public double getD() {
        return d;
    }

    public double getF() {
        return f;
    }

    public double getfELU() {
        return fELU;
    }

    public double getM() {
        return m;
    }

    public double getmELU() {
        return mELU;
    }
}
