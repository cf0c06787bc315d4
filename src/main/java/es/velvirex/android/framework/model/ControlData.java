package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Object that contains the controls' data
 *
 *
 */
public class ControlData implements Serializable {

	private static final long serialVersionUID = 7078101845975631377L;

	// Data type to be shown on screen
	public static final int LOADTYPE_LABEL = 0;
	/**
	 * Only codes 0 and 3 are declared here. An unset loadType defaults to 0, which is
	 * LOADTYPE_LABEL.
	 */
	public static final int LOADTYPE_DESCRIPTOR = 3;
	// Layout orientation for LinearLayout
	public static final String ORIENTATION_HORIZONTAL = "HORIZONTAL";
	/**
	 * Same strings as the orientation constants in ContainerData. Keep both copies equal if either
	 * changes.
	 */
	public static final String ORIENTATION_VERTICAL = "VERTICAL";


	// String en el que se guarda el algoritmo
	// que se aplicara mediante el uso de las formulas
	// para calcular los colores si se ha definido tendencia
	public String trendPositive;
	public String trendNeutral;
	public String trendNegative;

	// Texto a poner a la izquierda y a la derecha del valor
	// (condicionado por prefixSuffix)
	public String prefixSuffixParam1;
	/**
	 * Second text of the pair, shown after the value, and only used together with prefixSuffix.
	 */
	public String prefixSuffixParam2;

	// String que contiene el tipo de animacion
	public String animationType;

	// String que contiene el mici del texto de la animacion
	public String animationTextColor;

	// String que contiene el mici de la animacion
	public String animationDescriptor;

	// String que contiene el mici del background de la animacion
	public String backgroundDescriptor;

	// Algoritmo de formato
	public String formatAlgorithm;
	/**
	 * Arguments for formatAlgorithm.
	 */
	public String formatParam1;
	public String formatParam2;

	// Algoritmo de filtro
	public String srcAlgorithm;
	/**
	 * Arguments for srcAlgorithm.
	 */
	public String srcParam1;
	public String srcParam2;

	// Accion asociada al control
	public String associatedAction;

	// Lugar desde donde se cargara la informacion del control
	public String loadData;

	// Param para el label
	public String charType;

	// Data type to be shown on screen
	public int loadType;

	// Param que indica si se tiene que componer el formato con texto
	// tanto a su derecha ("Text" descriptor) como su izquierda (prefix)
	public boolean prefixSuffix;

	// Param que indica si se tiene que pintar o no el fondo del label
	public boolean background;

	// Param que indica si el control tiene animacion
	public boolean animation;

	// Param que indica si se usa el titulo
	public boolean useTitle;

	// Param que indica si se tiene que pintar el texto del label
	// en el color definido por la tendencia o no
	public boolean colorTextTrend;

	// Frecuencias de actualizacion en sus distintos tipos
	public String frecuencies;

	// Layout orientation for LinearLayout
	public String orientation;

	// Layout weight for the controls
	public float weightSum;
	/**
	 * Floats here, unlike the string sizes kept in Dimensions. Both start at 0.
	 */
	public float width;
	public float height;

	// List of panels to show inside carouselview
	public List<CarouselPanelItem> panels;

	// Active Navigation color
	public String activeNavigationColor;

	// Non Active Navigation color
	public String nonActiveNavigationColor;

	// Define color for "text" descriptor
	public String colorTextDescriptor;

	// Define rounder
	public String backgroundRounded;

}
