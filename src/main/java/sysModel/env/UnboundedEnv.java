/*
 * Every integer cell is a place and all are in range, so fish never meet an edge. The display
 * shows (0,0) half a display from its corner. Because the whole of each view move is the pan
 * delta, every move pans instead of scrolling.
 */
package sysModel.env;

import java.awt.geom.Point2D;

/**
 * Every integer cell, negative too. The display shows (0,0) in its middle, and every scroll pans.
 */
public class UnboundedEnv extends AGlobalEnv {

  public UnboundedEnv(int width, int height) {
    super(width, height);
  }

  ALocalEnv makeLocalEnv(Point2D.Double p) {
    return new LocalEnv(Math.floor(p.x), Math.floor(p.y));
  }

  /** p moved by half the display, in whole cells. */
  public Point2D.Double getViewPosition(Point2D.Double p) {
    // For 20 x 15 the shift is (10,7) by integer division, so (3,2) shows at (13,9).
    return new Point2D.Double(p.x + _width / 2, p.y + _height / 2);
  }

  /** Any cell. */
  class LocalEnv extends ALocalEnv {

    LocalEnv(double x, double y) {
      super(x, y);
    }
  }

  /** Tests UnboundedEnv, which shows (0,0) in the middle. */
  public static class Test_UnboundedEnv extends ATest_GlobalEnv {

    AGlobalEnv makeEnv() {
      return new UnboundedEnv(20, 15);
    }

    public void testGetViewPosition() {
      assertEquals(new Point2D.Double(13, 9), _env.getViewPosition(new Point2D.Double(3, 2)));
    }
  }

  /** Tests the local environment of UnboundedEnv. */
  public static class Test_UnboundedEnv_LocalEnv extends ATest_LocalEnv {

    AGlobalEnv makeEnv() {
      return new UnboundedEnv(20, 15);
    }

    Point2D.Double overEdge() {
      return new Point2D.Double(.5, -.5);
    }
  }
}
