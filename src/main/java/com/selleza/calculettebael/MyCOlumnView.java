package com.selleza.calculettebael;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/*
    Classe permettant d'afficher la section du poteau
 */

class MyCOlumnView extends View {
    private double maxSide;
    private double minSide;
    private Rect rect;
    private Paint paint;

    public MyCOlumnView(Context context,  double sideA, double sideB) {
        super(context);
        // Sorting the two sides here lets the drawing work whatever order the caller passes them
        // in.
        this.maxSide = Math.max(sideB, sideA);
        this.minSide = Math.min(sideB, sideA);
        rect = new Rect();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Couleur bleue
        paint.setColor(Color.BLUE);
        final double marginPercentage = 0.1;
        final double sizePourcentage = 0.8;
        // The margins and sides depend only on the view width, and the top margin also uses the
        // width. The longer side is drawn horizontally at 80% of the width, and the shorter side
        // is scaled by the ratio of the two sides. For example, a width of 500 and sides 20×40
        // give a margin of 50, a rectangle 400 wide and 200 high.
        final int marginLeft = (int)(getWidth() * marginPercentage);
        final int marginTop = (int)(getWidth() * marginPercentage);
        final int sideA = (int)(getWidth() * sizePourcentage);
        final int sideB = (int)((minSide/maxSide)*sideA);
        // delimite la zone le rectangle les coordonne (gauche, en haut, à droite, au bas)
        rect.set(marginLeft, marginTop, sideA + marginLeft, sideB + marginTop);
        // dessine le rectangle dans le canvas
        canvas.drawRect(rect, paint);
    }
}
