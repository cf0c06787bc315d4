package es.velvirex.android.framework.control.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

/**
 * Adapter of a carousel over a fixed list of views: position i is the view i of the list.
 */
public class AdapterViewCarousel extends BaseAdapter {

	private final Context context;
	private final ArrayList<View> views;

	public AdapterViewCarousel(Context context, ArrayList<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = views.get(position);
		// the carousel lays its children out with its own params
		if (!(view.getLayoutParams() instanceof Gallery.LayoutParams)) {
			view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		}
		return view;
	}
}
