/*
 * Describes one RelativeLayout positioning rule as a rule name, matching the String constants,
 * plus a text param. convertParamToInt turns param into the int that a RelativeLayout rule takes.
 * Boolean rules get RelativeLayout.TRUE or 0. Rules anchored to another view get that view's
 * resource id.
 */
package es.velvirex.android.framework.model;

import android.content.Context;
import android.widget.RelativeLayout;

import es.velvirex.android.framework.helper.Formatter;
import es.velvirex.android.framework.helper.SystemHelper;

import java.io.Serializable;

public class RelativePositionRule implements Serializable {

	/**
	 * 0 is the value RelativeLayout reads as a rule that is not set.
	 */
	private final int RelativeLayout_FALSE = 0;
	private static final long serialVersionUID = 1800493305885415075L;
	
	public static final String ALIGN_PARENT_RIGHT = "ALIGN_PARENT_RIGHT";
	public static final String ALIGN_PARENT_LEFT = "ALIGN_PARENT_LEFT";
	public static final String ALIGN_PARENT_BOTTOM = "ALIGN_PARENT_BOTTOM";
	public static final String ALIGN_PARENT_TOP = "ALIGN_PARENT_TOP";
	public static final String ALIGN_PARENT_END = "ALIGN_PARENT_END";
	public static final String ALIGN_PARENT_START = "ALIGN_PARENT_START";
	
	public static final String ABOVE = "ABOVE";
	public static final String ALIGN_BASELINE = "ALIGN_BASELINE";
	public static final String ALIGN_BOTTOM = "ALIGN_BOTTOM";
	public static final String ALIGN_LEFT = "ALIGN_LEFT";
	public static final String ALIGN_RIGHT = "ALIGN_RIGHT";
	public static final String ALIGN_TOP = "ALIGN_TOP";
	public static final String ALIGN_END = "ALIGN_END";
	public static final String ALIGN_START = "ALIGN_START";
	public static final String RIGHT_OF = "RIGHT_OF";
	public static final String START_OF = "START_OF";
	public static final String LEFT_OF = "LEFT_OF";
	public static final String END_OF = "END_OF";
	public static final String BELOW = "BELOW";
	public static final String CENTER_IN_PARENT = "CENTER_IN_PARENT";
	public static final String CENTER_HORIZONTAL = "CENTER_HORIZONTAL";
	public static final String CENTER_VERTICAL = "CENTER_VERTICAL";
	
	public String rule;
	public String param;
	
	public RelativePositionRule(String rule,String param) {
		this.rule=rule;
		this.param=param;
	}

	/**
	 * Matches "true" and "false" in any case. Any other param is parsed as a number, mapped
	 * through viewsIdentifiersMap to a native identifier name and resolved as an "id" resource in
	 * context. For example, "TRUE" gives RelativeLayout.TRUE (-1), and a null param gives 0.
	 */
	public int convertParamToInt(Context context,ViewsIdentifiersMap viewsIdentifiersMap) {
		int result = 0;
		if (param != null) {
			if (param.toUpperCase().equals("TRUE")) {
				result = RelativeLayout.TRUE;
			} else if (param.toUpperCase().equals("FALSE")) {
				result = RelativeLayout_FALSE;
			}else {
				int idAux = Formatter.convertToInt(param);
				
				result = SystemHelper.getIdCodeResource(viewsIdentifiersMap.getNativeIdentifer(idAux), "id", context);
			}
		}
		 
		return result; 
	}
}
