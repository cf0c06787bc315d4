package es.velvirex.android.framework.control.datasource;

import es.velvirex.android.framework.model.ControlData;
import es.velvirex.android.framework.model.Frame;
import es.velvirex.android.framework.model.Style;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * The Class DatasourceControl.
 */
public class DatasourceControl implements Serializable {
  private static final long serialVersionUID = -3188211914732041364L;
  /** The raw params. */
  public Hashtable<String, Object> rawParams = null;
  /** The id control. */
  public int idControl;
  /** The control type. */
  public String controlType;
  /** The frame. */
  public Frame frame;
  /** The control data. */
  public ControlData controlData;
  /** The style. */
  public List<Style> style;

  /** The id native control. */
  public int idNativeControl = 0;


  /**
   * Constructor.
   * 
   * @param params {@link Hashtable< String , Object >}
   * @param id the native id of the control
   */
  public DatasourceControl(Hashtable<String, Object> params, int id) {
    // params is kept as given. With null params, idControl stays 0, idNativeControl still takes
    // id, and the other fields stay null.
    rawParams = params;
    idNativeControl = id;
    if (rawParams != null) {
      // IDCONTROL must be present with an Integer value. A missing key unboxes null and throws
      // NullPointerException.
      idControl = (Integer) params.get("IDCONTROL");
      controlType = (String) params.get("CONTROLTYPE");
      frame = (Frame) params.get("FRAME");
      controlData = (ControlData) params.get("CONTROLDATA");
      // The cast is unchecked, so the element types of the list are not checked here. A wrong
      // element type only fails when an item is read as a Style.
      style = (List<Style>) params.get("STYLE");
    }
  }

}
