package es.velvirex.android.framework.engine;

import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.JSONUtils;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.Header;
import es.velvirex.android.framework.model.MenuItem;
import es.velvirex.android.framework.model.News;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.RealtimeMessage;
import es.velvirex.android.framework.model.RealtimeMessageQuoteUpdate;
import es.velvirex.android.framework.model.StockData;
import es.velvirex.android.framework.workspace.FragmentBase;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DataEngine is the singleton responsible of retrieving the market data used in the views.
 * It implements the cache access to the market data obtained from the server.
 * It implements the cache access to the groupings loaded from the server.
 * It manages the calls to the server to retrieve news lists and news details.
 */
public class DataEngine {

    /** Singleton instance. */
    private static DataEngine INSTANCE = null;

    /** Reference to current main fragment visible. */
    public FragmentBase currentFragment;

    /** Constants news source Estrategia de Inversión. */
    private final String NEWS_SOURCE_EI_ULTIMAS = "EI_ULTIMAS";

    /** Constants parameter types used in dbLoadDataLV call. */
    private final String PARAM_TYPE_GROUPING = "1";
    /**
     * These type codes are sent to dbLoadDataLV. getDataSourceQuotes dispatches on the same
     * strings, so callers must pass exactly one of these values.
     */
    private final String PARAM_TYPE_SEARCH = "2";
    private final String PARAM_TYPE_INSTRUMENTLIST = "4";
    /**
     * Realtime flag values are passed as the rt argument. Every load in this class sends the
     * enabled value.
     */
    private final String DESCRIPTOR_REALTIME_ENABLE = "1";
    private final String DESCRIPTOR_REALTIME_DISABLE = "0";

    /** The store of ALL quotes loaded in the application during a session. */
    private Hashtable<String, Quote> quotes;

    /** The store of ALL groupings quotes MVs loaded in the application during a session. */
    private Hashtable<String, String[]> groupingQuotes;

    /** The menu object containing all the groups and items into the application. */
    private List<MenuItem> menu;

    /* Next identifier dataSource incremental number used by fragments to search data source items. */
    private int nextIdentifierDataSource;

    /**
     * DataEngine singleton constructor.
     */
    private DataEngine() {
        // The stores stay null until initialize() runs. insertOrUpdateQuote and the load callbacks
        // read quotes without a null check, so initialize() must be called before any load.
        this.quotes = null;
        this.groupingQuotes = null;
        this.menu = null;
        // Identifiers start at 1, both here and after initialize().
        this.nextIdentifierDataSource = 1;
    }

    /**
     * Create instance static method.
     */
    private synchronized static void createInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DataEngine();
        }
    }

    /**
     * Get Instance static method.
     *
     * @return DataEngine singleton object
     */
    public static DataEngine getInstance() {
        // This takes the class lock on every call. The instance methods go through getInstance()
        // rather than this, which reaches the same single object.
        createInstance();
        return INSTANCE;
    }

    /**
     * Disables clone.
     *
     * @return CloneNotSupportedException exception
     * @throws CloneNotSupportedException the clone not supported exception
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Throwing keeps the singleton from being duplicated through clone.
        throw new CloneNotSupportedException();
    }

    /**
     * Method that initializes DataEngine object (quotes, groupings, menu and data source identifier).
     */
    public void initialize() {
        // Fresh tables drop every cached quote and grouping. Quote objects already handed out are
        // no longer reached by later loads or realtime updates.
        getInstance().quotes = new Hashtable<>();
        getInstance().groupingQuotes = new Hashtable<>();
        getInstance().menu = null;
        getInstance().nextIdentifierDataSource = 1;
    }

    /**.
     * Gets next identifier data source incremental number. Used by the fragments to search data source items in cache.
     *
     * @return the next identifier data source
     */
    public String getNextIdentifierDataSource() {
        // Returns the current value as text and then increments it. After initialize() the calls
        // yield "1", "2", "3".
        String result = String.valueOf(getInstance().nextIdentifierDataSource);
        getInstance().nextIdentifierDataSource = getInstance().nextIdentifierDataSource + 1;

        return result;
    }

    /**
     * Update quote store.
     *
     * @param quoteLoaded the quote loaded
     * @param quoteStored the quote stored
     */
    private void updateQuote(Quote quoteLoaded, Quote quoteStored) {
        // Descriptor codes come as a comma-separated list; for example, "a,b" merges descriptors a
        // and b. A null list merges nothing.
        String descriptorsString = quoteLoaded.getDescriptorCodes();
        if (descriptorsString != null) {
            String[] descriptorsArray = descriptorsString.split(",");
            if (descriptorsArray != null) {
                for (int i = 0; i < descriptorsArray.length; i++) {
                    StockData stockData = quoteLoaded.getDescriptor(descriptorsArray[i]);
                    // Insert the descriptor in Quote stored in hash table
                    quoteStored.addDescriptor(descriptorsArray[i], stockData);
                }
            }
        }
    }

    /**
     * Insert or update quote.
     *
     * @param quoteLoaded the quote loaded
     */
    private void insertOrUpdateQuote(Quote quoteLoaded) {
        if (quoteLoaded !=null) {

            // The first Quote loaded for an MV becomes the stored instance. Later loads merge into
            // it, so Quote objects already returned to callers see the new descriptor values.
            Quote quoteStored = getInstance().quotes.get(quoteLoaded.mv);
            if (quoteStored == null) {
                // The Quote is a new one. Insert it in Hash table
                getInstance().quotes.put(quoteLoaded.mv, quoteLoaded);
            } else {
                // The quote already exists in HashTable. Update with new descriptors values
                getInstance().updateQuote(quoteLoaded, quoteStored);
            }
        }
    }

    /**
     * Serves MVs from the cache where allowed and requests only the rest. The callback receives
     * Object[]{Hashtable of mv to Quote, List of mvs in order}. Cached MVs come first in the order
     * list and fetched ones follow in server order. With a null header the callback is never
     * invoked.
     */
    private void loadMVs(String[] mvs,
                         String orderByDescriptorId,
                         boolean orderAsc,
                         Header header,
                         boolean useCache,
                         final CallbackObject callback) {
        Hashtable<String, Quote> resultData = new Hashtable<>();
        List<String> resultOrder = new ArrayList<>();
        Object[] result = new Object[2];
        List<String> requiredMVs = new ArrayList<>();

        if (header != null) {
            String descriptors = header.getIdsDescriptorsString();
            if (mvs != null && mvs.length > 0) {
                for (String mv : mvs) {
                    // A cached quote counts only if it holds every descriptor the header asks for;
                    // otherwise the MV is fetched again.
                    if (useCache && haveQuote(mv, descriptors)) {
                        resultData.put(mv, getInstance().quotes.get(mv));
                        resultOrder.add(mv);
                    } else {
                        requiredMVs.add(mv);
                    }
                }

                if (requiredMVs.size() > 0) {
                    // The partial results are passed along so launchLoadData can merge them with
                    // the response before answering.
                    getInstance().launchLoadData(Formatter.formatMarketValue(requiredMVs),
                                                 PARAM_TYPE_INSTRUMENTLIST,
                                                 header,
                                                 DESCRIPTOR_REALTIME_ENABLE,
                                                 orderByDescriptorId,
                                                 orderAsc,
                                                 resultData,
                                                 resultOrder,
                                                 callback);
                } else {
                    result[0] = resultData;
                    result[1] = resultOrder;
                    callback.onSuccess(result);
                }

            } else {
                // A null or empty MV array still answers, with an empty result.
                result[0] = resultData;
                result[1] = resultOrder;
                callback.onSuccess(result);
            }
        }
    }

    /**
     * Fetches a grouping that is not cached yet; launchLoadData then stores its MV list. A null
     * code sends no request and never calls back.
     */
    private void loadGrouping(String groupingCode,
                              String orderByDescriptorId,
                              boolean orderAsc,
                              Header header,
                              final CallbackObject callback) {
        Hashtable<String, Quote> resultData = new Hashtable<>();
        List<String> resultOrder = new ArrayList<>();

        if (groupingCode != null) {
            getInstance().launchLoadData(groupingCode,
                                         PARAM_TYPE_GROUPING,
                                         header,
                                         DESCRIPTOR_REALTIME_ENABLE,
                                         orderByDescriptorId,
                                         orderAsc,
                                         resultData,
                                         resultOrder,
                                         callback);
        }
    }

    /**
     * Calls dbLoadDataLV and answers with the same Object[]{data, order} pair. The already-have
     * collections are copied first, so cached entries lead the order. If either is null, only the
     * server nodes are returned. A null header sends no request and never calls back.
     */
    private void launchLoadData(final String param,
                                final String type,
                                Header header,
                                String rt,
                                String orderByDescriptorId,
                                boolean orderAsc,
                                final Hashtable<String, Quote> quoteAlreadyHave,
                                final List<String> quoteOrderAlreadyHave,
                                final CallbackObject callback) {
        if (header != null) {
            String descriptors = header.getIdsDescriptorsString();
            CommunicationEngine.dbLoadDataLV(param, type, descriptors, rt, orderByDescriptorId, orderAsc, new CallbackObject() {
                @Override
                public void onSuccess(Object response) {

                    Hashtable<String, Quote> resultData = new Hashtable<>();
                    List<String> resultOrder = new ArrayList<>();
                    Object[] result = new Object[2];
                    List<String> mvsList = new ArrayList<>();

                    if (quoteAlreadyHave != null && quoteOrderAlreadyHave != null) {
                        resultData.putAll(quoteAlreadyHave);
                        resultOrder.addAll(quoteOrderAlreadyHave);
                    }

                    JSONArray nodes = JSONUtils.getNodesFromResponseLoadDataLV((String) response);
                    if (nodes != null) {
                        for(int i = 0; i < nodes.length(); i++){
                            try {
                                JSONObject jsonObject = (JSONObject)nodes.get(i);
                                if (jsonObject != null) {
                                    Quote quote = new Quote();
                                    quote.initWithJson(jsonObject, header);
                                    if (quote != null) {
                                        DataEngine.getInstance().insertOrUpdateQuote(quote);
                                        // The table receives the stored quote rather than the
                                        // freshly parsed one, because an existing quote is the one
                                        // that got the merge.
                                        resultData.put(quote.mv, getInstance().quotes.get(quote.mv));
                                        resultOrder.add(quote.mv);

                                        if (type.equals(PARAM_TYPE_GROUPING)) {
                                            mvsList.add(quote.mv);
                                        }
                                    }
                                }
                            } catch(JSONException e) {
                                callback.onFailure(e.getMessage());
                                Logger.error(e.getMessage());
                                return;
                            }

                            // This runs after each node and overwrites the grouping entry with the
                            // MVs read so far. After the last node it holds the full list in
                            // server order. An empty or null node list caches nothing.
                            if (type.equals(PARAM_TYPE_GROUPING)) {
                                getInstance().addGroupingFromCache(param, mvsList.toArray(new String[mvsList.size()]));
                            }
                        }
                    }

                    result[0] = resultData;
                    result[1] = resultOrder;
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(Object error) {
                    callback.onFailure(error);
                }
            });
        }
    }

    /**
     * Gets the data source quotes.
     *
     * @param param                    the param
     * @param typeParam                the type param
     * @param orderByDescriptorId      the order by descriptor id
     * @param orderAsc                 the order asc
     * @param header                   the header
     * @param useCache                 the use cache
     * @param callback                 the callback
     */
    public void getDataSourceQuotes(String param,
                                    String typeParam,
                                    String orderByDescriptorId,
                                    boolean orderAsc,
                                    Header header,
                                    boolean useCache,
                                    CallbackObject callback) {

        // typeParam must be non-null, since equals is called on it.
        if (typeParam.equals(PARAM_TYPE_INSTRUMENTLIST)) {
            String[] mvs = Formatter.deleteSpaceInstrumentsListParam(param);
            getInstance().loadMVs(mvs, orderByDescriptorId, orderAsc, header, useCache, callback);
        } else if (typeParam.equals(PARAM_TYPE_GROUPING)) {
            // A cached grouping goes through loadMVs, so only quotes lacking descriptors are
            // fetched. A missing or empty grouping is loaded from the server, which fills the
            // cache.
            String[] mvs = getInstance().getGroupingFromCache(param);

            if (mvs != null && mvs.length > 0) {
                getInstance().loadMVs(mvs, orderByDescriptorId, orderAsc, header, useCache, callback);

            } else {
                getInstance().loadGrouping(param, orderByDescriptorId, orderAsc, header, callback);
            }
        } else if (typeParam.equals(PARAM_TYPE_SEARCH)) {
            getInstance().loadSearch(param, header, DESCRIPTOR_REALTIME_ENABLE, orderByDescriptorId, orderAsc, callback);
        } else {
            // An unknown type is only logged; the callback is never invoked.
            Logger.error("typeParam unknown");
        }
    }

    private void loadSearch(String param,
                            Header header,
                            String rt,
                            String orderByDescriptorId,
                            boolean orderAsc,
                            CallbackObject callback) {
        // Null or empty search text sends no request and never calls back. No prior results are
        // passed, so only server matches are returned.
        if (param != null && param.length() > 0) {
            getInstance().launchLoadData(param, PARAM_TYPE_SEARCH, header, rt, orderByDescriptorId, orderAsc, null, null, callback);
        }

    }

    /**
     * Gets the data source of top flop quotes.
     *
     * @param type           the type
     * @param param          the param
     * @param header          the header to load
     * @param numberQuotes          the number of quotes to get
     * @param inStrictMode          the strict mode flag
     * @param callback          the callback
     */
    public void getDataSourceQuotesTopFlop(int type,
                                           String param,
                                           Header header,
                                           int numberQuotes,
                                           int inStrictMode,
                                           final CallbackObject callback) {
        // Top/flop results go into the quote store like other loads, but no cached data is reused
        // and no grouping is cached. The literal "1" is the same value as
        // DESCRIPTOR_REALTIME_ENABLE. A null header never calls back.
        if (header != null) {
            CommunicationEngine.dbLoadTopFlop(param,
                                              String.valueOf(type),
                                              header.getIdsDescriptorsString(),
                                              "1",
                                              numberQuotes,
                                              inStrictMode,
                                              new CallbackObject() {
                                                  @Override
                                                  public void onSuccess(Object response) {

                                                      Hashtable<String, Quote> resultData = new Hashtable<>();
                                                      List<String> resultOrder = new ArrayList<>();
                                                      Object[] result = new Object[2];
                                                      JSONArray nodes = JSONUtils.getNodesFromResponseLoadDataLV((String) response);
                                                      if (nodes != null) {
                                                          for(int i = 0; i < nodes.length(); i++){
                                                              try {
                                                                  JSONObject jsonObject = (JSONObject)nodes.get(i);
                                                                  if (jsonObject != null) {
                                                                      Quote quote = new Quote();
                                                                      quote.initWithJson(jsonObject, header);
                                                                      if (quote != null) {
                                                                          DataEngine.getInstance().insertOrUpdateQuote(quote);

                                                                          resultData.put(quote.mv, getInstance().quotes.get(quote.mv));
                                                                          resultOrder.add(quote.mv);
                                                                      }
                                                                  }
                                                              } catch(JSONException e) {
                                                                  callback.onFailure(e.getMessage());
                                                                  Logger.error(e.getMessage());
                                                                  return;
                                                              }
                                                          }
                                                      }
                                                      result[0] = resultData;
                                                      result[1] = resultOrder;
                                                      callback.onSuccess(result);
                                                  }

                                                  @Override
                                                  public void onFailure(Object error) {
                                                      callback.onFailure(error);
                                                  }
                                              });
        }
    }

    /**.
     * Gets grouping from cache. If grouping exists in DataEngine cache groupings Hash table return the array of MVs. 
     * Otherwise returns null. 
     *
     * @param groupingCode the grouping code
     * @return the grouping from cache
     */
    public String[] getGroupingFromCache(String groupingCode) {
        String[] mvs = null;

        // Returns null when the store is uninitialized, empty, or lacks the code.
        // getDataSourceQuotes treats null like an empty array and loads from the server.
        if (getInstance().groupingQuotes != null && !getInstance().groupingQuotes.isEmpty()) {
            mvs = getInstance().groupingQuotes.get(groupingCode);
        }

        return mvs;
    }

    /**.
     * Adds grouping to DataEngine cache groupings Hash Table.
     *
     * @param groupingCode the grouping code
     * @param mvs the array of strings with MVs codes of grouping content
     */
    private void addGroupingFromCache(String groupingCode, String[] mvs) {
        // Before initialize() the store is null and the grouping is silently not cached.
        if (getInstance().groupingQuotes != null) {
            getInstance().groupingQuotes.put(groupingCode, mvs);
        }
    }

    /**
     * Checks if dataEngine have a Quote with requirements or not.
     *
     * @param mv the marketValue that we want to ask
     * @param descriptors the descriptors IDs we need for the Quote
     * @return true if the Quote exists in HashList and has the requirements
     */
    private boolean haveQuote(String mv, String descriptors) {
        // Returns true only when the quote is stored and holds every required descriptor. Ids are
        // looked up with the prefix added by Formatter.addPrefixDescriptor. A null or empty
        // descriptor list yields false, so such MVs are always fetched.
        boolean result = false;

        if (getInstance().quotes != null && !getInstance().quotes.isEmpty()) {
            if (descriptors != null && descriptors.length() > 0) {
                String[] descriptorsIdRequired = descriptors.split(",");

                Quote quoteStore = getInstance().quotes.get(mv.trim());
                if (quoteStore != null) {
                    for (String requiredKey : descriptorsIdRequired) {
                        if (quoteStore.getDescriptor(Formatter.addPrefixDescriptor(requiredKey)) == null) {
                            return false;
                        } else {
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }


    /**
     * Handles a data quote update received.
     *
     * @param msg the data msg
     * @return a RealtimeMessageQuoteUpdate new object with the quotes values changed in the realtime update
     */
    public RealtimeMessageQuoteUpdate onDataQuoteUpdateReceived(RealtimeMessage msg) {
        RealtimeMessageQuoteUpdate realtimeUpdate = new RealtimeMessageQuoteUpdate();
        realtimeUpdate.initWithRealtimeJson(msg.content);

        // Code 6 marks an initialization message and 0 a regular update. Any other code leaves the
        // flag as the new object has it.
        if (msg.code == 6) {
            realtimeUpdate.isInitializationMessage = true;
        } else if (msg.code == 0) {
            realtimeUpdate.isInitializationMessage = false;
        }

        // The store is updated before returning, so the cache already holds the new values when
        // the caller gets the update.
        getInstance().updateQuoteStore(realtimeUpdate);

        return realtimeUpdate;
    }

    /**
     * Handles a data news update received.
     *
     * @param msg the data msg
     * @return a new object with the new the News object
     */
    public News onDataNewsUpdateReceived(RealtimeMessage msg) {
        News news = JSONUtils.getNews(msg.content);

        return news;
    }

    /**
     * Update quote store with new values received.
     *
     * @param realtimeUpdate the new RealtimeMessageQuoteUpdate update object with new stockdata values received
     */
    private void updateQuoteStore(RealtimeMessageQuoteUpdate realtimeUpdate) {
        if (getInstance().quotes != null && realtimeUpdate != null && realtimeUpdate.getMV() != null) {
            Quote quoteStored = getInstance().quotes.get(realtimeUpdate.getMV());
            // update the descriptors values of the stored quote with the ones received in the realtime update
            String[] keysUpdates = realtimeUpdate.getKeysUpdatedDescriptors();
            // Only descriptors named in the update are touched; the others keep their stored
            // values.
            if (quoteStored != null && keysUpdates != null && keysUpdates.length > 0) {
                for (String keyUpdatesDescriptor : keysUpdates) {
                    String descriptor = realtimeUpdate.getDescriptor(keyUpdatesDescriptor);
                    quoteStored.updateStockData(keyUpdatesDescriptor, descriptor);
                }
            }
        }
    }


    /**
     * Gets data source news.
     *
     * @param sources    the news sources
     * @param numMaxNews the maximum number of news
     * @param callback   the callback
     */
    public void getDataSourceNews(String sources,
                                  int numMaxNews,
                                  final CallbackObject callback) {

        CommunicationEngine.dbSessionNews(sources, numMaxNews, new CallbackObject() {
            @Override
            public void onSuccess(Object response) {
                // result[0] is the parsed news list and result[1] the date text. Both stay null
                // for a null response, and success is still reported.
                Object[] result = new Object[2];
                List<News> data = null;
                String date = null;

                if (response != null) {
                    JSONArray nodes = JSONUtils.getNodesFromResponseSessionNews((String) response);
                    data = readNewsFromAnswer(nodes);
                    date = JSONUtils.getNewsDate((String) response);
                }

                result[0] = data;
                result[1] = date;
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        });
    }


    /**
     * Gets data source news.
     *
     * @param idNot    the id news
     * @param source  the provider/source of news
     * @param callback the callback
     */
    public void getDataSourceNews(final String idNot,
                                  final String source,
                                  final CallbackObject callback) {
        CommunicationEngine.dbNews(idNot, source, new CallbackObject() {
            @Override
            public void onSuccess(Object response) {

                Object[] result = new Object[1];
                News data = null;

                if (response != null) {
                    // Only the NEWS_SOURCE_EI_ULTIMAS source is parsed. Other or null sources
                    // report success with result[0] null.
                    if (source != null) {
                        if (source.equals(NEWS_SOURCE_EI_ULTIMAS)) {
                            JSONObject jsonNews = JSONUtils.getNodesFromResponseSessionNewsDetail((String) response);
                            data = readNewsFromAnswerEstrategiaInversion(jsonNews);

                            if (data != null) {
                                // The identifier and source are set on the parsed item from the
                                // request arguments.
                                data.code = idNot;
                                data.source = source;
                            }
                        }
                    }
                }

                result[0] = data;
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Read news from answer.
     *
     * @param nodes the nodes
     * @return the list
     */
    private List<News> readNewsFromAnswer(JSONArray nodes) {
        // Null nodes give an empty list, not null.
        List<News> data = new ArrayList<>();

        if (nodes != null) {
            for(int i = 0; i < nodes.length(); i++){
                try {
                    JSONObject jsonObject = (JSONObject)nodes.get(i);
                    if (jsonObject != null) {
                        News news = JSONUtils.getNews(jsonObject);
                        if (news != null) {
                            data.add(news);
                        }
                    }
                } catch(JSONException e) {
                    Logger.error(e.getMessage());
                    data = null;
                    break;
                }
            }
        }

        return data;
    }

    /**
     * Read news from answer Estrategia inversion (more item fields).
     *
     * @param node news object node
     * @return the list item news object with all fields
     */
    private News readNewsFromAnswerEstrategiaInversion(JSONObject node) {
        News news = null;
        if (node != null) {
            news = JSONUtils.getNewsDetailEstrategiaInversion(node);
        }

        return news;
    }
}
