/*
 * Loads up to numMaxNews news items for the configured comma-separated sources and keeps them
 * newest first. It records the first item's date as the last news date and, after a good load,
 * registers for realtime news. Realtime items arrive through addNews, which puts them at the front
 * and drops the oldest once the cap is reached. The sectionManager groups the same news list into
 * sections keyed by each item's date string. It caches that grouping lazily, so after news changes
 * its notifyDataSetChanged must run before the sections are read again.
 */
package es.velvirex.android.framework.component.news.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.engine.DataEngine;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.interfaces.SectionManagerInterface;
import es.velvirex.android.framework.model.News;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Class DataSourceNewsList.
 */
public class DataSourceNewsList extends DataSourceNews {

    /**
     * Variable numMaxNews.
     */
    private int numMaxNews;
    
    /**
     * Variable sectionManager.
     */
    public SectionManagerInterface sectionManager = new SectionManagerInterface() {

        // Section caches: section name to section index, section names in first-seen order, item
        // position to section index, and section index to the item positions it holds. All are
        // rebuilt from news on the first getSections call after a reset.
        private Hashtable<String, Integer> sectionsMap = new Hashtable<String, Integer>();
        private List<String> sectionsList = null;
        private Hashtable<Integer, Integer> itemPositionToSectionPositionMap = new Hashtable<Integer, Integer>();
        private Hashtable<Integer, List<Integer>> itemsForSection = new Hashtable<Integer, List<Integer>>();
        private int nextSectionPosition = 0;
        
        @Override
        public String[] getSections() {

            // A null list marks the cache as stale, so the grouping is computed once and reused
            // until notifyDataSetChanged clears it.
            if( sectionsList == null ) {
                sectionsList = new ArrayList<String>();
                getSectionsByDescriptor();
            }

            return sectionsList.toArray( new String[ sectionsList.size() ] );
        }

        @Override
        public int getPositionForSection(int section) {
            
            int result = 0;
            
            // Gives the first item position recorded for the section. Unknown or empty sections
            // give 0.
            if (itemsForSection != null) {
                  List<Integer> itemSection = itemsForSection.get(section);
                  
                  if(itemSection != null && itemSection.size() > 0) {
                      result = itemSection.get(0);
                  }
            }
            
            return result;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Items with no recorded section, such as those with a blank date, fall back to
            // section 0.
            return itemPositionToSectionPositionMap.get(position) == null ? 0 : itemPositionToSectionPositionMap.get(position);
        }

        private String getSectionName(String section) {
              return section;
        }

        private Integer addSection(String section) {

            String sectionName = getSectionName( section );
            Integer position = sectionsMap.get( sectionName );

            // A name seen for the first time gets the next free index. For example, dates
            // "A","A","B" give "A"→0 and "B"→1, and the counter ends at 2.
            if (position == null) {

                  position = nextSectionPosition;
                  sectionsMap.put(sectionName, nextSectionPosition);
                  sectionsList.add(sectionName);
                  nextSectionPosition++;
            }
            
            return position;
        }

        private void insertItem(Integer ItemPosition, int sectionPosition) {

            itemPositionToSectionPositionMap.put(ItemPosition, sectionPosition);
            insertItemIntoItemsForSectionMap(ItemPosition, sectionPosition);
        }
        
        private void insertItemIntoItemsForSectionMap(Integer ItemPosition, int sectionPosition) {

            // Positions are appended in scan order, so the first entry of each list is the lowest
            // item position in that section.
            List<Integer> itemsSection = itemsForSection.get(sectionPosition);
            
            if (itemsSection == null) {
                itemsSection = new ArrayList<Integer>();
            }
            
            itemsSection.add(ItemPosition);
            itemsForSection.put(sectionPosition, itemsSection);
        }

        private void getSectionsByDescriptor() {
		    
		    // Walks news in list order, so section order follows the first item of each date.
		    // Items with a null or blank date get no section.
		    for(int i = 0; i < news.size(); i++) {
		        
		        News newsItem= news.get(i);
		        
		        if (null != newsItem && null != newsItem.date) {
                    
                    String descriptor = newsItem.date;
                    
                    if (null != descriptor) {
                        
                        // The trimmed text is the key, so dates that differ only in surrounding
                        // spaces share one section.
                        String introString = descriptor.trim();
                        
                        if (!descriptor.trim().isEmpty()) {
                            Integer sectionPosition = addSection(introString);
                            insertItem(i, sectionPosition);
                        }
                    }
                }
		    }
        }

        /**
         * Method getSectionName.
         * 
         * @param position int
         * @return String
         */
        public String getSectionName(int position) {
            
            String[] sections = getSections();
            int sectionPosition = getSectionForPosition(position);
            String result= "";
            
            // With no sections the length check fails and the result is the empty string.
            if (sectionPosition != -1 && sectionPosition < sections.length) {
                result= sections[sectionPosition];
            }
            
            return result;
        }

        public void notifyDataSetChanged() {

            // Clears every cache and resets the index counter. The next getSections then regroups
            // the current news list.
            sectionsMap = new Hashtable<String, Integer>();
            sectionsList = null;
            itemPositionToSectionPositionMap = new Hashtable<Integer, Integer>();
            itemsForSection = new Hashtable<Integer, List<Integer>>();
            nextSectionPosition = 0;
        }
    };

    /**
     * Constructor of the class.
     * 
     * @param component BaseComponent
     * @param numMaxNews int
     * @param source String
     * @param registerRT boolean
     * @param identifier String
     */
    public DataSourceNewsList(BaseComponent component, int numMaxNews, String source, boolean registerRT, String identifier) {
        super(component, source, registerRT, identifier);
        
        this.numMaxNews= numMaxNews;
    }
	
	/**
	 * Method loadData.
	 * 
	 * @param callbackObject
	 *            Callback that manages the result of the load.
	 */
	public void loadData(final CallbackObject callbackObject) {
		// The response must be an Object[] of exactly two entries, the news list and a date
		// string. Any other shape reports failure with an empty payload.
		DataEngine.getInstance().getDataSourceNews(sources, numMaxNews, new CallbackObject() {
			
			@Override
			public void onSuccess(Object data) {
			    boolean result_ok = false;

				if (data != null && data instanceof Object[]) {
				    Object[] responseArray = (Object[]) data;
				    
				    if (responseArray.length == 2 && responseArray[0] instanceof List<?> && responseArray[1] instanceof String) {
                        news = (List<News>) responseArray[0];
                        // The date from the response is kept only when the list is empty.
                        // Otherwise setLastNewsDate replaces it with the first item's date.
                        lastNewsDate = (String) responseArray[1];
                        setLastNewsDate();
                        
                        // Registration runs after news is assigned because unregisterRealtime only
                        // acts while news is non-null.
                        registerRealtime(null);
                        result_ok= true;
                    }
				}
				
				if(result_ok) {
				    callbackObject.onSuccess("");
				} else {
				    callbackObject.onFailure("");
				}
			}
			
			@Override
			public void onFailure(Object data) {
				callbackObject.onFailure(data);
			}
		});
	}
	
	/**
	 * Method setLastNewsDate.
	 */
    public void setLastNewsDate() {
        if (news != null && news.size() > 0) {
            lastNewsDate = news.get(0).date;
        }
    }

    /**
     * Method getLastNewsDate.
     * 
     * @return String
     */
    public String getLastNewsDate() {
        return lastNewsDate;
    }
    
    /**
     * Method sortNews.
     */
    private void sortNews() {
        if (news != null && news.size() > 0) {
            News[] sortableDataArray = news.toArray(new News[news.size()]);
            Arrays.sort(sortableDataArray);
            news = Arrays.asList(sortableDataArray);
        }
    }
	
	/**
	 * Method addNews.
	 * 
	 * @param news News
	 */
	public void addNews(News news) {
	    
	    // An item is accepted only if its source is in the configured list and its code is not
	    // already present, so duplicates from realtime are ignored.
	    if(news != null && existsSource(news.source) && !existsNewsItem(news.code)) {
	        int numNews = this.news.size();
    	    
    	    lastNewsDate= news.date;
            
            // Keeps the list at the cap. For example, with numMaxNews 20 and 20 items, index 19 is
            // removed and the new item goes in at index 0, leaving 20. A cap of 0 or less means no
            // limit.
            if(numNews >= this.numMaxNews && this.numMaxNews > 0) {
                this.news.remove(this.numMaxNews-1);
            }
            
            this.news.add(0, news);
	    }
	}
}
