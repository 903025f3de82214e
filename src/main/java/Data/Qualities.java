/*
 * Attribute subtype; the constructor sets the id and an empty map.
 */
package Data;

import java.util.HashMap;

public class Qualities extends Attributes {
	
	public Qualities (Integer id) {
		this.id = id;
		objectsToValue = new HashMap <Integer, Double> ();
	}
}
