package Data;

import static Data.Enum.Measure.Acc;
import static Data.Enum.Measure.F1;
import static Data.Enum.Measure.FBeta;
import static Data.Enum.Measure.HammingLoss;
import static Data.Enum.Measure.RAcc;
import static Data.Enum.Measure.RelativeF1;
import static Data.Enum.Measure.RelativeFBeta;
import static Data.Enum.Measure.WKL;
import static Data.Enum.Measure.WRAcc;
import static Data.Enum.Measure.WeightedRelativeF1;
import static Data.Enum.Measure.WeightedRelativeFBeta;
import static Data.Enum.Measure.ZeroOneLoss;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

import General.Global;
import General.TestData;

public class SubgroupTest {

	Properties x;
	Properties y;

	// 10 objects o0..o9: A holds o0-o3, o8 and o9, B holds o0 and o5; x and y are 1..10
	@Before
	public void setUp() {
		TestData.reset();
		Global.nbObjects = 10;
		Global.nbQualities = 2;
		// beta is 0.5 for a class of 6 objects, as A
		Global.xBeta = 6.;
		Global.lBeta = 20.;
		Global.minSupp = 1;
		Global.maxQualities = 2;
		Global.maxProperties = 2;
		Global.minRedundancy = 1.8;
		Qualities a = new Qualities(0);
		Qualities b = new Qualities(1);
		x = new Properties(2);
		y = new Properties(3);
		for (int i = 0; i < 10; i++) {
			Global.mappingObjects.put(i, "o" + i);
			a.addObject(i, i < 4 || i > 7 ? 1. : 0.);
			b.addObject(i, i == 0 || i == 5 ? 1. : 0.);
			x.addObject(i, i + 1.);
			y.addObject(i, i + 1.);
		}
		Global.qualities.addAll(Arrays.asList(a, b));
		Global.properties.addAll(Arrays.asList(x, y));
	}

	// the label A extended with min <= prop <= max, as the search builds it; null when rejected
	static Subgroup withA(Enum.Measure measure, Properties prop, double min, double max) {
		Global.measure = measure;
		prop.setLiterals(new ArrayList<Literal>(Arrays.asList(new Literal(prop, min, max))));
		Subgroup aSubgroup = new Subgroup();
		aSubgroup.addClass(Global.qualities.get(0));
		return aSubgroup.extendWithProp(prop);
	}

	// A with 1 <= x <= 5 holds o0-o4: E11 = 4, E10 = 1, E01 = 2
	double measure(Enum.Measure measure) {
		return withA(measure, x, 1, 5).getMeasure();
	}

	@Test
	public void accuracyFamily() {
		assertEquals(0.8, measure(Acc), 1e-12);
		// 4/5 - 6/10, then times 5/10
		assertEquals(0.2, measure(RAcc), 1e-12);
		assertEquals(0.1, measure(WRAcc), 1e-12);
		// with no least support, 6 <= y <= 10 leaves no object: 0/0 doesn't beat the father
		Global.minSupp = 0;
		y.setLiterals(new ArrayList<Literal>(Arrays.asList(new Literal(y, 6., 10.))));
		assertNull(withA(Acc, x, 1, 5).extendWithProp(y));
	}

	@Test
	public void f1Family() {
		// P = 4/5 and R = 4/6 give 8/11; the whole data set scores 2*6 / (2*6 + 10) = 6/11
		assertEquals(8 / 11., measure(F1), 1e-12);
		assertEquals(2 / 11., measure(RelativeF1), 1e-12);
		assertEquals(1 / 11., measure(WeightedRelativeF1), 1e-12);
		// 5 <= x <= 8 holds no object of A: it scores 0 and doesn't beat the label alone
		assertNull(withA(F1, x, 5, 8));
	}

	@Test
	public void fBetaFamily() {
		// beta^2 = 0.25: 1.25*4 / (1.25*4 + 0.25*2 + 1) = 10/13; the whole data set: 1.25*6 / (0.25*6 + 10) = 15/23
		assertEquals(10 / 13., measure(FBeta), 1e-12);
		assertEquals(10 / 13. - 15 / 23., measure(RelativeFBeta), 1e-12);
		assertEquals((10 / 13. - 15 / 23.) / 2, measure(WeightedRelativeFBeta), 1e-12);
	}

	@Test
	public void weightedKullbackLeibler() {
		// A: 4/5 in the subgroup against 6/10 in all; B: 1/5 against 2/10 adds nothing; times 5/10
		double expected = 0.5 * (0.8 * Math.log(0.8 / 0.6) + 0.2 * Math.log(0.2 / 0.4)) / Math.log(2);
		assertEquals(expected, measure(WKL), 1e-12);
	}

	@Test
	public void lossMeasures() {
		// o0 has B too and o4 lacks A: 2 wrong labels of 10, and 3 objects of 5 exactly predicted
		assertEquals(0.8, measure(HammingLoss), 1e-12);
		assertEquals(0.6, measure(ZeroOneLoss), 1e-12);
	}

	@Test
	public void redundancyWeighsObjectsPropertiesAndIntervals() {
		Subgroup low = withA(Acc, x, 1, 5);
		// same property, disjoint intervals: 0 + 1 + 0
		assertFalse(low.isRedundant(withA(Acc, x, 6, 10)));
		// no common property, the same objects: 1 + 0 + 0
		assertFalse(low.isRedundant(withA(Acc, y, 1, 5)));
		assertTrue(low.isRedundant(new Subgroup(low)));
	}

	@Test
	public void pValueIsTheBinomialTail() {
		// |X| = 10, |X'| = 5, |T| = 6, E11 = 4: P(B(10, 0.3) >= 4)
		assertEquals(0.3503892816, withA(Acc, x, 1, 5).computePValue(), 1e-10);
		// |X'| = 9, |T| = 10, E11 = 9: P(B(10, 0.9) >= 9)
		Subgroup nine = withA(Acc, x, 1, 9);
		nine.setSupportClass(new HashSet<Integer>(Global.mappingObjects.keySet()));
		assertEquals(10 * Math.pow(0.9, 9) * 0.1 + Math.pow(0.9, 10), nine.computePValue(), 1e-12);
		// 2000 objects, |X'| = 2000, |T| = E11 = 1000: P(B(2000, 0.5) >= 1000), though 0.5^2000 underflows
		HashSet<Integer> all = new HashSet<Integer>();
		HashSet<Integer> half = new HashSet<Integer>();
		for (int i = 0; i < 2000; i++) {
			all.add(i);
			if (i < 1000) {
				half.add(i);
			}
		}
		Global.nbObjects = 2000;
		nine.setSupportProp(all);
		nine.setSupportClass(half);
		assertEquals(0.5089195055729272, nine.computePValue(), 1e-9);
		// 50000 objects, |X'| = 50000, |T| = E11 = 25000 (0 to 24999), though 50000^2 overflows an int
		for (int i = 2000; i < 50000; i++) {
			all.add(i);
			half.add(i / 2);
		}
		Global.nbObjects = 50000;
		assertEquals(0.5017841151955545, nine.computePValue(), 1e-7);
	}
}
