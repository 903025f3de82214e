/*
 * Pairs an object id with one numeric value, exposed through getters only.
 */
package Data;

public class ObjectValue {
	
	protected Integer idObject;
	protected Double valueObject;
	
	public ObjectValue (Integer idObject, Double valueObject) {
		this.idObject = idObject;
		this.valueObject = valueObject;
	}

	public Double getValueObject() {
		return valueObject;
	}

	public Integer getIdObject() {
		return idObject;
	}
	
}
