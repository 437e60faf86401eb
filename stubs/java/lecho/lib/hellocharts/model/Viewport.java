package lecho.lib.hellocharts.model;

/**
 * A chart's visible area in data units.
 */
public class Viewport {

	public float left;
	public float top;
	public float right;
	public float bottom;

	public Viewport(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
