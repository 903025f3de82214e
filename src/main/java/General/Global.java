/*
 * Holds the program's shared state as static fields: input file names, counts, name lookups, the
 * loaded attribute lists, search parameters and output writers. Any class can read or change these
 * fields, so they must be set before the code that relies on them runs. Helper methods append
 * lines to the log and support files and format the parameters as a readable summary.
 */
package General;

import Data.Enum;
import Data.Enum.BeamType;
import Data.Properties;
import Data.Qualities;
import Data.Subgroup;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class Global {
	
	public static boolean debug = false;
	public static boolean discretizationOnTheFly = false;

	public static int nbObjects;
	public static int nbQualities;
	public static int nbProperties;
	public static int nbInter;
	public static String qualitiesFile;
	public static String propertiesFile;
	public static String objectsFile;
	public static String resFolderName;

	
	public static Map<Integer, String> mappingObjects = new HashMap<Integer, String> ();
	/**
	 * Keyed by attribute id; Literal.toString uses it to print attribute names.
	 */
	public static Map<Integer, String> mappingAttributes = new HashMap<Integer, String> ();
	
	public static List<Qualities> qualities = new ArrayList<Qualities>();
	public static List<Properties> properties = new ArrayList<Properties>();
	public static HashMap<Integer, Set<Integer>> attrSupport = null;

	/**
	 * The natural log of 2, computed once; dividing a natural log by it converts the value to base
	 * 2.
	 */
	public static double log2 = Math.log(2);
	public static int maxOutput = 100;
	public static int beamSize = 20;
	public static int maxQualities;
	public static int maxProperties;
	public static int recallFactorProp;
	public static double recallFactorLambda;
	public static Enum.Measure measure; 
	public static String subsetLabels;
	public static BeamType beamType;
	public static int minSupp;
	public static int maxSupp;	

	public static long runTime;
	public static Queue<Subgroup> redescriptionPriorityQueue;
	public static BufferedWriter logFile;
	public static BufferedWriter supportFile;
	public static String repositoryName;
	
	public static Map<Integer,Double> mappingBeta = new HashMap<Integer,Double> ();
	public static Double xBeta = 110.;
	public static Double lBeta = 20.;
	public static double maxPValue = 0.05;
	public static int maxBeginPoints = 5;
	public static double[] recallFactorTab;
	public static double minRedundancy = 1.8;

	
	/**
	 * logFile must be opened before this is called. Each call appends one line, and I/O errors are
	 * printed rather than rethrown, so the caller carries on.
	 */
	public static void writeIntoLog (String toWrite) {
		try {
			logFile.write(toWrite + "\n");
		} catch (IOException e) {e.printStackTrace();}
	}
	
	/**
	 * Same contract as writeIntoLog, but it writes to supportFile.
	 */
	public static void writeIntoSupport (String toWrite) {
		try {
			supportFile.write(toWrite + "\n");
		} catch (IOException e) {e.printStackTrace();}
	}
	
	/**
	 * Builds a labelled multi-line summary of the run settings.
	 */
	public static String writeParameters() {
		String parametersString = "=== Parameters ===";
		parametersString += "\nQualitiesFiles : " + qualitiesFile;
		parametersString += "\nPropertiesFiles : " + propertiesFile;
		parametersString += "\nObjectesFiles : " + objectsFile;
		parametersString += "\nOnTheFlyDiscretization : " + String.valueOf(discretizationOnTheFly);
		// The interval count is listed only without on-the-fly discretization; otherwise
		// maxBeginPoints is listed.
		if (!discretizationOnTheFly) {
			parametersString += "\nNbIntervals : " + nbInter;
		}
		else {
			parametersString += "\nmaxBeginPoints : " + maxBeginPoints;
		}
		
		parametersString += "\nmaxOutput : " + maxOutput;
		parametersString += "\nbeamWidth : " + beamSize;
		parametersString += "\nmaxQualities : " + maxQualities;
		parametersString += "\nmaxProperties : " + maxProperties;
		parametersString += "\nminSupp : " + minSupp;
		parametersString += "\nmaxSupp : " + maxSupp;
		parametersString += "\nmeasure : " + measure;
		// The beta parameters appear only for the three F-beta measures.
		if (measure == Enum.Measure.FBeta || measure == Enum.Measure.RelativeFBeta || measure == Enum.Measure.WeightedRelativeFBeta) {
			parametersString += "\nxBeta : " + xBeta;
			parametersString += "\nlBeta : " + lBeta;
		}
		parametersString += "\nbeamType : " + beamType;
		parametersString += "\nmaxRedundancy : " + minRedundancy; 
	
		return parametersString; 
	}
}
