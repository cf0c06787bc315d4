package es.velvirex.android.framework.component.news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.velvirex.android.framework.component.news.datasource.DataSourceNews;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.model.News;

/**
 * The Class BaseAdapterNews.
 */
public abstract class BaseAdapterNews extends BaseAdapter {

	/** The datasource. */
	protected DataSourceNews datasource;
	
	/** The window. */
	protected WindowComponent window;
	
	/** The item layout. */
	protected int itemLayout;
	
	/**
	 * Instantiates a new base adapter news.
	 * 
	 * @param itemLayout
	 *            the item layout
	 * @param datasource
	 *            the datasource
	 * @param window
	 *            the window
	 */
	public BaseAdapterNews(int itemLayout, DataSourceNews datasource, WindowComponent window) {
		super();
		this.datasource = datasource;
		this.window = window;
		this.itemLayout = itemLayout;
		
	}
	
	/**
	 * Update view.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 */
	public abstract void updateView(int position, View convertView, ViewGroup parent, String newsId);
	public abstract void updateView(int position, View convertView, ViewGroup parent, News news);
	
	/** 
	 * Destroy
	 */
	public abstract void destroy();

	/** 
	 * Get view
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	/**
	 * Get count.
	 * 
	 * @return the count
	 */
	@Override
	public int getCount() {
		return (this.datasource.news != null) ? this.datasource.news.size() : 0;
		
	}
	
	/**
	 * Get item.
	 * 
	 * @param position the position
	 * @return the item
	 */
	@Override
	public Object getItem(int position) {
		return (datasource.news != null) ? this.datasource.news.get(position) : null;
	}
	
	/**
	 * Get item id.
	 * 
	 * @param position the position
	 * @return the item id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

}
