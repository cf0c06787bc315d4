package es.velvirex.android.framework.component.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.RecycleUtils;

import org.json.JSONObject;

/**
 * Base class from which all the components' views inherit 
 */
public abstract class BaseComponentView extends LinearLayout{

	/** Component's container*/
	protected WindowComponent window;

	/** View associated with the layout parent of the component */
	protected RelativeLayout layoutParent;

	/** Layer used by each derived component which adds the header associated with the component*/
	protected View progressBarLayout;

	/** TextView shown when there is no data*/
	protected TextView textViewNoData;

	/** Layer inflater*/
	protected LayoutInflater inflater;

	/**
	 * Constructor
	 * @param layoutComponent
	 * @param layoutParent
	 * @param window
	 */
	public BaseComponentView(int layoutComponent, int layoutParent, WindowComponent window){
		// The layout is inflated directly into this LinearLayout, using the window's context.
		super(window.context);
		
		this.window=window;
		
		this.inflater=((LayoutInflater)this.window.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		inflater.inflate(layoutComponent, this);
		
		// layoutParent must be the id of a RelativeLayout inside layoutComponent, or the cast
		// fails. If the id is not found the field is null and the progress layer is never
		// attached.
		this.layoutParent=(RelativeLayout) findViewById(layoutParent);
		
		// create the corresponding layer and layout
		createProgressBar();
	}

	/**
	 * Method that create the layer and layout that adds the progress bar's header
	 */
	private void createProgressBar(){
		// MATCH_PARENT together with the centring rules makes the layer fill layoutParent with its
		// content centred.
		RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		if(inflater!=null){
			// Inflated without a parent, so the layout params are set by hand below.
			progressBarLayout = inflater.inflate(R.layout.basecomponent_progressbar,null);

			if(progressBarLayout!=null){
				relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				progressBarLayout.setLayoutParams(relativeLayoutParams);

				textViewNoData = (TextView) progressBarLayout.findViewById(R.id.basecomponent_textviewNoData);
				if(textViewNoData!=null){
					textViewNoData.setText(ResourcesEngine.getString("component_base_TextView_NoData"));
				}
			}
		}

		if(layoutParent!=null && progressBarLayout!=null){
			// Added as a child of layoutParent; resetView later treats the child at index 1 as the
			// data view.
			layoutParent.addView(progressBarLayout);
		}

	}

	/**
	 * Method that hides the progressbar in case data is present, or it shows the message in case it is missing
	 * @param datasource
	 * @param jsonFileView
	 */
	public void dataLoaded(BaseDataSource datasource, JSONObject jsonFileView){

		if(progressBarLayout!=null){
			// A null datasource signals failure: the spinner is hidden and the message shown.
			// Otherwise the whole layer is hidden.
			if(datasource==null){
				hideProgressBarShowMessage();
			}else{
				progressBarLayout.setVisibility(GONE);
			}
		}

	}

	/**
	 * hides the progress bar and shows the message
	 */
	private void hideProgressBarShowMessage(){

		if(progressBarLayout!=null){
			final ProgressBar progressBarItem = (ProgressBar) progressBarLayout.findViewById(R.id.basecomponent_progressBar);
			final TextView textviewNoData = (TextView) progressBarLayout.findViewById(R.id.basecomponent_textviewNoData);

			// Nothing changes unless both the spinner and the message are found in the layer.
			if(progressBarItem!=null && textviewNoData!=null){
				progressBarItem.setVisibility(INVISIBLE);
				textviewNoData.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Deletes all the listeners at the view
	 */
	public abstract void destroy();

	/**
	 * Repaints the view without any information
	 */
	public void resetView(){

		if(progressBarLayout!=null && textViewNoData!=null){
			textViewNoData.setVisibility(INVISIBLE);
			progressBarLayout.setVisibility(VISIBLE);
			final ProgressBar progressBarItem = (ProgressBar) progressBarLayout.findViewById(R.id.basecomponent_progressBar);
			if(progressBarItem!=null){
				progressBarItem.setVisibility(VISIBLE);
			}
		}

		// Remove the view associated with the previous data
		if(layoutParent!=null && layoutParent.getChildCount()>1){
			final View view = layoutParent.getChildAt(1);
			RecycleUtils.recursiveRecycle(view);
			layoutParent.removeViewAt(1);
			layoutParent.destroyDrawingCache();
		}
	}

}
