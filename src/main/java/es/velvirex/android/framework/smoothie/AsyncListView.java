/*
 * Extends a plain ListView only by holding an ItemManager. The three constructors pass straight to
 * ListView, so the view can be built in code or inflated from layout XML, with or without a style.
 */
package es.velvirex.android.framework.smoothie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import es.velvirex.android.framework.interfaces.AsyncAbsListView;
import es.velvirex.android.framework.model.ItemManager;

/**
 * ListView of the list layouts; getAdapter returns the adapter that was set.
 */
public class AsyncListView extends ListView implements AsyncAbsListView {

	/**
	 * Stored by setItemManager; nothing in this class reads it.
	 */
	private ItemManager itemManager;

	public AsyncListView(Context context) {
		super(context);
	}

	public AsyncListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setItemManager(ItemManager itemManager) {
		this.itemManager = itemManager;
	}
}
