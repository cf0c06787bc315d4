/*
 * A ScrollView container built from XML attributes or from a DatasourceControl, which recolours
 * its background from a Quote and forwards clicks as named messages to a WindowComponent. The
 * datasource constructor calls initView once to set the id, frame and style. refreshData, also
 * reached through updateView, then applies or clears the background on each call.
 * setAssociatedAction resolves the action name a single time and binds it into the click listener.
 */
package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.datasource.DatasourceControl;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.ControlData;
import es.velvirex.android.framework.model.Frame;
import es.velvirex.android.framework.model.Quote;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

/**
 * Control que tiene como finalidad contener otros controles en su interior.
 */
public class ControlViewScrollView extends ScrollView implements Serializable{


	private static final long serialVersionUID = -8360310512504988852L;
	private Context context;
	private DatasourceControl datasource;
	private String descriptorCodeRT = null;
	private String xmlAssociatedAction;

	public ControlViewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		xmlAssociatedAction = ViewHelper.readStringAtribute(this.context, attrs, R.styleable.ControlViewScrollView, 0,
				R.styleable.ControlViewScrollView_associatedAction);
	}

	public ControlViewScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		xmlAssociatedAction = ViewHelper.readStringAtribute(this.context, attrs, R.styleable.ControlViewScrollView, defStyle,
				R.styleable.ControlViewScrollView_associatedAction);
	}

	/**
	 * Built from a datasource, xmlAssociatedAction stays null; only the datasource supplies the
	 * associated action.
	 */
	public ControlViewScrollView(Context context, DatasourceControl datasource) {
		super(context);
		this.context = context;
		this.datasource = datasource;
		initView();
	}

	private void setDescriptorRT(String descriptorCode) {
		this.descriptorCodeRT = descriptorCode;
	}

	public String getDescriptorRT() {
		return this.descriptorCodeRT;
	}

	private void initView() {
		
		if(datasource == null || (datasource != null && datasource.frame == null))
			return;
		
		// The id is assigned before the dimension and controlData checks. It is therefore set even
		// when those checks stop the frame and style from being applied.
		this.setId(datasource.idNativeControl);
		Frame frame = datasource.frame;
		ControlData containerData = datasource.controlData;
		// controlData must be present for the frame and style to be applied, although only the
		// frame and the datasource are used below.
		if(frame == null || frame.dimension == null || containerData == null){
			return;
		}
		LayoutHelper.setFrame(this,frame, this.context);
		LayoutHelper.setStyleControl(this,datasource, this.context);
	}


	public void refreshData(Quote quote) {
		// Any missing quote, datasource or controlData leaves the view unchanged. An XML-inflated
		// instance has no datasource, so this returns at once for it.
		if(quote == null || (quote != null && datasource == null) || (quote != null && datasource != null && datasource.controlData == null)){
			return;
		}
		ControlData controlData = datasource.controlData;
		if(controlData != null){

			boolean background = controlData.background;
			String backgroundDescriptor = controlData.backgroundDescriptor;
			String backgroundRounded = controlData.backgroundRounded;
			// When background is false, descriptorCodeRT keeps whatever the last background
			// refresh stored, or null if none ever did.
			if(background){
				ViewHelper.applyBackground(backgroundDescriptor, backgroundRounded, quote, getResources(), new WeakReference<View>(this));
				setDescriptorRT(backgroundDescriptor);	
			}
			else ViewHelper.setBackgroundTransparent(this);
		}    	
	}
	
	/**
	 * The datasource's controlData action is used first, and xmlAssociatedAction only when that is
	 * null. An instance built from a datasource has a null XML action, so it may end with null.
	 */
	private String getAssociatedAction(){
		String associatedAction = null;
		if(datasource != null && datasource.controlData != null){
			associatedAction = datasource.controlData.associatedAction;
		}
		if(associatedAction == null){
			associatedAction = xmlAssociatedAction;
		}
		return associatedAction;
	}
	
	
	public void setAssociatedAction(final WindowComponent window, final Quote quote){
		
		final Hashtable<String, Object> params = new Hashtable<String, Object>();
		// The name is fixed at this call, so later datasource changes need another call, which
		// replaces the previous click listener. A null or empty name makes clicks do nothing.
		final String actionName = getAssociatedAction();
		params.put("quote", quote);
		
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(actionName != null && !actionName.isEmpty())
					SystemHelper.sendMessageToComponent(window, actionName, params);
			}
		});
	}

	public void updateView(Quote quote, boolean isInitializationMessage) {
		refreshData(quote);
	}

}
