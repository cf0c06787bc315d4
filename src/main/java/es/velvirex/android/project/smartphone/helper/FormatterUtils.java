package es.velvirex.android.project.smartphone.helper;

import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.StockData;
import es.velvirex.android.framework.workspace.FragmentBase;

/**
 * The Class FormatterUtils.
 */
public class FormatterUtils {


	/** El descriptor de decimales en el equipo. */
	private static final String DECIMAL_DESCRIPTOR = "D1147";

	/** Constante usada para indicar el numero de decimales por defecto en una cotización. */
	private static final int DEFAULT_DECIMAL420 = 3;

	/**
	 * Metodo que retorna el numero de decimales que tiene el formato de los numeros
	 * Si no se puede obtener el parametro, se mete por defecto el 3
	 * @param equipo Equipo
	 * @return Numero de decimales de la cotizaciones
	 */
	private static int getDecimalFormatDescriptor(Quote equipo){

		// Falls back to 3 decimals when the quote is null, lacks the descriptor, or its value
		// cannot be converted.
		int formatDecimals420 = DEFAULT_DECIMAL420;

		if (equipo != null) {
			StockData sD = equipo.getDescriptor(DECIMAL_DESCRIPTOR);

			if (sD != null) {
				try {
					// Any conversion exception is swallowed and the default stays in place.
					formatDecimals420 = Formatter.convertToInt(sD.getData());
				}catch (Exception e) {}
			}
		}
		return formatDecimals420;
	}
	/**
	 * This method creates the text to be used for the share function
	 * Format: DATE TIME MARKET TREND %VARIATION PRICE @VELVIREX
	 *
	 * @param equipment The Quote
	 * @param ws The fragment
	 * @return The generated text
	 */
	public static String getShareMessage(Quote equipment,FragmentBase ws) {

		//----Parametros por defecto de la funcion--------------------------------------------------------
		//Significado del simbolo de porcentaje
		String _percentage = "%";
		//Significado del simbolo de arroba
		String _at = "@";
		//Formato de fecha
		String _formatDate = Formatter.getFormatDate_Type1();
		//Formato de hora
		String _formatTime = "HH:mm";
		//Texto de la tendencia
		String _hourSign = "";
		//Texto del mensaje final
		String msg = "";
		//Numero de decimales final por defecto
		int decimales250 = 2;

		//Capturamos el numero de decimales usados en la cotización
		int decimales420 = getDecimalFormatDescriptor(equipment);
		//-----------------------------------------------------------------------------------------------

		// Get descriptors
		if (equipment != null) {
			//descriptores del equipo
			StockData sD_MV = equipment.getDescriptor("D10103");
			StockData sD_DATE = equipment.getDescriptor("D60");
			StockData sD_HOUR = equipment.getDescriptor("D70");
			// The variation printed before "%" always uses 2 decimals (decimales250). Only the
			// price from D420 follows the quote's own decimal count.
			StockData sD_DECIMALS250 = equipment.getDescriptor("D250");
			StockData sD_QUOTE = equipment.getDescriptor("D420");
			StockData sD_SIGN = equipment.getDescriptor("D642");

			// Build Message
			if (sD_MV!=null && sD_DATE!=null && sD_HOUR!=null && sD_QUOTE!=null && sD_SIGN!=null && sD_DECIMALS250 != null) {

				// Format date, time y mercado
				msg = 	msg + Formatter.formatDate(sD_DATE.getData(), _formatDate) +" "+
						Formatter.formatTime(sD_HOUR.getData(), _formatTime) +" "+
						Formatter.getHashtagShareMessage(equipment.mv, sD_MV,ws) + " ";

				// Variation sign
				if (sD_SIGN.getData().equals("1")) {
					// Sign "1" reads as up, "0" as equal and "2" as down. Any other value leaves
					// _hourSign empty, so the price follows the market hashtag after two spaces
					// and without a variation.
					_hourSign = _hourSign + ResourcesEngine.getString("action_share_up", "") +" "+ Formatter.formatNum(sD_DECIMALS250.getData(), decimales250) + _percentage  + " " + ResourcesEngine.getString("action_share_to", "");
				}else if (sD_SIGN.getData().equals("0")) {
					_hourSign = _hourSign + ResourcesEngine.getString("action_share_equal", "") +" "+ Formatter.formatNum(sD_DECIMALS250.getData(), decimales250) + _percentage  + " " + ResourcesEngine.getString("action_share_to", "");
				}else if (sD_SIGN.getData().equals("2")) {
					_hourSign = _hourSign + ResourcesEngine.getString("action_share_down", "") +" "+ Formatter.formatNum(sD_DECIMALS250.getData(), decimales250) + _percentage  + " " + ResourcesEngine.getString("action_share_to", "");
				}

				// Add price and VelviRex model
				msg = msg + _hourSign+ " " + Formatter.formatNum(sD_QUOTE.getData(),decimales420)+" "+_at+ResourcesEngine.getString("action_share_velvirex", "");
			}
		}

		return msg;
	}

}
