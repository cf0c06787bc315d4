/*
 * Builds one row view per news item for a detail screen. getView reuses a row or inflates one;
 * getInflatedView wraps the news_detail layout in a horizontal LinearLayout, styles each child
 * once from ResourcesEngine style entries under COMPONENT_TYPE, and stores a NewsDetailHolder on
 * the container under the R.id.news_detail tag. setDataView reads that holder back and fills the
 * text views, plus a WebView showing an HTML page built from the item's image, subtitle and
 * detail. Styling happens only at inflation, so recycled rows keep their first styling and only
 * their data is rewritten. The update and destroy hooks inherited from BaseAdapterNews do nothing
 * here.
 */
package es.velvirex.android.framework.component.news.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.component.news.datasource.DataSourceNewsDetail;
import es.velvirex.android.framework.component.news.holder.NewsDetailHolder;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.view.ControlViewTextView;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.News;

/**
 * The Class AdapterNewsDetail.
 */
public class AdapterNewsDetail extends BaseAdapterNews {

	/** The Constant URL_NEWS_BEGIN. */
	private static final String URL_NEWS_BEGIN = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
			+ "<title></title></head><body>";

	/** The Constant URL_NEWS_END. */
	private static final String URL_NEWS_END = "</body></html>";

	/**
	 * Keys looked up through ResourcesEngine.getStyleComponent under COMPONENT_TYPE. Each text
	 * view takes a color key and a size key as a pair, both separators share one color key, and
	 * the container and the WebView each have their own background key.
	 */
	private static String STYLE_BACKGROUNDCOLOR = "backgroundColor";
	private static String STYLE_BACKGROUNDCOLOR_BELOW14 = "backgroundColorBelow14";
	private static String STYLE_DATE_TEXTSIZE = "dateTextSize";
	private static String STYLE_DATE_TEXTCOLOR = "dateTextColor";
	private static String STYLE_TIME_TEXTSIZE = "timeTextSize";
	private static String STYLE_TIME_TEXTCOLOR = "timeTextColor";
	private static String STYLE_HEADER_TEXTSIZE = "headerTextSize";
	private static String STYLE_HEADER_TEXTCOLOR = "headerTextColor";
	private static String STYLE_TITLE_TEXTSIZE = "titleTextSize";
	private static String STYLE_TITLE_TEXTCOLOR = "titleTextColor";
	private static String STYLE_SOURCE_TEXT_TEXTSIZE = "sourceTextSize";
	private static String STYLE_SOURCE_TEXT_TEXTCOLOR = "sourceTextColor";
	private static String STYLE_SOURCE_LABEL_TEXTSIZE = "sourceLabelSize";
	private static String STYLE_SOURCE_LABEL_TEXTCOLOR = "sourceLabelColor";
	private static String STYLE_SOURCE_SEPARATOR_COLOR = "separatorColor";

	/**
	 * Component identifier passed with every style key to ResourcesEngine and LayoutHelper, so
	 * these lookups read a different style set from the list adapter, which passes 7.
	 */
	private static int COMPONENT_TYPE = 8;

	/**
	 * Instantiates a new adapter news detail.
	 * 
	 * @param datasource
	 *            the datasource
	 * @param window
	 *            the window
	 */
	public AdapterNewsDetail(DataSourceNewsDetail datasource, WindowComponent window) {
		// The layout id is stored as itemLayout in BaseAdapterNews and inflated into each new row
		// container.
		super(R.layout.news_detail, datasource, window);
	}


	/**
	 * Gets the view container base.
	 * 
	 * @return the view container base
	 */
	private ViewGroup getViewContainerBase() {
		// The row container is built in code rather than inflated, and it gets AbsListView
		// MATCH_PARENT params so the row fills its slot in the list.
		LinearLayout result = new LinearLayout(window.context);
		result.setOrientation(LinearLayout.HORIZONTAL);
		AbsListView.LayoutParams layout = new AbsListView.LayoutParams(	AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		
		result.setLayoutParams(layout);

		return result;

	}

	/**
	 * Gets the view.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return the view
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder and styling, so inflation happens only when
		// convertView is null.
		if (convertView == null) {
			convertView = getInflatedView();
		}
		// The holder is read back under the same tag id that getInflatedView stored it with;
		// setDataView accepts a null holder and then does nothing.
		NewsDetailHolder holder = (NewsDetailHolder) convertView.getTag(R.id.news_detail);
		setDataView(holder, position);

		return convertView;
	}

	/**
	 * Gets the inflated view.
	 * 
	 * @return the inflated view
	 */
	private View getInflatedView() {
		ViewGroup viewContainer = null;
		// Inflation needs either a fragment or a context; with neither, the method returns null
		// and no holder is created.
		if (window.fragment != null || window.context != null) {
			viewContainer = this.getViewContainerBase();

			// Uses the fragment's activity inflater when a fragment exists, and otherwise one
			// built from the window context.
			LayoutInflater vi = window.fragment != null ? window.fragment.getActivity().getLayoutInflater() : LayoutInflater.from(window.context);
			// Because the root is non-null, inflate attaches the layout to viewContainer and
			// returns the container, so the lookups below search everything inflated into it.
			View view = vi.inflate(itemLayout, viewContainer);
			NewsDetailHolder holder = new NewsDetailHolder();
			holder.dateTextView = (ControlViewTextView) view.findViewById(R.id.news_detail_date);

			// Each child is optional: if the layout lacks an id, that holder field stays null and
			// its styling is skipped.
			if (holder.dateTextView != null) {
				setStyleTextView(holder.dateTextView, STYLE_DATE_TEXTCOLOR, STYLE_DATE_TEXTSIZE);
			}
			holder.timeTextView = (ControlViewTextView) view.findViewById(R.id.news_detail_time);

			if (holder.timeTextView != null) {
				setStyleTextView(holder.timeTextView, STYLE_TIME_TEXTCOLOR, STYLE_TIME_TEXTSIZE);
			}

			holder.headerTextView = (ControlViewTextView) view.findViewById(R.id.news_detail_header);
			if (holder.headerTextView != null) {
				setStyleTextView(holder.headerTextView, STYLE_HEADER_TEXTCOLOR, STYLE_HEADER_TEXTSIZE);
			}
			holder.titleTextView = (ControlViewTextView) view.findViewById(R.id.news_detail_title);

			if (holder.titleTextView != null) {
				setStyleTextView(holder.titleTextView, STYLE_TITLE_TEXTCOLOR, STYLE_TITLE_TEXTSIZE);
			}
			holder.detailWebView = (WebView) view.findViewById(R.id.news_detail_detail);

			if (holder.detailWebView != null) {
				// From API 16 the WebView is made transparent so the container background shows
				// through. On older versions a configured Color is applied instead, and without
				// one the WebView keeps its default background.
				if (Build.VERSION.SDK_INT >= 16) {
					holder.detailWebView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				} else {
					Object colorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_BACKGROUNDCOLOR_BELOW14);
					if (colorObject != null && colorObject instanceof es.velvirex.android.framework.model.Color) {
						// Formatter.convertToColor turns the model Color's colorCode into the int
						// that setBackgroundColor takes.
						int colorCode = Formatter.convertToColor(((es.velvirex.android.framework.model.Color) colorObject).colorCode);
						holder.detailWebView.setBackgroundColor(colorCode);
					}
				}

			}
			holder.sourceLabelTextView = (ControlViewTextView) view.findViewById(R.id.news_detail_sourcelabel);

			if (holder.sourceLabelTextView != null) {
				setStyleTextView(holder.sourceLabelTextView, STYLE_SOURCE_LABEL_TEXTCOLOR, STYLE_SOURCE_LABEL_TEXTSIZE);

			}
			holder.sourceTextView = (ControlViewTextView) view.findViewById(R.id.news_detail_sourceText);

			if (holder.sourceTextView != null) {
				setStyleTextView(holder.sourceTextView, STYLE_SOURCE_TEXT_TEXTCOLOR, STYLE_SOURCE_TEXT_TEXTSIZE);

			}

			holder.separator1 = view.findViewById(R.id.news_detail_separtor_1);
			if (holder.separator1 != null) {
				LayoutHelper.setBackgroundColor(holder.separator1, STYLE_SOURCE_SEPARATOR_COLOR, COMPONENT_TYPE);

			}
			holder.separator2 = view.findViewById(R.id.news_detail_separtor_2);
			if (holder.separator2 != null) {
				LayoutHelper.setBackgroundColor(holder.separator2, STYLE_SOURCE_SEPARATOR_COLOR, COMPONENT_TYPE);

			}

			// The container background uses its own key and is applied after all children are
			// styled.
			LayoutHelper.setBackgroundColor(viewContainer, STYLE_BACKGROUNDCOLOR, COMPONENT_TYPE);

			// Keeping the holder on the container lets getView rebind recycled rows without
			// repeating findViewById and styling.
			viewContainer.setTag(R.id.news_detail, holder);
		}

		return viewContainer;
	}

	/**
	 * Sets the style text view.
	 * 
	 * @param textView
	 *            the text view
	 * @param textColor
	 *            the text color
	 * @param textSize
	 *            the text size
	 */
	private void setStyleTextView(ControlViewTextView textView, String textColor, String textSize) {
		if (textView != null) {
			// Color and size are looked up by the keys passed in. Each is applied only if present
			// with the expected type, a Color for color and a String for size, so a missing or
			// mistyped entry leaves the layout's default.
			Object colorObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, textColor);
			Object textSizeObject = ResourcesEngine.getStyleComponent(COMPONENT_TYPE, textSize);

			if (colorObject != null && colorObject instanceof es.velvirex.android.framework.model.Color) {

				LayoutHelper.setColorText((es.velvirex.android.framework.model.Color) colorObject, textView);
			}
			if (textSizeObject != null && textSizeObject instanceof java.lang.String) {

				// The size string is parsed to an int and passed to setTextSize, which reads it as
				// scaled pixels; for example "14" gives 14sp.
				textView.setTextSize(Formatter.convertToInt((String) textSizeObject));

			}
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
	private void setDataView(NewsDetailHolder holder, int position) {
		// The page starts from the fixed head and opening body tag. Image, subtitle and detail
		// sections are appended in that order, each only when non-empty, and then the closing tags
		// are added.
		String urlBase = URL_NEWS_BEGIN;
		// With a null holder or news list nothing is set, so a recycled row keeps the previous
		// item's content.
		if (holder != null && datasource.news != null) {
			// position indexes the same list whose size BaseAdapterNews.getCount reports.
			News news = datasource.news.get(position);
			if (news != null) {

				// Header and title are shown upper-cased. A null or empty value skips setText, so
				// the view keeps whatever text it held before.
				if (news.header != null && !news.header.equals("")) {
					holder.headerTextView.setText(news.header.toUpperCase());
				}
				if (news.date != null) {
					holder.dateTextView.setText(news.getFormattedDate());
				}
				if (news.time != null) {
					holder.timeTextView.setText(news.getTime());
				}
				if (news.title != null && !news.title.equals("")) {
					holder.titleTextView.setText(news.title.toUpperCase());
				}
				if (news.imageUrl != null && !news.imageUrl.equals("")) {
					// The image floats left with right and bottom margins, so the subtitle and
					// detail text wrap beside it.
					urlBase += "<div style=\"float:left;margin:0 10px 10px 0\"><img src=\"" + news.imageUrl + "\" border=\"0\" /></div>";
				}
				if (news.subtitle != null && !news.subtitle.equals("")) {
					// The subtitle is concatenated into the markup as is, in italic white text;
					// the detail below gets the same white font without italics.
					urlBase += "<p><i><font color='white'>" + news.subtitle + "</font></i></p>";
				}
				if (news.detail != null && !news.detail.equals("")) {
					urlBase += "<p><font color='white'>" + news.detail + "</font></p>";
				}

				urlBase += URL_NEWS_END;

				// The assembled string is loaded as text/html in UTF-8 with an empty base URL, so
				// the image src is used exactly as given.
				holder.detailWebView.loadDataWithBaseURL("", urlBase, "text/html", "UTF-8", "");

				if (news.copyright != null && !news.copyright.equals("")) {
					holder.sourceLabelTextView.setText(ResourcesEngine.getString("LABEL_SOURCE", ""));
					holder.sourceTextView.setText(news.copyright);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.news.adapter.BaseAdapterNews#updateView(int, android.view.View, android.view.ViewGroup, java.lang.String)
	 */
	@Override
	public void updateView(int position, View convertView, ViewGroup parent, String descriptor) {
		// No hacemos nada
	}

	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.news.adapter.BaseAdapterNews#updateView(int, android.view.View, android.view.ViewGroup, es.velvirex.android.framework.model.News)
	 */
	@Override
	public void updateView(int index, View convertView, ViewGroup parent, News news) {
		// No hacemos nada
	}

	/*
	 * (non-Javadoc)
	 * @see es.velvirex.android.framework.component.news.adapter.BaseAdapterNews#destroy()
	 */
	@Override
	public void destroy() {

	}
}
