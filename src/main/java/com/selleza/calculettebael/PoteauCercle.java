package com.selleza.calculettebael;

/**
 * classe associée à un poteau cercle (definir toutes les carateristique du poteaux )
 */
class PoteauCercle {
    private double D;
    private double H;
    private double Imin;
    private double inertiaRadius;
    private double slenderness;
    private double Br;
    private double perimetre;
    private double Sc;

    /**
     * All derived values are computed once here from D, H and K. The setters never recompute the
     * others.
     */
    public PoteauCercle(double D, double H, double K) {
        this.D = D;
        this.H = H;
        // Calcul du moment d'inertie
        this.Imin = Math.PI * Math.pow(D, 4)/64;
        // Calcul du rayon de giration
        this.inertiaRadius = D /4;
        // Calcul de l'elanement (sans unite)
        this.slenderness = (4 * K *H*100) / D;
        // Calcul de la section reduite
        this.Br = Math.pow((D -2),2 ) * Math.PI / 4;
        // Calcul du perimetre de la section
        this.perimetre = D * Math.PI;
        // Calcul de la section de béton
        this.Sc = Math.pow(D, 2) * Math.PI / 4;
    }

    public double getD() {
        return D;
    }

    public void setD(double d) {
        D = d;
    }

    public double getH() {
        return H;
    }

    public void setH(double h) {
        H = h;
    }

    public double getImin() {
        return Imin;
    }

    public void setImin(double imin) {
        this.Imin = imin;
    }

    /**
     * getI returns the radius of gyration D/4 and getLambda returns the slenderness.
     */
    public double getI() {
        return inertiaRadius;
    }

    public void setI(double inertiaRadius) {
        this.inertiaRadius = inertiaRadius;
    }

    public double getLambda() {
        return slenderness;
    }

    public void setLambda(double slenderness) {
        this.slenderness = slenderness;
    }

    public double getBr() {
        return Br;
    }

    public void setBr(double br) {
        Br = br;
    }

    public double getPerimetre() {
        return perimetre;
    }

    public void setPerimetre(double perimetre) {
        this.perimetre = perimetre;
    }

    public double getSc() {
        return Sc;
    }

    public void setSc(double sc) {
        Sc = sc;
    }
}
