package es.velvirex.android.framework.component.news.datasource;

import es.velvirex.android.framework.component.base.BaseComponent;
import es.velvirex.android.framework.engine.DataEngine;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.News;

import java.util.ArrayList;

/**
 * Class DataSourceNewsDetail.
 *
 */
public class DataSourceNewsDetail extends DataSourceNews {
    /**
     * Variable code.
     */
    public String code;

    /**
     * Constructor of the class.
     *
     * @param component  BaseComponent
     * @param source     String
     * @param code       String
     * @param identifier String
     */
    public DataSourceNewsDetail(BaseComponent component, String source, String code, String identifier) {
        // A detail view never uses realtime: registerRT is passed as false, and the register and
        // unregister methods below are no-ops.
        super(component, source, false, identifier);
        this.code = code;
    }

    /**
     * Method loadData.
     *
     * @param callbackObject Callback that manages the result of the load.
     */
    public void loadData(final CallbackObject callbackObject) {
        // Requests the single item identified by code within sources.
        DataEngine.getInstance().getDataSourceNews(code, sources, new CallbackObject() {

            @Override
            public void onSuccess(Object data) {
                boolean result_ok = false;

                if (data != null && data instanceof Object[]) {
                    Object[] responseArray = (Object[]) data;

                    // Success requires exactly one element, and it must be a News. Any other shape
                    // is reported as a failure with an empty payload.
                    if (responseArray.length == 1 && responseArray[0] != null && responseArray[0] instanceof News) {
                        // The list is replaced with a one-item list, so code reading news.get(0),
                        // such as setLastNewsDate, sees this item.
                        news= new ArrayList<News>();
                        news.add((News) responseArray[0]);
                        result_ok = true;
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
                // The engine's failure payload is passed through unchanged.
                callbackObject.onFailure(data);
            }
        });
    }

    /**
     * Method resume.
     */
    @Override
    public void resumeRT() {
        //NOTHING TO DO
    }

    /**
     * Method resume.
     */
    @Override
    public void resumeDB(CallbackObject callback) {
        //NOTHING TO DO
    }

    /**
     * Method pause.
     */
    @Override
    public void pause() {
        //NOTHING TO DO
    }

    /**
     * Method registerRealtime.
     *
     * @param instrument String
     */
    @Override
    protected void registerRealtime(String instrument) {
        //NOTHING TO DO
    }

    /**
     * Method unregisterRealtime.
     */
    @Override
    protected void unregisterRealtime() {
        //NOTHING TO DO
    }

    /**
     * Method destroy.
     */
    @Override
    public void destroy() {
        // The base destroy calls unregisterRealtime, which is the no-op override here.
        this.code = null;
        super.destroy();
    }
}
