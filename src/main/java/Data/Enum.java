/*
 * Names the quality measures and beam types that can be chosen as run settings.
 */
package Data;

public class Enum {
	
	public enum Measure {
		WRAcc,
		F1,
		RelativeF1,
		WeightedRelativeF1,
		WKL,
		FBeta,
		RelativeFBeta,
		WeightedRelativeFBeta,
		RAcc, 
		Acc,
		HammingLoss,
		ZeroOneLoss;
	}
	
	
	public enum BeamType {
		Independant,
		Unique,
		Subset;
	}
	
}
