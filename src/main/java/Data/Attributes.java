/*
 * Holds one attribute's numeric value for each object id and keeps a running min and max of those
 * values. It answers range queries that return the ids whose value falls inside a closed interval,
 * either by scanning every object or by narrowing an earlier support set. Subclasses must create
 * the map before any object is added or queried. Literals built over this attribute can be kept in
 * its list.
 */
package Data;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Attributes {
	protected Integer id;
	protected Map<Integer, Double> objectsToValue; // [id,value]
	protected Double min = null;
	protected Double max = null;
	protected List <Literal> literals;
	
	/**
	 * A null min or max falls back to the attribute's own bound, so getSupport(null, null, null)
	 * returns every object. Both ends are inclusive: values 1, 3 and 5 queried with [2, 5] keep
	 * the objects holding 3 and 5.
	 */
	public Set <Integer> getSupport(Double min, Double max, Set<Integer> previousSupport) {
		
		if (max == null) {max = this.max;}
		if (min == null) {min = this.min;}
		Set <Integer> support = new HashSet <> ();
		
		
		if (previousSupport == null) {
			for (Map.Entry<Integer, Double> entry : objectsToValue.entrySet()) {
			    if (entry.getValue() <= max && entry.getValue() >= min) {
			        support.add(entry.getKey());
			    }
			}
			
			return support;
			
		} else {
			// With a previous support, only those ids are tested, so the result is always a subset
			// of it.
			for (Integer anObject : previousSupport) {
				Double theValue = objectsToValue.get(anObject); 
				if (theValue <= max && theValue >= min) {
					support.add(anObject);
				}
			}
		}
		return support;
	}
	
	public boolean addObject (Integer object, Double value) {
		
		// The bounds only widen, and the first value added sets both of them.
		if (max == null || value > max) {max = value;}
		if (min == null || value < min) {min = value;}
		
		// Returns true only for a new id; an existing id has its value replaced and false is
		// returned.
		if (objectsToValue.put(object, value) == null) {return true;}
		else {return false;}
	}
	
	/**
	 * Returns true when the id already existed; the bounds are widened as in addObject.
	 */
	public boolean modifyObject (int object, Double value) {
		if (value > max) {max = value;}
		if (value < min) {min = value;}
		
		if (objectsToValue.put(object, value)!=null) {return true;}
		else {return false;}
	}
	
	public boolean removeObject (int object) {
		
		// Pas besoin de modifier min et max puisqu'on ne fait que supprimer un objet
		if (objectsToValue.remove(object) != null) {return true;}
		else {return false;}
		
	}
	
	public void deleteMapObjectsToValue () {
		objectsToValue.clear();
		objectsToValue = null;
	}
	
	public Map<Integer, Double> getObjectsToValue() {
		return objectsToValue;
	}

	public Double getMin() {
		return min;
	}

	public void setMin(Double min) {
		this.min = min;
	}

	public Double getMax() {
		return max;
	}

	public void setMax(Double max) {
		this.max = max;
	}

	public Integer getId() {
		return id;
	}
	
	public List <Literal> getLiterals() { 
		return literals;
	}
	
	public void setLiterals(List <Literal> literals) {
		this.literals = literals;
	}
	
	public void addALiteral (Literal aLiteral) {
		literals.add(aLiteral);
	}
	
	public void clearLiterals () {
		literals.clear();
	}
}
