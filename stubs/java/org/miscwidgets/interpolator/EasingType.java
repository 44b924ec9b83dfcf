/*
 * Stand-in for org.miscwidgets.interpolator.EasingType (miscwidgets library, not served by any
 * reachable registry): the easing directions.
 */
package org.miscwidgets.interpolator;

public class EasingType {
	public enum Type { IN, OUT, INOUT }
}
