package Data;

import General.Global;
import General.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

public class Subgroup {
	
//	the set of literals for properties
	protected List<Literal> literalsProp;
//	the set of literals for classes
	protected List<Literal> literalsClass;
//	the set of attributes that may extend the subgroup
	protected List<Properties> candidatesProp;
	protected List<Qualities> candidatesClass;
//	the support of the extension (properties)
	protected Set<Integer> supportProp;
//	the support of the extension (class)
	protected Set<Integer> supportClass;
//	measure of the subgroup
	protected Double measure;
//	number of literals in the subgroup
	protected Integer nbProp = 0;
	protected Integer nbClass = 0;
	
//	constructor of a new subgroup
	public Subgroup() {
		this.literalsProp = new ArrayList<Literal>();
		this.literalsClass = new ArrayList<Literal>();
		this.candidatesProp = new ArrayList<Properties>();
		this.candidatesClass = new ArrayList<Qualities>();
//		the property support starts with every object
		this.supportProp = new HashSet<Integer>(Global.mappingObjects.keySet());
		// The class support starts empty and extendWithClass only intersects it, so a first
		// quality has to come in through addClass, which fills it by union. Otherwise every class
		// extension keeps an empty class support.
		this.supportClass = new HashSet<Integer>();
		
//		we select all possible elements for extension
		this.candidatesProp.addAll(Global.properties);
		this.candidatesClass.addAll(Global.qualities);		
	}	
	
//	copy constructor: the lists and supports of aSub are copied
	public Subgroup(Subgroup aSub) {
		this.literalsProp = new ArrayList<Literal>(aSub.getLiteralsProp());
		this.literalsClass = new ArrayList<Literal>(aSub.getLiteralsClass());
		this.candidatesProp = new ArrayList<Properties>(aSub.getCandidatesProp());
		this.candidatesClass = new ArrayList<Qualities>(aSub.getCandidatesClass());
		this.supportProp = new HashSet<Integer>(aSub.getSupportProp());
		this.supportClass = new HashSet<Integer>(aSub.getSupportClass());
		this.nbProp = aSub.getNbProp();
		this.nbClass = aSub.getNbClass();
		this.measure = aSub.measure;
	}

//	add a specific quality to the class. The quality should be now withdraw from the list of candidates from which select the extension
	public void addClass(Qualities aQuality) {
		this.candidatesClass.remove(aQuality);
//		we add a new literal 
		Literal aLiteral = new Literal(aQuality, 1., 1.);			
		this.literalsClass.add(aLiteral);
		
//		update the support for the class (here, we put the objects with value = 1)
		for (Map.Entry<Integer, Double> entry : aQuality.getObjectsToValue().entrySet()) {
			if (entry.getValue() == 1.) {
				this.supportClass.add(entry.getKey());
			}
		}

//		the class has one more literal
		this.nbClass++;
		
//		the measure is reset to 0
		this.measure = 0.;
		
//		we check the constraints
		updateConstraints();
	}
	
//	extend the subgroup
	public PriorityQueue<Subgroup> extend () {		
		PriorityQueue<Subgroup> beamSubgroups = new PriorityQueue<Subgroup>(Global.beamSize, Main.measureComparator);
		
		if (Global.debug) {
			System.out.println("------\n");
			System.out.println("\n" + this);
		}
		
//		we get the quality to the description
		for (Qualities aQual : getCandidatesClass()) {
			if (Global.debug) {
				System.out.println("\tTried to extend with quality " + Global.mappingAttributes.get(aQual.getId()));
			}
			Subgroup tempSubgroup = extendWithClass(aQual);
			if (tempSubgroup != null) {
				beamSubgroups.add(tempSubgroup);
				// Whenever the queue goes past beamSize its head is dropped, so at most beamSize
				// extensions are returned. Which one is dropped depends on Main.measureComparator.
				if (beamSubgroups.size() > Global.beamSize) {
					beamSubgroups.poll();
				}
			}
		}
		
//		Next, we scrolled all the property to find the best extension.
		for (Properties aProp : getCandidatesProp()) {
			Subgroup tempSubgroup = extendWithProp(aProp);
	
			if (Global.debug) {
				System.out.println("\tTried to extend with property " + Global.mappingAttributes.get(aProp.getId()));
			}
			if (tempSubgroup != null) {
				beamSubgroups.add(tempSubgroup);
				if (beamSubgroups.size() > Global.beamSize) {
					beamSubgroups.poll();
				}
			}
		}
		
		return beamSubgroups;
	}
// ---------------------------------------------------------------------------------------------------
// for the class
	
//	test extension for a class provide as description
//	return the best extension
	public Subgroup extendWithClass (Qualities aQual) {
		// The work is done on a copy so this subgroup stays unchanged whether or not the extension
		// is kept.
		Subgroup bestOne = new Subgroup(this);
		
//		we attach a literal, with all the possible values for this interval
		Literal literalToAdd = new Literal(aQual, 1., 1.);
		bestOne.addLiteralClass(literalToAdd);
		
//		update the class support (with the new added literal)
		boolean useConjunction = true;
		bestOne.updateSupportClass(literalToAdd, useConjunction);	

//		now that the literal is attached, we can compute the measure
		bestOne.computeMeasure();
		
//		we check the constraints
		bestOne.updateConstraints();

//		First, we check if this extension CAN be compared
		if (bestOne.checkConstraints(this.measure) == false) {
			bestOne.delete();
			bestOne = null;
			return null;
		}
		
		return bestOne;
	}
	
// ---------------------------------------------------------------------------------------------------
// for properties

//	test extensions of the subgroup for the property, with best possible literals
	public Subgroup extendWithProp (Properties aProp) {
		Subgroup bestOne = null;
		Literal bestLit = null;
		
//		computation of the intervals for the attribute
//	First, we initialize the list for the attribute
		if (Global.discretizationOnTheFly) {
			if (aProp.getLiterals() == null) {
				aProp.setLiterals(new ArrayList<Literal>());
			}
			if (aProp.getLiterals().size() != 0) {
				System.err.println("/!\\ The list should be emty in extendWithProp !");
			}
//			We fill this list with new computed literals
			findLiterals(aProp);
		}
		
//	we determine for each literal, which one is the most interesting to provide the best extension
		if (aProp.getLiterals() != null) {
			for (int idLiteral = 0; idLiteral < aProp.getLiterals().size(); idLiteral++) {
				Subgroup tempSB = new Subgroup(this);		
				Literal aLiteral = aProp.getLiterals().get(idLiteral);

//				we add the literal and we compute the measure
				tempSB.testAddLitProp(aLiteral);
				
				if (tempSB.checkConstraints(this.measure)) {
					// The strict comparison keeps the earliest literal when scores tie.
					if (bestOne == null || tempSB.getMeasure() > bestOne.getMeasure()) {
						if (bestOne != null) {
							bestOne.delete();
							bestOne = null;
						}
						bestOne = tempSB;
						bestLit = aLiteral;
					} else {
						tempSB.delete();
						tempSB = null;
					}
				} else {
					tempSB.delete();
					tempSB = null;
				}
			}
		}
		
//		we clear the computed literals
		if (Global.discretizationOnTheFly) {
			// The literals live on the shared Properties object, so they are cleared after each
			// call. The next subgroup then finds an empty list and computes literals from its own
			// support.
			aProp.clearLiterals();
		}
		
//		we fill the new real extension (with the best literal found)
		if (bestOne != null) {
			// testAddLitProp only counted the literal and narrowed the support. Adding it to
			// literalsProp and dropping its property from the candidates waits until the best
			// literal is known, so rejected copies never touch those lists.
			bestOne.confirmAddLitProp(bestLit);
			bestOne.updateConstraints();
		}
		
		return bestOne;
	}
	
//	find all the literals can be adding for a property
	protected void findLiterals (Properties aProp) {

		Queue<IntervalPoints> queuePoints = new PriorityQueue<IntervalPoints>(10, IntervalPoints.valueComparatorIntervalPoints);
		Map<Double, IntervalPoints> intervalMap = new HashMap<Double, IntervalPoints>();
		
//		we create a structure containing the number of objects (in)sup and (not)in support, for each value of the property
//		this structure will then be sorted on the values of the property
		for (Integer anObject : supportProp) {
//			we get the object's value
			Double valueObject = aProp.getObjectsToValue().get(anObject);
			boolean isObjectIn = this.supportClass.contains(anObject);
			
			if (!intervalMap.containsKey(valueObject)) {
//				we add new IntervalPoints with default values
				IntervalPoints anIntPoint = new IntervalPoints(valueObject, 0, 0);
				
//				and we add our object
				if (isObjectIn) {
					anIntPoint.addIn();
				} else {
					anIntPoint.addOut();
				}
				
//				we add this point in the map and in the sorted set
				intervalMap.put(valueObject, anIntPoint);
				queuePoints.add(anIntPoint);
			} else {
				if (isObjectIn) {
					intervalMap.get(valueObject).addIn();
				} else {
					intervalMap.get(valueObject).addOut();
				}
			}
		}
		
//		we can now clear the map, we don't need it anymore
		intervalMap.clear();
		intervalMap = null;
		
		List<IntervalPoints> listeInterv = new ArrayList<IntervalPoints>();
		boolean theLastIsAEndingPoint = true;
		Double lastInterPointValue = null;		
		
//		safe copy
		Queue<IntervalPoints> queuePointsCheck = new PriorityQueue<IntervalPoints>(queuePoints);
		
// -----
//		we have now a sorted set of IntervalPoints, according to their values.
//		Attention : we keep only Global.maxBeginPoints of them to draw the intervals
		PriorityQueue<IntervalPoints> queuePointsBegin = new PriorityQueue<IntervalPoints>(Global.maxBeginPoints, IntervalPoints.ComparatorIntervalPointsDiffPosNeg);
		PriorityQueue<IntervalPoints> queuePointsEnd = new PriorityQueue<IntervalPoints>(Global.maxBeginPoints, IntervalPoints.ComparatorIntervalPointsDiffNegPos);
		
		while (true) {
			IntervalPoints anIntPoint = queuePointsCheck.poll();
			if (anIntPoint == null) {
				break;
			}
			anIntPoint.computeRatioBegin();
			anIntPoint.computeRatioEnd();

//			we check constraints for the beginning point
			queuePointsBegin.add(anIntPoint);

			// One point is added per pass, so at most the head is dropped here. That keeps the
			// Global.maxBeginPoints best points for each role.
			int sizeQueue = queuePointsBegin.size();
			while (sizeQueue > Global.maxBeginPoints) {
				if (sizeQueue > 0) {
					queuePointsBegin.poll();
				}
				sizeQueue--;
			}

			queuePointsEnd.add(anIntPoint);

			sizeQueue = queuePointsEnd.size();
			while (sizeQueue > Global.maxBeginPoints) {
				if (sizeQueue > 0) {
					queuePointsEnd.poll();
				}
				sizeQueue--;
			}

		}

		int sizeQueue = queuePointsBegin.size();
		while (sizeQueue > Global.maxBeginPoints) {
			if (sizeQueue > 0) {
				queuePointsBegin.poll();
			}
			sizeQueue--;
		}
		sizeQueue = queuePointsEnd.size();
		while (sizeQueue > Global.maxBeginPoints) {
			if (sizeQueue > 0) {
				queuePointsEnd.poll();
			}
			sizeQueue--;
		}

//		Now, we select the best extremities for the interval of values
		while (true) {
			IntervalPoints beginPoint = queuePointsBegin.poll();
			if (beginPoint == null) {
				break;
			} else {
				// These flags are set on the same IntervalPoints objects that queuePoints still
				// holds, which is how the walk below sees them.
				beginPoint.setBeginningPoint(true);
			}
		}

		while (true) {
			IntervalPoints endPoint = queuePointsEnd.poll();
			if (endPoint == null) {
				break;
			} else {
				endPoint.setEndingPoint(true);
			}
		}
		
		while (true) {
			IntervalPoints point = queuePoints.poll();
		
			if (point == null) {
				break;
			} else {
				if (theLastIsAEndingPoint) {
					if (point.isABeginningPoint()) 
					{
						theLastIsAEndingPoint = false;
						listeInterv.add(point);
						lastInterPointValue = point.getValue();
					}
					if (point.isAnEndingPoint()) {
						theLastIsAEndingPoint = true;
						Double tempValue = point.getValue();
						// An ending point takes the value of the last recorded extremity, and its
						// own value is carried forward. The values stored in listeInterv can
						// therefore differ from the data values.
						point.setValue(lastInterPointValue);
						listeInterv.add(point);
						lastInterPointValue = tempValue;
					}
				} else {
					if (point.isAnEndingPoint()) {
						theLastIsAEndingPoint = true;
						Double tempValue = point.getValue();
						point.setValue(lastInterPointValue);
						listeInterv.add(point);
						lastInterPointValue = tempValue;
					}
					
					if (point.isABeginningPoint()) 
					{
						listeInterv.add(point);
						lastInterPointValue = point.getValue();
						// A beginning point that is the very last point is also marked ending, so
						// it can close a one-value interval.
						if (queuePoints.size() == 0) {
							point.setEndingPoint(true);
							listeInterv.add(point);
						}
					}
				}
			}
		}
			
		// Each beginning is paired with every later ending. For points B1 E1 B2 E2 this gives
		// [B1,E1], [B1,E2] and [B2,E2]. A beginning in the last position gives a single-value
		// literal.
		for (int i = 0; i < listeInterv.size(); i++) {
			IntervalPoints beginInterval = listeInterv.get(i);
			if (beginInterval.isABeginningPoint()) {
				if (i == listeInterv.size() - 1) {
					aProp.addALiteral(new Literal(aProp, beginInterval.getValue(), beginInterval.getValue()));	
				}
				for (int j = i+1; j < listeInterv.size(); j++) {
					IntervalPoints otherPoint = listeInterv.get(j);
					
					if (otherPoint.isAnEndingPoint()) {
						aProp.addALiteral(new Literal(aProp, beginInterval.getValue(), otherPoint.getValue()));
					}
				
				}
			}

		}
	
	}
	

//	add the class literal to the description
	protected void addLiteralClass (Literal literalToAdd) {
		this.literalsClass.add(literalToAdd);

//		this extension has one more literal
		this.nbClass++;

//		it's no more candidates
		this.candidatesClass.remove(literalToAdd.getAttribute());
	}

//	add the literal to the property support and compute the measure
	protected void testAddLitProp (Literal aLiteral) {
		this.nbProp++;
		
//		update the property supports (with the new added literal)
		boolean useConjunction = true;
		updateSupportProp(aLiteral, useConjunction);	

//		now that the literal is attached, we can compute the measure
		computeMeasure();
	}

// ---------------------------------------------------------------------------------------------------
// part common to class and properties management

//	check constraints for the extension,  and the measure (beats the father or not)
	protected boolean checkConstraints(Double measureFather) {

// 		nb objects in the subgroup >= min support (properties)
		int supportSG = this.supportProp.size();

		if (supportSG < Global.minSupp) {
			return false;
		}
		
//		score better than its father (a NaN score, as 0/0 for an empty description, is not)
		if (!(this.measure > measureFather)) {
			return false;
		}	
		
//		we delete the list of candidates if the support is equal to min support 
		if (supportSG == Global.minSupp) {
			this.candidatesClass.clear();
			this.candidatesProp.clear();
		}
		
//		else it's ok, we can add this literal in the description
		return true;
	}

// ---------------------------------------------------------------------------------------------------

//	after testing the literal and if the extended subgraph should be included in the set of extensions, then we add this literal
	protected void confirmAddLitProp (Literal literalToAdd) {
		this.candidatesProp.remove(literalToAdd.getAttribute());
		this.literalsProp.add(literalToAdd);
	}
	
// ---------------------------------------------------------------------------------------------------
// part common to class and properties management

//	update the support of the subgroup regarding the new added literal
	protected void updateSupportClass (Literal literalToAdd, boolean conjunction) {
		if (conjunction) {
			// The literal's computeSupport gives a set of objects. The conjunction keeps only
			// objects in both sets, while the disjunction merges them.
			this.supportClass.retainAll(literalToAdd.computeSupport());
		} else {
			this.supportClass.addAll(literalToAdd.computeSupport());
		}
	}
	
	protected void updateSupportProp (Literal literalToAdd, boolean conjunction) {
		if (conjunction) {
			this.supportProp.retainAll(literalToAdd.computeSupport());
		} else {
			this.supportProp.addAll(literalToAdd.computeSupport());
		}
	}

//	compute the measure of the subgroup
	protected void computeMeasure() {	
//		F1 : F-measure balanced
		if (Global.measure == Enum.Measure.F1 ||
				Global.measure == Enum.Measure.RelativeF1 ||
				Global.measure == Enum.Measure.WeightedRelativeF1) {
			computeMeasureF1();
//		FBeta : F-measure for FBeta
		} else if (Global.measure == Enum.Measure.FBeta ||
				Global.measure == Enum.Measure.RelativeFBeta ||
				Global.measure == Enum.Measure.WeightedRelativeFBeta) {
			computeMeasureFBeta();
//		WRAcc : weighted relative accuracy. It takes the support of the subgroup into account
		} else if (Global.measure == Enum.Measure.WRAcc ||
				Global.measure == Enum.Measure.RAcc ||
				Global.measure == Enum.Measure.Acc) {
			computeMeasureWRAcc();
//		WK : Weigthed Kulback-Leibler entropy
		} else if (Global.measure == Enum.Measure.WKL) {
			computeMeasureWKL();
		} else if (Global.measure == Enum.Measure.HammingLoss) {
			computeMeasureHLoss();
		} else if (Global.measure == Enum.Measure.ZeroOneLoss) {
			computeMeasureLossOne();
		} else {
			System.err.println("[Error] bad measure in Data.Subgroupcompute" + "Measure()");
		}
	}

	
 	
	public void computeMeasureWKL() {
		// Target supports are built once and cached in Global.attrSupport. This relies on
		// qualities being indexed 0..nbQualities-1 and objects 0..nbObjects-1.
		if (Global.attrSupport == null) {
			Global.attrSupport = new HashMap<Integer, Set<Integer>>();
			
//			extract the support of the targets 
			for (int idTarget = 0; idTarget < Global.nbQualities; idTarget++) {
				Set<Integer> supTarg = new HashSet<Integer>();
				
				for (int idObj = 0; idObj < Global.nbObjects; idObj++) {
					if (Global.qualities.get(idTarget).getObjectsToValue().get(idObj) == 1) {
						supTarg.add(idObj);
					}
				}
				
				Global.attrSupport.put(idTarget, supTarg);
			}
			

		}
		
		double sizeG = supportProp.size();
		double sizeS = Global.nbObjects;
		double sum = 0;
		
		for (int idTarget = 0; idTarget < Global.nbQualities; idTarget++) {
			Set<Integer> suppTarget = Global.attrSupport.get(idTarget);
			Set<Integer> tempAnd1 = new HashSet<Integer>(suppTarget);
			double pl0 = suppTarget.size() / sizeS;
			double pl02 = (sizeS - suppTarget.size()) / sizeS;
			
			tempAnd1.retainAll(supportProp);
			
			double pl = tempAnd1.size() / sizeG;
			double pl2 = (sizeG - tempAnd1.size()) / sizeG;
			
			// Zero terms are skipped because p*log(p) tends to 0, and computing them would give
			// NaN.
			if (pl != 0) {
				sum += (pl * Math.log(pl / pl0) / Global.log2);
			}
			
			if (pl2 != 0) {
				sum += (pl2 * Math.log(pl2 / pl02) / Global.log2);
			}
		}
		
		// Example: 20 objects, a target held by 10 (pl0 = 0.5), and 4 objects in the subgroup, all
		// in the target (pl = 1, pl2 = 0). The sum is 1 bit, and the measure is 1*4/20 = 0.2.
		this.measure = sum * sizeG / sizeS;
	}
	
// 	WRAcc = (1/|S|) * N(G,p) * [N(G,p,t) / N(G,p) - N(S,t) / |S|]
//	with :
//	|S| number of elements in the dataset
//	N(G,p) number of elements included in the property
//	N(G,p,t) number of elements included in the property and in the target
//	N(S,t) number of elements in target (maybe to limit...)
//	for tests :
//	|S| = 20
//	N(G,p) = 5
//	N(G,p,t) = 4
//	N(S,t) = 7
// 	WRAcc = [4 - ((7*5) / 20)] / 20
//	WRAcc = [4 - (35 / 20)] / 20
//	WRAcc = (4 - 1.75 ) / 20
//	WRAcc = 2.25 / 20
//	WRAcc = 0.1125	
	public void computeMeasureWRAcc () {
//		| G.0 ^ t|
		Set<Integer> supportE11 = new HashSet<Integer>(this.supportClass);
		supportE11.retainAll(this.supportProp);
		
//		| E11 |
		Double e11 = (double) supportE11.size();
	
//		| E11 + E10 | (support on properties)
		double sizeG = this.supportProp.size();
	
//		| S | (number of elements)
		double sizeS = Global.nbObjects;
		
//		| E11 | / | E11 + E10 |
		double fracG = e11 / sizeG;
		
//		| E01 + E11 | / |S|
		double fracS = this.supportClass.size() / sizeS;

		// Acc keeps only the precision fracG. If supportProp is empty this is 0/0, which is NaN.
		this.measure = fracG;
		if (Global.measure == Enum.Measure.WRAcc || Global.measure == Enum.Measure.RAcc) {
//			| E11 | / | E11 + E10 | -  | E01 + E11 | / | S |
			this.measure -= fracS;
			if (Global.measure == Enum.Measure.WRAcc) {
//				 (| E11 + E10 | / | S |) * [| E11 | / | E11 + E10 | -  | E01 + E11 | / | S |]
				this.measure *= sizeG / sizeS;	
			}	
		}
	}
	
	public void computeMeasureFBeta() {
//		determine the measure of the description (property, vs class)	
//		E11 = TP | E01 = FN
//		E10 = FP		
		Set<Integer> supportE11 = new HashSet<Integer>(this.supportClass);
		supportE11.retainAll(this.supportProp);
		
//		| E11 |
		Double e11 = (double) supportE11.size();
	
//		| E10 |
		Double e10 = this.supportProp.size() - e11;
		
//		| E01 |
		Double e01 = this.supportClass.size() - e11;
		
		// Returning 0 matches the formula's value and also avoids 0/0 when both supports are
		// empty.
		if (e11 == 0) {
			this.measure = 0.;
			return;
		}
//		beta depends on the class support and is cached in Global.mappingBeta
		Double beta = 0.;
		if (Global.mappingBeta.containsKey(e01 + e11)) { 
			beta = Global.mappingBeta.get((int) (e01 + e11));
		} else {
			// With positive lBeta, beta lies in (0,1) and is exactly 0.5 when the class support
			// equals xBeta. Small classes push beta toward 1 and large ones toward 0, where
			// precision weighs more. It is squared below.
			beta = 0.5 * (1. + Math.tanh((Global.xBeta - (e01 + e11)) / Global.lBeta)); 
			Global.mappingBeta.put((int) (e01 + e11), beta);
		}
		
		beta = beta * beta;
			
		// Example with beta = 0.5 (squared to 0.25), e11 = 4, e01 = 3, e10 = 1: 1.25*4 / (5 + 0.75
		// + 1) = 5 / 6.75 ≈ 0.741.
		this.measure = (1. + beta) * e11 / ((1. + beta) * e11 + beta * e01 + e10);
		
//		relative versions: subtract the score of the description covering every object
		if (Global.measure == Enum.Measure.RelativeFBeta || Global.measure == Enum.Measure.WeightedRelativeFBeta) {
			// This is the score of the description covering every object: e11 = |T|, e10 = N -
			// |T|, e01 = 0, which gives (1+b)|T| / (b|T| + N).
			this.measure -= (1. + beta) * this.supportClass.size() / (beta * this.supportClass.size() + Global.nbObjects);
			if (Global.measure == Enum.Measure.WeightedRelativeFBeta) {
				double sizeG = this.supportProp.size();
				double sizeS = Global.nbObjects;
				this.measure *= (sizeG / sizeS);
			}
		}
	}
	
	public void computeMeasureF1 () {
//		E11 = TP | E01 = FN
//		E10 = FP
		Set<Integer> supportE11 = new HashSet<Integer>(this.supportClass);
		supportE11.retainAll(this.supportProp);
		
//		| E11 |
		Double e11 = (double) supportE11.size();
	
//		| E10 |
		Double e10 = this.supportProp.size() - e11;
		
//		| E01 |
		Double e01 = this.supportClass.size() - e11;
		
//		no object in both supports: the score is 0, as in computeMeasureFBeta
		if (e11 == 0) {
			this.measure = 0.;
			return;
		}
		
//		Recall R = E11 / ( E11 + E01 )
//		Precision P = E11 / ( E11 + E10 )
//		F1 = (2 * P * R) / (P + R)
		Double precision = e11 / (e11 + e10);
		Double rappel = e11 / (e01 + e11);
		this.measure = (2. * precision * rappel) / (precision + rappel);	
		
//		relative and weighted relative versions
		if (Global.measure == Enum.Measure.RelativeF1 || Global.measure == Enum.Measure.WeightedRelativeF1) {
			this.measure -= 2. * this.supportClass.size() / (2. * this.supportClass.size() + Global.nbObjects);
			if (Global.measure == Enum.Measure.WeightedRelativeF1) {
				double sizeG = this.supportProp.size();
				double sizeS = Global.nbObjects;
				this.measure *= (sizeG / sizeS);
			}
		}
	}
	
	
	public void computeMeasureHLoss() {
		double sizeG = this.supportProp.size();
		double nbLabels = Global.nbQualities;
		this.measure = 0.;
		Set<Integer> labels = new HashSet<Integer>();
		// Predicted labels are attribute ids but are compared with the list index idTarget, so a
		// quality's id must equal its position in Global.qualities.
		for (Literal lit : this.literalsClass) {
			labels.add(lit.attribute.id);
		}
		
//		for each object in support
		for (int idObj : this.supportProp) {
//			for each target
//			we check if the real class is predicted by the subgroup
			for (int idTarget = 0; idTarget < Global.qualities.size(); idTarget++) {
				if (labels.contains(idTarget)) {
					if (Global.qualities.get(idTarget).objectsToValue.get(idObj) == 0.) {
						this.measure++;
					}
				} else if (Global.qualities.get(idTarget).objectsToValue.get(idObj) == 1.) {
					this.measure++;
				}
			}
		}
		
		// The measure is 1 minus the share of wrong label predictions. Example: 2 objects, 3
		// labels and 1 mismatch give 1 - 1/6 ≈ 0.833.
		this.measure *= 1. / (sizeG * nbLabels);
		this.measure = 1. - this.measure;
	} 
	

	public void computeMeasureLossOne () {
		double sizeG = this.supportProp.size();
		this.measure = 0.;
		Set<Integer> labels = new HashSet<Integer>();
		for (Literal lit : this.literalsClass) {
			labels.add(lit.attribute.id);
		}
		
//		for each object in support
		for (int idObj : this.supportProp) {
//			we check if the real class is predicted by the subgroup
			boolean toCount = true;
			for (int idTarget = 0; idTarget < Global.qualities.size(); idTarget++) {
//				if the target is one of the context
				if (labels.contains(idTarget)) {
//					if the target is not the real one (target is 1 and all other labels = 0 (equivalent as (1-x)x0)
					if (Global.qualities.get(idTarget).objectsToValue.get(idObj) == 0.) {
						toCount = false;
						break;
					}
				} else if (Global.qualities.get(idTarget).objectsToValue.get(idObj) == 1.) {
//					a target outside the labels of the subgroup stops the count when its value is 1
					toCount = false;
					break;
				}
			}
			
//			we have visited each target related to the concerned label
			if (toCount) {
				this.measure++;
			}
		}
		
//		1 minus the zero-one loss: the share of objects whose labels are predicted exactly
		this.measure *= 1. / sizeG;
	} 
		

//	update the parameters of the classification, depending on the constraints
	protected void updateConstraints() {
//	 	remove all the candidates for extension of the class if the number of literals reaches the maximum defined by user
	 	if (this.nbClass.intValue() == Global.maxQualities) {
			this.candidatesClass.clear();
		}
		
//	 	number of literals
		if (this.nbProp.intValue() == Global.maxProperties) {
			this.candidatesProp.clear();
		}
	}
	
//	We delete all the elements contained in this Data.Subgroup class.
	public void delete() {
		// Only this subgroup's lists and sets are cleared, since the copy constructor gave it its
		// own, so the parent is unaffected. After this, any call that reads the fields throws a
		// NullPointerException.
		this.literalsClass.clear();
		this.literalsProp.clear();
		this.candidatesClass.clear();
		this.candidatesProp.clear();
		this.supportClass.clear();
		this.supportProp.clear();
		this.literalsClass = null;
		this.literalsProp = null;
		this.candidatesClass = null;
		this.candidatesProp = null;
		this.supportClass = null;
		this.supportProp = null;
		this.measure = null;
		this.nbProp = null;
		this.nbClass = null;
	}
	

	public List<Literal> getLiteralsProp() {
		return literalsProp;
	}

	public void setLiteralsProp(List<Literal> literalsProp) {
		this.literalsProp = literalsProp;
	}
	
	public List<Literal> getLiteralsClass() {
		return literalsClass;
	}

	public void setLiteralsClass(List<Literal> literalsClass) {
		this.literalsClass = literalsClass;
	}

	public List<Properties> getCandidatesProp() {
		return candidatesProp;
	}

	public void setCandidatesProp(List<Properties> candidates) {
		this.candidatesProp = candidates;
	}
	
	public List<Qualities> getCandidatesClass() {
		return candidatesClass;
	}

	public void setCandidatesClass(List<Qualities> candidates) {
		this.candidatesClass = candidates;
	}

	public Set<Integer> getSupportProp() {
		return supportProp;
	}

	public void setSupportProp(Set<Integer> support) {
		this.supportProp = support;
	}
	
	public Set<Integer> getSupportClass() {
		return supportClass;
	}

	public void setSupportClass(Set<Integer> support) {
		this.supportClass = support;
	}

	public Double getMeasure() {
		return measure;
	}

	public void setMeasure(Double measure) {
		this.measure = measure;
	}

	public Integer getNbProp() {
		return nbProp;
	}

	public void setNbProp(Integer nbProp) {
		this.nbProp = nbProp;
	}
	
	public Integer getNbClass() {
		return nbClass;
	}

	public void setNbClass(Integer nbClass) {
		this.nbClass = nbClass;
	}

	@Override
	public String toString() {
		Set<Integer> inters = new HashSet<Integer>(this.supportProp);
		inters.retainAll(this.supportClass);
			
		// Tab-separated fields: property description, class description, measure, then the counts
		// in both supports, in the property support only, and in the class support only.
		String subgroupString = displayDescription(this.literalsProp) + "\t" + displayDescription(this.literalsClass) + "\t" + this.measure + "\t" + inters.size() + "\t" 
				+ (this.supportProp.size() - inters.size()) + "\t" + (this.supportClass.size() - inters.size());
		
		return subgroupString;
	}

	protected String displayDescription (List<Literal> maListe) {
		// An empty list yields just "[". Otherwise literals print as "[a] [b]".
		String theString = "[";
		for (Literal aLitProp : maListe) {
			if (theString.compareTo("[") != 0) {
				theString += " [";
			}
			theString += aLitProp.toString() + "]";
		}
		
		return theString;
	}
	
//	print the support of the founded subgroup
	public String writeSupport() {
		String theString = "";
		// Names follow HashSet iteration order, so the order is not stable.
		for (Integer idObj : this.supportProp) {
			if (theString.compareTo("") != 0) {
				theString += " ";
			}
			String objectName = Global.mappingObjects.get(idObj);
			theString += objectName;
		}
		
		return theString;
	}


//	compute p-value for a given subgroup
//	binomial distribution
//	p = |X'| * |T| / |X|^2
	public double computePValue() {
//		|X|
		int endSum = Global.nbObjects; 
//		|X and X'|
		Set<Integer> supportE11 = new HashSet<Integer>(supportClass);
		supportE11.retainAll(supportProp);
		int beginSum = supportE11.size();

//		|X'|
		int suppProp = supportProp.size();

//		|T|
		int suppClass = supportClass.size();
		
//		we then sum probabilities from  |x and t| to |S|
//		prob, probDiff and binom hold logarithms, so that pr^|S| and the binomial coefficient
//		neither underflow nor overflow on large data sets
		double pr = suppProp * (double) suppClass / ((double) endSum * endSum);
		double prob = endSum * Math.log(pr);
		double probDiff = 0.;
		double pval = Math.exp(prob);
		double binom = 0.;
  
    for (int s = endSum - 1; s >= beginSum; s--)
    {
    	prob -= Math.log(pr);
    	probDiff += Math.log(1 - pr);
    	binom += Math.log((double) (s + 1) / (endSum - s));
    	pval += Math.exp(prob + probDiff + binom);
    }

    return pval;
	}
 
//	test if the subgroup should be returned to the user. The conditions are : p-value and frequency
//	--> will be returned or not
	public boolean canBeOutprinted () {
//		we test frequency of the subgroup
		if (getSupportProp().size() < Global.maxSupp
//				we test the significance of the subgroup
				&& computePValue() <= Global.maxPValue) {
			return true;
		}
		return false;
	}
	
//	test if the subgroup anotherSubgroup is redundant with the current subgroup
	public boolean isRedundant(Subgroup anotherSubgroup) {
		if (containsSameClasses(anotherSubgroup) == false) {
			return false;
		}
		if (penaltyProperties(anotherSubgroup) < Global.minRedundancy) {
			return false;
		}
		
		return true;
	}
	
//compute the penalty according to the similarity of properties descriptions AND objects 
	private double penaltyProperties(Subgroup anotherSubgroup) {
		double commonProperties = 0.;
		double jaccInterv = 0.;
		double jaccSupp = 0.;
		
//		Jaccard-similarity on objects --> build union and intersection of the support of objects
		Set<Integer> suppInters = new HashSet<Integer>(supportProp);
		suppInters.retainAll(anotherSubgroup.getSupportProp());
		jaccSupp = (double) suppInters.size() / (double) (supportProp.size() + anotherSubgroup.getSupportProp().size() - suppInters.size());
		
		for (Literal aLit : literalsProp) {
			for (Literal otherLit : anotherSubgroup.getLiteralsProp()) {
				if (aLit.getAttribute().getId().intValue() == otherLit.getAttribute().getId().intValue()) {
//					Jaccard similarity on intervals for properties
					commonProperties++;
					jaccInterv += computeJaccardIntervals(aLit.getMin(), aLit.getMax(), otherLit.getMin(), otherLit.getMax());
					break;
				}
			}
		}
		
		
		double res = jaccSupp
				+ (commonProperties / (double) (literalsProp.size() + anotherSubgroup.getLiteralsProp().size() - commonProperties))
				+ (commonProperties == 0 ? 0. : jaccInterv / commonProperties);	
		
		return res;
	}


//	return the Jaccard index on intervals on properties
	private static double computeJaccardIntervals(double min1, double max1, double min2, double max2) {
		double inters = 0.;
		double union = 0.;

		double mini1, maxi1, mini2, maxi2;
		// The intervals are ordered by their minimum so only three layouts remain: disjoint,
		// overlapping, or nested.
		if (min1 < min2) {
//			1 for the first, 2 for the second
			mini1 = min1;
			mini2 = min2;
			maxi1 = max1;
			maxi2 = max2;
		} else {
			mini1 = min2;
			mini2 = min1;
			maxi1 = max2;
			maxi2 = max1;
		}
		if (maxi1 < mini2) {
			inters = 0.;
			union = (maxi1 - mini1) + (maxi2 - mini2);
		} else {
			if (maxi1 < maxi2) {
				// Overlapping case: [0,4] and [2,6] give 2/6 ≈ 0.333.
				inters = maxi1 - mini2;
				union = maxi2 - mini1;
			} else {
				// Nested case: [0,10] and [2,4] give 2/10 = 0.2.
				inters = maxi2 - mini2;
				union = maxi1 - mini1;
			} 
		}
			
//		case of mono values
		if (mini1 == maxi1 && mini2 == maxi2) {
			inters = 1.;
			union = 1.;
			if (mini1 != mini2) {
				inters = 0.;
				union = 1.;
			}
		}
		
		return inters / union;
	}
	
//	test if two subgroups have the same classes
	public boolean containsSameClasses (Subgroup anotherSubgroup) {
		// Classes are compared by attribute id only, regardless of order.
		if (literalsClass.size() != anotherSubgroup.getLiteralsClass().size()) {
			return false;
		}
		
		for (Literal aLit : literalsClass) {
			boolean findLit = false;
			for (Literal otherLit : anotherSubgroup.getLiteralsClass()) {
				if (aLit.getAttribute().getId().intValue() == otherLit.getAttribute().getId().intValue()) {
					findLit = true;
					break;
				}
			}
			if (findLit == false) {
				return false;
			}
		}
		
		return true;
	}
	
}
