package General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	// 15 objects o1..o15: x is 1 for o1-o5, 2 for o6-o8, 3 for o9-o10, 4 for o11-o14 and 5 for o15;
	// A holds o11-o15 and B holds o6-o9
	static final String X = "1 1 1 1 1 2 2 2 3 3 4 4 4 4 5";
	static final String A = "0 0 0 0 0 0 0 0 0 0 1 1 1 1 1";
	static final String B = "0 0 0 0 0 1 1 1 1 0 0 0 0 0 0";

	@Before
	public void setUp() {
		TestData.reset();
	}

	File file(String name, String text) throws IOException {
		File aFile = new File(dir.getRoot(), name);
		Files.write(aFile.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return aFile;
	}

	// a header, then one row an object from space-separated columns
	static String table(String header, String... columns) {
		String text = "# comment\n" + header + "\n";
		for (int i = 0; i < columns[0].split(" ").length; i++) {
			for (int c = 0; c < columns.length; c++) {
				text += (c > 0 ? "\t" : "") + columns[c].split(" ")[i];
			}
			text += "\n";
		}
		return text;
	}

	static String objects(int n) {
		String text = "# objects\n";
		for (int i = 1; i <= n; i++) {
			text += "o" + i + "\n";
		}
		return text;
	}

	// the parameter file of a run; later lines of extra override the same keys
	String params(String targets, String extra) throws IOException {
		return "objectFile = " + file("objects.txt", objects(15)) + "\ntargetFile = " + file("targets.txt", targets)
				+ "\nattrFile = " + file("attributes.txt", table("x", X)) + "\nresultFolderName = test"
				+ "\nonTheFlyDiscretization = false\nnbIntervals = 3\nmaxBeginningPoints = 1\nminSupp = 1\nmaxSupp = 100"
				+ "\nbeamWidth = 10\nmaxOutput = 10\nmaxRedundancy = 1.8\nmaxLength = 1\nmaxLabel = 2"
				+ "\nbeamType = independant\nmeasure = wracc\nxBeta = 110\nlBeta = 20\n" + extra;
	}

	// runs Main on the parameter file and returns the rows of result.log
	List<String> run(String targets, String extra) throws IOException {
		Main.main(new String[] { file("params.conf", params(targets, extra)).getPath() });
		List<String> lines = read("result.log");
		assertEquals("ID Subgroup\tProperties description\tClass description\tMeasure\tE11\tE10\tE01", lines.get(0));
		return lines.subList(1, lines.size());
	}

	static List<String> read(String name) throws IOException {
		return Files.readAllLines(Paths.get(Global.repositoryName, name));
	}

	static void assertRow(String row, String description, double measure, String counts) {
		String[] f = row.split("\t");
		assertEquals(description, f[0] + "\t" + f[1] + "\t" + f[2]);
		assertEquals(measure, Double.parseDouble(f[3]), 1e-12);
		assertEquals(counts, f[4] + "\t" + f[5] + "\t" + f[6]);
	}

	@Test
	public void aPrioriRunWritesTheBestIntervalOfEachLabel() throws IOException {
		List<String> rows = run(table("A\tB", A, B), "");
		// intervals [1,1], [2,3] and [4,5] of 5 objects each; only one of them beats the label alone
		// A: [4,5] holds o11-o15, WRAcc = 5/15 * (5/5 - 5/15) = 2/9
		// B: [2,3] holds o6-o10, WRAcc = 5/15 * (4/5 - 4/15) = 8/45
		assertEquals(2, rows.size());
		assertRow(rows.get(0), "1\t[4.0<x<5.0]\t[1.0<A<1.0]", 2 / 9., "5\t0\t0");
		assertRow(rows.get(1), "2\t[2.0<x<3.0]\t[1.0<B<1.0]", 8 / 45., "4\t1\t0");
		assertEquals(Arrays.asList("o11 o12 o13 o14 o15", "o6 o7 o8 o9 o10"), read("support.log"));
		assertTrue(String.join("\n", read("info.log")).contains("\nOnTheFlyDiscretization : false\nNbIntervals : 3\nmaxOutput : 10\nbeamWidth : 10\n"
				+ "maxQualities : 2\nmaxProperties : 1\nminSupp : 1\nmaxSupp : 100\nmeasure : WRAcc\n"
				+ "beamType : Independant\nmaxRedundancy : 1.8"));
	}

	@Test
	public void onTheFlyRunStartsIntervalsAtTheBestPoint() throws IOException {
		List<String> rows = run(table("A\tB", A, B), "onTheFlyDiscretization = true");
		// A: x = 4 holds 4 objects in A and none out, the best beginning point; x = 1 (5 out, none in)
		// is the only ending point, before it, so the interval is [4,4]: WRAcc = 4/15 * (1 - 5/15) = 8/45
		// B: the beginning point is x = 2 (3 in, none out), so [2,2]: WRAcc = 3/15 * (1 - 4/15) = 11/75
		assertEquals(2, rows.size());
		assertRow(rows.get(0), "1\t[4.0<x<4.0]\t[1.0<A<1.0]", 8 / 45., "4\t0\t1");
		assertRow(rows.get(1), "2\t[2.0<x<2.0]\t[1.0<B<1.0]", 11 / 75., "3\t0\t1");
		assertEquals(Arrays.asList("o11 o12 o13 o14", "o6 o7 o8"), read("support.log"));
		assertTrue(String.join("\n", read("info.log")).contains("\nOnTheFlyDiscretization : true\nmaxBeginPoints : 1\n"));
	}

	@Test
	public void subsetBeamSearchesOnlyTheNamedLabels() throws IOException {
		String c = "1 1 1 1 1 0 0 0 0 0 0 0 0 0 0";
		List<String> rows = run(table("A\tB\tC", A, B, c), "beamType = subset\nsubset = B, C");
		List<String> labels = new ArrayList<String>();
		for (String row : rows) {
			labels.add(row.split("\t")[2].split("<")[1]);
		}
		assertTrue(labels.contains("B"));
		assertTrue(labels.contains("C"));
		assertFalse(labels.contains("A"));
	}

	@Test
	public void uniqueBeamSearchesEveryLabelInOnePass() throws IOException {
		List<String> rows = run(table("A\tB", A, B), "beamType = unique");
		// one result set: the output is ordered by increasing measure
		assertEquals(2, rows.size());
		assertRow(rows.get(0), "1\t[2.0<x<3.0]\t[1.0<B<1.0]", 8 / 45., "4\t1\t0");
		assertRow(rows.get(1), "2\t[4.0<x<5.0]\t[1.0<A<1.0]", 2 / 9., "5\t0\t0");
	}

	@Test
	public void labelWithoutSurvivingSubgroupLeavesTheOthers() throws IOException {
		// C holds every object: no interval beats the whole data set under relativefbeta
		String c = "1 1 1 1 1 1 1 1 1 1 1 1 1 1 1";
		List<String> rows = run(table("A\tC\tB", A, c, B), "measure = relativefbeta");
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).contains("[1.0<A<1.0]"));
		assertTrue(rows.get(1).contains("[1.0<B<1.0]"));
		assertEquals(2, read("support.log").size());
		assertTrue(read("info.log").contains("measure : RelativeFBeta"));
	}

	// the a priori intervals of the values n, n-1 .. 1
	String intervals(int n, int nbInter) throws IOException {
		TestData.reset();
		String values = "";
		for (int i = n; i > 0; i--) {
			values += i + " ";
		}
		Global.objectsFile = file("objects.txt", objects(n)).getPath();
		Global.propertiesFile = file("attributes.txt", table("x", values.trim())).getPath();
		Global.nbInter = nbInter;
		assertTrue(Main.mapObjects() && Main.readProperties());
		Main.createIntervalForProperties();
		return Global.properties.get(0).getLiterals().toString();
	}

	@Test
	public void aPrioriIntervalsGiveTheRemainderToTheFirstOnes() throws IOException {
		// 10 objects in 3 intervals: 4, 3 and 3; 5 objects in 3: 2, 2 and 1
		assertEquals("[1.0<x<4.0, 5.0<x<7.0, 8.0<x<10.0]", intervals(10, 3));
		assertEquals("[1.0<x<2.0, 3.0<x<4.0, 5.0<x<5.0]", intervals(5, 3));
	}

	@Test
	public void readersRefuseBadInput() throws IOException {
		for (String bad : new String[] { "measure = f2", "beamType = double", "onTheFlyDiscretization = yes" }) {
			assertFalse(bad, Main.readParametersFromFile(file("bad.conf", bad + "\n").getPath()));
		}
		Global.objectsFile = file("objects.txt", objects(3)).getPath();
		// a row with a missing value, then one object too many
		String[] files = { "A\tB\n1\t0\n0\n1\t1\n", "A\tB\n1\t0\n0\t1\n1\t1\n0\t0\n" };
		for (String text : files) {
			TestData.reset();
			Main.mapObjects();
			Global.qualitiesFile = file("targets.txt", text).getPath();
			Global.propertiesFile = Global.qualitiesFile;
			assertFalse(text, Main.readQualities());
			assertFalse(text, Main.readProperties());
		}
	}
}
