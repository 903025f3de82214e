package General;

import Data.Attributes;
import Data.Enum.BeamType;
import Data.Enum.Measure;
import Data.Literal;
import Data.ObjectValue;
import Data.Properties;
import Data.Qualities;
import Data.Subgroup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

public class Main {

	// The usage message describing the command line parameters
	static String launchCommand = "";

	/***
	 * Main program
	 * 
	 * @param args
	 *            The program parameters: the path to the parameter file.
	 */
	public static void main(String[] args) {
		try {

			long begining = System.nanoTime();

			// Build the usage message
			launchCommand = "\njava -jar ElMMut.jar QualitiesFile PropertiesFile ObjectsFile onTheFlyDiscretization [nbIntervals] maxoutput beamWidth maxQualities maxProperties minSupp maxSupp xBeta lBeta minRedundancy [maxBeginningPoint] resFolderName";
			launchCommand += "\n\t- QualitiesFile is the path to your qualities file";
			launchCommand += "\n\t- PropertiesFile is the path to your properties file";
			launchCommand += "\n\t- ObjectsFile is the path to your objects file";
			launchCommand += "\n\t- onTheFlyDiscretization is set to 1 if you want to enable the on the fly discretization method, 0 otherwise";
			launchCommand += "\n\t- [nbIntervals] is only required if onTheFlyDiscretization is set to 0 : in this case it represents the number of a priori intervals you want to create";
			launchCommand += "\n\t- maxoutput is the number of the maxoutput best subgroups that will be resulting";
			launchCommand += "\n\t- beamWidth is width of the beam during the exploration of the search space";
			launchCommand += "\n\t- maxQualities is the maximum number of qualities you want to consider in a subgroup";
			launchCommand += "\n\t- maxProperties is the maximum number of properties you want to consider in a subgroup";
			launchCommand += "\n\t- minSupp is the minimum support threshold";
			launchCommand += "\n\t- maxSupp is the maximum support threshold";
			launchCommand += "\n\t- xBeta is the center of the sigmoid function for Beta for the adapted F-Score";
			launchCommand += "\n\t- lBeta is the width of the sigmoid function for Beta for the adapted F-Score";
			launchCommand += "\n\t- minRedundancy is the minimum threshold for redundancy (values in [0 ; 3], 3 not consider redundant subgroup whereas 0 consider all couples of subgroups as redundant)";
			launchCommand += "\n\t- [maxBeginningPoint] (only required if onTheFlyDiscretization is set to 1) is the maximum number that could be interpreted as beginning point for the on-the-fly discretization";
			launchCommand += "\n\t- resFolderName The name of the folder which is created to contain the resulting files\n\n";

			// The single argument is the path to the "name = value" parameter file.
			if (args.length != 1) {
				System.err
						.println("Bad parameters : \njava -jar ElMMut.jar <parameters.conf>");
				return;
			}
			if (!readParametersFromFile(args[0])) {
				return;
			}

			// Map the objects from object file
			mapObjects();

			// Compute useful function for final recall computation
			Global.recallFactorProp = Global.maxProperties
					* Global.maxProperties;
			// With recallFactorProp = maxProperties squared and lambda its inverse, the exponent
			// reduces to -i, so each entry is 1 + i * e^-i. For example, entry 1 is about 1.368
			// and entry 2 about 1.271. Index 0 is left at 0.0, and if maxProperties is 0 the loop
			// does not run.
			Global.recallFactorLambda = 1 / (double) Global.recallFactorProp;
			Global.recallFactorTab = new double[Global.maxProperties + 1];
			for (int i = 1; i <= Global.maxProperties; i++) {
				Global.recallFactorTab[i] = (1 + i
						* Math.exp(-Global.recallFactorLambda
								* Global.recallFactorProp * i));
			}

			// We consider that it is the first subgroup we write about
			int idSubgroupPrinted = 1;

			// read the data files
			if (readQualities() && readProperties()) {
				// Discretization of Properties
				if (!Global.discretizationOnTheFly) {
					// A-priori intervals are built only without on-the-fly discretization, and
					// they need nbInter from the parameters.
					createIntervalForProperties();
				}

				// create the result directory
				Global.repositoryName = "results/" + Global.resFolderName
						+ "/resXP" + System.currentTimeMillis();
				File repository = new File(Global.repositoryName);
				// The timestamp in the folder name gives each run its own directory under results.
				repository.mkdirs();

				// create the log file that records the resulting subgroups
				String fileName = Global.repositoryName + "/result";
				File file = new File(fileName + ".log");

				// if file doesn't exists, then create it
				if (!file.exists()) {
					file.createNewFile();
				}

				// FileWriter without append truncates any existing content of the file.
				FileWriter fw = new FileWriter(file.getAbsoluteFile());
				Global.logFile = new BufferedWriter(fw);
				// Write the head line
				Global.writeIntoLog("ID Subgroup\tProperties description\tClass description\tMeasure\tE11\tE10\tE01");

				// create the support file
				String fileNameSupport = Global.repositoryName + "/support";
				File fileSupport = new File(fileNameSupport + ".log");

				// if file doesn't exists, then create it
				if (!fileSupport.exists()) {
					fileSupport.createNewFile();
				}

				FileWriter fwSupport = new FileWriter(
						fileSupport.getAbsoluteFile());
				Global.supportFile = new BufferedWriter(fwSupport);

				// First subgroup for search
				Global.redescriptionPriorityQueue = new PriorityQueue<Subgroup>(
						Global.maxOutput, measureComparator);

				// The number of full qualities treated
				int nbQualProc = 0;

				System.out.println("Creating the initial pairs...");

				// For each quality
				for (Qualities quality : Global.qualities) {

					// A subset beam searches only the labels named in subsetLabels
					if (Global.beamType == BeamType.Subset
							&& !Arrays.asList(Global.subsetLabels.split(",")).contains(
									Global.mappingAttributes.get(quality.getId()))) {
						continue;
					}

					// Each loop iteration correspond to the search of an exact class literal
					Global.redescriptionPriorityQueue.clear();

					// Increment the number of typical qualities treated
					nbQualProc++;

					// If we consider the unique beam or we want to process
					// Weighted Kullback-Leibler, look only in the first
					// iteration
					if (Global.measure == Measure.WKL
							|| Global.beamType == BeamType.Unique) {
						// In WKL or Unique mode only the first pass of the quality loop runs. In
						// Unique mode that pass already seeds the beam with every quality.
						if (nbQualProc > 1) {
							break;
						}
					}

					// The first level of the search tree are only subgroup with a single
					// exact class literal *
					Set<Subgroup> firstBeam = new HashSet<Subgroup>();

					// Build the first beam from the single class subgroups
					if (Global.beamType == BeamType.Unique) {
						// A Unique beam starts from one single-quality subgroup per quality. Other
						// beam types start only from the current quality.
						for (Qualities aLabel : Global.qualities) {

							Subgroup aSubgroup = new Subgroup();

							aSubgroup.addClass(aLabel);

							firstBeam.add(aSubgroup);
						}
					} else {
						Subgroup aSubgroup = new Subgroup();

						aSubgroup.addClass(quality);

						firstBeam.add(aSubgroup);
					}

					// Use the first beam
					for (Subgroup aSubgroup : firstBeam) {

						// Consider all the possible one-lenth subgroups
						for (Properties aProp : aSubgroup.getCandidatesProp()) {

							Subgroup tempSubgroup = aSubgroup.extendWithProp(aProp);

							// A null result means the extension was rejected, and it is not
							// queued.
							if (tempSubgroup != null) {
								Global.redescriptionPriorityQueue
										.add(tempSubgroup);
							}

						}

					}

					// extract the first beam
					Global.redescriptionPriorityQueue = removeRedundancy(
							new HashSet<Subgroup>(
									Global.redescriptionPriorityQueue),
							Global.beamSize);

					// The beam of best subgroups from which the search is done
					Queue<Subgroup> beamQueue = new PriorityQueue<Subgroup>(
							Global.beamSize + 1, measureComparator);

					// The next beam we consider
					Queue<Subgroup> nextBeamQueue = new PriorityQueue<Subgroup>(
							Global.beamSize + 1, measureComparator);

					// The queue that will be reported at the end of the loop
					Queue<Subgroup> resultQueue = new PriorityQueue<Subgroup>(
							Global.maxOutput,
							Collections.reverseOrder(measureComparator));

					// The set that contains all the subgroups we considered
					HashSet<Subgroup> resultSet = new HashSet<Subgroup>();

					if (Global.beamType == BeamType.Independant) {
						System.out.println("Extend for the quality "
								+ nbQualProc + "/" + Global.nbQualities);
					} else {
						System.out.println("Starting the beam...");
					}

					// We start considering the best from the beam
					beamQueue.addAll(Global.redescriptionPriorityQueue);

					// the level we intialize
					int level = 1;

					boolean newLevel = true;

					// While the search space is not explored
					while (true) {

						if (newLevel) {
							System.out.println("	Exploring level " + level
									+ "...");
							newLevel = false;
						}

						// The supgoup on which we consider the extension
						Subgroup nextSubgroup = beamQueue.poll();

						// If there is not more subgroups to consider, change
						// the level
						if (nextSubgroup == null) {

							level = level + 1;

							newLevel = true;

							// When the current level is exhausted, the next one is built from all
							// extensions gathered on this level, with redundancy removed and the
							// size capped. The search for this quality ends only when a level
							// produces no extension.
							if (nextBeamQueue.peek() != null) {

								// Update the beam
								beamQueue = removeRedundancy(
										new HashSet<Subgroup>(nextBeamQueue),
										Global.beamSize);

								// Reset the next
								nextBeamQueue.clear();

								continue;
							} else {

								// The search has converged: keep the non
								// redundant subgroups

								resultQueue = removeRedundancy(resultSet,
										Global.maxOutput);

								// Iterate on the priority queue
								while (true) {

									// and write down the subgroup in the result
									// file

									Subgroup bestOne = resultQueue.poll();

									// Output subgroups are written until the queue is empty, then
									// the log is flushed so this quality's results reach the file.
									if (bestOne == null) {
										Global.logFile.flush();
										break;
									}

									// idSubgroupPrinted is declared outside the quality loop, so
									// ids keep increasing across qualities and match between the
									// result and support files.
									Global.writeIntoLog(idSubgroupPrinted
											+ "\t" + bestOne.toString());

									Global.writeIntoSupport(bestOne
											.writeSupport());

									idSubgroupPrinted++;

									// The support must be written before delete() is called on the
									// subgroup.
									bestOne.delete();

									bestOne = null;

								}

								break;
							}

						}

						// Add the subgroup to the global list of subgroup
						if (nextSubgroup.canBeOutprinted()) {

							// Only subgroups passing canBeOutprinted are added here. Extensions
							// are added to resultSet further down without this check.
							resultSet.add(nextSubgroup);

						}

						// The next subgroups to consider
						PriorityQueue<Subgroup> subRes = nextSubgroup.extend();

						// Add the subsets to the global list of subgroup
						if (subRes.peek() != null) {

							// Extensions feed both the next level's beam and the pool from which
							// the final output is chosen.
							nextBeamQueue.addAll(subRes);

							resultSet.addAll(subRes);

						}

					}

				}

				// The log and support writers stay open across all qualities and are closed once
				// at the end.
				Global.logFile.flush();
				Global.logFile.close();

				Global.supportFile.flush();
				Global.supportFile.close();

				long end = System.nanoTime();
				// Integer division truncates to whole seconds. For example, 2.9e9 ns is recorded
				// as 2.
				Global.runTime = (end - begining) / 1000000000;

				writeInfo();

			} else {
				return;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The writers are also closed when the search stops on an exception, so that what was
			// written reaches the files; closing a closed writer does nothing
			try {
				if (Global.logFile != null) {
					Global.logFile.close();
				}
				if (Global.supportFile != null) {
					Global.supportFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Remove the redundancy in a final subgroup set
	 * 
	 * @param set
	 *            the set of subgroup from which the redundancy must be removed
	 * @param beamSize
	 *            the number of best subgroups to keep
	 * @return the list of non-redundant subgroup of size at most beamSize + 1
	 */
	private static Queue<Subgroup> removeRedundancy(HashSet<Subgroup> set,
			int beamSize) {

		// The set where the subgroups are added by decreasing order of quality
		PriorityQueue<Subgroup> copy = new PriorityQueue<Subgroup>(Math.max(1, set.size()),
				Collections.reverseOrder(measureComparator));
		// The copy polls by decreasing measure, so better subgroups are kept first. A later one is
		// dropped if it is redundant with any subgroup already kept. An empty set gives an empty
		// queue.
		copy.addAll(set);

		// The changed set that return the non redundant subgroups
		PriorityQueue<Subgroup> res = new PriorityQueue<Subgroup>(
				Global.beamSize + 1, measureComparator);

		// run on the subgroup by decreasing quality order
		while (res.size() <= beamSize) {

			// Take the next to add
			Subgroup aSub = copy.poll();

			// if there is none more, break the loop
			if (aSub == null) {
				break;
			}

			boolean mustAdd = true;

			// loop on the already added subgroup
			for (Subgroup otherSub : res) {

				// do not add it if one is found redundant
				if (aSub.isRedundant(otherSub)) {
					mustAdd = false;
				}

			}

			// add it if we must (i.e we found no redundant subgroup)
			if (mustAdd) {
				res.add(aSub);
			}

		}

		// The returned queue uses measureComparator, so poll yields the lowest measure first.
		return res;
	}

	/***
	 * write the general information about the execution in a file (Runtime,
	 * parameters...)
	 */
	protected static void writeInfo() {
		try {
			String fileName = Global.repositoryName + "/info";
			File file = new File(fileName + ".log");

			// if file doesn't exists, then create it
			if (!file.exists()) {
				file.createNewFile();
			}

			// This also overwrites an existing info file rather than appending to it.
			FileWriter fw = new FileWriter(file.getAbsoluteFile());
			BufferedWriter infoFile = new BufferedWriter(fw);

			infoFile.write(Global.writeParameters());

			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			infoFile.write("\n\n=== Execution date ===\n" + sdf.format(date));

			infoFile.write("\n\n=== Runtime ===\n" + Global.runTime + " sec");

			infoFile.flush();
			infoFile.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/***
	 * read the parameters given in the command line.
	 * 
	 * @param args
	 *            the list of parameters that correspond to the program
	 *            parameters
	 * @return true if the parameters are valid, false if they are invalid.
	 */

	protected static boolean readParameters(String[] args) {

		Global.debug = false;

		if (args.length < 4) {
			System.err.println("Bad parameters : \n" + launchCommand);
			return false;
		}

		Global.qualitiesFile = args[0];
		Global.propertiesFile = args[1];
		Global.objectsFile = args[2];

		if (args[3].compareTo("0") == 0) {

			// Both discretization modes expect exactly 15 arguments, with argument 3 selecting "0"
			// or "1". In mode 0 argument 4 is nbIntervals. In mode 1 argument 13 is
			// maxBeginningPoint.
			if (args.length != 15) {
				System.err
						.println("Bad parameters : you have to specify the number of intervals you want, but not the maxBeginningPoint ! \n"
								+ launchCommand);
				return false;
			}

			Global.discretizationOnTheFly = false;
			Global.nbInter = Integer.parseInt(args[4]);
			Global.maxOutput = Integer.parseInt(args[5]);
			Global.beamSize = Integer.parseInt(args[6]);
			Global.maxQualities = Integer.parseInt(args[7]);
			Global.maxProperties = Integer.parseInt(args[8]);
			Global.minSupp = Integer.parseInt(args[9]);
			Global.maxSupp = Integer.parseInt(args[10]);
			Global.xBeta = Double.parseDouble(args[11]);
			Global.lBeta = Double.parseDouble(args[12]);
			Global.minRedundancy = Double.parseDouble(args[13]);
			Global.resFolderName = args[14];

		} else {

			if (args[3].compareTo("1") == 0) {

				if (args.length != 15) {
					System.err
							.println("Bad parameters : you need not specify the number of intervals you want, but the maxBeginningPoint]\n"
									+ launchCommand);
					return false;
				}

				Global.discretizationOnTheFly = true;
				Global.nbInter = 0;
				Global.maxOutput = Integer.parseInt(args[4]);
				Global.beamSize = Integer.parseInt(args[5]);
				Global.maxQualities = Integer.parseInt(args[6]);
				Global.maxProperties = Integer.parseInt(args[7]);
				Global.minSupp = Integer.parseInt(args[8]);
				Global.maxSupp = Integer.parseInt(args[9]);
				Global.xBeta = Double.parseDouble(args[10]);
				Global.lBeta = Double.parseDouble(args[11]);
				Global.minRedundancy = Double.parseDouble(args[12]);
				Global.maxBeginPoints = Integer.parseInt(args[13]);
				Global.resFolderName = args[14];

			} else {

				System.err.println("Bad parameters : " + launchCommand);
				return false;

			}

		}
		return true;
	}

	/***
	 * Read the qualities from the file specified in the program parameters
	 * 
	 * @return : true if the file has been read whithout error, false otherwise.
	 */
	protected static boolean readQualities() {
		BufferedReader br = null;
		try {

			String filename = Global.qualitiesFile;
			InputStream ips = new FileInputStream(filename);
			@SuppressWarnings("resource")
			InputStreamReader ipsr = new InputStreamReader(ips);
			br = new BufferedReader(ipsr);
			String line;
			// The file contains a header line, then for each object a line
			// with its value for each quality
			boolean isHeaders = true;
			Integer countObjects = 0;
			while ((line = br.readLine()) != null) {
				// Only lines beginning with '#' are skipped, even before the header. The first
				// other line is taken as the header.
				if (line.startsWith("#")) {
					continue;
				}
				// The header fixes the number of qualities and gives them ids 0 to nbQualities - 1
				// in column order.
				if (isHeaders) {
					String[] headers = line.split("\t");
					Global.nbQualities = headers.length;
					for (Integer i = 0; i < Global.nbQualities; i++) {
						Global.mappingAttributes.put(i, headers[i]);

						Qualities aQuality = new Qualities(i);
						Global.qualities.add(aQuality);
					}
					isHeaders = false;
					continue;
				}
				// String.split drops trailing empty fields, so a line ending in tabs has fewer
				// values and is rejected by the count check.
				String[] values = line.split("\t");
				if (values.length != Global.nbQualities) {
					System.err
							.println("The file "
									+ filename
									+ " is invalid : there is not the good number of values for the object "
									+ Global.mappingObjects.get(countObjects)
									+ " !");
					br.close();
					return false;
				}

				// We have the good number of values for a line, then add the
				// quality value to the Quality object for the considered object
				for (Integer i = 0; i < Global.nbQualities; i++) {
					// Take the Quality object
					Attributes theAttribute = Global.qualities.get(i);
					theAttribute.addObject(countObjects,
							Double.parseDouble(values[i]));

				}

				countObjects++;

			}

			// The number of data lines must equal the number of objects read from the objects
			// file, so mapObjects must run before this.
			if (countObjects != Global.nbObjects) {
				System.err
						.println("The file "
								+ filename
								+ " is invalid : there is not the good number of objects described in this file ("
								+ countObjects + " objects)"
								+ " whereas in the object file there are "
								+ Global.nbObjects + " objects that are mentionned!");
				br.close();
				return false;

			}

			br.close();
			return true;

		} catch (Exception e) {
			System.out.println(e.toString());
			// the reader is closed on this path too
			if (br != null) {
				try {
					br.close();
				} catch (IOException e2) {
				}
			}
			return false;
		}
	}

	/***
	 * Read the Properties from the file specified in the program parameters
	 * 
	 * @return : true if the file has been read whithout error, false otherwise.
	 */
	protected static boolean readProperties() {
		BufferedReader br = null;
		try {

			String filename = Global.propertiesFile;
			InputStream ips = new FileInputStream(filename);
			@SuppressWarnings("resource")
			InputStreamReader ipsr = new InputStreamReader(ips);
			br = new BufferedReader(ipsr);
			String line;
			// The file contains a header line, then for each object a line
			// with its value for each property
			boolean isHeaders = true;
			Integer countObjects = 0;
			while ((line = br.readLine()) != null) {
				if (line.startsWith("#")) {
					continue;
				}
				if (isHeaders) {
					String[] headers = line.split("\t");
					Global.nbProperties = headers.length;
					// Property ids continue after the quality ids so both share mappingAttributes
					// without collision. readQualities must therefore run first so nbQualities is
					// set.
					for (Integer i = Global.nbQualities; i < Global.nbProperties
							+ Global.nbQualities; i++) {
						Global.mappingAttributes.put(i,
								headers[i - Global.nbQualities]);

						Properties aProperties = new Properties(i);
						Global.properties.add(aProperties);
					}
					isHeaders = false;
					continue;
				}
				String[] values = line.split("\t");
				if (values.length != Global.nbProperties) {
					System.err
							.println("The file "
									+ filename
									+ " is invalid : there is not the good number of values for the object "
									+ Global.mappingObjects.get(countObjects)
									+ " !");
					br.close();
					return false;
				}

				// We have the good number of values for a line, then add the
				// property value to the Properties object for the considered object
				for (Integer i = 0; i < Global.nbProperties; i++) {
					// Take the Properties object to complete
					Attributes theAttribute = Global.properties.get(i);
					theAttribute.addObject(countObjects,
							Double.parseDouble(values[i]));
				}

				countObjects++;
			}

			// The same object count check applies to the properties file.
			if (countObjects != Global.nbObjects) {
				System.err
						.println("The file "
								+ filename
								+ " is invalid : there is not the good number of objects described in this file ("
								+ countObjects + " objects)"
								+ " whereas in the object file there are "
								+ Global.nbObjects + " objects that are mentionned!");
				br.close();
				return false;

			}

			br.close();
			return true;

		} catch (Exception e) {
			System.out.println(e.toString());
			// the reader is closed on this path too
			if (br != null) {
				try {
					br.close();
				} catch (IOException e2) {
				}
			}
			return false;
		}
	}

	/***
	 * Creates the literals that relates to the properties with respect to the
	 * discretization parameters and repartition it to the Propery objects.
	 */
	protected static void createIntervalForProperties() {

		// Priority queue filled in ascending order of values
		Queue<ObjectValue> objectPriorityQueue = new PriorityQueue<ObjectValue>(
				10, valueComparatorObjectValue);

		// For each Property
		for (int i = 0; i < Global.nbProperties; i++) {
			// Get the attribute
			Properties aProp = Global.properties.get(i);
			// The queue returns objects by ascending value, so consecutive polls fill each
			// interval with the next smallest values. Every object must have a value here, or a
			// poll runs out and returns null.
			for (Map.Entry<Integer, Double> entry : aProp.getObjectsToValue()
					.entrySet()) {
				objectPriorityQueue.add(new ObjectValue(entry.getKey(), entry
						.getValue()));
			}
			// The per-object values are dropped once they are copied into the queue, so this must
			// follow the copy loop.
			aProp.deleteMapObjectsToValue();
			aProp.setLiterals(new ArrayList<Literal>());

			// Objects are split as evenly as possible and the first nbRest intervals take one
			// extra. For example, 10 objects and 3 intervals give 3 per interval with a remainder
			// of 1, so the sizes are 4, 3 and 3. nbInter must be at least 1, since a zero divisor
			// throws ArithmeticException.
			int nbRest = Global.nbObjects % Global.nbInter;
			int nbObjPerInter = Global.nbObjects / Global.nbInter;
			// For each a priori interval
			for (int anInter = 1; anInter <= Global.nbInter; anInter++) {

				// create it
				Literal aLiteral = new Literal(aProp, 0.0, 0.0);
				aLiteral.setSupport(new HashSet<Integer>());

				for (int anObject = 1; anObject <= nbObjPerInter; anObject++) {
					ObjectValue anObjectValue = objectPriorityQueue.poll();
					aLiteral.addSupport(anObjectValue.getIdObject());
					if (anObject == 1) {
						// The first object polled is the smallest value of the interval and
						// becomes its lower bound. The last of the nbObjPerInter objects sets the
						// upper bound.
						aLiteral.setMin(anObjectValue.getValueObject());
					}
					if (anObject == nbObjPerInter) {
						aLiteral.setMax(anObjectValue.getValueObject());
					}
				}

				// the first intervals take one of the remaining objects each
				if (anInter <= nbRest) {
					ObjectValue anObjectValue = objectPriorityQueue.poll();
					aLiteral.addSupport(anObjectValue.getIdObject());
					// The extra remainder object has the largest value polled so far, so it moves
					// the upper bound.
					aLiteral.setMax(anObjectValue.getValueObject());
				}

				aProp.addALiteral(aLiteral);
			}

			objectPriorityQueue.clear();

		}
		objectPriorityQueue = null;
	}

	/***
	 * maps the objects from the file to be referenced.
	 * 
	 * @return true if the file has been read whithout error, false otherwise.
	 */
	protected static boolean mapObjects() {
		try {

			InputStream ips = new FileInputStream(Global.objectsFile);
			@SuppressWarnings("resource")
			InputStreamReader ipsr = new InputStreamReader(ips, "UTF-8");
			@SuppressWarnings("resource")
			BufferedReader br = new BufferedReader(ipsr);
			String line;
			// Each non comment line of the file is the name of an object
			Integer countObject = 0;
			while ((line = br.readLine()) != null) {
				if (line.startsWith("#")) {
					continue;
				}
				// Object ids follow line order, skipping '#' lines only. An empty line still
				// counts as an object.
				Global.mappingObjects.put(countObject, line);
				countObject++;
			}

			br.close();

			Global.nbObjects = countObject;

			return true;

		} catch (Exception e) {
			System.out.println(e.toString());
			return false;
		}

	}

	/***
	 * Display the qualities mapped from the quality file.
	 */
	protected static void displayQualities() {
		for (Attributes anAttribute : Global.qualities) {
			System.out.println("\nL'attribut " + anAttribute.getId() + " ("
					+ Global.mappingAttributes.get(anAttribute.getId()) + ")"
					+ " a les valeurs :");
			for (Map.Entry<Integer, Double> entry : anAttribute.getObjectsToValue()
					.entrySet()) {
				System.out.println("\tL'objet d'ID " + entry.getKey() + "("
						+ Global.mappingObjects.get(entry.getKey()) + ")"
						+ " : " + entry.getValue());
			}
		}

	}

	/***
	 * Display the properties mapped from the property file.
	 */
	protected static void displayProperties() {
		for (Attributes anAttribute : Global.properties) {
			System.out.println("\nL'attribut " + anAttribute.getId() + " ("
					+ Global.mappingAttributes.get(anAttribute.getId()) + ")"
					+ ", avec min = " + anAttribute.getMin() + " et max = "
					+ anAttribute.getMax() + " a les valeurs :");
			for (Map.Entry<Integer, Double> entry : anAttribute.getObjectsToValue()
					.entrySet()) {
				System.out.println("\tL'objet d'ID " + entry.getKey() + "("
						+ Global.mappingObjects.get(entry.getKey()) + ")"
						+ " : " + entry.getValue());
			}
		}

	}

	/*** To compare subgroup with respect to their measure **/
	public static Comparator<Subgroup> measureComparator = new Comparator<Subgroup>() {

		public int compare(Subgroup c1, Subgroup c2) {
			// Measures are compared by sign of their difference, so a NaN measure compares equal
			// to everything.
			if (c1.getMeasure() - c2.getMeasure() < 0) {
				return -1;
			} else {
				if (c1.getMeasure() - c2.getMeasure() > 0) {
					return 1;
				} else {
					return 0;
				}
			}
		}

	};

	/*** To compare objectValue with respect to their value **/
	public static Comparator<ObjectValue> valueComparatorObjectValue = new Comparator<ObjectValue>() {

		public int compare(ObjectValue c1, ObjectValue c2) {
			// The comparison follows the same rule, ordering values ascending for the
			// discretization queue.
			if (c1.getValueObject() - c2.getValueObject() < 0) {
				return -1;
			} else {
				if (c1.getValueObject() - c2.getValueObject() > 0) {
					return 1;
				} else {
					return 0;
				}
			}
		}

	};

	/***
	 * read the parameters from a "name = value" parameter file.
	 * 
	 * @param paramFile
	 *            the path to the parameter file
	 * @return true if the parameters are valid, false otherwise.
	 */
	protected static boolean readParametersFromFile(String paramFile) {

		BufferedReader br = null;
		try {
			// the file to be opened for reading
			br = new BufferedReader(new FileReader(paramFile));
			String line;

			while ((line = br.readLine()) != null) {
				if (line.startsWith("#")) {
					continue;
				}
				if (line.contains("=")) {
					// Spaces next to '=' are removed before splitting. A value that itself
					// contains '=' is cut at that character. A line like "name=" yields a single
					// token, and the index error is caught below, returning false.
					line = line.replace(" =", "=");
					line = line.replace("= ", "=");
					String[] temp = line.split("=");
					String paramName = temp[0];
					String paramValue = temp[1];
					paramName = paramName.trim();
					paramValue = paramValue.trim();
					// Keys are matched case-sensitively and unknown keys are ignored. Only
					// enum-like values are lower-cased, which makes them case-insensitive.
					if (paramName.compareTo("attrFile") == 0) {
						Global.propertiesFile = paramValue;
					} else {
						if (paramName.compareTo("targetFile") == 0) {
							Global.qualitiesFile = paramValue;
						} else {
							if (paramName.compareTo("objectFile") == 0) {
								Global.objectsFile = paramValue;
							} else {
								if (paramName.compareTo("resultFolderName") == 0) {
									Global.resFolderName = paramValue;
								} else {
									if (paramName
											.compareTo("onTheFlyDiscretization") == 0) {
										paramValue = paramValue.toLowerCase();
										if (paramValue.compareTo("true") == 0) {
											Global.discretizationOnTheFly = true;
										} else {
											if (paramValue.compareTo("false") == 0) {
												Global.discretizationOnTheFly = false;
											} else {
												System.out
														.println("Bad onTheFlyDiscretization value in the parameter file !");
												br.close();
												return false;
											}
										}
									} else {
										if (paramName.compareTo("nbIntervals") == 0) {
											Global.nbInter = Integer
													.parseInt(paramValue);
										} else {
											if (paramName
													.compareTo("maxBeginningPoints") == 0) {
												Global.maxBeginPoints = Integer
														.parseInt(paramValue);
											} else {
												if (paramName
														.compareTo("minSupp") == 0) {
													Global.minSupp = Integer
															.parseInt(paramValue);
												} else {
													if (paramName
															.compareTo("maxSupp") == 0) {
														Global.maxSupp = Integer
																.parseInt(paramValue);
													} else {
														if (paramName
																.compareTo("beamWidth") == 0) {
															Global.beamSize = Integer
																	.parseInt(paramValue);
														} else {
															if (paramName
																	.compareTo("maxOutput") == 0) {
																Global.maxOutput = Integer
																		.parseInt(paramValue);
															} else {
																// The maxRedundancy key sets Global.minRedundancy.
																if (paramName
																		.compareTo("maxRedundancy") == 0) {
																	Global.minRedundancy = Double
																			.parseDouble(paramValue);
																} else {
																	if (paramName
																			.compareTo("maxLength") == 0) {
																		// The maxLength key sets maxProperties, and maxLabel
																		// sets maxQualities.
																		Global.maxProperties = Integer
																				.parseInt(paramValue);
																	} else {
																		if (paramName
																				.compareTo("maxLabel") == 0) {
																			Global.maxQualities = Integer
																					.parseInt(paramValue);
																		} else {
																			if (paramName
																					.compareTo("beamType") == 0) {
																				paramValue = paramValue
																						.toLowerCase();
																				if (paramValue
																						.compareTo("independant") == 0) {
																					Global.beamType = BeamType.Independant;
																				} else {
																					if (paramValue
																							.compareTo("unique") == 0) {
																						Global.beamType = BeamType.Unique;
																					} else {
																						if (paramValue
																								.compareTo("subset") == 0) {
																							Global.beamType = BeamType.Subset;
																						} else {
																							System.out
																									.println("Bad beamType value in the parameter file !");
																							br.close();
																							return false;
																						}
																					}
																				}
																			} else {
																				if (paramName
																						.compareTo("subset") == 0) {
																					// All spaces are stripped from the subset label
																					// list.
																					Global.subsetLabels = paramValue
																							.replace(
																									" ",
																									"");
																				} else {
																					if (paramName
																							.compareTo("measure") == 0) {
																						paramValue = paramValue
																								.toLowerCase();
																						if (paramValue
																								.compareTo("wracc") == 0) {
																							Global.measure = Measure.WRAcc;
																						} else {
																							if (paramValue
																									.compareTo("f1") == 0) {
																								Global.measure = Measure.F1;
																							} else {
																								if (paramValue
																										.compareTo("relativef1") == 0) {
																									Global.measure = Measure.RelativeF1;
																								} else {
																									if (paramValue
																											.compareTo("weightedrelativef1") == 0) {
																										Global.measure = Measure.WeightedRelativeF1;
																									} else {
																										if (paramValue
																												.compareTo("wkl") == 0) {
																											Global.measure = Measure.WKL;
																										} else {
																											if (paramValue
																													.compareTo("fbeta") == 0) {
																												Global.measure = Measure.FBeta;
																											} else {
																												if (paramValue
																														.compareTo("relativefbeta") == 0) {
																													Global.measure = Measure.RelativeFBeta;
																												} else {
																													if (paramValue
																															.compareTo("weightedrelativefbeta") == 0) {
																														Global.measure = Measure.WeightedRelativeFBeta;
																													} else {
																														if (paramValue
																																.compareTo("hammingloss") == 0) {
																															Global.measure = Measure.HammingLoss;
																														} else {
																															if (paramValue
																																	.compareTo("zerooneloss") == 0) {
																																Global.measure = Measure.ZeroOneLoss;
																															} else {
																																if (paramValue
																																		.compareTo("racc") == 0) {
																																	Global.measure = Measure.RAcc;
																																} else {
																																	if (paramValue
																																			.compareTo("acc") == 0) {
																																		Global.measure = Measure.Acc;
																																	} else {
																																		System.out
																																				.println("Bad measure value in the parameter file !");
																																		br.close();
																																		return false;
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					} else {
																						if (paramName
																								.compareTo("xBeta") == 0) {
																							Global.xBeta = Double
																									.parseDouble(paramValue);
																						} else {
																							if (paramName
																									.compareTo("lBeta") == 0) {
																								Global.lBeta = Double
																										.parseDouble(paramValue);
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

			}

			br.close();

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			// the reader is closed on this path too
			if (br != null) {
				try {
					br.close();
				} catch (IOException e2) {
				}
			}
			return false;
		}

	}
}
