/*
 * Feeds a sectioned news list. getView inflates a row on first use, fills in the item's title and
 * time, shows the header only on the first row of each section, and alternates row backgrounds by
 * position parity. getInflatedView wraps news_list_item in a horizontal LinearLayout, styles the
 * title, time and header once from ResourcesEngine entries under COMPONENT_TYPE, and stores a
 * NewsListHolder under the R.id.news_list_item tag for reuse. Section boundaries come from the
 * sectionManager of DataSourceNewsList, so the datasource passed in must be of that type. The
 * update and destroy hooks do nothing.
 */
package es.velvirex.android.framework.component.news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.news.datasource.DataSourceNewsList;
import es.velvirex.android.framework.component.news.holder.NewsListHolder;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.view.ControlViewTextView;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.Font;
import es.velvirex.android.framework.model.News;

/**
 * The Class AdapterNewsList.
 */
public class AdapterNewsList extends BaseAdapterNews {

	/**
	 * Component identifier paired with every style key in the ResourcesEngine lookups; the detail
	 * adapter passes 8.
	 */
	private static int COMPONENT_TYPE = 7;
	/**
	 * Pattern passed to Formatter.formatTime for the row time: 24-hour hours and minutes, for
	 * example 21:05.
	 */
	private final String TIME_FORMAT_REALTIME = "HH:mm";


	/**
	 * Style keys. Title and time share textSize, textColor, fontFamily and fontStyle; the header
	 * has its own keys; rows alternate between the even and odd background keys.
	 */
	private static String STYLE_ODDROWBACKGROUNDCOLOR = "oddRowBackgroundColor";
	private static String STYLE_EVENROWBACKGROUNDCOLOR = "evenRowBackgroundColor";
	private static String STYLE_HEADERTEXTVIEWCOLOR = "headerTextColor";
	private static String STYLE_HEADERBACKGROUNDCOLOR = "headerBackgroundColor";
	private static String STYLE_HEADERHEADERPADDING = "headerPadding";
	private static String STYLE_HEADERTEXTSIZE = "headerTextSize";
	private static String STYLE_HEADERTEXTCOLOR = "headerTextColor";
	private static String STYLE_TEXTSIZE = "textSize";
	private static String STYLE_TEXTCOLOR = "textColor";
	private static String STYLE_FONT_FAMILY = "fontFamily";
	private static String STYLE_FONT_STYLE = "fontStyle";
	
	/**
	 * Instantiates a new adapter news list.
	 * 
	 * @param datasource
	 *            the datasource
	 * @param window
	 *            the window
	 */
	public AdapterNewsList(DataSourceNewsList datasource, WindowComponent window) {
		// The row layout id is stored as itemLayout in BaseAdapterNews.
		super(R.layout.news_list_item, datasource, window);

	}

	/** 
	 * Gets the view container base.
	 * 
	 * @return the view container base
	 */
	private ViewGroup getViewContainerBase() {
		// Rows are wrapped in a horizontal container built in code, with AbsListView MATCH_PARENT
		// params.
		LinearLayout result = new LinearLayout(window.context);
		result.setOrientation(LinearLayout.HORIZONTAL);
		AbsListView.LayoutParams layout = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

		result.setLayoutParams(layout);

		return result;

	}

	/**
	 * Gets the inflated view.
	 * 
	 * @return the inflated view
	 */
	private View getInflatedView() {
		ViewGroup viewContainer = null;
		// Only a fragment's activity inflater is used here; without a fragment no row is built and
		// null is returned.
		if (window.fragment != null) {
			viewContainer = this.getViewContainerBase();

			LayoutInflater vi = window.fragment.getActivity().getLayoutInflater();
			// With a non-null root, inflate attaches the layout to viewContainer and returns it,
			// so the lookups below search the container.
			View view = vi.inflate(itemLayout, viewContainer);
			NewsListHolder holder = new NewsListHolder();
			holder.titleTextView = (ControlViewTextView) view.findViewById(R.id.news_list_item_title);

			// Title and time share one style set, while the header is styled separately by
			// setHeaderStyle.
			if (holder.titleTextView != null) {
				setStyleTextView(holder.titleTextView);
			}
			holder.timeTextView = (ControlViewTextView) view.findViewById(R.id.news_list_time);

			if (holder.timeTextView != null) {
				setStyleTextView(holder.timeTextView);
			}

			holder.headerTextView = (ControlViewTextView) view.findViewById(R.id.news_list_item_header);
			if (holder.headerTextView != null) {
				setHeaderStyle(holder.headerTextView);
			}
			
			// The holder tag lets recycled rows skip the lookups and the styling.
			viewContainer.setTag(R.id.news_list_item, holder);
		}

		return viewContainer;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when convertView is null and a fragment is available;
		// recycled rows keep their first styling.
		if (convertView == null && window != null && window.fragment != null) {

			convertView = getInflatedView();
		}

		NewsListHolder holder = (NewsListHolder) convertView.getTag(R.id.news_list_item);
		// Header visibility is decided first. setDataView then sets the header text to the item's
		// formatted date, replacing the section name set here.
		settingHeader(holder.headerTextView, position);
		setDataView(holder, position);

		// The background is set on the whole row at every bind, so the even/odd alternation
		// follows the current position even for recycled rows.
		setRowBackgroundColor(position, convertView);
		return convertView;
	}

	/**
	 * Setting header.
	 * 
	 * @param headerTextView
	 *            the header text view
	 * @param position
	 *            the position
	 */
	private void settingHeader(TextView headerTextView, int position) {

		// The cast requires the datasource passed to the constructor to be a DataSourceNewsList.
		DataSourceNewsList datasource = (DataSourceNewsList) this.datasource;
		// Maps the position to its section index and then back to that section's first position.
		int section = datasource.sectionManager.getSectionForPosition(position);

		int firstChild = datasource.sectionManager.getPositionForSection(section);

		// Only the first row of a section shows the header. For example, if a section starts at
		// position 4, position 4 shows the header and positions 5 onward hide it. GONE removes the
		// space the header takes, unlike INVISIBLE.
		if (firstChild == position) {
			if (headerTextView != null) {
				// The section name is looked up by position, not by section index.
				headerTextView.setText(datasource.sectionManager.getSectionName(position));
			}
			headerTextView.setVisibility(View.VISIBLE);
		} else {
			headerTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the data view.
	 * 
	 * @param holder
	 *            the holder
	 * @param position
	 *            the position
	 */
	private void setDataView(NewsListHolder holder, int position) {
		if (holder != null && datasource != null) {
			// getItem returns null when the news list is null, and that skips the rest of the
			// binding.
			News item = (News) this.getItem(position);

			if (item != null) {

				if (holder.titleTextView != null) {
					holder.titleTextView.setText(item.title);
					// Title and time get the window and the current item through
					// setAssociatedAction at every bind, so a recycled row refers to its new item.
					holder.titleTextView.setAssociatedAction(window, item);
				}
				String timeFormatted = null;
				// When formatTime returns null, the time view keeps its previous text.
				timeFormatted = Formatter.formatTime(item.time, TIME_FORMAT_REALTIME);

				if (holder.timeTextView != null && timeFormatted != null) {
					holder.timeTextView.setText(timeFormatted);
					holder.timeTextView.setAssociatedAction(window, item);
				}
				String dateFormatted = null;
				// The header text is the date in Formatter's type-1 pattern; a null formatted date
				// clears it to an empty string.
				dateFormatted = Formatter.formatDate(item.date, Formatter.getFormatDate_Type1());
				if (holder.headerTextView != null && dateFormatted != null) {
					holder.headerTextView.setText(dateFormatted);
				} else {
					holder.headerTextView.setText("");
				}
			}
		}
	}

	/**
	 * Sets the header style.
	 * 
	 * @param header
	 *            the new header style
	 */
	private void setHeaderStyle(TextView header) {


		// Header background, text color and padding are each applied only when the entry exists
		// with the expected type. Padding is a String parsed to an int and applied to all four
		// sides in pixels; for example "8" gives 8px on each side.
		Object backgroundObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_HEADERBACKGROUNDCOLOR);
		String padding = (String)ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_HEADERHEADERPADDING);
		Object textViewColorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_HEADERTEXTVIEWCOLOR);
	
		if(backgroundObject != null && backgroundObject instanceof Color){
			Color backgroundColor = (Color) backgroundObject;
			header.setBackgroundColor(Formatter.convertToColor(backgroundColor.colorCode));
		}
		if(textViewColorObject != null && textViewColorObject instanceof Color){
			Color textViewColor = (Color) textViewColorObject;
			header.setTextColor(Formatter.convertToColor(textViewColor.colorCode));
		}
		if(padding != null && !padding.isEmpty()){
			int paddingInt = Formatter.convertToInt(padding);
			header.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
		}


		// This lookup reads the same headerTextColor key again and applies it through
		// LayoutHelper.setColorText, after the direct setTextColor above.
		Object colorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_HEADERTEXTCOLOR);
		Object textSizeObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_HEADERTEXTSIZE);	

		if (colorObject != null && colorObject instanceof es.velvirex.android.framework.model.Color) {

			LayoutHelper.setColorText((es.velvirex.android.framework.model.Color) colorObject, header);
		}
		if (textSizeObject != null && textSizeObject instanceof java.lang.String) {

			// setTextSize reads the parsed value as scaled pixels.
			header.setTextSize(Formatter.convertToInt((String) textSizeObject));
		}

	}
	/**
	 * Sets the style text view.
	 * 
	 * @param textView
	 *            the text view
	 */
	private void setStyleTextView(TextView textView) {
		// A new Font collects the family and style, upper-cased. Values that are not configured
		// stay at the Font defaults before ViewHelper.setTextStyle applies the font.
		Font font = new Font();
		if (textView != null) {
			Object colorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_TEXTCOLOR);
			Object textSizeObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_TEXTSIZE);
			Object fontFamilyObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_FAMILY);
			Object fontStyleObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_FONT_STYLE);
			

			if (colorObject != null && colorObject instanceof es.velvirex.android.framework.model.Color) {

				LayoutHelper.setColorText((es.velvirex.android.framework.model.Color) colorObject, textView);
			}
			if (textSizeObject != null && textSizeObject instanceof java.lang.String) {

				textView.setTextSize(Formatter.convertToInt((String) textSizeObject));
			}
			if(fontFamilyObject != null && fontFamilyObject instanceof java.lang.String){
				font.family = ((String)fontFamilyObject).toUpperCase();
			}
			if(fontStyleObject != null && fontStyleObject instanceof java.lang.String){
				font.style = ((String)fontStyleObject).toUpperCase();
			}
			ViewHelper.setTextStyle(textView, font);
		}
	}

	/**
	 * Sets the row background color.
	 * 
	 * @param position
	 *            the position
	 * @param view
	 *            the view
	 */
	private void setRowBackgroundColor(final int position, final View view) {
		if (view != null) {
			Object backgroundObject = null;
			// Positions count from 0, so the first row uses evenRowBackgroundColor; for example,
			// position 3 uses the odd key.
			if (position % 2 == 0) {
				backgroundObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_EVENROWBACKGROUNDCOLOR);
				
			} else {
				backgroundObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_ODDROWBACKGROUNDCOLOR);
			} 
			
			// If no Color is configured for that parity, the row keeps its previous background,
			// which can come from an earlier position when the row is recycled.
			if (backgroundObject != null && backgroundObject instanceof Color) {
				LayoutHelper.setBackground((Color) backgroundObject, view);
			} 
		}

	}

	/* (non-Javadoc) 
	 * @see es.velvirex.android.framework.component.news.adapter.BaseAdapterNews#updateView(int, android.view.View, android.view.ViewGroup, java.lang.String) 
	 */
	@Override
	public void updateView(int position, View convertView, ViewGroup parent, String descriptor) {
		// No hacemos nada
	}

	/* (non-Javadoc)
	 * @see es.velvirex.android.framework.component.news.adapter.BaseAdapterNews#updateView(int, android.view.View, android.view.ViewGroup, es.velvirex.android.framework.model.News)
	 */
	@Override
	public void updateView(int index, View convertView, ViewGroup parent, News news) {
		// No hacemos nada
	}

	/* (non-Javadoc)
	 * @see es.velvirex.android.framework.component.news.adapter.BaseAdapterNews#destroy()
	 */
	@Override
	public void destroy() {

	}

}
