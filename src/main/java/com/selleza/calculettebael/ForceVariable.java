/*
 * Holds a force f and a distance d together with values derived from them: fELU, the moment m =
 * f*d, and mELU. The derived values are computed only in the constructor; each setter changes one
 * field and does not recompute the others.
 */
package com.selleza.calculettebael;

public class ForceVariable {
    private double f;
    private double d;
    private double fELU;
    private double m;
    private double mELU;

    public ForceVariable(double f, double d) {
        this.f = f;
        this.d = d;
        // Example: f = 10 and d = 2 give fELU = 15, m = 20 and mELU = 30.
        this.fELU = 1.5 * f;
        this.m = f * d;
        this.mELU = m * 1.5;
    }

    public double getD() {
        return d;
    }

    public void setD(double d) {
        this.d = d;
    }

    public double getF() {
        return f;
    }

    public void setF(double f) {
        this.f = f;
    }

    public double getfELU() {
        return fELU;
    }

    public void setfELU(double fELU) {
        this.fELU = fELU;
    }

    public double getM() {
        return m;
    }

    public void setM(double m) {
        this.m = m;
    }

    public double getmELU() {
        return mELU;
    }

    public void setmELU(double mELU) {
        this.mELU = mELU;
    }
}
