/*
 * Attribute subtype; the constructor sets the id and an empty map.
 */
package Data;

import java.util.HashMap;

public class Properties extends Attributes {
	
	public Properties (int id) {
		this.id = id;
		objectsToValue = new HashMap <Integer, Double> ();
	}
}
