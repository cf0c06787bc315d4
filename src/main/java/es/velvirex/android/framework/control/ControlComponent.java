/*
 * Wraps one configured control. The constructor turns a parameter table into a DatasourceControl
 * with a fresh native view id and records that id in the owning file's map. initializeView then
 * builds the matching custom view and attaches it to a parent, and setBroadcastReceiver subscribes
 * that view to local broadcasts for real-time quote updates and favourite changes. All of these
 * share the view field, so initializeView must run before setBroadcastReceiver for any
 * subscription to happen. destroy drops the subscriptions and destroyView recycles the view.
 */
package es.velvirex.android.framework.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import es.velvirex.android.framework.control.datasource.DatasourceControl;
import es.velvirex.android.framework.control.view.ControlViewButton;
import es.velvirex.android.framework.control.view.ControlViewCarouselInfoChart;
import es.velvirex.android.framework.control.view.ControlViewCarouselView;
import es.velvirex.android.framework.control.view.ControlViewImageView;
import es.velvirex.android.framework.control.view.ControlViewLinearLayout;
import es.velvirex.android.framework.control.view.ControlViewRelativeLayout;
import es.velvirex.android.framework.control.view.ControlViewScrollView;
import es.velvirex.android.framework.control.view.ControlViewTextView;
import es.velvirex.android.framework.engine.ViewIdentifiersEngine;
import es.velvirex.android.framework.helper.ControlHelper;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.RecycleUtils;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.StockData;
import es.velvirex.android.framework.model.ViewsIdentifiersMap;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ControlComponent implements Serializable{

	private static final long serialVersionUID = 3421926020012375921L;

	Context context;
	
	public Quote quote;
	
	/**
	 * Null when the constructor received no params; initializeView and createView then do nothing.
	 */
	public DatasourceControl data;
	
	/**
	 * Child controls added through addChild; nothing in this class walks them.
	 */
	public List<ControlComponent> children = new ArrayList<ControlComponent>();
	
	/**
	 * Built by createView and read by both receivers when they fire; null until initializeView
	 * runs and again after destroyView.
	 */
	protected View view;
	
	/**
	 * Held weakly so a control does not keep its owning file alive; null when no file was given.
	 */
	protected WeakReference<ControlsFileComponent> file;
	
	protected BroadcastReceiver onRealTimeMessageReceived = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra counts as an initialization message, because the default passed is
			// true.
			Boolean isInitializationMessage = intent.getBooleanExtra("isInitializationMessage", true);
			
			ControlHelper.updateControlViewRT(view, quote, isInitializationMessage);
		}
	};
	
	protected BroadcastReceiver onFavoriteStateChange = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ControlHelper.updateControlViewFavorite(view, quote);
		}
	};
	
	public ControlComponent(Context context, Hashtable<String, Object> params, ControlsFileComponent file)
	{
		this.context = context;
		
		// A native identifier is taken for every control, but it is only stored when params build
		// a datasource.
		int idNative = ViewIdentifiersEngine.getInstance().getAvailableIdentifier();

		if (params != null)
			this.data = new DatasourceControl(params, idNative);
		
		if (file != null)
		{
			this.file = new WeakReference<ControlsFileComponent>(file);
			// Links the configured idControl to the native id in the owning file's map; nothing is
			// recorded without both a file and a datasource.
			if (this.data != null)
				this.file.get().viewsIdentifiersMap.addIdentifier(this.data.idControl, idNative);
		}
	}
	
	/**
	 * Binds the control to a quote and subscribes it again. Each receiver is unregistered before
	 * the matching listener method registers it, so a second call with another quote replaces the
	 * earlier filter instead of adding a second delivery. Requires view to be set, otherwise
	 * neither listener registers anything.
	 */
	public void setBroadcastReceiver(Quote quote)
	{
		this.quote = quote;

			//// REALTIME
			if (this.onRealTimeMessageReceived != null) {
				LocalBroadcastManager.getInstance(this.context).unregisterReceiver(onRealTimeMessageReceived);
			}
			
			this.setListenerRealtimeMessage();
		
		if (this.onFavoriteStateChange != null) {
			LocalBroadcastManager.getInstance(this.context).unregisterReceiver(onFavoriteStateChange);
		}
		
		this.setListenerFavoriteMessage();
	}
	
	private void setListenerRealtimeMessage()
	{
		if (this.onRealTimeMessageReceived != null)
		{
			// Picks the registration by the runtime class of view; a view matching none of these
			// classes gets no subscription, and buttons register nothing either.
			if (this.view instanceof ControlViewTextView) {
				this.setListenerRealtimeMessageTextView();
			} else if (this.view instanceof ControlViewImageView){
				this.setListenerRealtimeMessageImageView();
			} else if (this.view instanceof ControlViewLinearLayout){
				this.setListenerRealtimeMessageLinearLayout();
			} else if (this.view instanceof ControlViewRelativeLayout){
				this.setListenerRealtimeMessageRelativeLayout();
			} else if (this.view instanceof ControlViewScrollView){
				this.setListenerRealtimeMessageControlViewScrollView();
			} else if (this.view instanceof ControlViewButton){
				this.setListenerRealtimeMessageControlViewButton();
			}
		}
	}
	
	private void setListenerRealtimeMessageControlViewButton() {
	}

	private void setListenerFavoriteMessage()
	{
		if (this.onFavoriteStateChange != null)
		{
			// Only image views follow favourite changes, and only when their associated action is
			// addDeleteFavorite.
			if (this.view instanceof ControlViewImageView) {
				this.setListenerFavoriteStateChangeImageView();
			}
		}
	}
	
	private void setListenerFavoriteStateChangeImageView() {
		ControlViewImageView imageView = (ControlViewImageView)this.view;
		
		if(imageView.getAssociatedAction().equals("addDeleteFavorite")){
			// The filter action comes from the quote's mv, so only favourite broadcasts whose
			// action matches that string reach this receiver.
			IntentFilter intentFilterMessage = new IntentFilter(SystemHelper.getFavoriteStateChangeAction(this.quote.mv));
			LocalBroadcastManager.getInstance(this.context).registerReceiver(onFavoriteStateChange, intentFilterMessage);
		}
	}
	
	private void setListenerRealtimeMessageTextView()
	{
		// For text views loadData doubles as the descriptor code, but it is only used when
		// loadType is 3.
		String descriptorCode = this.data.controlData.loadData;	
		
		// load type 3: value taken from a quote descriptor
		if (this.data.controlData.loadType == 3){
			StockData stockData = this.quote.getDescriptor(descriptorCode);
			// Subscribes only when the quote knows the descriptor and marks it as real-time;
			// otherwise no receiver is registered.
			if (stockData == null || stockData.descriptor == null || stockData.descriptor.rt == false) 
				return;
			
			// One receiver listens for a single descriptor of a single quote, the action being
			// built from mv and the descriptor code.
			IntentFilter intentFilterMessage = new IntentFilter(SystemHelper.getRealtimeMessageQuoteUpdateAction(this.quote.mv,this.data.controlData.loadData));
			LocalBroadcastManager.getInstance(this.context).registerReceiver(this.onRealTimeMessageReceived, intentFilterMessage);
		}
	}
	
	private void setListenerRealtimeMessageImageView()
	{
		// Image, linear, relative and scroll views follow the same pattern: they name their
		// real-time descriptor through getDescriptorRT, and a null there means no subscription.
		ControlViewImageView controlView = (ControlViewImageView)this.getView();
		
		if (controlView.getDescriptorRT() != null)
		{
			StockData stockData = this.quote.getDescriptor(controlView.getDescriptorRT());
			if (stockData == null || stockData.descriptor == null || stockData.descriptor.rt == false) 
				return;
			
			IntentFilter intentFilterMessage = new IntentFilter(SystemHelper.getRealtimeMessageQuoteUpdateAction(this.quote.mv,controlView.getDescriptorRT()));
			LocalBroadcastManager.getInstance(this.context).registerReceiver(this.onRealTimeMessageReceived, intentFilterMessage);
		}
	}
	
	private void setListenerRealtimeMessageLinearLayout()
	{
		ControlViewLinearLayout controlView = (ControlViewLinearLayout)this.getView();
		
		if (controlView.getDescriptorRT() != null)
		{
			StockData stockData = this.quote.getDescriptor(controlView.getDescriptorRT());
			if (stockData == null || stockData.descriptor == null || stockData.descriptor.rt == false) 
				return;
			
			IntentFilter intentFilterMessage = new IntentFilter(SystemHelper.getRealtimeMessageQuoteUpdateAction(this.quote.mv,controlView.getDescriptorRT()));
			LocalBroadcastManager.getInstance(this.context).registerReceiver(this.onRealTimeMessageReceived, intentFilterMessage);
		}
	}
	
	private void setListenerRealtimeMessageRelativeLayout()
	{
		ControlViewRelativeLayout controlView = (ControlViewRelativeLayout)this.getView();
		
		if (controlView.getDescriptorRT() != null)
		{
			StockData stockData = this.quote.getDescriptor(controlView.getDescriptorRT());
			if (stockData == null || stockData.descriptor == null || stockData.descriptor.rt == false) 
				return;
			
			IntentFilter intentFilterMessage = new IntentFilter(SystemHelper.getRealtimeMessageQuoteUpdateAction(this.quote.mv,controlView.getDescriptorRT()));
			LocalBroadcastManager.getInstance(this.context).registerReceiver(this.onRealTimeMessageReceived, intentFilterMessage);
		}
	}
	
	private void setListenerRealtimeMessageControlViewScrollView()
	{
		ControlViewScrollView controlView = (ControlViewScrollView)this.getView();
		
		if (controlView.getDescriptorRT() != null)
		{
			StockData stockData = this.quote.getDescriptor(controlView.getDescriptorRT());
			if (stockData == null || stockData.descriptor == null || stockData.descriptor.rt == false) 
				return;
			
			IntentFilter intentFilterMessage = new IntentFilter(SystemHelper.getRealtimeMessageQuoteUpdateAction(this.quote.mv,controlView.getDescriptorRT()));
			LocalBroadcastManager.getInstance(this.context).registerReceiver(this.onRealTimeMessageReceived, intentFilterMessage);
		}
	}
	
	public void initializeView(ViewGroup parentView, ViewsIdentifiersMap viewsIdentifiersMap)
	{
		// Nothing is built without raw params. The view is only attached when a parent, a frame
		// and a context are present, so a null parent leaves a created but detached view.
		if (this.data != null && this.data.rawParams != null) {
			this.createView();
			if (parentView != null && this.data != null && this.data.frame != null && this.context != null && this.view != null) {
				LayoutHelper.addViewIntoParent(this.context, this.data.frame, parentView, this.view, viewsIdentifiersMap);
			}
		}
	}
	
	public View getView(){
		return this.view;
	}
	
	protected void createView()
	{
		if (this.data != null && this.data.controlType != null)
		{
			// Matching ignores case: a controlType of "textView" becomes "TEXTVIEW" and yields a
			// ControlViewTextView. An unknown type leaves view unchanged.
			String controlType = this.data.controlType.toUpperCase();
			
			if (controlType.equals("RELATIVELAYOUT")) {
				this.view = new ControlViewRelativeLayout(this.context, this.data);
			} else if (controlType.equals("LINEARLAYOUT")) {
				this.view = new ControlViewLinearLayout(this.context, this.data);
			} else if (controlType.equals("SCROLLVIEW")) {
				this.view = new ControlViewScrollView(this.context, this.data);
			} else if (controlType.equals("TEXTVIEW")) {
				this.view = new ControlViewTextView(this.context,this.data);
			} else if (controlType.equals("IMAGEVIEW")) {
				this.view = new ControlViewImageView(this.context, this.data);
		    } else if (controlType.equals("CAROUSELINFOCHART")) {
				this.view = new ControlViewCarouselInfoChart(this.context, this.data);
			} else if (controlType.equals("CAROUSELVIEW")) {
				this.view = new ControlViewCarouselView(this.context, this.data);
			} else if (controlType.equals("BUTTON")) {
				this.view = new ControlViewButton(this.context,this.data);
			}
		}
	}
	
	public void addChild(ControlComponent control){
		// Null children are ignored; duplicates are kept.
		if (control != null)
			this.children.add(control);
	}
	
	/**
	 * Only unsubscribes and leaves the view in place until destroyView. Both receivers are
	 * unregistered whether or not they were registered.
	 */
	public void destroy(){
		if (this.onRealTimeMessageReceived != null) {
			LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.onRealTimeMessageReceived);
		}
		
		if (this.onFavoriteStateChange != null) {
			LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.onFavoriteStateChange);
		}
	}
	
	public void destroyView() {
		if (this.view != null) {
			// Recycles the whole view tree and clears the reference, so later calls see no view.
			RecycleUtils.recursiveRecycle(this.view);
			this.view = null;
		}
	}
}
