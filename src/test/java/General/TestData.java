package General;

// Test helper: resets the static state of Global that the tests use.
public class TestData {

	public static void reset() {
		Global.mappingObjects.clear();
		Global.mappingAttributes.clear();
		Global.qualities.clear();
		Global.properties.clear();
		Global.attrSupport = null;
		Global.mappingBeta.clear();
		Global.nbQualities = 0;
		Global.discretizationOnTheFly = false;
		Global.beamType = null;
		Global.measure = null;
		Global.subsetLabels = null;
	}
}
