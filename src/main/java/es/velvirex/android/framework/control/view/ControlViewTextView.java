/*
 * Text view that shows one quote value, formatted by its type, and turns clicks into component
 * messages. A view built with a datasource takes its id, frame, general style and font at
 * construction. Views built from XML or a bare context have no datasource and keep only an XML
 * action. updateView finds the descriptor named by controlData.loadData in the quote and hands it
 * to refreshData. refreshData applies trend colour, optional animation, type formatting (number,
 * date or time) and prefix/suffix before setting the text, while setAssociatedAction installs a
 * click listener that sends an action name and parameters to a window.
 */
package es.velvirex.android.framework.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.control.WindowComponent;
import es.velvirex.android.framework.control.datasource.DatasourceControl;
import es.velvirex.android.framework.engine.ConfigurationEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.LayoutHelper;
import es.velvirex.android.framework.helper.Logger;
import es.velvirex.android.framework.helper.SystemHelper;
import es.velvirex.android.framework.helper.ViewHelper;
import es.velvirex.android.framework.model.Font;
import es.velvirex.android.framework.model.News;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.StockData;
import es.velvirex.android.framework.model.Style;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

public class ControlViewTextView extends TextView implements Serializable {
	private static final long serialVersionUID = 2425159344940441718L;

  /**
   * Descriptor types from StockData.getDescriptorType that pick the formatter in setFormattedData;
   * any other type keeps the raw data.
   */
  private final String DESCRIPTOR_TYPE_TIME = "H";
	private final String DESCRIPTOR_TYPE_NUMBER = "N";
	private final String DESCRIPTOR_TYPE_DATE = "F";

	/**
	 * Decimal count used when the number algorithm is unrecognised or a descriptor lookup yields
	 * nothing usable.
	 */
	private final int DECIMAL_NUMBER_DEFAULT = 3;
	/**
	 * Number algorithms: descriptor reads the count from another descriptor, keyrate does the same
	 * unless quote.mv matches one of two codes, maximum counts from the raw data, decimalnum
	 * parses formatParam1.
	 */
	private final String DECIMAL_DESCRIPTOR = "descriptor";
	private final String DECIMAL_KEYRATE = "keyrate";
	private final String DECIMAL_MAXIMUM = "maximum";
	private final String DECIMAL_NUM = "decimalnum";

	private final String DATE_ALGORITHM_FORMATCODE = "formatcode";
	private final String DATE_FORMAT_1 = "1";

	/**
	 * HH:mm appears only under the descriptor time algorithm when D9683 is not "1" or param1 names
	 * another descriptor; every other time path uses HH:mm:ss.
	 */
	private final String TIME_FORMAT_DEFAULT = "HH:mm";
	private final String TIME_FORMAT_REALTIME = "HH:mm:ss";
	private final String TIME_DESCRIPTOR = "descriptor";
	private final String DELAY_DESCRIPTOR = "D9683";
	/**
	 * When null, refreshData clears the text and updateView does nothing.
	 */
	public DatasourceControl datasource;
	private Context context;
	/** The associated action read from the XML attributes. */
	private String xmlAssociatedAction;

	/**
	 * Leaves datasource and the XML action null, so only directly set text is shown and
	 * setAssociatedAction never attaches a listener.
	 */
	public ControlViewTextView(Context context) {
		super(context);
		this.context = context;

	}

	public ControlViewTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Read now, so getAssociatedAction can fall back to the associatedAction attribute from XML.
		xmlAssociatedAction = ViewHelper.readStringAtribute(this.context, attrs, R.styleable.ControlViewTextView, 0,
				R.styleable.ControlViewTextView_associatedAction);
	}

	public ControlViewTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		xmlAssociatedAction = ViewHelper.readStringAtribute(this.context, attrs, R.styleable.ControlViewTextView, defStyle,
				R.styleable.ControlViewTextView_associatedAction);
	}

	/**
	 * The only constructor that runs initView, so only datasource-built views get an id, frame and
	 * styles.
	 */
	public ControlViewTextView(Context context, DatasourceControl datasource) {
		super(context);
		this.context = context;
		this.datasource = datasource;
		initView();
	}

	private void initView() {
		// Without a frame nothing is applied, not even the id or style.
		if (datasource != null && datasource.frame != null) {
			setId(datasource.idNativeControl);

			// Dimensiones y posicionamiento dentro del contenedor
			LayoutHelper.setFrame(this, datasource.frame, context);

			// Estilos generales para todos los controles
			LayoutHelper.setStyleControl(this, datasource, context);

			// Establecer el estilo particular del control
			setTextViewStyle();
		}
	}

	/**
	 * Gathers font-related style entries into one Font for ViewHelper.setTextStyle; unknown names
	 * are ignored and a repeated name lets the later entry win. Values are upper-cased too, so a
	 * colour "#ff00aa" arrives as "#FF00AA".
	 */
	private void setTextViewStyle() {
		Font font = new Font();

		// With no style list, setTextStyle is never called and the view keeps only its frame and
		// general styles.
		if (datasource != null && datasource.style != null) {
			for (Style item : datasource.style) {
				if (item != null) {
					// Se pasa todo a mayúsculas para evitar posibles
					// problemas desde el nivel superior por rangos de
					// estilos
					// que pudieran haberse marcado mal.
					String name = item.name.toUpperCase(Locale.ROOT);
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

			// Aplicar los estilos marcados
			ViewHelper.setTextStyle(this, font);
		}
	}

	/**
	 * creatingView is true on the first fill (updateView passes its initialization flag), which
	 * skips the change animation; the trend colour is applied either way, before formatting.
	 */
	public void refreshData(StockData stockData, Quote quote, boolean creatingView) {
		// Si encuentra aplica los estilos al texto del control
		// dependiendo del valor del correspondiente descriptor.
		if (datasource != null && datasource.controlData != null) {
			boolean colorTextTrend = datasource.controlData.colorTextTrend;
			String colorTextDescriptor = datasource.controlData.colorTextDescriptor;

			if (colorTextTrend) {
				ViewHelper.applyColor(colorTextDescriptor, quote, context.getResources(), this);
			}

			if (!creatingView) {
				boolean animation = datasource.controlData.animation;
				if (animation) {
					String animationDescriptor = datasource.controlData.animationDescriptor;
					String animationType = datasource.controlData.animationType;
					String animationTextColor = datasource.controlData.animationTextColor;

					ViewHelper.applyAnimation(animationDescriptor, animationType, animationTextColor, colorTextDescriptor, quote,
							context.getResources(), this);

				}
			}

			// Se formatea el dato original para la visión
			setFormattedData(stockData, quote);
		} else {
			// No control data means nothing to format, so any earlier text is cleared.
			setText("");
		}
	}

	/**
	 * A null stockData shows an empty text. Formatting runs only when
	 * type, algorithm and param1 are all set. Otherwise, or for an unknown type, the raw data is
	 * shown.
	 */
	private void setFormattedData(StockData stockData, Quote quote) {
		String formattedData = stockData != null ? stockData.getData() : null;
		String descriptorType = stockData != null ? stockData.getDescriptorType() : null;
		String formatAlgorithm = datasource.controlData.formatAlgorithm;
		String formatParam1 = datasource.controlData.formatParam1;
		String formatParam2 = datasource.controlData.formatParam2;

		Boolean prefixSuffix = datasource.controlData.prefixSuffix;

		String prefixSuffixParam1 = datasource.controlData.prefixSuffixParam1;
		String prefixSuffixParam2 = datasource.controlData.prefixSuffixParam2;

		// Aplicar algoritmo de formateo
		if (descriptorType != null && formatAlgorithm != null && formatParam1 != null) {
			// Each branch replaces the raw data. The date branch returns an empty string for any
			// algorithm other than formatcode or a param1 other than "1", so the text then goes
			// blank rather than raw.
			if (descriptorType.equals(DESCRIPTOR_TYPE_NUMBER)) {
				// Formatear el numero
				formattedData = applyDecimalFormat(formatAlgorithm, formatParam1, formatParam2, stockData, quote);
			} else if (descriptorType.equals(DESCRIPTOR_TYPE_DATE)) {
				// Formatear la fecha
				formattedData = formatDateData(formatAlgorithm, formatParam1, formatParam2, stockData, quote);
			} else if (descriptorType.equals(DESCRIPTOR_TYPE_TIME)) {
				// Formatear el tiempo
				formattedData = formatTimeData(formatAlgorithm, formatParam1, formatParam2, stockData, quote,
						ConfigurationEngine.getInstance().getDifferentialGMT());
			}
		}

		// Aplicar prefijos y sufijos
		if (prefixSuffix) {
			// A blank formatting result also comes back empty from applyPrefixSufix, so a prefix
			// or suffix is never shown alone.
			if (formattedData != null) {
				formattedData = applyPrefixSufix(prefixSuffixParam1, prefixSuffixParam2, formattedData);
			}
		}

		// Se establece el texto formateado en el TextView
		this.setText(formattedData);
	}

	private String formatTimeData(String formatAlgorithm, String formatParam1, String formatParam2, StockData stockData,
			Quote quote, float differentialGMT) {
		String formattedTime = "";

		// Existe un formateo para tiempo
		if (formatAlgorithm != null && formatAlgorithm != "") {
			formattedTime = applyTimeFormat(formatAlgorithm, formatParam1, stockData, quote, differentialGMT);
		}

		return formattedTime;
	}

	/**
	 * Only the descriptor algorithm asks getTimeFormatDescriptor, which never returns empty. Any
	 * other algorithm leaves the pattern empty and falls to HH:mm:ss. differentialGMT is passed
	 * through to Formatter.formatTime.
	 */
	private String applyTimeFormat(String timeAlgorithm, String timeParam1, StockData stockData, Quote quote,
			float differentialGMT) {
		String timeFormat = "";
		String formattedTime = "";

		if (timeAlgorithm != null && timeAlgorithm.length() > 0 && timeAlgorithm.equals(TIME_DESCRIPTOR)) {
			// El formato del tiempo dependera del valor de un descriptor
			timeFormat = getTimeFormatDescriptor(timeParam1, quote);
		}

		// Si se ha encontrado un formato administrativo se aplica,
		// sino se aplica el formato básico por defecto.
		if (timeFormat != null && !timeFormat.equals("")) {
			// stockData is non-null here because setFormattedData reaches this path only when it
			// has a descriptor type.
			formattedTime = Formatter.formatTime(stockData.getData(), timeFormat, differentialGMT);
		} else if (timeAlgorithm == null || timeFormat.equals("")) {
			formattedTime = Formatter.formatTime(stockData.getData(), TIME_FORMAT_REALTIME, differentialGMT);
		}

		return formattedTime;
	}

	/**
	 * Only the delay descriptor D9683 is consulted: value "1" gives HH:mm:ss, while any other
	 * value, a missing descriptor or another param1 keeps HH:mm. quote must be non-null when
	 * param1 is D9683.
	 */
	private String getTimeFormatDescriptor(String timeParam1, Quote quote) {
		String timeFormat = TIME_FORMAT_DEFAULT;
		if (timeParam1 != null && timeParam1.equals(DELAY_DESCRIPTOR)) {
			// Se busca el descriptor de retardo y se comprueba su valor
			StockData delay = quote.getDescriptor(timeParam1);
			if (delay != null) {
				String descriptorValue = delay.getData();
				// Si el descriptor de retardo vale "1" se añaden los segundos al formato del tiempo
				if (descriptorValue != null && descriptorValue.equals("1")) {
					timeFormat = TIME_FORMAT_REALTIME;
				}
			}
		}
		return timeFormat;
	}

	private String formatDateData(String formatAlgorithm, String formatParam1, String formatParam2, StockData stockData,
			Quote quote) {
		String formattedDate = "";

		// Existe un formateo para fecha
		if (formatAlgorithm != null && formatAlgorithm != "" && formatAlgorithm.equals(DATE_ALGORITHM_FORMATCODE)) {
			formattedDate = applyFormatCodeDate(formatParam1, formatParam2, stockData, quote);
		}

		return formattedDate;
	}

	/**
	 * Only param1 "1" maps to a pattern, from Formatter.getFormatDate_Type1; any other value
	 * returns an empty string without reading the data.
	 */
	private String applyFormatCodeDate(String formatParam1, String formatParam2, StockData stockData, Quote quote) {
		String formatDate = "";
		String formattedDate = "";

		if (formatParam1 != null && formatParam1.equals(DATE_FORMAT_1)) {
			formatDate = Formatter.getFormatDate_Type1();
		}

		// Si se ha encontrado un formato se aplica.
		if (formatDate != null && !formatDate.equals("")) {
			formattedDate = Formatter.formatDate(stockData.getData(), formatDate);
		}

		return formattedDate;
	}

	/**
	 * Works out a decimal count, formats the data with it and appends formatParam2 as a suffix.
	 * For example, decimalnum with param1 "2" and param2 "%" gives formatNum(data, 2) followed by
	 * "%".
	 */
	private String applyDecimalFormat(String decimalAlgorithm, String decimalParam1, String decimalParam2,
			StockData stockData, Quote quote) {
		String formattedNum = "";

		// El número de decimales por defecto
		int decimalNum = DECIMAL_NUMBER_DEFAULT;
		if (decimalAlgorithm != null) {
			if (decimalAlgorithm.equals(DECIMAL_DESCRIPTOR)) {
				decimalNum = getDecimalFormatDescriptor(decimalParam1, quote);
			} else if (decimalAlgorithm.equals(DECIMAL_MAXIMUM)) {
				decimalNum = Formatter.getNumberofDecimals(stockData.getData());
			} else if (decimalAlgorithm.equals(DECIMAL_NUM)) {
				decimalNum = converttoInt(decimalParam1);
			} else if (decimalAlgorithm.equals(DECIMAL_KEYRATE)) {
				decimalNum = getDecimalNumberKeyRate(decimalParam1, stockData, quote);
			}
		}

		formattedNum = Formatter.formatNum(stockData.getData(), decimalNum);

		if (decimalParam2 != null && !decimalParam2.equals("")) {
			formattedNum = formattedNum + decimalParam2;
		}

		return formattedNum;
	}

	/**
	 * Returns 0 when quote.mv is null or empty. Otherwise the count comes from the descriptor
	 * named by param1 (default 3), but it is forced to 0 for the two listed mv values.
	 */
	private int getDecimalNumberKeyRate(String decimalParam1, StockData stockData, Quote quote) {
		int nDecimals = 0;
		// Número de decimales según mercado
		String price = quote.mv;
		if (price != null && !price.equals("")) {
			// Se busca el descriptor
			nDecimals = getDecimalFormatDescriptor(decimalParam1, quote);
			if (price.equals("NIESDE0") || price.equals("RBPLES")) {
				// Para estos valores no se muestran decimales
				nDecimals = 0;
			}
		}

		return nDecimals;
	}

	/**
	 * A parse failure is logged at debug level and yields 0 decimals, unlike the descriptor path,
	 * which keeps the default of 3.
	 */
	private int converttoInt(String decimalParam1) {
		int returnInt = 0;
		try {
			returnInt = Formatter.convertToInt(decimalParam1);
		} catch (Exception e) {
			Logger.debug("Error applyDecimalFormat: " + e.getMessage());
		}
		return returnInt;
	}

	/**
	 * The default of 3 stays when param1 is null, the quote lacks that descriptor or its data
	 * fails to parse; that failure is swallowed without logging.
	 */
	private int getDecimalFormatDescriptor(String decimalParam1, Quote quote) {
		int nDecimals = DECIMAL_NUMBER_DEFAULT;

		if (decimalParam1 != null) {
			// Se busca el descriptor
			StockData descriptor = quote.getDescriptor(decimalParam1);
			if (descriptor != null) {
				try {
					nDecimals = Formatter.convertToInt(descriptor.getData());
				} catch (Exception e) {
				} 
			} 
		}
		return nDecimals;
	}

	/**
	 * The datasource action takes precedence; the XML attribute is used only when controlData
	 * gives no action.
	 */
	private String getAssociatedAction() {
		String action = null;
		if (datasource != null && datasource.controlData != null) {
			action = datasource.controlData.associatedAction;
		}
		if (action == null) {
			action = xmlAssociatedAction;
		}

		return action;
	}

	/**
	 * Parameters are built once here and shared by every click. A listener is set only for a
	 * non-empty action; otherwise any listener already on the view stays. quote must be non-null,
	 * since Hashtable rejects null values.
	 */
	public void setAssociatedAction(final WindowComponent window, Quote quote) {
		final Hashtable<String, Object> params = new Hashtable<String, Object>();
		final String actionName = getAssociatedAction();

		params.put("quote", quote);

		if (actionName != null && !actionName.isEmpty()) {
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SystemHelper.sendMessageToComponent(window, actionName, params);
				}
			});
		}
	}

	/**
	 * Works like the quote overload but sends the news code and source under "code" and "sources";
	 * both must be non-null for the Hashtable.
	 */
	public void setAssociatedAction(final WindowComponent window, News news) {
		final Hashtable<String, Object> params = new Hashtable<String, Object>();
		final String actionName = getAssociatedAction();

		params.put("code", news.code);
		params.put("sources", news.source);

		if (actionName != null && !actionName.isEmpty()) {
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SystemHelper.sendMessageToComponent(window, actionName, params);
				}
			});
		}
	}

	/**
	 * Null or blank data gives an empty string. The suffix step trims the whole string first, so
	 * trailing spaces are dropped before the suffix: prefix "$ ", data "12.50 " and suffix " %"
	 * give "$ 12.50 %".
	 */
	public String applyPrefixSufix(String prefix, String sufix, String formattedData) {
		String result = formattedData;
		if (formattedData != null && result != null && !formattedData.trim().equals("")) {
			if (prefix != null) {
				result = prefix.concat(result);
			}
			if (sufix != null) {
				result = result.trim().concat(sufix);
			}
		} else {
			result = "";
		}

		return result;
	}

	/**
	 * The loadData descriptor may be missing from the quote; refreshData then gets null and shows
	 * empty text.
	 */
	public void updateView(Quote quote, boolean isInitializationMessage) {
		if (quote != null && datasource != null) {
			refreshData(quote.getDescriptor(datasource.controlData.loadData), quote, isInitializationMessage);
		}
	}
}
