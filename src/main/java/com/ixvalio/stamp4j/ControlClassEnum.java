package com.ixvalio.stamp4j;

/**
 * <p>
 * Interface for control enumeration such as ControlServer or Export
 * </p>
 */

public interface ControlClassEnum
{
	/**
	 * Implementations such as STAMPControlClassEnum supply one code per control class.
	 */
	public String getCode();
}
