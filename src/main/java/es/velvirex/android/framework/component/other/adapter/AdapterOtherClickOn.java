/*
 * Shows an HTML message from the data source in a WebView inside a window component. getView
 * inflates the layout once into the view field, and on each call initializeView shows the progress
 * bar, applies the background colour and loads the HTML. When the page finishes, the WebViewClient
 * reveals the WebView and hides the bar. The WebView background colour comes from one of two style
 * keys chosen by API level, and the list-adapter methods return zero or null since the component
 * is one view.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.other.datasource.DataSourceClickOn;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.model.Color;

import java.io.Serializable;

public class AdapterOtherClickOn extends BaseAdapterOther implements Serializable {

	private static final long serialVersionUID = 1450273089905728770L;

	private static String STYLE_BACKGROUNDCOLOR = "backgroundColor";
	private static String STYLE_BACKGROUNDCOLOR_BELOW14 = "backgroundColorBelow14";
	private static int COMPONENT_TYPE = 12;
	private DataSourceClickOn datasourceExternalUsers;
	private ProgressBar progressBar;
	private View view;
	private WebView webView;
	public AdapterOtherClickOn(DataSourceClickOn datasource, WindowComponent window) {
		super(R.layout.other_clickon, datasource, window);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only without a passed-in view and with a fragment; later widget lookups use the
		// stored view, not convertView.
		if (convertView == null && window != null && window.fragment !=null) {
			LayoutInflater vi = window.fragment.getActivity().getLayoutInflater();
			convertView = vi.inflate(itemLayout, null);
			view = convertView;
		}
		// Runs on every call, so the HTML is reloaded each time getView is reached.
		initializeView();
		return convertView;
	}

	@Override
	public void updateView(int position, View convertView, ViewGroup parent, String descriptor, boolean isInitializationMessage) {

		// Acts only on a null view, delegating to getView and discarding the returned view.
		if (convertView == null) {
			getView(position, convertView, parent);
		}
	}

	@Override
	public void destroy() {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private void initializeView() {
		// Made visible before loading starts; onPageFinished hides it again.
		progressBar= (ProgressBar) view.findViewById(R.id.other_clickon_velvirex_progressbar);
		if(progressBar!=null){
			progressBar.setVisibility(View.VISIBLE);
		}		
		if(datasource != null) {
			datasourceExternalUsers=(DataSourceClickOn)datasource;
			LayoutHelper.setBackgroundColor(view, STYLE_BACKGROUNDCOLOR , COMPONENT_TYPE);
			// The WebView is set up and loaded only when a data source is present.
			fillWebViewFoot();
		}	
	}
	
	private void fillWebViewFoot(){
		webView = (WebView)view.findViewById(R.id.other_clickon_velvirex_webview);
		if(webView != null){
			// onPageFinished makes the WebView visible and removes the progress bar from layout
			// with GONE.
			webView.setWebViewClient(new WebViewClient() {
			    @Override
			    public void onPageFinished(WebView view, String url) {
			        webView.setVisibility(View.VISIBLE);
			        progressBar.setVisibility(View.GONE);
			    }
			});
			// Styling is applied before the load call so the background is in place while the page
			// renders.
			setStyleWebView(webView);		
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE,null);
	
			// The base and history URLs are empty, and the HTML comes from the data source's
			// htmlMessage as UTF-8 text/html.
			webView.loadDataWithBaseURL("",datasourceExternalUsers.htmlMessage, "text/html", "UTF-8", "");
		}
	}
	
	private void setStyleWebView(WebView webview) {
		// Colour 0 is fully transparent, which remains the background when no style colour is
		// found below.
		webview.setBackgroundColor(0);

		// From API 16 the "backgroundColor" style becomes a drawable; on lower levels the
		// "backgroundColorBelow14" style is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			Object colorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_BACKGROUNDCOLOR);
			if(colorObject != null && (colorObject instanceof Color)){
				Color c = (Color) colorObject;
				Drawable d = LayoutHelper.getDrawable(c);		
				webview.setBackgroundDrawable(d);
			}				
		}else {
			Object colorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_BACKGROUNDCOLOR_BELOW14);
			if(colorObject != null && (colorObject instanceof Color)){
				// The colour code is converted to an int colour and set directly.
				int colorCode =  Formatter.convertToColor( ((Color)colorObject).colorCode);
				webview.setBackgroundColor(colorCode);
			}				
		}
	}
}
