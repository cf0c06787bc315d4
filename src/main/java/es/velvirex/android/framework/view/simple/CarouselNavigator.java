/*
 * Draws a horizontal row of dots as a carousel indicator. The dot at mPosition uses the active
 * paint and the rest use the non-active paint. Constructors read both colour codes through
 * setColorStyle and apply them to the paints. onMeasure sizes the view to fit mSize dots, and
 * onDraw places them left to right. The paints are static, so colours set on one instance apply to
 * every instance.
 */
package es.velvirex.android.framework.view.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.model.Color;

/**
 * Clase utilizada por el carousel Navigator.
 * Se encarga de pintar los circulos de los navegadores.
 *
 */
public class CarouselNavigator extends View {
	
	// tamaño del circulo
	
	private static final int RADIUS = 4;
	/**
	 * Gap between neighbouring dots; with RADIUS 4 this is 6 px, giving a step of 14 px from one
	 * dot centre to the next.
	 */
	private static final int SPACING = RADIUS + 2;
	private static final Paint mOnPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
	private static final Paint mOffPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
	private int mSize = 5;
	private int mPosition = 0;
    
	//Estilos del componente
	private static int COMPONENT_TYPE = 11;
    private static String STYLE_ACTIVE_NAVIGATOR_COLOR = "activeNavigationColor";
    private static String STYLE_NON_ACTIVE_NAVIGATOR_COLOR = "nonActiveNavigationColor";
    private String activeColor;
    private String nonActiveColor;
	
	public CarouselNavigator(Context c) 
	{
		super(c);
		setColorStyle();
		mOnPaint.setColor(Formatter.convertToColor(activeColor));
		mOffPaint.setColor(Formatter.convertToColor(nonActiveColor));
	}
	
	public CarouselNavigator(Context c, AttributeSet attr) {
		super(c, attr);
		setColorStyle();
		mOnPaint.setColor(Formatter.convertToColor(activeColor));
		mOffPaint.setColor(Formatter.convertToColor(nonActiveColor));
		
	}
	
	public CarouselNavigator(Context c, int sz) {
		 // this(c) loads the style colours first; only then is the default of 5 dots replaced.
		 this(c);
		 mSize = sz;
	}
	
	@Override
	protected void onDraw(Canvas c) {
		
		// Centre x is i*14+4 and centre y is 4. For example, dots 0, 1 and 2 sit at x 4, 18 and
		// 32, touching the top edge.
		for (int i = 0; i < mSize; i++) {
		
			if (i == mPosition) {
				
				// podria calcularse un offset para que se centre la elipse (supongo)
				c.drawCircle((i * (RADIUS * 2 + SPACING) + RADIUS), RADIUS, RADIUS, mOnPaint);
			}
			else {
				c.drawCircle((i * (RADIUS * 2 + SPACING) + RADIUS), RADIUS, RADIUS, mOffPaint);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 // The width drops the trailing gap. For 5 dots it is 5*14-6 = 64, exactly the right edge
		 // of the last dot (centre 60 plus radius 4). The height is one diameter, 8. The measure
		 // specs passed in are ignored.
		 setMeasuredDimension(mSize * (RADIUS * 2 + SPACING) - SPACING, RADIUS * 2);
	}
	
	/**
	 * Neither setter calls invalidate or requestLayout, so a new position or size shows only on
	 * the next draw or measure.
	 */
	public void setPosition(int id) {
		mPosition = id;
	}
	
	public void setSize(int sz) {
		mSize = sz;
	}
	
	public void setPaints(int color, int color2) {
		mOnPaint.setColor(color);
		mOffPaint.setColor(color2);
	}
	
	/**
	 * Reapplies the two colour codes read from the style engine when the view was built.
	 */
	public void setBlack() {
		setPaints(
			Formatter.convertToColor(activeColor),
			Formatter.convertToColor(nonActiveColor)
			);
	}
	
	/**
	 * Obtiene los estilos configurados de acuerdo al tipo de componente.
	 */
	private void setColorStyle(){
		// Both styles are looked up under component type 11 and cast to Color. A missing style
		// leaves the matching colour string unset.
		Object colorActiveObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_ACTIVE_NAVIGATOR_COLOR);
	   	Object colorNonActiveObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE , STYLE_NON_ACTIVE_NAVIGATOR_COLOR);

        if(colorActiveObject != null){
        	Color activeNavigatorColor = (Color) colorActiveObject;
            activeColor = activeNavigatorColor.colorCode;
        }
        if(colorNonActiveObject != null){
        	Color nonActiveNavigatorColor = (Color) colorNonActiveObject;
            nonActiveColor = nonActiveNavigatorColor.colorCode;
        
        }	        
	}
}
