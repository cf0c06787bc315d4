/*
 * An EditText configured from a DatasourceControl. It applies the datasource's frame and generic
 * style, collects font-related style entries into a Font, and hands that Font to
 * ViewHelper.setTextStyle once.
 */
package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.control.datasource.DatasourceControl;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.Font;
import es.velvirex.android.framework.model.Style;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ControlViewEditText extends EditText implements Serializable {

  private static final long serialVersionUID = 538067208016113446L;


  /**
   * Accumulates the parsed font attributes; each instance starts with a fresh Font.
   */
  private Font font = new Font();


  public DatasourceControl datasource;

  private Context context;

  public ControlViewEditText(Context context) {
    super(context);
    this.context = context;
  }

  public ControlViewEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public ControlViewEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public ControlViewEditText(Context context, DatasourceControl datasourceControl) {
    super(context);
    this.context = context;
    this.datasource = datasourceControl;

    initView();
  }
  
  /**
   * Styling runs only for the datasource constructor, and only when the datasource has a frame;
   * the XML constructors leave the view unstyled.
   */
  private void initView() {

    if (datasource != null && datasource.frame != null) {
      setId(datasource.idNativeControl);
      LayoutHelper.setFrame(this, datasource.frame, context);
      LayoutHelper.setStyleControl(this, datasource, context);
      
      setTextViewStyle();
    }

  }



  /**
   * Walks the style list and copies recognized entries into the Font. Names are matched
   * case-insensitively, so "fontSize" and "FONTSIZE" both set font.size. Unknown names are
   * ignored, and when a name repeats the later entry wins.
   */
  private void setTextViewStyle() {
    if (datasource != null && datasource.style != null) {
      List<Style> styles = datasource.style;
      if (styles != null) {

        Iterator<Style> iterator = styles.iterator();
        while (iterator.hasNext()) {
          Style item = iterator.next();

          if (item != null) {

            String name = item.name.toUpperCase(Locale.ROOT);
            // Values are upper-cased in the default locale, so a color such as "#ff00aa" is stored
            // as "#FF00AA".
            String value = item.value.toUpperCase();

            if (name.equals("FONTCOLOR")) {
              font.color = value;
            } else if (name.equals("FONTSIZE")) {
              font.size = value;
            } else if (name.equals("FONTFAMILY")) {
              font.family = value;
            } else if (name.equals("FONTSTYLE")) {
              font.style = value;
            } else if (name.equals("SHADOWDX")) {
              font.shadowX = value;
            } else if (name.equals("SHADOWDY")) {
              font.shadowY = value;
            } else if (name.equals("SHADOWCOLOR")) {
              font.shadowColor = value;
            } else if (name.equals("SHADOWRADIUS")) {
              font.shadowRadius = value;
            } else if (name.equals("ELLIPSIZE")) {
              font.ellipsize = value;
            }
          }
        }
      } else {
        return;
      }
      
      
      // Applied once after the loop, so every collected attribute reaches ViewHelper.setTextStyle
      // together.
      ViewHelper.setTextStyle(this, font);
    }
  }
}
