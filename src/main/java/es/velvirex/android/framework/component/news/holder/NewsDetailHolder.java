package es.velvirex.android.framework.component.news.holder;

import android.view.View;
import android.webkit.WebView;

import es.velvirex.android.framework.control.view.ControlViewTextView;

/**
 * Holder for News Detail component.
 */
public class NewsDetailHolder {
	
	/**
	 * Control for view the headline of news.
	 */
	public ControlViewTextView headerTextView;
	
	/**
	 * Control for view the title of news.
	 */
	public ControlViewTextView titleTextView;
	
	/**
     * Control for view the date of news.
     */
    public ControlViewTextView dateTextView;
    
    /**
     * Control for view the time of news.
     */
    public ControlViewTextView timeTextView;
	
	/**
	 * Control for view the source of news.
	 */
	public ControlViewTextView sourceTextView;
	
	/**
	 * Control for view the source label of news.
	 */
	public ControlViewTextView sourceLabelTextView;
	
	/**
	 * Control for view the body of news.
	 */
	public WebView detailWebView;
	
	/**
	 * First separator.
	 */
	public View separator1;
	
	/**
	 * Second separator.
	 */
	public View separator2;
}
