package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.adapter.AdapterViewCarousel;
import es.velvirex.android.framework.control.datasource.DatasourceControl;
import es.velvirex.android.framework.engine.ConfigurationEngine;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.interfaces.CallbackObject;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.InfoChartRequest;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.StockData;
import es.velvirex.android.framework.service.InfoChartImageService;
import es.velvirex.android.framework.view.simple.CarouselNavigator;
import es.velvirex.android.framework.view.simple.CarouselOneFling;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class ControlViewCarouselInfoChart.
 */
public class ControlViewCarouselInfoChart extends LinearLayout implements
    Serializable {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 6578693456573105864L;

  /** The trend frecuency day. */
  private final static String DESCRIPTOR_TREND_FRECUENCY_DAY = "D250";

  /** The trend frecuency year. */
  private final static String DESCRIPTOR_TREND_FRECUENCY_YEAR = "D9472";

  /** The trend frecuency month. */
  private final static String DESCRIPTOR_TREND_FRECUENCY_MONTH = "D9469";

  /** The trend frecuency5 years. */
  private final static String DESCRIPTOR_TREND_FRECUENCY_5_YEARS = "D2129";

  /** The descriptor type info delay. */
  private final static String DESCRIPTOR_TYPE_INFO_DELAY = "D9683";

  /** The frecuency day. */
  private final static String FRECUENCY_DAY = "1D";

  /** The frecuency year. */
  private final static String FRECUENCY_YEAR = "1Y";

  /** The frecuency month. */
  private final static String FRECUENCY_MONTH = "1M";

  /** The frecuency5 years. */
  private final static String FRECUENCY_5_YEARS = "5Y";

  /** The Constant PREFIX_CAROUSEL_CHART. */
  private final static String PREFIX_CAROUSEL_CHART = "imagecarousel_";

  /** The Constant STYLE_TEXTCOLOR. */
  private static final String STYLE_TEXTCOLOR = "textColor";

  /** The Constant COMPONENT_TYPE. */
  private static final int COMPONENT_TYPE = 11;

  /** The datasource. */
  private DatasourceControl datasource;

  /** The context. */
  private Context context;


  /** The request list. */
  private List<InfoChartRequest> requestList;

  /** The adapter. */
  private AdapterViewCarousel adapter;

  /** The image view list. */
  private List<View> imageViewList;

  /** The painting first chart. */
  private boolean paintingFirstChart = true;

  /** The gallery compound view. */
  private View galleryCompoundView;

  /** The progress bar. */
  private ProgressBar progressBar;

  /** The textview title. */
  private ControlViewTextView textviewTitle = null;

  /**
   * Instantiates a new control view carousel info chart.
   *
   * @param context the context
   * @param datasource the datasource
   */
  public ControlViewCarouselInfoChart(Context context,
      DatasourceControl datasource) {
    // Only this constructor builds the carousel. refreshData needs the galleryCompoundView
    // inflated here.
    super(context);
    this.context = context;
    this.datasource = datasource;
    initView();
  }


  /**
   * Instantiates a new control view carousel info chart.
   *
   * @param context the context
   * @param attrs the attrs
   */
  public ControlViewCarouselInfoChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  /**
   * Instantiates a new control view carousel info chart.
   *
   * @param context the context
   * @param attrs the attrs
   * @param defStyle the def style
   */
  public ControlViewCarouselInfoChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }


  /**
   * Instantiates a new control view carousel info chart.
   *
   * @param context the context
   */
  public ControlViewCarouselInfoChart(final Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Inits the view.
   */
  private void initView() {
    if (datasource != null) {
      if (datasource.frame != null) {
        setId(datasource.idNativeControl);
        LayoutHelper.setFrame(this, datasource.frame, context);
        // Setting style
        LayoutHelper.setStyleControl(this, datasource, context);
      }
    }

    // This runs even without a datasource or frame. The layout is then inflated without frame
    // sizing or style.
    initViewImageCarousel();

  }

  /**
   * Inits the view image carousel.
   */
  private void initViewImageCarousel() {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater != null) {
      // Inflating with a null root gives no layout params from the XML root. insertViewIntoParent
      // sets them instead.
      galleryCompoundView =
          inflater.inflate(R.layout.quote_instrumentdetail_view_carousel_chart, null);
      if (galleryCompoundView != null) {
        insertViewIntoParent(galleryCompoundView);
      }
    }
  }

  /**
   * Sets the configuration gallery.
   *
   * @param quote the new configuration gallery
   */
  private void setConfigurationGallery(Quote quote) {
    // progressBar must be set before getListImageView, which shows it.
    progressBar = (ProgressBar) galleryCompoundView.findViewById(R.id.progressBarCarouselChart);
    final CarouselNavigator navigation =
        (CarouselNavigator) galleryCompoundView.findViewById(R.id.navi);
    // The list is kept in a field because updateTitle looks up entries by selected position.
    requestList = createCaruoselItemsList(quote);

    // With no requests, no adapter is set and the carousel is left as it was.
    if (requestList != null && requestList.size() > 0) {
      imageViewList = getListImageView(requestList);
      // The cast holds because getListImageView builds an ArrayList.
      adapter = new AdapterViewCarousel(context, (ArrayList<View>) imageViewList);
      // This sets textviewTitle before the listener is attached, so updateTitle can use it when an
      // item is selected.
      this.setTextViewconfiguration(galleryCompoundView);
      CarouselOneFling slider = (CarouselOneFling) galleryCompoundView.findViewById(R.id.gallery);
      navigation.setSize(imageViewList.size());
      slider.setAdapter(adapter);
      slider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
          // The position also indexes requestList, since the views are built in the same order as
          // the requests.
          navigation.setPosition(arg2);
          navigation.invalidate();
          updateTitle(arg2);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
      });

    }
  }

  /**
   * Creates the caruosel items list.
   *
   * @param quote the quote
   * @return the array list
   */
  private ArrayList<InfoChartRequest> createCaruoselItemsList(Quote quote) {
    ArrayList<InfoChartRequest> requestList = new ArrayList<InfoChartRequest>();
    InfoChartRequest infoChartRequest;
    // quote, datasource.controlData and its frecuencies must be non-null.
    String mv = quote.mv;
    // Entries are not trimmed. "1D,1M" gives two requests in that order, but "1D, 1M" gives " 1M",
    // whose trend lookup returns "".
    String[] frecuencyCaruoselChart = datasource.controlData.frecuencies.split(",");
    String trendPositive = datasource.controlData.trendPositive;
    String trendNegative = datasource.controlData.trendNegative;
    String trendNeutral = datasource.controlData.trendNeutral;
    String charType = datasource.controlData.charType;

    if (frecuencyCaruoselChart != null && frecuencyCaruoselChart.length > 0) {

      for (String frecuencyRequest : frecuencyCaruoselChart) {
        // The delay code does not depend on the frequency but is looked up again for each item.
        infoChartRequest =
            new InfoChartRequest(mv, getTrend(mv, frecuencyRequest, quote), frecuencyRequest,
                getTypeInfoDelayFromDescriptor(mv, DESCRIPTOR_TYPE_INFO_DELAY, quote),
                trendPositive, trendNeutral, trendNegative, charType);
        requestList.add(infoChartRequest);
      }
    }
    return requestList;
  }



  /**
   * Gets the trend.
   *
   * @param mv the mv
   * @param frecuencyRequested the frecuency requested
   * @param quote the quote
   * @return the trend
   */
  private String getTrend(String mv, String frecuencyRequested, Quote quote) {
    String trend = "";
    // Only the exact codes 1D, 1M, 1Y and 5Y map to a descriptor. Anything else gives "", which
    // the other getTrend turns into trendNeutral.
    if (frecuencyRequested != null && frecuencyRequested.length() == 2) {
      if (frecuencyRequested.equals(FRECUENCY_DAY)) {
        trend = getTrendCodeFromDescriptor(mv, DESCRIPTOR_TREND_FRECUENCY_DAY, quote);
      } else if (frecuencyRequested.equals(FRECUENCY_MONTH)) {
        trend = getTrendCodeFromDescriptor(mv, DESCRIPTOR_TREND_FRECUENCY_MONTH, quote);
      } else if (frecuencyRequested.equals(FRECUENCY_YEAR)) {
        trend = getTrendCodeFromDescriptor(mv, DESCRIPTOR_TREND_FRECUENCY_YEAR, quote);
      } else if (frecuencyRequested.equals(FRECUENCY_5_YEARS)) {
        trend = getTrendCodeFromDescriptor(mv, DESCRIPTOR_TREND_FRECUENCY_5_YEARS, quote);
      }
    }
    return trend;

  }



  /**
   * Gets the trend code from descriptor.
   *
   * @param mv the mv
   * @param descriptorCode the descriptor code
   * @param quote the quote
   * @return the trend code from descriptor
   */
  private String getTrendCodeFromDescriptor(String mv, String descriptorCode, Quote quote) {
    // The result is "2" when the descriptor is missing or not a Float. "2" later selects
    // trendNegative.
    String trendCode = "2";
    if (descriptorCode != null) {
      StockData stockData = quote.getDescriptor(descriptorCode);
      if (stockData != null) {
        Object stockDataValue = stockData.getDataTyped();
        if (stockDataValue != null) {
          if (stockDataValue instanceof Float) {
            float valueDescriptor = (Float) stockDataValue;
            // Para la prima de riesgo la tendencia se invierte
            if (SystemHelper.isRiskPremium(mv)) {
              if (valueDescriptor > 0) {
                trendCode = "2";
              } else if (valueDescriptor < 0) {
                trendCode = "1";
              } else {
                trendCode = "0";
              }
            } else {
              if (valueDescriptor > 0) {
                trendCode = "1";
              } else if (valueDescriptor < 0) {
                trendCode = "2";
              } else {
                trendCode = "0";
              }
            }
          }
        }
      }
    }
    return trendCode;
  }


  /**
   * Gets the type info delay from descriptor.
   *
   * @param mv the mv
   * @param descriptorCode the descriptor code
   * @param quote the quote
   * @return the type info delay from descriptor
   */
  private String getTypeInfoDelayFromDescriptor(String mv, String descriptorCode, Quote quote) {
    // The result is "" when the descriptor or its data is absent.
    String typeInfoDelayCode = "";
    if (descriptorCode != null) {
      StockData stockData = quote.getDescriptor(descriptorCode);
      if (stockData != null) {
        String stockDataValue = stockData.getData();
        if (stockDataValue != null) {
          String valueDescriptor = stockDataValue;
          if (valueDescriptor != null) {
            typeInfoDelayCode = valueDescriptor;
          }
        }
      }
    }
    return typeInfoDelayCode;
  }

  /**
   * Insert view into parent.
   *
   * @param galleryCompoundView the gallery compound view
   */
  private void insertViewIntoParent(View galleryCompoundView) {
    RelativeLayout.LayoutParams relativeLayoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
            RelativeLayout.LayoutParams.FILL_PARENT);
    relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    galleryCompoundView.setLayoutParams(relativeLayoutParams);

    if (galleryCompoundView != null) {
      this.addView(galleryCompoundView);
    }

  }

  /**
   * Sets the textview configuration.
   *
   * @param galleryCompoundView the new textview configuration
   */
  private void setTextViewconfiguration(View galleryCompoundView) {

    if (galleryCompoundView != null) {
      // txt_period_title must exist in the inflated layout and be a ControlViewTextView.
      textviewTitle = (ControlViewTextView) galleryCompoundView.findViewById(R.id.txt_period_title);
      Color textViewColor =
          (Color) ResourcesEngine.getStyleComponent(COMPONENT_TYPE, STYLE_TEXTCOLOR);
      this.textviewTitle.setTextColor(Formatter.convertToColor(textViewColor.colorCode));

      if (textviewTitle != null) {
        // When useTitle is false the title is hidden. updateTitle checks the same flag, so no text
        // is set while it is hidden.
        if (!datasource.controlData.useTitle) {
          textviewTitle.setVisibility(View.GONE);
        } else {
          textviewTitle.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Gets the list image view.
   *
   * @param requestList the request list
   * @return the list image view
   */
  private List<View> getListImageView(List<InfoChartRequest> requestList) {
    InfoChartImageService infoChartService;
    float height;
    float width;
    ImageView gallerySection;
    InfoChartRequest infoChartRequest;
    List<View> gallerySectionList = new ArrayList<View>();
    String languageCode = SystemHelper.getLanguageCode();
    String typeInfoDelay;
    // The GMT offset, language code and size are read once and shared by every chart in the list.
    float differentialGMT = ConfigurationEngine.getInstance().getDifferentialGMT();

    // Nos viene en dp pasamos la dimension a pixeles
    width = ViewHelper.convertDipToPixel(context, datasource.controlData.width);
    height = ViewHelper.convertDipToPixel(context, datasource.controlData.height);

    if (requestList != null) {
      // The bar is shown once before any image request. The first success or any failure hides it.
      progressBar.setVisibility(View.VISIBLE);
      paintingFirstChart = true;
      for (int i = 0; i < requestList.size(); i++) {
        infoChartRequest = requestList.get(i);
        // Each image gets its own service instance and callback.
        infoChartService = new InfoChartImageService();
        typeInfoDelay = infoChartRequest.typeInfoDelay;
        gallerySection =
            createImageView(infoChartService, infoChartRequest, languageCode, typeInfoDelay, width,
                height, differentialGMT);
        gallerySectionList.add(gallerySection);
      }
    }
    return gallerySectionList;
  }

  /**
   * Creates the image view.
   *
   * @param infoChartService the info chart service
   * @param infoChartRequest the info chart request
   * @param languageCode the language code
   * @param typeInfoDelay the type info delay
   * @param width the width
   * @param height the height
   * @param differentialGMT the differential gmt
   * @return the image view
   */
  private ImageView createImageView(InfoChartImageService infoChartService,
      InfoChartRequest infoChartRequest, String languageCode, String typeInfoDelay, float width,
      float height, float differentialGMT) {
    ImageView imageView = new ImageView(context);
    String trend =
        getTrend(infoChartRequest.trend, infoChartRequest.trendPositive,
            infoChartRequest.trendNeutral, infoChartRequest.trendNegative);

    infoChartService.setImageChart(context, new CallbackObject() {

      @Override
      public void onSuccess(Object returnOnSuccess) {
        // Only the first success after the bar is shown hides it. The flag is set back to true
        // each time the bar is shown.
        if (paintingFirstChart) {
          progressBar.setVisibility(View.INVISIBLE);
          paintingFirstChart = false;
        }
      }

      @Override
      public void onFailure(Object returnOnFailure) {
        // Any failure hides the bar and ends the first-chart state, even while other charts are
        // still loading.
        progressBar.setVisibility(View.INVISIBLE);
        paintingFirstChart = false;
      }
    }, imageView, infoChartRequest.mv, trend, infoChartRequest.frecuencyUnit, languageCode,
        typeInfoDelay, width, height, infoChartRequest.charType, differentialGMT);

    return imageView;

  }


  /**
   * Gets the trend.
   *
   * @param trend the trend
   * @param trendPositive the trend positive
   * @param trendNeutral the trend neutral
   * @param trendNegative the trend negative
   * @return the trend
   */
  private String getTrend(String trend, String trendPositive, String trendNeutral,
      String trendNegative) {
    // "1" maps to trendPositive and "2" to trendNegative. Any other code, including "" and null,
    // maps to trendNeutral.
    if (trend != null) {
      if (trend.equals("1")) {
        trend = trendPositive;
      } else if (trend.equals("2")) {
        trend = trendNegative;
      } else {
        trend = trendNeutral;
      }
    } else {
      trend = trendNeutral;
    }
    return trend;
  }

  /**
   * Update title.
   *
   * @param pos the pos
   */
  private void updateTitle(int pos) {
    // pos must be a valid index in requestList. The adapter was built from that list in the same
    // order.
    if (!(textviewTitle == null) && datasource.controlData.useTitle) {
      InfoChartRequest infoChartRequest = requestList.get(pos);
      if (infoChartRequest != null) {
        // The key is the prefix plus the frequency unit, e.g. "imagecarousel_1M".
        String trad =
            ResourcesEngine.getString(PREFIX_CAROUSEL_CHART + infoChartRequest.frecuencyUnit,
                infoChartRequest.frecuencyUnit);
        this.textviewTitle.setText(trad);
      }
    }
  }


  /**
   * Refresh data.
   *
   * @param quote the quote
   */
  public void refreshData(final Quote quote) {

    // Adjusting data
    setConfigurationGallery(quote);
  }

  /**
   * Sets the associated action.
   *
   * @param mainActivity the main activity
   * @param quote the quote
   */
  public void setAssociatedAction(WindowComponent mainActivity, Quote quote) {}

  /**
   * Update view.
   *
   * @param quote the quote
   * @param initialWindowLang the initial window lang
   */
  public void updateView(Quote quote, boolean initialWindowLang) {
    // Every update rebuilds the requests, image views and adapter from the quote and starts a new
    // image load for each frequency.
    refreshData(quote);
  }

}
