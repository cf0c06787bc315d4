package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.datasource.DatasourceControl;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.Font;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.Style;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Button control based on a TextView.
 *
 */
public class ControlViewButton extends TextView implements Serializable{

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 8855894426255300151L;
  /** The datasource. */
  private DatasourceControl datasource;
  /** The context. */
  private Context context;
  /** The associated action read from the XML attributes. */
  private String xmlAssociatedAction;
  /** The font. */
  private Font font = new Font();

  /**
   * Instantiates a new control view button.
   *
   * @param context the context
   * @param attrs the attrs
   * @param defStyle the def style
   */
  public ControlViewButton(final Context context, final AttributeSet attrs, final int defStyle) {
    // datasource is always null in this constructor, so setButtonViewStyle returns without
    // changing the font.
    super(context, attrs, defStyle);
    this.context = context;
    xmlAssociatedAction = ViewHelper.readStringAtribute(this.context, attrs, R.styleable.ControlViewButton, defStyle,
        R.styleable.ControlViewButton_associatedAction);
    setButtonViewStyle();
  }

  /**
   * Instantiates a new control view button.
   *
   * @param context the context
   * @param attrs the attrs
   */
  public ControlViewButton(final Context context, final AttributeSet attrs) {
    // datasource is always null in this constructor, so setButtonViewStyle returns without
    // changing the font.
    super(context, attrs);
    this.context = context;
    xmlAssociatedAction = ViewHelper.readStringAtribute(this.context, attrs, R.styleable.ControlViewButton, 0,
        R.styleable.ControlViewButton_associatedAction);
    setButtonViewStyle();
  }

  /**
   * Instantiates a new control view button.
   *
   * @param context the context
   */
  public ControlViewButton(final Context context) {
    // xmlAssociatedAction stays null in this constructor and in the datasource constructor. Only
    // the attribute-based constructors fill it.
    super(context);
    this.context = context;
    setButtonViewStyle();
  }


  /**
   * Instantiates a new control view button.
   *
   * @param context the context
   * @param datasource the datasource
   */
  public ControlViewButton(final Context context, DatasourceControl datasource) {
    super(context);
    this.context = context;
    // datasource must be assigned before initView, because initView and setButtonViewStyle read
    // it.
    this.datasource = datasource;
    initView();
  }


  /**
   * Inits the view.
   */
  private void initView() {

    if (datasource != null) {
      if (datasource.frame != null) {
        // Only a datasource with a frame gets the id, layout and style applied. Otherwise the view
        // keeps its defaults.
        setId(datasource.idNativeControl);
        LayoutHelper.setFrame(this, datasource.frame, context);
        // The font styles go on first. setStyleControl runs after them, so anything it sets wins.
        setButtonViewStyle();

        // Setting style
        LayoutHelper.setStyleControl(this, datasource, context);
      }
    }
  }

  /**
   * Sets the button view style.
   */
  private void setButtonViewStyle() {
    if (datasource != null) {
      if (datasource.style != null) {
        List<Style> style = datasource.style;
        if (style != null) {
          for (Style item : style) {
            if (item != null) {

              // Names are upper-cased so the match is case-insensitive. Values are stored
              // upper-cased too, e.g. "#ff00aa" becomes "#FF00AA". Both name and value must be
              // non-null.
              String name = item.name.toUpperCase(Locale.ROOT);
              String value = item.value.toUpperCase();
              if (name.equals("FONTCOLOR")) {
                font.color =value;
              } else if (name.equals("FONTSIZE")) {
                font.size =value;
              } else if (name.equals("FONTFAMILY")) {
                font.family =value;
              } else if (name.equals("FONTSTYLE")) {
                font.style =value;
              } else if (name.equals("SHADOWDX")) {
                font.shadowX =value;
              } else if (name.equals("SHADOWDY")) {
                font.shadowY =value;
              } else if (name.equals("SHADOWCOLOR")) {
                font.shadowColor =value;
              } else if (name.equals("SHADOWRADIUS")) {
                font.shadowRadius =value;
              } else if (name.equals("ELLIPSIZE")) {
                font.ellipsize =value;
              }
            }
          }
          // This runs once after the loop, even for an empty list. Names that match no branch are
          // skipped.
          ViewHelper.setTextStyle(this, font);
        }
      }
    }
  }

  /**
   * Sets the button text.
   *
   * @param textKey the new button text
   */
  private void setButtonText(String textKey) {
    setText(ResourcesEngine.getString(textKey));
  }

  /**
   * Gets the associated action.
   *
   * @return the associated action
   */
  private String getAssociatedAction() {
    // An associatedAction from controlData takes priority. The XML attribute is read only when
    // that value is null, so an empty string from controlData is kept.
    String associatedAction = null;

    // XML receptor
    if (datasource != null) {
      if (datasource.controlData != null) {
        associatedAction = datasource.controlData.associatedAction;
      }
    }

    // XML Native
    if (associatedAction == null) {
      associatedAction = xmlAssociatedAction;
    }

    return associatedAction;
  }

  /**
   * Sets the associated action.
   *
   * @param mainActivity the main activity
   * @param quote the quote
   */
  public void setAssociatedAction(final WindowComponent mainActivity, final Quote quote) {
    // One map is shared by every click. The "quote" entry is put again on each click into the same
    // map.
    final Hashtable<String, Object> params = new Hashtable<String, Object>();
    // The action is resolved once, when the listener is set, not on each click.
    final String actionName = getAssociatedAction();
    setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (quote != null) {
          params.put("quote", quote);
        }
        // A null or empty action makes the click do nothing.
        if (actionName != null && !actionName.isEmpty()) {
          SystemHelper.sendMessageToComponent(mainActivity, actionName, params);
        }
      }
    });
  }

  /**
   * Refresh data.
   *
   * @param quote the quote
   * @param initialWindowLang the initial window lang
   */
  public void refreshData(Quote quote, boolean initialWindowLang) {
  }

  /**
   * Update view.
   *
   * @param quote the quote
   * @param initialWindowLang the initial window lang
   */
  public void updateView(Quote quote, boolean initialWindowLang) {
    // refreshData has an empty body in this class.
    refreshData(quote, initialWindowLang);
  }
}
