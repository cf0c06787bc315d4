package es.velvirex.android.framework.control.datasource;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The Class DatasourceTitle.
 */

public class DatasourceTitle implements Serializable {

	private static final long serialVersionUID = 670333727595483995L;

	/** The title. */
	public String title;

	/**
	 * Constructor.
	 * 
	 * @param params
	 *            {@link Hashtable< String , Object >}
	 */
	public DatasourceTitle(Hashtable<String, Object> params) {

		// params must not be null. If TITLE is missing, title is left null.
		title = (String) params.get("TITLE");
	}

	/**
	 * Destroy.
	 */
	public void destroy() {

	}
}
