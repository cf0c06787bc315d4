/*
 * An ImageView that picks its drawable using a named algorithm and two parameters from
 * datasource.controlData. The algorithm can load a named resource, a market flag, a rounded
 * currency flag, a trend arrow from descriptor D642, or a FactSet image delegated to ViewHelper.
 * The resource and flag algorithms run only on a creating refresh, while the trend and FactSet
 * algorithms run on every refresh. When no image is produced, the favorite action shows a favorite
 * on/off icon; otherwise the view is made transparent, except that non-creating refreshes of the
 * resource and flag algorithms keep their earlier image. A click either toggles the quote's
 * favorite state and broadcasts the change, or sends the quote to the window under the associated
 * action name.
 */
package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.datasource.DatasourceControl;
import es.velvirex.android.framework.engine.FavoritesEngine;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.StockData;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class ControlViewImageView extends ImageView implements Serializable {
  private static final String ALGORITHM_RESOURCE = "loadingFromResource";  
  private static final String ALGORITHM_FLAG_DESCRIPTOR = "loadingFlagFromDescriptor";
  private static final String ALGORITHM_ROUNDED_FLAG_DESCRIPTOR = "loadingRoundedFlagFromDescriptor";
  private static final String ALGORITHM_TREND_D642 = "loadingIconFromTrendD642";
  private static final String ALGORITHM_FACTSET_DESCRIPTOR = "loadingFactSetFromDescriptor";
  

  private static final String ICON_ROUNDEDFLAG_PREFIX = "icon_rounded_flag_";
  private static final String ICON_FLAG_PREFIX = "icon_flag_";
  private static final String ICON_ARROW_PREFIX = "icon_arrow_";

  /**
   * Size, color and trend codes are compared against the algorithm parameters and the D642 value
   * to build arrow image names.
   */
  private static final String ARROW_SIZE_SMALL = "0";
  private static final String ARROW_SIZE_MEDIUM = "1";
  private static final String ARROW_SIZE_LARGE = "2";
  private static final String ARROW_COLOR_WHITE = "0";
  private static final String ARROW_COLOR_BLACK = "1";  
  private static final String ARROW_TREND_EQUAL = "0";
  private static final String ARROW_TREND_UP = "1";
  private static final String ARROW_TREND_DOWN = "2";
  
  private static final String PARAM_TREND = "D642";
  private static final String PARAM_POSITION_1 = "1";
  private static final String PARAM_MV = "MV";
  /**
   * Rounded flags are built only for market codes that start with this two-character prefix.
   */
  private static final String MARKET_CURRENCY = "DW";

  private static final long serialVersionUID = 3148813356962617261L;

  private DatasourceControl datasource;
  private Context context;
  /** The associated action read from the XML attributes; empty when the view is not built from XML. */
  private String xmlAssociatedAction = "";

  /**
   * Records which descriptor the current image depends on. The trend and FactSet loaders set it,
   * and it stays null until one of them runs.
   */
  private String descriptorCodeRT = null;

  public ControlViewImageView(Context context) {
    super(context);
    this.context = context;
  }

  public ControlViewImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    // Reads the associatedAction attribute from XML, which is the fallback when no datasource
    // action is set.
    xmlAssociatedAction = ViewHelper.readStringAtribute(this.context, attrs, R.styleable.ControlViewImageView, 0,
        R.styleable.ControlViewImageView_associatedAction);
  }

  public ControlViewImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;

    xmlAssociatedAction = ViewHelper.readStringAtribute(this.context, attrs, R.styleable.ControlViewImageView, defStyle,
        R.styleable.ControlViewImageView_associatedAction);
  }


  public ControlViewImageView(Context context, DatasourceControl datasourceControl) {
    super(context);
    this.context = context;
    this.datasource = datasourceControl;
    initView();
  }

  private void setDescriptorRT(String descriptorCode) {
    descriptorCodeRT = descriptorCode;
  }

  public String getDescriptorRT() {
    return descriptorCodeRT;
  }

  private void initView() {
    if (datasource != null && datasource.frame != null) {
      setId(datasource.idNativeControl);
      LayoutHelper.setFrame(this, datasource.frame, context);
      LayoutHelper.setStyleControl(this, datasource, context);
    }
  }

  /**
   * Does nothing unless the quote, datasource and controlData are all present. creatingView
   * selects the one-time algorithms and suppresses the change animation.
   */
  public void refreshData(Quote quote, boolean creatingView) {
    if (quote != null && datasource != null && datasource.controlData != null) {
      String descriptor = datasource.controlData.srcAlgorithm;
      String param1 = datasource.controlData.srcParam1;
      String param2 = datasource.controlData.srcParam2;

      if (setImageSrcFromAlgorithm(creatingView, quote, descriptor, param1, param2)) {
        boolean animation = datasource.controlData.animation;
        String animationDescriptorID = datasource.controlData.animationDescriptor;
        String animationColor = datasource.controlData.animationType;
        String textColor = datasource.controlData.animationTextColor;

        // The change animation runs only on updates, so the first image appears without it.
        if (animation && !creatingView) {
          ViewHelper.applyAnimation(animationDescriptorID, animationColor, textColor, "", quote,
                                    getResources(), this);
        }
      } else {

        // When no image came from the algorithm, the favorite action shows its on/off icon instead
        // of going transparent.
        if ("addDeleteFavorite".equals(getAssociatedAction())) {
          updateFavoriteImage(quote);
        } else if (creatingView || !(ALGORITHM_FLAG_DESCRIPTOR.equals(descriptor)
            || ALGORITHM_ROUNDED_FLAG_DESCRIPTOR.equals(descriptor)
            || ALGORITHM_RESOURCE.equals(descriptor))) {
          ViewHelper.setImageViewTransparent(this);
        }

      }

    }
  }



  /**
   * Returns true when an image was set or, for FactSet, handed off. At most one branch can run,
   * because the descriptor equals only one name. For example, "loadingFlagFromDescriptor" with
   * firstTime set to false returns false without touching the image.
   */
  private boolean setImageSrcFromAlgorithm(boolean firstTime, Quote quote, String descriptor,
                                           String param1, String param2) {
    boolean result = false;

    if (descriptor != null && descriptor.length() > 0) {

      // ON FIRSTTIME
      if (firstTime) {

        if (descriptor.equals(ALGORITHM_ROUNDED_FLAG_DESCRIPTOR) && firstTime) {
          result = setRoundedFlagImageFromDescriptor(quote, param1, param2);
        } else if (descriptor.equals(ALGORITHM_FLAG_DESCRIPTOR) && firstTime) {
          result = setFlagImageFromDescriptor(quote, param1);
        } else if (descriptor.equals(ALGORITHM_RESOURCE) && firstTime) {
          result = setResource(quote, param1);
        }
      }

      // ON ALL THE TIMES
      if (descriptor.equals(ALGORITHM_TREND_D642)) {
        result = loadingIconFromTrendD642(quote, param1, param2);
      }

      if (descriptor.equals(ALGORITHM_FACTSET_DESCRIPTOR)) {
        result = loadingIconFromFactset(quote, param1, param2);
      }


    }

    return result;
  }

private boolean setResource(Quote quote, String param1) {
    boolean result = false;

    if (param1 != null && !param1.isEmpty()) {
      Drawable image = ResourcesEngine.getDrawable(param1);

      if (image != null) {
        setImageDrawable(image);
        result = true;
      }
    }

    return result;
  }

  private boolean setRoundedFlagImageFromDescriptor(Quote quote, String param1, String param2) {
    boolean result = false;

    if (param1 != null && param1.equals(PARAM_MV)) {
      // Only the "MV" parameter is supported; param2 selects which currency half of the market
      // code to use.
      String imageName = getRoundedFlagImage(quote.mv, param2);
      Drawable image = ResourcesEngine.getDrawable(imageName);

      if (image != null) {
        setImageDrawable(image);
        result = true;
      }
    }

    return result;
  }

  private boolean setFlagImageFromDescriptor(Quote quote, String param1) {
    boolean result = false;

    if (param1 != null && param1.equals(PARAM_MV)) {
      String imageName = getFlagImage(quote.mv);
      Drawable image = ResourcesEngine.getDrawable(imageName);

      if (image != null) {
        setImageDrawable(image);
        result = true;
      }
    }

    return result;
  }

  private boolean loadingIconFromTrendD642(Quote quote, String paramSize, String paramColor) {
    boolean result = false;

    if (quote != null) {
      StockData trendData = quote.getDescriptor(PARAM_TREND);

      if (trendData != null) {
        String imageName = getImageTrend(trendData.getData(), paramSize, paramColor);
        Drawable image = ResourcesEngine.getDrawable(imageName);

        if (image != null) {
          setImageDrawable(image);
          result = true;
          setDescriptorRT(PARAM_TREND);
        }
      }

    }

    return result;
  }


  /**
   * Always returns true, even for a null quote, so refreshData never falls back to transparency
   * for this algorithm.
   */
  private boolean loadingIconFromFactset(Quote quote, String param1, String param2) {
    if (quote != null) {
      ViewHelper.applyFactSet(param1, quote, context.getResources(), new WeakReference<>(this));
      setDescriptorRT(param1);
    }
    return true;
  }


  /**
   * Splits the market code after its first two characters. For example, "ABcd" gives
   * "icon_flag_ab_cd". Codes of two characters or fewer return just the prefix.
   */
  private String getFlagImage(String mv) {
    String imageName = ICON_FLAG_PREFIX;

    if (mv != null && mv.length() > 2) {
      String country = mv.substring(0, 2);
      String market = mv.substring(2);
      if (country != null && market != null) {
        imageName += country.trim().toLowerCase() + "_" + market.trim().toLowerCase();
      }
    }

    return imageName;
  }


  /**
   * Appends size, trend and color in that order; an unknown code adds nothing for its part. For
   * example, size "1", trend "2" and color "0" give "icon_arrow_mediumdownwhite", while color "1"
   * gives "icon_arrow_mediumdown".
   */
  private String getImageTrend(String trend, String paramSize, String paramColor) {
    String imageName = ICON_ARROW_PREFIX;

    if (trend != null && paramColor != null && paramSize != null) {

      // Size
      if (paramSize.equals(ARROW_SIZE_SMALL)) {
        imageName += "small";
      } else if (paramSize.equals(ARROW_SIZE_MEDIUM)) {
        imageName += "medium";
      } else if (paramSize.equals(ARROW_SIZE_LARGE)) {
        imageName += "large";
      }

      // Trend
      if (trend.equals(ARROW_TREND_UP)) {
        imageName += "up";
      } else if (trend.equals(ARROW_TREND_EQUAL)) {
        imageName += "equal";
      } else if (trend.equals(ARROW_TREND_DOWN)) {
        imageName += "down";
      }

      // Color
      if (paramColor.equals(ARROW_COLOR_WHITE)) {
        imageName += "white";
      } else if (paramColor.equals(ARROW_COLOR_BLACK)) {
        imageName += "";
      }

    }

    return imageName;
  }

  /**
   * Needs a six-character code with the currency prefix. Position "1" takes characters 2–3 and any
   * other position takes 4–5. For example, "DWabcd" gives "icon_rounded_flag_ab" or
   * "icon_rounded_flag_cd". Any other code returns just the prefix.
   */
  private String getRoundedFlagImage(String mv, String imagePosition) {
    String imageName = ICON_ROUNDEDFLAG_PREFIX;

    if (mv != null && imagePosition != null && mv.length() == 6) {

      String country = mv.substring(0, 2);
      String currency;

      if (country != null && country.equals(MARKET_CURRENCY)) {

        if (imagePosition.equals(PARAM_POSITION_1)) {
          currency = mv.substring(2, 4).trim().toLowerCase();
        } else {
          currency = mv.substring(4, 6).trim().toLowerCase();
        }

        if (currency != null) {
          imageName += currency;
        }
      }

    }

    return imageName;
  }

  /**
   * The datasource's action takes priority; the XML attribute is used only when the datasource
   * gives none.
   */
  public String getAssociatedAction() {
    String actionName = null;

    if (datasource != null && datasource.controlData != null) {
      actionName = datasource.controlData.associatedAction;
    }

    if (actionName == null) {
      actionName = xmlAssociatedAction;
    }

    return actionName;
  }

  /**
   * The action name is captured once here, while the favorite check re-reads it on every click.
   * The same params table is reused across clicks and gets the quote each time.
   */
  public void setAssociatedAction(final WindowComponent window , final Quote quote) {
    final Hashtable<String, Object> params = new Hashtable<String, Object>();
    final String actionName = getAssociatedAction();

    setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        if ("addDeleteFavorite".equals(getAssociatedAction())) {
          addDeleteFavorite(quote);

          if (quote != null) {
            SystemHelper.sendFavoriteMessageStateChange(quote.mv, context);
          }

        } else {

          if (quote != null) {
            params.put("quote", quote);
          }

          // An empty action name sends nothing.
          if (actionName != null && actionName.isEmpty() == false) {
            SystemHelper.sendMessageToComponent(window, actionName, params);
          }
        }
      }

    });
  }

  /**
   * Toggles membership: the market code is removed if it is already a favorite, otherwise it is
   * added.
   */
  private void addDeleteFavorite(Quote quote) {

    if (quote != null) {
      if (FavoritesEngine.belongToFavoritesData(quote.mv)) {
        FavoritesEngine.removefavoritesData(quote.mv);
      } else{
        FavoritesEngine.addfavoritesData(quote.mv);
      }
    }
  }


  public void updateFavoriteImage(Quote quote) {
    if (quote != null) {

      // This one market code gets no favorite icon at all.
      if (quote.mv.trim().equals("I MCONT")) {
        setImageDrawable(null);
      } else {
        if (FavoritesEngine.belongToFavoritesData(quote.mv)) {
          setImageDrawable(ResourcesEngine.getDrawable("icon_favorite_on"));
        } else {
          setImageDrawable(ResourcesEngine.getDrawable("icon_favorite_off"));
        }
      }
    }
  }


  /**
   * The initialization flag is passed through as creatingView, so initialization messages run the
   * one-time algorithms.
   */
  public void updateView(Quote quote, boolean isInitializationMessage) {
    refreshData(quote, isInitializationMessage);
  }

}
