/*
 * Builds a news detail component. The base constructors register the view-event and news-update
 * receivers; this constructor then reads the sources and news code from the COMPONENTDATA entry
 * and creates a DataSourceNewsDetail and a NewsDetailComponentView. The inherited load() fills
 * that view. Events sent by the views are forwarded unchanged to the window, and news pushed by
 * the realtime receiver reaches notifyNewItem.
 */
package es.velvirex.android.framework.component.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.news.datasource.DataSourceNewsDetail;
import es.velvirex.android.framework.component.news.datasource.DataSourceNewsList;
import es.velvirex.android.framework.component.news.view.NewsDetailComponentView;
import es.velvirex.android.framework.component.news.view.VerticalListNewsComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageComponentEvent;
import es.velvirex.android.framework.model.News;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Component that contains the news content 
 */
public class ComponentNewsDetail extends BaseNewsComponent implements Serializable {

	/** Serial ID */
	private static final long serialVersionUID = -5705902550309197830L;

	/** adapter's name associated with this component*/
	private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.news.adapter.AdapterNewsDetail";

	/**
	 * Constructor
	 */
	public ComponentNewsDetail(WindowComponent window, Hashtable<String, Object> params) {
		super(window, params);

		// Kept as empty strings when params has no COMPONENTDATA entry, so the datasource is still
		// created.
		String sourcesRequest = "";
		String code = "";

		ComponentData componentData=(ComponentData)params.get("COMPONENTDATA");
		if(componentData!=null){
			sourcesRequest = (String) componentData.getComponentData("COMPONENTDATA_NEWS_SOURCES");
			code = (String) componentData.getComponentData("COMPONENTDATA_NEWS_CODE");
		}

		// The datasource and the view must both be set here, before load(), because the inherited
		// loadData() calls view.dataLoaded on every outcome.
		this.datasource = new DataSourceNewsDetail(this, sourcesRequest, code, ADAPTER_CLASS_NAME);
		this.view = new NewsDetailComponentView(this.window.context, this.window);


	}

	/** Repaints the view with the new information*/
	public void refreshView(){
		if(view!=null && view instanceof NewsDetailComponentView){
			((NewsDetailComponentView)view).notifyDataSetChanged();
		}
	}

	/**
	 * Returns the listener that forwards the views' events to the window
	 */
	@Override
	protected BroadcastReceiver getBroadcastReceiverViewsEvent() {

		// Called from the base constructor, before this constructor's body runs. The receiver
		// reads window only when a message arrives, so it does not depend on the datasource or
		// view set later.
		return new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Intents without a serializable msg extra are ignored.
				MessageComponentEvent msg = (MessageComponentEvent)intent.getSerializableExtra("msg");
				if(msg!=null){
					window.notifyComponentEvent(msg);
				}
			}
		};
	}

	/**
	 * Adds the news to the datasource and repaints the view with it
	 * @param source
	 * @param news
	 */
	@Override
	protected void notifyNewItem(String source, News news) {
		if(datasource!=null && news!=null){
			((DataSourceNewsList)datasource).addNews(news);
			((VerticalListNewsComponentView)view).refreshData(news);
		}
	}

}
