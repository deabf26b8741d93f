package data;

/**
 * Number of subsampled levels DatasetLoader.subsample builds per series (Display > Maximum
 * sampling level); 12 is the item selected at startup.
 */
public final class SamplingSettings {
	public static int samplingLevel = 12;
}
