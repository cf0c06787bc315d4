package es.velvirex.android.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Representa el modelo de la entidad de una posición, por coordenada o por reglas relativas
 */
public class Position implements Serializable {

	private static final long serialVersionUID = -9142466561033523436L;

	/**
	 * Either the rules or the coordinate describe the placement; both must be serializable.
	 */
	public List<RelativePositionRule> rules;
	public Coordinate coordinate;
}
