/*
 * Content provider that keeps recent search queries as suggestions, registered under AUTHORITY.
 */
package es.velvirex.android.project.smartphone.component;

import android.content.SearchRecentSuggestionsProvider;

public class SearcherSuggestionProvider extends SearchRecentSuggestionsProvider
{
	public final static String AUTHORITY = "es.velvirex.android.project.smartphone.component.SearcherSuggestionProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;

	public SearcherSuggestionProvider()
	{
		// Must run in the constructor so the base provider is configured before any query.
		setupSuggestions(AUTHORITY, MODE);
	}
}
