/*
 * Turns layout settings written as strings (dimensions, orientation, padding, margins, gravity,
 * relative-position rules, colors and gradients) into calls on Android views and layout params.
 * setStyleControl reads a control's Style list, applies backgrounds at once and passes the
 * collected padding, margin and gravity to setControlRelativePosition, which sends each one to its
 * own parser. addViewIntoParent picks one of three ways to attach a view from its Frame's
 * position, and setFrame or updateFrame size it. Every method is static and no state is shared
 * between calls, so each call acts only on the view it is given.
 */
package es.velvirex.android.framework.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.velvirex.android.framework.control.datasource.DatasourceControl;
import es.velvirex.android.framework.control.view.ControlViewButton;
import es.velvirex.android.framework.control.view.ControlViewImageView;
import es.velvirex.android.framework.control.view.ControlViewRelativeLayout;
import es.velvirex.android.framework.control.view.ControlViewTextView;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.Coordinate;
import es.velvirex.android.framework.model.Frame;
import es.velvirex.android.framework.model.Gradient;
import es.velvirex.android.framework.model.RelativePositionRule;
import es.velvirex.android.framework.model.Style;
import es.velvirex.android.framework.model.ViewsIdentifiersMap;

import java.util.List;
import java.util.Locale;

public class LayoutHelper {

    /**
     * Style names are upper-cased with Locale.ROOT before being compared with these, so "padding"
     * or "Margin" in a Style also match.
     */
    public static final String VIEW_PADDING = "PADDING";

    public static final String VIEW_MARGIN = "MARGIN";
    
    public static final String VIEW_GRAVITY = "GRAVITY";
    /**
     * Gravity tokens are compared case-sensitively and untrimmed; setStyleControl upper-cases
     * style values first, so they match there.
     */
    public static final String VIEW_GRAVITY_TOP  = "TOP";
    public static final String VIEW_GRAVITY_BOTTOM = "BOTTOM";
    public static final String VIEW_GRAVITY_HORIZONTAL  = "CENTER_HORIZONTAL";
    public static final String VIEW_GRAVITY_VERTICAL  = "CENTER_VERTICAL";
    public static final String VIEW_GRAVITY_CENTER  = "CENTER";
    public static final String VIEW_GRAVITY_LEFT  = "LEFT";
    public static final String VIEW_GRAVITY_RIGHT  = "RIGHT";
    
    /**
     * Keywords are matched without regard to case and map to the LayoutParams constants, e.g.
     * "match_parent" gives -1 and "WRAP_CONTENT" gives -2. Any other text is parsed by
     * Formatter.convertToInt and passed through ViewHelper.convertDipToPixel. A null dimension
     * gives 0, which setFrame and updateFrame read as "no minimum or maximum" for those fields.
     */
    public static int convertDimensionToInt(String dimension, Context context) {

    	int result = 0;
    	
	    if(dimension != null) {

	    	String value = dimension.toUpperCase();
			if(value.equals("MATCH_PARENT")) result = ViewGroup.LayoutParams.MATCH_PARENT;
			else if(value.equals("WRAP_CONTENT")) result = ViewGroup.LayoutParams.WRAP_CONTENT;
			else if(value.equals("FILL_PARENT")) result = ViewGroup.LayoutParams.FILL_PARENT;
			else result = ViewHelper.convertDipToPixel(context, Formatter.convertToInt(dimension)); 			
  
	    }
	      
	    return result;  	
    }
    
    /**
     * Null or unrecognised text keeps the HORIZONTAL default, so a missing orientation never
     * fails.
     */
    public static int convertOrientationToInt(String orientation) {

    	int result = LinearLayout.HORIZONTAL;
    	
	    if(orientation != null) {

	    	String value = orientation.toUpperCase();
			if(value.equals("VERTICAL")) result = LinearLayout.VERTICAL;
			else if(value.equals("HORIZONTAL")) result = LinearLayout.HORIZONTAL;
  
	    }
	      
	    return result;   
    }
    
    
	/**
	 * Values are pixels and are used as given, with no dip conversion; a null view is ignored.
	 */
	public static void setPadding(View view, int left, int top, int right, int bottom) {
		
		if(view != null) {
		
			view.setPadding(left, top, right, bottom);
		
		}
	}
	
	/**
	 * Each setting is applied only when non-null, so a style that names only a margin leaves the
	 * view's padding and gravity as they were.
	 */
	public static void setControlRelativePosition(View view, String padding, String margin, String gravity, Context context) {

		if(padding != null) LayoutHelper.setPaddings(view, padding, context);
		if(margin != null) LayoutHelper.setMargins(view, margin, context);
		if(gravity != null) LayoutHelper.setGravity(view, gravity);
		
	}
	
	/**
	 * Expects "left,top,right,bottom" in dip, e.g. "8, 0,8,4" splits into four parts that are
	 * trimmed, parsed and converted to pixels. Any other count of parts leaves all four at 0, and
	 * those zeros are still written, clearing existing margins.
	 */
	private static void setMargins(View view, String margin, Context context) {
		
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		
		
		String[] margenes_sizes = margin.split(",");
		
		if(margenes_sizes.length == 4) {
		
			left = ViewHelper.convertDipToPixel(context, Formatter.convertToInt(margenes_sizes[0].trim()));
			top = ViewHelper.convertDipToPixel(context, Formatter.convertToInt(margenes_sizes[1].trim()));
			right = ViewHelper.convertDipToPixel(context, Formatter.convertToInt(margenes_sizes[2].trim()));
			bottom = ViewHelper.convertDipToPixel(context, Formatter.convertToInt(margenes_sizes[3].trim()));
	
		}
		
		// Margins can only be stored in MarginLayoutParams; null params or plain LayoutParams fail
		// the instanceof test and the view is left unchanged.
		ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();

		if(mLayoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
			
			((android.view.ViewGroup.MarginLayoutParams)mLayoutParams).setMargins(left, top, right, bottom);
			// Setting the params again makes the view pick up the changed margins.
			view.setLayoutParams(mLayoutParams);
			
		}
		
	}
	
	/**
	 * Picks a gravity parser by view type. Only TextViews accept comma-combined tokens; the
	 * RelativeLayout and LinearLayout branches take a single token. Views that match none of the
	 * tests are cast to LinearLayout, so callers must pass a LinearLayout in that case.
	 */
	private static void setGravity(View view, String gravity) {
		
		if(view instanceof ControlViewTextView || view instanceof TextView) {
			setGravityTextView(view, gravity);
		} else if(view instanceof ControlViewRelativeLayout || view instanceof RelativeLayout) {
			setGravityRelativeLayout(view, gravity);
		} else if(view instanceof ImageView || view instanceof ControlViewImageView) {
			setGravityImageView(view, gravity);
		} else {
			setGravityLinearLayout(view, gravity);
		}
		
		
	}
	
	/**
	 * Maps one token to its Gravity constant. Null or an unknown token gives 0, and so does " TOP"
	 * with a leading space, because tokens are not trimmed here.
	 */
	private static int setGravityParameters(String text) {
		
		int result = 0;
		
		if(text != null) {
			
			if(text.equals(VIEW_GRAVITY_CENTER)) result = Gravity.CENTER;
			else if(text.equals(VIEW_GRAVITY_HORIZONTAL)) result = Gravity.CENTER_HORIZONTAL;
			else if(text.equals(VIEW_GRAVITY_VERTICAL)) result = Gravity.CENTER_VERTICAL;
			else if(text.equals(VIEW_GRAVITY_BOTTOM)) result = Gravity.BOTTOM;
			else if(text.equals(VIEW_GRAVITY_LEFT)) result = Gravity.LEFT;
			else if(text.equals(VIEW_GRAVITY_RIGHT)) result = Gravity.RIGHT;
			else if(text.equals(VIEW_GRAVITY_TOP)) result = Gravity.TOP;		
		
		}
		
		return result;
		
	}

	/**
	 * Splits on commas and ORs the constants together, e.g. "CENTER_HORIZONTAL,BOTTOM" gives
	 * Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM. An unknown token adds 0 to the total.
	 */
	private static void setGravityTextView(View view, String gravity) {
		
		if(view != null && gravity != null) {
			
			String[] gravity_items = gravity.split(",");
			int totalGravity= 0;
			for (String item : gravity_items) {

				int value = setGravityParameters(item);
				if(totalGravity == 0) totalGravity = value;
				else totalGravity = totalGravity | value;
				
			}
			// When no token was recognised the total stays 0 and the view keeps its current
			// gravity; gravity is applied only when the view is a TextView.
			if(totalGravity != 0 && view instanceof TextView) ((TextView) view).setGravity(totalGravity);
			
		}
		
	}
	
	/**
	 * Combines tokens the same way as setGravityTextView, but writes the result as the layout
	 * gravity in the view's params, so the view's params must be LinearLayout.LayoutParams for the
	 * cast below.
	 */
	private static void setGravityImageView(View view, String gravity) {
		
		if(view != null && gravity != null) {
			
			String[] gravity_items = gravity.split(",");
			int totalGravity= 0;
			for (String item : gravity_items) {

				int value = setGravityParameters(item);
				if(totalGravity == 0) totalGravity = value;
				else totalGravity = totalGravity | value;
				
			}
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
			if(params != null) {
				// Unlike the TextView case, a total of 0 is still written, replacing any earlier
				// layout gravity.
				params.gravity = totalGravity;
				view.setLayoutParams(params);
			}
			
		}
		
	}
	
	/**
	 * Accepts exactly one token; a comma list or an unknown token matches no branch and leaves the
	 * gravity unchanged.
	 */
	private static void setGravityLinearLayout(View view, String gravity) {
		
		if(view != null && gravity != null) {
			
			if(gravity.equals(VIEW_GRAVITY_CENTER)) ((LinearLayout) view).setGravity(Gravity.CENTER);
			else if(gravity.equals(VIEW_GRAVITY_HORIZONTAL)) ((LinearLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);
			else if(gravity.equals(VIEW_GRAVITY_VERTICAL)) ((LinearLayout) view).setGravity(Gravity.CENTER_VERTICAL);
			else if(gravity.equals(VIEW_GRAVITY_BOTTOM)) ((LinearLayout) view).setGravity(Gravity.BOTTOM);
			else if(gravity.equals(VIEW_GRAVITY_LEFT)) ((LinearLayout) view).setGravity(Gravity.LEFT);
			else if(gravity.equals(VIEW_GRAVITY_RIGHT)) ((LinearLayout) view).setGravity(Gravity.RIGHT);
			else if(gravity.equals(VIEW_GRAVITY_TOP)) ((LinearLayout) view).setGravity(Gravity.TOP);  	
			
		}
		
	}
	
	
	/**
	 * Same single-token matching as setGravityLinearLayout, applied to the RelativeLayout's own
	 * gravity for its children.
	 */
	private static void setGravityRelativeLayout(View view, String gravity) {
		
		if(view != null && gravity != null) {
			
			if(gravity.equals(VIEW_GRAVITY_CENTER)) ((RelativeLayout) view).setGravity(Gravity.CENTER);
			else if(gravity.equals(VIEW_GRAVITY_HORIZONTAL)) ((RelativeLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);
			else if(gravity.equals(VIEW_GRAVITY_VERTICAL)) ((RelativeLayout) view).setGravity(Gravity.CENTER_VERTICAL);
			else if(gravity.equals(VIEW_GRAVITY_BOTTOM)) ((RelativeLayout) view).setGravity(Gravity.BOTTOM);
			else if(gravity.equals(VIEW_GRAVITY_LEFT)) ((RelativeLayout) view).setGravity(Gravity.LEFT);
			else if(gravity.equals(VIEW_GRAVITY_RIGHT)) ((RelativeLayout) view).setGravity(Gravity.RIGHT);
			else if(gravity.equals(VIEW_GRAVITY_TOP)) ((RelativeLayout) view).setGravity(Gravity.TOP); 
		}
		
	}
	
	/**
	 * Uses the same "left,top,right,bottom" dip format as setMargins; a string without exactly
	 * four parts sets all padding to 0.
	 */
	private static void setPaddings(View view, String padding, Context context) {
		
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		
		
		String[] margenes_sizes = padding.split(",");
		
		if(margenes_sizes.length == 4) {
		
			left = ViewHelper.convertDipToPixel(context, Formatter.convertToInt(margenes_sizes[0].trim()));
			top = ViewHelper.convertDipToPixel(context, Formatter.convertToInt(margenes_sizes[1].trim()));
			right = ViewHelper.convertDipToPixel(context, Formatter.convertToInt(margenes_sizes[2].trim()));
			bottom = ViewHelper.convertDipToPixel(context, Formatter.convertToInt(margenes_sizes[3].trim()));
	
		}
		
		LayoutHelper.setPadding(view, left, top, right, bottom);
		
	}
	
	/**
	 * Walks the control's Style entries in list order. Backgrounds are applied as soon as they are
	 * met, while for margin, padding and gravity the last entry with each name wins. Values are
	 * upper-cased so gravity text matches the constants above; nothing happens when the control or
	 * its style list is null.
	 */
	public static void setStyleControl(View view, DatasourceControl control, Context context) {

		String padding = null;
		String margin = null;
		String gravity = null;
		
		if(control != null && control.style != null) {

			List<Style> styles = control.style;
			if(styles != null) {
				for (Style style : styles) {
				
					if(style != null) {

						String name = style.name.toUpperCase(Locale.ROOT);
						String value = style.value.toUpperCase();
						
						if(name.equals(VIEW_MARGIN)) {
							margin = value;
						} else if(name.equals(VIEW_PADDING)) {
							padding = value;
						} else if(name.equals(VIEW_GRAVITY)) {
							gravity = value;
						} else if(name.equals("BACKGROUNDCOLOR")) {
							
							// The upper-cased value is passed to Formatter.convertToColor.
							view.setBackgroundColor(Formatter.convertToColor(value));
							
						} else if(name.equals("BACKGROUND")) {
							
							// Resource names are lower case, so the upper-cased value is lowered
							// again before the drawable lookup. getIdentifier returns 0 when no
							// drawable has that name.
							int resource = view.getContext().getResources().getIdentifier(value.toLowerCase(), "drawable", view.getContext().getPackageName());
							view.setBackgroundResource(resource);
						}
					}
					
				}
				
				// Runs after the loop so that duplicate names resolve to their last value before
				// anything is applied.
				setControlRelativePosition(view, padding, margin, gravity, context);
			
			}
		}
	}
	
    /**
     * Position priority is coordinate first, then a non-empty rule list, then plain appending. If
     * the parent, frame or position is null the view is not added at all.
     */
    public static void addViewIntoParent(Context context, Frame frame, ViewGroup parendView, View myView, ViewsIdentifiersMap idViewMap) {
    	
    	if( 	(parendView != null) &&
    			(frame != null) &&
    			(frame.position  != null)) {

    		
    		if(frame.position.coordinate != null) {
    		
    			LayoutHelper.addViewIntoParentByCoordinate(myView, parendView, frame.position.coordinate);
    			
    		} else if(frame.position.rules  != null &&
    				frame.position.rules.size() > 0 ) {
    			
    			LayoutHelper.addViewIntoParentByRules(myView, parendView, frame.position.rules, context, idViewMap);
    	
    		} else {
    			
    			LayoutHelper.addViewIntoParentByPositionInContainer(myView, parendView);
    		}
    		
    	}
    	
    }
    
    /**
     * Copies the view's current params into new RelativeLayout.LayoutParams through the
     * ViewGroup.LayoutParams constructor, which takes width and height. Rules are added in list
     * order and null rules are skipped. The rules only take effect when the parent is a
     * RelativeLayout.
     */
    private static void addViewIntoParentByRules(View myView, ViewGroup parendView, List<RelativePositionRule> rules, Context context, ViewsIdentifiersMap idViewMap) {
    	
    	
    	if(myView != null && parendView != null && rules != null) {

    		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(myView.getLayoutParams());
    		
    		for(int i = 0; i < rules.size(); i++) {
    		
    			RelativePositionRule rule = rules.get(i);
    			if(rule != null) LayoutHelper.applyRuleToLayout(layoutParam, rule, context, idViewMap);
    			
    		}
    		
    		// Params are set before addView so the parent lays the child out with its rules.
    		myView.setLayoutParams(layoutParam);
    		parendView.addView(myView);
    		
    	}
    }
    
    /**
     * Places the view with setX and setY using the coordinate values as stored, with no dip
     * conversion, unlike dimensions and margins.
     */
    private static void addViewIntoParentByCoordinate(View myView, ViewGroup parendView, Coordinate coordinate) {
    	
    	if(myView != null && parendView != null && coordinate != null) {
    	
    		myView.setX(coordinate.x);
    		myView.setY(coordinate.y);
        	
        	parendView.addView(myView);
    	
    	}
    }

    /**
     * Appends the view after the parent's existing children, so order of calls decides order on
     * screen.
     */
    private static void addViewIntoParentByPositionInContainer(View myView, ViewGroup parendView) {
	    	
	    if(parendView != null) {
	    	
	    	parendView.addView(myView);
	    }
    }

    
    /**
     * The rule name is matched without regard to case and unknown names are ignored.
     * rule.convertParamToInt supplies the second argument; for sibling rules such as BELOW it is
     * the anchor view id, and for parent rules such as ALIGN_PARENT_TOP it acts as the flag, where
     * 0 leaves the rule off.
     */
    private static void applyRuleToLayout(RelativeLayout.LayoutParams layoutParam, RelativePositionRule rule, Context context, ViewsIdentifiersMap idViewMap) {

    	if(rule != null && layoutParam != null && rule.rule  != null) {
    	
    		String ruleText = rule.rule.toUpperCase();
    		
    		if(ruleText.equals("ABOVE")) layoutParam.addRule(RelativeLayout.ABOVE, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("ALIGN_BASELINE")) layoutParam.addRule(RelativeLayout.ALIGN_BASELINE, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("ALIGN_BOTTOM")) layoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("ALIGN_LEFT")) layoutParam.addRule(RelativeLayout.ALIGN_LEFT, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("ALIGN_PARENT_BOTTOM")) layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("ALIGN_PARENT_LEFT")) layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("ALIGN_PARENT_RIGHT")) layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("ALIGN_PARENT_TOP")) layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("ALIGN_RIGHT")) layoutParam.addRule(RelativeLayout.ALIGN_RIGHT, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("ALIGN_TOP")) layoutParam.addRule(RelativeLayout.ALIGN_TOP, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("BELOW")) layoutParam.addRule(RelativeLayout.BELOW, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("CENTER_HORIZONTAL")) layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("CENTER_IN_PARENT")) layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("CENTER_VERTICAL")) layoutParam.addRule(RelativeLayout.CENTER_VERTICAL, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("LEFT_OF")) layoutParam.addRule(RelativeLayout.LEFT_OF, rule.convertParamToInt(context, idViewMap));
    		else if(ruleText.equals("RIGHT_OF")) layoutParam.addRule(RelativeLayout.RIGHT_OF, rule.convertParamToInt(context, idViewMap));
    	}
    }
    
    /**
     * Looks up the style component for flagView and id; only a Color result changes the
     * background, and other types are ignored.
     */
    public static void setBackgroundColor(View view, String id, int flagView) {
    	
    	if(view != null) {
    	
    		Object oObject = ResourcesEngine.getStyleComponent(flagView, id);
	    	
			if(oObject != null ) {
				if( oObject instanceof Color) LayoutHelper.setBackground((Color) oObject, view);
				
			}
    	
    	}
    }
    
    public static void setBackground(Color color, View view) {
    	
    	if(view != null && color != null) {
    		// If the Color has neither a color code nor a gradient, getDrawable returns null and
    		// the background is cleared.
    		view.setBackgroundDrawable(LayoutHelper.getDrawable(color));
    	}
    	
    }
    
    public static void setColorText(Color fontColor, TextView textView) {

    	if(textView != null && fontColor != null && fontColor.colorCode != null && !fontColor.colorCode.isEmpty()) {
    		
    		// Text and hint get the same color so placeholder text matches typed text.
    		textView.setTextColor(Formatter.convertToColor(fontColor.colorCode));
    		textView.setHintTextColor(Formatter.convertToColor(fontColor.colorCode));
    	}
	}
    
    /**
     * Fetches the color and size entries from ResourcesEngine.getStyleWindow for the given
     * flagView; a flagView of 0 skips everything. A Color entry sets text and hint color, and a
     * String size is parsed to an int for setTextSize.
     */
    public static void setSizeColorTextView(TextView textView , int flagView, String fontIdColor, String fontIdSize) {
    Object oObjectFonColor = null;
    Object oObjectFonSize = null;
    	
    	if((textView != null) &&(flagView != 0)) {
    	
    		if (fontIdColor != null && (fontIdColor != "")) {
    			oObjectFonColor = ResourcesEngine.getStyleWindow(flagView, fontIdColor);
    		}
    		
    		if (fontIdSize != null && (fontIdSize != "")) {
    			oObjectFonSize = ResourcesEngine.getStyleWindow(flagView, fontIdSize);
    		}

			if(oObjectFonColor != null ) {

				if( oObjectFonColor instanceof Color) {
					
					LayoutHelper.setColorText((Color) oObjectFonColor, textView);

				}
			}
			if(oObjectFonSize != null ) {

				if( oObjectFonSize instanceof String) {
					textView.setTextSize(Formatter.convertToInt((String) oObjectFonSize));
				}
			}
	    	
    	}
    }
    
    /**
     * A null GradientDrawable, from an unknown orientation, is not applied, so the existing
     * background stays.
     */
    private static void setBackgroundGradient(Gradient gradient, View view) {
    	
    	if(gradient != null && view != null) {
    		
    		GradientDrawable gd = LayoutHelper.getGradientDrawable(gradient);
    		 if(gd != null) view.setBackgroundDrawable(gd);
    		       
    	}
    	
    }

    /**
     * A non-empty color code takes precedence, e.g. a Color with code and gradient both set yields
     * a plain ColorDrawable. The gradient is used only when the code is null or empty, and a Color
     * with neither gives null.
     */
    public static Drawable getDrawable(Color color) {
    	
    	Drawable result = null;
    	
    	if(color != null) {
    		
    		if(color.colorCode != null && !color.colorCode.isEmpty()) {

    			result = LayoutHelper.getColorDrawable(color.colorCode);
    			
    		} else if(color.gradient != null) {
    			result = LayoutHelper.getGradientDrawable(color.gradient);
    		}
    		
    	}
    		
    	return result;
    }

  private static Drawable getColorDrawable(String colorCode) {
    	
    	Drawable result = null;
    	
    	if(colorCode != null) {
    		
    		result = new ColorDrawable(Formatter.convertToColor(colorCode));
    		
    	}
    	
    	return result;
    }
    
    /**
     * The gradient must be non-null, as its fields are read without a check. An unknown
     * orientation returns null instead of a drawable; otherwise the two colors run from startColor
     * to endColor with square corners.
     */
    public static GradientDrawable getGradientDrawable(Gradient gradient) {
    	
    	GradientDrawable gd = null;
    	
    	GradientDrawable.Orientation orientation = LayoutHelper.getGradienteOrientation(gradient.orientation);
    	
    	if(orientation != null) {
    		
    		gd = new GradientDrawable(orientation, new int[]{Formatter.convertToColor(gradient.startColor), Formatter.convertToColor(gradient.endColor)});
            gd.setCornerRadius(0f);
    		   		
    	}
    		    	
    	return gd;
    	
    }
    
    /**
     * Names must match the GradientDrawable.Orientation constants exactly, in upper case; anything
     * else, null or empty gives null.
     */
    private static GradientDrawable.Orientation getGradienteOrientation(String orientation) {
    	
    	GradientDrawable.Orientation result = null;
    	
    	if(orientation != null && !orientation.isEmpty()) {
    	
    		if(orientation.equals("BL_TR")) result = GradientDrawable.Orientation.BL_TR;
    		else if(orientation.equals("BOTTOM_TOP")) result = GradientDrawable.Orientation.BOTTOM_TOP;
    		else if(orientation.equals("BR_TL")) result = GradientDrawable.Orientation.BR_TL;
    		else if(orientation.equals("LEFT_RIGHT")) result = GradientDrawable.Orientation.LEFT_RIGHT;
    		else if(orientation.equals("RIGHT_LEFT")) result = GradientDrawable.Orientation.RIGHT_LEFT;
    		else if(orientation.equals("TL_BR")) result = GradientDrawable.Orientation.TL_BR;
    		else if(orientation.equals("TOP_BOTTOM")) result = GradientDrawable.Orientation.TOP_BOTTOM;
    		else if(orientation.equals("TR_BL")) result = GradientDrawable.Orientation.TR_BL;

				
    	}
    	
    	return result;
    }
    
    /**
     * Always replaces the view's params with new LinearLayout.LayoutParams, so margins or layout
     * gravity set earlier are dropped, while styles applied afterwards survive. A weight of 0 uses
     * the two-argument constructor.
     */
    public static void setFrame(View view, Frame frame, Context context) {
    	
    	if(view != null && frame != null && frame.dimension != null ) {

    		int w = LayoutHelper.convertDimensionToInt(frame.dimension.width, context);
	    	int h = LayoutHelper.convertDimensionToInt(frame.dimension.height, context);
	    	int mw = LayoutHelper.convertDimensionToInt(frame.dimension.minWidth, context);
	    	int mh = LayoutHelper.convertDimensionToInt(frame.dimension.minHeight, context);
	    	int MW = LayoutHelper.convertDimensionToInt(frame.dimension.maxWidth, context);
	    	int MH = LayoutHelper.convertDimensionToInt(frame.dimension.maxHeight, context);
	    	float weight = frame.dimension.weight;
	    	
	    	if(weight != 0.0f ) {
	    		view.setLayoutParams(new LinearLayout.LayoutParams(w, h, weight));
	    	} else {
	    		view.setLayoutParams(new LinearLayout.LayoutParams(w, h));
	    	}

	    	// Zero means the dimension was absent, so minimum sizes are only set when present.
	    	if(mw != 0) view.setMinimumWidth(mw);
	    	if(mh != 0) view.setMinimumHeight(mh);
	    	// Maximum sizes are only applied to these three view types through setFrameException.
	    	if(view instanceof ControlViewButton) {
	    		
	    		LayoutHelper.setFrameException((ControlViewButton) view, MW, MH);
	    		
	    	} else if(view instanceof ControlViewImageView) {
	    		
	    		LayoutHelper.setFrameException((ControlViewImageView) view, MW, MH);
	    		
	    	} else if(view instanceof ControlViewTextView) {
	    		
	    		LayoutHelper.setFrameException((ControlViewTextView) view, MW, MH);
	    	}
    	}
    }
    
    /**
     * Changes the existing params in place instead of replacing them, so margins, rules and
     * gravity already set are kept. Weight changes only for LinearLayout params with a non-zero
     * weight.
     */
    public static void updateFrame(View view, Frame frame, Context context) {
    	
    	if(view != null && frame != null && frame.dimension != null ) {

    		int w = LayoutHelper.convertDimensionToInt(frame.dimension.width, context);
	    	int h = LayoutHelper.convertDimensionToInt(frame.dimension.height, context);
	    	int mw = LayoutHelper.convertDimensionToInt(frame.dimension.minWidth, context);
	    	int mh = LayoutHelper.convertDimensionToInt(frame.dimension.minHeight, context);
	    	int MW = LayoutHelper.convertDimensionToInt(frame.dimension.maxWidth, context);
	    	int MH = LayoutHelper.convertDimensionToInt(frame.dimension.maxHeight, context);
	    	
	    	float weight = frame.dimension.weight;
	    	
	    	ViewGroup.LayoutParams lp = view.getLayoutParams();
	    	lp.height = h;
	    	lp.width = w;
	    	if(lp instanceof LinearLayout.LayoutParams  && weight != 0.0f) {
	    		((LinearLayout.LayoutParams)lp).weight = weight;
	    	}
	    	view.setLayoutParams(lp);
	    	
	    	
	    	// Minimums are always written here, so an absent minimum becomes 0, unlike in
	    	// setFrame.
	    	view.setMinimumWidth(mw);
	    	view.setMinimumHeight(mh);
	    	
	    	if(view instanceof ControlViewButton) {
	    		
	    		LayoutHelper.setFrameException((ControlViewButton) view, MW, MH);
	    		
	    	} else if(view instanceof ControlViewImageView) {
	    		
	    		LayoutHelper.setFrameException((ControlViewImageView) view, MW, MH);
	    		
	    	} else if(view instanceof ControlViewTextView) {
	    		
	    		LayoutHelper.setFrameException((ControlViewTextView) view, MW, MH);
	    	}
	    	
	    	// Forces a redraw after the size change.
	    	view.invalidate();
    	}
    }	
    	
    /**
     * A value of 0 means no maximum and leaves the current limit in place; this rule holds for
     * each overload, chosen by the static type at the call site.
     */
    private static void setFrameException(ControlViewButton view, int mW, int mH) {
    	
    	if(view != null) {
    		
    		if(!(mW == 0)) view.setMaxWidth(mW);
    		if( !(mH == 0)) view.setMaxHeight(mH);
    	}
    }
    
    private static void setFrameException(ControlViewImageView view, int mW, int mH) {
    	
    	if(view != null) {
    		
    		if(!(mW == 0)) view.setMaxWidth(mW);
    		if( !(mH == 0)) view.setMaxHeight(mH);
    	}
    }
   
    private static void setFrameException(TextView view, int mW, int mH) {
    	
    	if(view != null) {
    		
    		if(!(mW == 0)) view.setMaxWidth(mW);
    		if( !(mH == 0)) view.setMaxHeight(mH);
    	}
    }
    
}
