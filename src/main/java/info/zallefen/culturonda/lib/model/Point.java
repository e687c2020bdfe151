/*
 * Holds one latitude and longitude in public mutable fields; clone() makes an independent copy, so
 * a conversion done on the copy leaves the original unchanged.
 */
package info.zallefen.culturonda.lib.model;

/**
 * A position in degrees. points_distance converts its arguments in place, so callers hand it a
 * clone.
 */
public class Point {

	public double lat;
	public double lon;

	public Point() {
	}

	public Point(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	@Override
	public Point clone() {
		return new Point(lat, lon);
	}

}
