// Stand-in for the BlurView library (see BlurView): the type of a blur algorithm.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
