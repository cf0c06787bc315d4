/*
 * Builds a title from a parameter table. The constructor wraps the params in a DatasourceTitle and
 * immediately creates a TitleComponentView from it, so getView returns a view right after
 * construction. destroy releases the view first and then the datasource.
 */
package es.velvirex.android.framework.control;

import android.content.Context;

import es.velvirex.android.framework.control.datasource.DatasourceTitle;
import es.velvirex.android.framework.control.view.TitleComponentView;

import java.io.Serializable;
import java.util.Hashtable;

public class TitleComponent implements Serializable{

	private static final long serialVersionUID = -8826343950789341696L;
	
	private Context context;
	private DatasourceTitle datasource;
	private TitleComponentView view;

	public TitleComponent(Context context, Hashtable<String, Object> params) {
		this.context = context;
		this.datasource = new DatasourceTitle(params);
		
		this.initView();
	}

	private void initView() {
		this.view = new TitleComponentView(this.context, this.datasource);
	}
	
	public TitleComponentView getView(){
		return this.view;
	}

	public void destroy() {
		if (this.view != null) {
			this.view.destroy();
		}
		
		if (this.datasource != null) {
			this.datasource.destroy();
		}
	}
}
