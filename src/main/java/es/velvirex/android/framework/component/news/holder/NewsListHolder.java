package es.velvirex.android.framework.component.news.holder;

import es.velvirex.android.framework.control.view.ControlViewTextView;

/**
 * Holder for News List component.
 */
public class NewsListHolder {

	/**
	 * Control for view the headline of news.
	 */
	public ControlViewTextView headerTextView;

    /**
     * Control for view the title of news.
     */
    public ControlViewTextView titleTextView;

    /**
     * Control for view the time of news.
     */
    public ControlViewTextView timeTextView;
}
