/*
 * Builds a tab container view for a window datasource. The constructor sizes and identifies this
 * RelativeLayout from the datasource frame, inflates a layout holding a TabHost and styles its tab
 * strip. Each later call to addViewIntoParent wraps the given view in a new tab. The tab's title
 * comes from the datasource tab tags, or from the running child count when there are no tags. Tab
 * indicators are text views whose background and text color switch on the selected state, with
 * colors and sizes read from style group 4 through ResourcesEngine.
 */
package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.control.datasource.DatasourceWindow;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.Color;

import java.io.Serializable;

public class WindowContainerComponentViewTabHost extends RelativeLayout implements Serializable  {
	private static final long serialVersionUID = -4952329189287071928L;

	private static final String STYLE_BACKGROUNDCOLOR_SELECTED = "backgroundColorSelected"; //$NON-NLS-1$
	private static final String STYLE_BACKGROUNDCOLOR = "backgroundColor"; //$NON-NLS-1$
	private static final String STYLE_BACKGROUNDCOLORTABHOST = "backgroundColorTabHost"; //$NON-NLS-1$

	private static final String STYLE_TEXTCOLOR_SELECTED = "textColorSelected"; //$NON-NLS-1$
	private static final String STYLE_TEXTCOLOR = "textColor"; //$NON-NLS-1$
	private static final String STYLE_TEXTSIZE = "textSize"; //$NON-NLS-1$
		
	private LayoutInflater inflater;
	private DatasourceWindow datasource;
	private Context context;
	private TabHost tabHost;

	/**
	 * Index of the next tab to add. It selects both the fallback title and the tag entry, and
	 * grows by one per added view.
	 */
	int nextChild = 0;
	
	public WindowContainerComponentViewTabHost(Context context, DatasourceWindow datasource) {
		super(context);

		// store parameters
		this.context = context;
		this.datasource = datasource;		
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        this.initView();
	}

	private void initView() {
		// Without a datasource, a frame or an inflater, the view stays empty and tabHost stays
		// null, so addViewIntoParent relies on this branch having run.
		if (this.datasource != null && this.datasource.frame != null && this.inflater != null) {
			this.setId(this.datasource.idNativeWindow);
			LayoutHelper.setFrame(this, this.datasource.frame, this.context);
			this.createTabHost();
		}
	}
	
	private void createTabHost() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Inflated with no parent, so layout params declared on the inflated root are not applied;
		// fresh params are set on the found TabHost instead.
		View view = this.inflater.inflate(R.layout.basecomponent_tabhost, null);
		if (view != null) {			
			this.tabHost = (TabHost)view.findViewById(R.id.mytabhost);
			if (this.tabHost != null) {
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				this.tabHost.setLayoutParams(lp);
				this.addView(view);
				// Styling runs only after the TabHost is found, because the tab strip is looked up
				// inside it.
				this.setStyleTabWidget();
			}
		}
	}
	
	private void setStyleTabWidget() {
		// The strip uses the platform id android.R.id.tabs that TabHost expects; only a Color
		// style value is applied, and anything else leaves the default background.
		TabWidget tabWidget = (TabWidget)this.tabHost.findViewById(android.R.id.tabs);
		if (tabWidget != null) {
			Object obj = ResourcesEngine.getStyleWindow(4, STYLE_BACKGROUNDCOLORTABHOST);
			if (obj != null && obj instanceof Color) {
				LayoutHelper.setBackground((Color)obj, tabWidget);
			}
		}
	}
	
	public void addViewIntoParent(View view) {		
		// The default title is the zero-based position, so the first view is titled "0" and the
		// second "1".
		String titleTab = String.valueOf(this.nextChild);

		// When tags exist, entry nextChild is used, so there must be at least as many tags as
		// views added. The tag string is passed to ResourcesEngine.getString as both arguments.
		if (this.datasource.containerData.tabTags != null && this.datasource.containerData.tabTags.size() > 0) {
			titleTab = ResourcesEngine.getString(this.datasource.containerData.tabTags.get(this.nextChild), this.datasource.containerData.tabTags.get(this.nextChild));			
		}
		
		this.createTab(view, titleTab);
		// Incremented only after the tab is built, so the index used above matches this tab's
		// position.
		this.nextChild++;
	}

	private void createTab(final View view, String tag) {
		// TabHost needs setup() before addTab when it is not hosted in a TabActivity; here it runs
		// before every tab is added.
		this.tabHost.setup();
		ControlViewTextView txtv = new ControlViewTextView(this.context);
		txtv.setText(tag);
		this.setStyleTextView(txtv, STYLE_TEXTSIZE, STYLE_TEXTCOLOR, 4);
		txtv.setGravity(Gravity.CENTER);
		txtv.setPadding(0, 5, 0, 5);

		// The tag doubles as the tab spec id and the indicator text; the factory ignores the tag
		// it receives and returns the view given to this call.
		TabHost.TabSpec setContent = this.tabHost.newTabSpec(tag).setIndicator(txtv).setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return view;
			}
		});
		this.tabHost.addTab(setContent);		
	}

	
	/**
	 * Applies size and color through LayoutHelper, builds a selected/unselected background from
	 * two style entries, then sets a state-driven text color. windowType reaches only
	 * LayoutHelper, while the background lookups use group 4 directly.
	 */
	private void setStyleTextView(TextView textView, String txtTextSize, String txtColor, int windowType) {
		if (textView != null) {
			// set text size and color 
			LayoutHelper.setSizeColorTextView(textView, windowType, txtColor, txtTextSize);

			StateListDrawable states = new StateListDrawable();
			Object obj;
			Drawable drawableSelected = null;
			Drawable drawableUnselected = null;
			
			// get selected drawable			
			obj = ResourcesEngine.getStyleWindow(4, STYLE_BACKGROUNDCOLOR_SELECTED);
			// A null style value leaves the drawable for that state null.
			if (obj != null && obj != "") { //$NON-NLS-1$
				drawableSelected = LayoutHelper.getDrawable((Color)obj);
			}
			
			// get unselected drawable			
			obj = ResourcesEngine.getStyleWindow(4, STYLE_BACKGROUNDCOLOR);
			if (obj != null && obj != "") { //$NON-NLS-1$
				drawableUnselected = LayoutHelper.getDrawable((Color)obj);
			}
			
			// state drawables
			states.addState(new int[] {android.R.attr.state_selected }, drawableSelected);
			states.addState(new int[] { }, drawableUnselected);
			ViewHelper.setBackgroundBySDKVersion(textView, states);	

			// text color
			this.setTextColorByState(textView);
		}
	}

	private void setTextColorByState(TextView textview) {
		if (textview != null) {
			// Colors stay 0, a fully transparent ARGB value, when their style entry is missing or
			// is not a Color.
			int colorSelected = 0;
			int colorUnselected = 0;
			
			// get styles
			Object objColorSelected = ResourcesEngine.getStyleWindow(4, STYLE_TEXTCOLOR_SELECTED);
			Object objColorUnselected = ResourcesEngine.getStyleWindow(4, STYLE_TEXTCOLOR);

			if (objColorSelected != null && objColorSelected instanceof Color) {
				colorSelected = Formatter.convertToColor(((Color)objColorSelected).colorCode);
			}

			if (objColorUnselected != null && objColorUnselected instanceof Color) {
				colorUnselected = Formatter.convertToColor(((Color)objColorUnselected).colorCode);
			}
						
			// states array
			int[][]states = new int[][] {
				new int[] { android.R.attr.state_selected},  // selected
				new int[] {-android.R.attr.state_selected}  // unselected
			};
			
			// colors array
			int[] colors = new int[] {
				colorSelected, 
				colorUnselected
			};

			// State rows pair by index with the colors array; a view that is not selected matches
			// the second row through the negated attribute.
			ColorStateList colorStateList = new ColorStateList(states, colors);
			ViewHelper.setTextColorByState(textview, colorStateList);			
		}
	}

}
