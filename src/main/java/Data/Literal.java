/*
 * Represents the condition that an attribute's value lies in the closed range [min, max], with an
 * optional cached set of the object ids that match.
 */
package Data;

import General.Global;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Literal {

	protected Attributes attribute;
	protected Double min;
	protected Double max;
	protected Set<Integer> support;
	
	public Literal (Attributes attribute, Double min, Double max) {
		this.attribute = attribute;
		this.min = min;
		this.max = max;
		support = null;
	}
	
	public Attributes getAttribute() {
		return attribute;
	}
	
	public Double getMin() {
		return min;
	}
	
	public Double getMax() {
		return max;
	}
	
	public void setMin(Double min) {
		this.min = min;
	}
	
	public void setMax(Double max) {
		this.max = max;
	}
	
	public Set<Integer> getSupport() {
		return support;
	}
	
	public void setSupport(Set<Integer> support) {
		this.support = support;
	}
	
	/**
	 * The support starts as null, so setSupport must be called before this.
	 */
	public void addSupport(Integer idObject) {
		support.add(idObject);
	}
	
	public Set <Integer> computeSupport () {
		
		// A support set through setSupport is returned as is. Otherwise the attribute's map is
		// scanned again on every call and the result is not stored.
		if (this.support != null) {
			return this.support;
		}
		
		Set <Integer> support = new HashSet <> ();
		
		for (Map.Entry<Integer, Double> entry : attribute.getObjectsToValue().entrySet()) {
		    if (entry.getValue() <= max && entry.getValue() >= min) {
		        support.add(entry.getKey());
		    }
		}
		
		return support;		
	}
	
	public String toString () {
		// Prints the attribute's name looked up by its id in the global mapping.
		return min + "<" + Global.mappingAttributes.get(attribute.getId()) + "<" + max;
	}
	
}
