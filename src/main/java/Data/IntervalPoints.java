/*
 * Describes a candidate cut point on a numeric axis, carrying two counts, nbIn and nbOut, and two
 * ratios derived from them. The ratios rank the point as an interval start or an interval end.
 * Callers set the counts, call computeRatioBegin or computeRatioEnd, and then sort with the
 * matching comparator. The comparators read the stored ratio fields, so a point keeps a ratio of
 * zero until its compute method has run.
 */
package Data;

import java.util.Comparator;

public class IntervalPoints {
		
	protected Double value; 
	protected int nbIn;
	protected int nbOut;	
	protected double ratioBegin;
	protected double ratioEnd;
	protected boolean isABeginningPoint;
	protected boolean isAEndingPoint;
	
	public IntervalPoints(Double value, int nbIn, int nbOut) {
		this.value = value;
		this.nbIn = nbIn;
		this.nbOut = nbOut;
		
		isABeginningPoint = false;
		isAEndingPoint = false;
		
	}
	
	public void addIn() {
		nbIn+= 1;
	}
	
	
	public void addOut() {
		nbOut+=1;
	}
	
	public boolean isABeginningPoint() {
		return isABeginningPoint;
	}
	
	public boolean isAnEndingPoint () {
		return isAEndingPoint;
	}

	/**
	 * Orders points by ascending value, using the sign of the difference.
	 */
	public static Comparator<IntervalPoints> valueComparatorIntervalPoints = new Comparator<IntervalPoints>(){

		@Override
		public int compare(IntervalPoints c1, IntervalPoints c2) {
			if ((c1.getValue() - c2.getValue()) < 0) {return -1;}
			else if ((c1.getValue() - c2.getValue()) > 0) {return 1;}
			else return 0;
		}	
	};
	
	/**
	 * Orders points by ascending ratioEnd, and on equal ratios puts the smaller nbOut first.
	 */
	public static Comparator<IntervalPoints> ComparatorIntervalPointsDiffNegPos = new Comparator<IntervalPoints>(){

		@Override
		public int compare(IntervalPoints c1, IntervalPoints c2) {
			
			double ratio1 = c1.getRatioEnd();
			double ratio2 = c2.getRatioEnd();
						
			if (ratio1 > ratio2 || (ratio1 == ratio2 && c1.getNbOut() > c2.getNbOut())) {return 1;}
			else if (ratio1 < ratio2 || (ratio1 == ratio2 && c1.getNbOut() < c2.getNbOut())) {return -1;}
			else return 0; 
		}	
	};
	
	/**
	 * Orders points by ascending ratioBegin, and on equal ratios puts the smaller nbIn first.
	 */
	public static Comparator<IntervalPoints> ComparatorIntervalPointsDiffPosNeg = new Comparator<IntervalPoints>(){

		@Override
		public int compare(IntervalPoints c1, IntervalPoints c2) {
			
			double ratio1 = c1.getRatioBegin();
			double ratio2 = c2.getRatioBegin();
			
			
			if (ratio1 > ratio2 || (ratio1 == ratio2 && c1.getNbIn() > c2.getNbIn())) {return 1;}
			else if (ratio1 < ratio2 || (ratio1 == ratio2 && c1.getNbIn() < c2.getNbIn()) ) {return -1;}
			else return 0;
		}	
	};
	
	
	public Double getValue() {
		return value;
	}
	
	public double getRatioBegin() {
		return ratioBegin;
	}
	
	public double getRatioEnd() {
		return ratioEnd;
	}
	
	public void setValue(Double value) {
		this.value = value;
	}
	
	public void setNb(int i, int j) {
		nbIn = i;
		nbOut = j;
	}
	
	public double computeRatioBegin() {
		// Adding one to the denominator keeps it above zero. For example, nbIn 6 and nbOut 2 give
		// 6 / 3 = 2.0.
		ratioBegin = (double) nbIn / (nbOut + 1);
		return ratioBegin;
	}
	
	public double computeRatioEnd() {
		// For example, nbOut 2 and nbIn 6 give 2 / 7, about 0.29; it is zero when nbOut is zero.
		ratioEnd = (double) nbOut / (nbIn + 1);
		return ratioEnd;
	}
	
	public void setBeginningPoint (boolean b) {
		isABeginningPoint = b;
	}
	
	public void setEndingPoint (boolean b) {
		isAEndingPoint = b;
	}
	
	public int getNbIn () {
		return nbIn;
	}
	
	public int getNbOut () {
		return nbOut;
	}
	
	public String toString() {
		return "(" + nbIn + ", " + nbOut + ") ";
	}
}
