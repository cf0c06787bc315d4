/*
 * Base for the list adapters of this component group: it keeps the window, data source and item
 * layout id given by subclasses and reports an empty list by default. Subclasses must supply
 * getView, updateView and destroy.
 */
package es.velvirex.android.framework.component.other.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.velvirex.android.framework.component.base.datasource.BaseDataSource;
import es.velvirex.android.framework.control.WindowComponent;

import java.io.Serializable;

public abstract class BaseAdapterOther extends BaseAdapter implements Serializable {
	
	private static final long serialVersionUID = -7125300634486171449L;
	
	/**
	 * Shared with subclasses, which cast datasource to their own type and inflate itemLayout when
	 * building rows.
	 */
	protected WindowComponent window;
	protected BaseDataSource datasource;
	protected int itemLayout;
	
	public BaseAdapterOther(int itemLayout, BaseDataSource datasource, WindowComponent window)
	{
		this.datasource = datasource; 
		this.itemLayout = itemLayout;
		this.window = window;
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
		return position;
	}

	public abstract void updateView(int index, View view, ViewGroup parent, String key, boolean initializeItems);
	public abstract void destroy();
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
