/*
 * Builds a vertical list of the latest news. The base constructors register the view-event and
 * news-update receivers and read the news sources and realtime flag; this constructor then reads
 * the item count and creates a DataSourceNewsList with a VerticalListNewsComponentView. Clicks
 * reported by the views go to the window, and each realtime news update is added to the datasource
 * and then drawn in the view.
 */
package es.velvirex.android.framework.component.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import es.velvirex.android.framework.component.news.datasource.DataSourceNewsList;
import es.velvirex.android.framework.component.news.view.VerticalListNewsComponentView;
import es.velvirex.android.framework.component.quote.view.VerticalListQuoteComponentView;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.ComponentData;
import es.velvirex.android.framework.model.MessageComponentEvent;
import es.velvirex.android.framework.model.News;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Vertical component that shows a list with the lastest news 
 */
public class ComponentNewsList extends BaseNewsComponent implements Serializable {

	/**  Serial ID  */ 
	private static final long serialVersionUID = 1313839361314070570L;

	/** adapter's name associated to this component */
	private static final String ADAPTER_CLASS_NAME = "es.velvirex.android.framework.component.news.adapter.AdapterNewsList";

	/**
	 * Constructor
	 */
	public ComponentNewsList(WindowComponent window, Hashtable<String, Object> params) {
		super(window, params);

		// Stays 0 when params has no COMPONENTDATA entry. If the entry exists, it must hold an
		// Integer under the item-count key, because unboxing a null value throws
		// NullPointerException.
		int numitems = 0;

		ComponentData componentData=(ComponentData)params.get("COMPONENTDATA");
		if(componentData!=null){
			numitems = (Integer) componentData.getComponentData("COMPONENTDATA_NEWS_LIST_NUMITEMS");
		}

		// sources and realtimeRegister are set by BaseNewsComponent's constructor, so super() must
		// run first. With no COMPONENTDATA they stay null and false.
		this.datasource = new DataSourceNewsList(this, numitems, sources, realtimeRegister, ADAPTER_CLASS_NAME);
		this.view = new VerticalListNewsComponentView(this.window.context, this.window);
		

	}

	/** Repaints the view with the new information*/
	public void refreshView(){
		if(view!=null && view instanceof VerticalListNewsComponentView){
			((VerticalListNewsComponentView)view).notifyDataSetChanged();
		}
	}

	/** return the listener associated with the item clicked*/
	@Override
	protected BroadcastReceiver getBroadcastReceiverViewsEvent() {

		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				MessageComponentEvent msg = (MessageComponentEvent)intent.getSerializableExtra("msg");
				if(msg!=null){
					window.notifyComponentEvent(msg);
				}
			}
		};
	}

	/**
	 * Repaints the view with the news
	 * @param source
	 * @param news
	 */
	@Override
	protected void notifyNewItem(String source, News news) {
		// The news is stored in the datasource before the view is refreshed with it.
		if(datasource!=null && news!=null){
			((DataSourceNewsList)datasource).addNews(news);
			((VerticalListNewsComponentView)view).refreshData(news);
		}
	}

}
