package com.selleza.calculettebael;

/**
 * classe associée à un poteau carre (definir toutes les carateristique du poteaux )
 */

class PoteauCarre {
    private double width;
    private double depth;
    private double H;
    private double Imin;
    private double inertiaRadius;
    private double slenderness;
    private double Br;
    private double perimetre;
    private double Sc;


    /**
     * All derived values are computed once here from width, depth, H and K. The setters change
     * only their own field and never recompute the others.
     */
    public PoteauCarre(double width,double depth,  double H, double K) {
        this.width = width;
        this.depth = depth;
        this.H = H;
        // Calcul du moment d'inertie
        double petitCote = Math.min(width, depth);
        this.Imin = Math.pow(petitCote, 3) * Math.max(width, depth) / 12;
        // Calcul du rayon de giration
        this.inertiaRadius = petitCote / (2 * Math.sqrt(3));
        // Calcul de l'elanement (sans unite)
        this.slenderness = (2 * Math.sqrt(3)) * ((K*H*100) / petitCote);
        // Calcul de la section reduite
        this.Br = (width - 2) * (depth -2);
        // Calcul du perimetre de la section
        this.perimetre = 2 * (width + depth);
        // Calcul de la section de béton
        this.Sc = width * depth;
    }

    /**
     * getA and getB return width and depth. getI returns the radius of gyration and getLambda
     * returns the slenderness.
     */
    public double getA() {
        return width;
    }

    public void setA(double width) {
        this.width = width;
    }

    public double getB() {
        return depth;
    }

    public void setB(double depth) {
        this.depth = depth;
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
