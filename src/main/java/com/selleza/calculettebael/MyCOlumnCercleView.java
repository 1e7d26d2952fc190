package com.selleza.calculettebael;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/*
    Classe permettant d'afficher la section circulaire du poteau
 */

class MyCOlumnCercleView extends View {
    private Paint paint;

    public MyCOlumnCercleView(Context context) {
        super(context);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Couleur bleue
        paint.setColor(Color.BLUE);
        // Comme MyCOlumnView : marges de 10 % et diametre de 80 % de la largeur de la vue.
        final int margin = (int)(getWidth() * 0.1);
        final int rayon = (int)(getWidth() * 0.8) / 2;
        canvas.drawCircle(margin + rayon, margin + rayon, rayon, paint);
    }
}
